/*
 * Checks what the launcher screen shows on a fresh start: the app runs under MainApplication, the
 * drawer is tagged "open", the login button shows, the grid is hidden and the version label is
 * set.
 */
package com.allavio.epetspreadhelper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.allavio.epetspreadhelper.base.MainApplication;
import com.nineoldandroids.animation.ValueAnimator;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class StartTest extends ShopTestCase {

	@Test
	public void launcherShowsTheLoginForm() throws Exception {
		MainActivity main = start(MainActivity.class, null);
		settle();
		assertTrue(RuntimeEnvironment.getApplication() instanceof MainApplication);
		assertEquals("open", main.findViewById(R.id.slidingDrawer2).getTag());
		assertTrue(shown(main, R.id.btn_login));
		assertEquals(View.INVISIBLE, main.findViewById(R.id.gridView).getVisibility());
		assertEquals("当前版本3.07", ((android.widget.TextView) main.findViewById(R.id.handle2)).getText().toString());
		// The count is taken while the activity lives. Pausing, stopping and destroying it through
		// the controller must end exactly one running animation, so one left running after destroy
		// fails here.
		int running = ValueAnimator.getCurrentAnimationsCount();
		controller.pause().stop().destroy();
		assertEquals(running - 1, ValueAnimator.getCurrentAnimationsCount());
	}
}
