package com.allavio.epetspreadhelper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.allavio.epetspreadhelper.dialog.ProgressDialog;
import com.allavio.epetspreadhelper.util.BitmapUtil;
import com.allavio.epetspreadhelper.util.SharePrefenceUtil;
import com.allavio.epetspreadhelper.util.http.util.MyCookieStore;
import com.allavio.epetspreadhelper.util.sql.SqlManagers;

import java.io.File;
import java.time.Duration;
import java.util.concurrent.Callable;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import shopstub.ShopServer;

/**
 * Runs the app under Robolectric against the shop stand-in on loopback (surefire points the proxy
 * settings at it). Each test starts from a fresh process: the stand-in's data and the app's
 * singletons are reset.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ShopTestCase {

	protected static ShopServer shop;

	@Before
	public void freshProcess() throws Exception {
		if (shop == null) {
			shop = new ShopServer(Integer.getInteger("shop.port"), new File(System.getProperty("shop.data")));
		}
		shop.reset();
		forgetSingletons();
		// The menu's prompt blinks without end: frames run only as the clock is advanced.
		ShadowChoreographer.setPaused(true);
	}

	/** What a new process would not remember; the database and preferences stay. */
	protected static void forgetSingletons() throws Exception {
		SqlManagers.instance = null;
		MyCookieStore.instance = null;
		ProgressDialog.instance = null;
		BitmapUtil.instance = null;
		java.lang.reflect.Field single = SharePrefenceUtil.class.getDeclaredField("single");
		single.setAccessible(true);
		single.set(null, null);
	}

	/** Runs the main looper (and its clock) until the condition holds, for at most 10 s. */
	protected static void waitFor(Callable<Boolean> condition) throws Exception {
		long end = System.currentTimeMillis() + 10000;
		while (!condition.call()) {
			assertTrue("timed out", System.currentTimeMillis() < end);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
			Thread.sleep(5);
		}
	}

	/** Lets pending answers and animations finish. */
	protected static void settle() throws Exception {
		long end = System.currentTimeMillis() + 300;
		waitFor(() -> System.currentTimeMillis() > end);
	}

	/** The list inside a pull-to-refresh view. */
	protected static ListView list(Activity activity, int id) {
		return (ListView) ((ViewGroup) activity.findViewById(id)).getChildAt(1);
	}

	/** Drags a finger over the view, downwards for dy > 0, as a user pulls a list. */
	protected static void drag(View view, int dy) throws Exception {
		long t = SystemClock.uptimeMillis();
		float x = view.getWidth() / 2f, y = dy > 0 ? 10 : view.getHeight() - 10;
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		for (int i = 1; i <= 4; i++) {
			view.dispatchTouchEvent(MotionEvent.obtain(t, t + 10 * i, MotionEvent.ACTION_MOVE, x, y + dy * i / 4f, 0));
		}
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y + dy, 0));
	}

	/** Scrolls the list to its end and pulls it up for the next page. */
	protected static void pullUp(Activity activity, int id) throws Exception {
		ListView list = list(activity, id);
		list.setSelection(list.getAdapter().getCount() - 1);
		settle();
		list.scrollListBy(list.getHeight());
		settle();
		drag(activity.findViewById(id), -300);
	}

	/** Picks a day in the date picker that the field opens. */
	protected static void pickDate(Activity activity, int id, int year, int month, int day) throws Exception {
		click(activity, id);
		DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
		dialog.updateDate(year, month - 1, day);
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		waitFor(() -> !dialog.isShowing());
	}

	protected static int rows(Activity activity, int id) {
		ListAdapter adapter = list(activity, id).getAdapter();
		return adapter == null ? 0 : adapter.getCount();
	}

	/** Taps a row of a list as a user does. */
	protected static void tapRow(ListView list, int position) {
		list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
	}

	protected static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/** Taps a grid entry of the main menu and starts the screen it asks for. */
	protected static <T extends Activity> T openEntry(MainActivity main, int entry, Class<T> type) throws Exception {
		((GridView) main.findViewById(R.id.gridView)).performItemClick(null, entry, entry);
		return follow(main, type);
	}

	/** Taps a row of the list pop-up. */
	protected static void pick(int position) {
		tapRow((ListView) popup().findViewById(R.id.popwindow_list), position);
	}

	/** The content of the pop-up window shown last. */
	protected static View popup() {
		return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
	}

	protected static String toast() {
		return ShadowToast.getTextOfLatestToast();
	}

	protected static void waitForToast(String text) throws Exception {
		try {
			waitFor(() -> text.equals(toast()));
		} catch (AssertionError e) {
			assertEquals(text, toast());
		}
	}

	/** The controller of the activity started last, to move it through its lifecycle. */
	protected static ActivityController<?> controller;

	protected static <T extends Activity> T start(Class<T> type, Intent intent) {
		ActivityController<T> started = Robolectric.buildActivity(type, intent).setup();
		controller = started;
		T activity = started.get();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		return activity;
	}

	/** Starts the activity that the given one asked for, as the system would. */
	@SuppressWarnings("unchecked")
	protected static <T extends Activity> T follow(Activity from, Class<T> type) throws Exception {
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertTrue("expected " + type.getSimpleName() + ", got " + intent,
				intent != null && intent.getComponent().getClassName().equals(type.getName()));
		return start(type, intent);
	}

	protected static void type(Activity activity, int id, String text) {
		((EditText) activity.findViewById(id)).setText(text);
	}

	protected static void click(Activity activity, int id) {
		activity.findViewById(id).performClick();
	}

	protected static boolean shown(Activity activity, int id) {
		return activity.findViewById(id).getVisibility() == View.VISIBLE;
	}

	/** Starts the app from its launcher and logs in through the login form. */
	protected static MainActivity loggedIn() throws Exception {
		MainActivity main = start(MainActivity.class, null);
		type(main, R.id.login_myedit_username, "petshop");
		type(main, R.id.login_myedit_userpwd, "123456");
		click(main, R.id.btn_login);
		View drawer = main.findViewById(R.id.slidingDrawer2);
		waitFor(() -> "close".equals(drawer.getTag()) && main.findViewById(R.id.gridView).getVisibility() == View.VISIBLE);
		settle();
		return main;
	}
}
