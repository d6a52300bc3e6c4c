/*
 * Checks the main menu after login: its entry count, the first icon, the user name and the unread
 * prompt, which entries start the promotion screen in which mode, and that the prompt opens the
 * message list.
 */
package com.allavio.epetspreadhelper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.allavio.epetspreadhelper.activity.CoopBusExtendActivity;
import com.allavio.epetspreadhelper.activity.MessageListActivity;

import org.junit.Test;

public class MenuTest extends ShopTestCase {

	@Test
	public void theMenuShowsTheServersEntriesTheNameAndThePrompt() throws Exception {
		MainActivity main = loggedIn();
		GridView grid = (GridView) main.findViewById(R.id.gridView);
		// The test expects nine entries, served from the shop server.
		assertEquals(9, grid.getAdapter().getCount());
		// Grid children exist only after layout, and icons load asynchronously, so it waits for
		// the first entry's drawable.
		waitFor(() -> grid.getChildCount() > 0
				&& ((ImageView) grid.getChildAt(0).findViewById(R.id.photoIV)).getDrawable() != null);
		assertEquals("petshop", ((TextView) main.findViewById(R.id.nameTV)).getText().toString());
		assertEquals("您有2条未读消息", ((TextView) main.findViewById(R.id.promptTV)).getText().toString());
		assertEquals(true, shown(main, R.id.promptTV));

		// A null view is enough for the grid's item handler; entries 7 and 6 start the same
		// activity and differ only in the type extra.
		grid.performItemClick(null, 7, 7);
		Intent employee = shadowOf(main).getNextStartedActivity();
		assertEquals(CoopBusExtendActivity.class.getName(), employee.getComponent().getClassName());
		assertEquals("employee", employee.getStringExtra("type"));
		grid.performItemClick(null, 6, 6);
		assertEquals("partner", shadowOf(main).getNextStartedActivity().getStringExtra("type"));
		click(main, R.id.promptTV);
		assertNotNull(follow(main, MessageListActivity.class));
	}
}
