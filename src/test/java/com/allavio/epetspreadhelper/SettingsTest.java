/*
 * Tests the settings screen, opened from menu entry 8: the version check, opening the partner
 * apps, logging out and an expired session. openSettings logs in and keeps the main screen and its
 * controller in fields before opening the next screen replaces the shared controller, so
 * backToMain can later restart the main screen and check that its login drawer is open again.
 * alert reads the message of the newest alert dialog, and confirm taps its positive button and
 * waits until it has closed. The shop server's data is changed between clicks to steer the version
 * answer, and shop.reset drops the server's session to make the next request fail as expired.
 */
package com.allavio.epetspreadhelper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.allavio.epetspreadhelper.activity.EpetExtenHelperActivity;
import com.allavio.epetspreadhelper.activity.InputInforActivity;
import com.allavio.epetspreadhelper.dialog.ProgressDialog;
import com.allavio.epetspreadhelper.util.SharePrefenceUtil;
import com.allavio.epetspreadhelper.util.sql.SqlManagers;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

public class SettingsTest extends ShopTestCase {

	private MainActivity main;
	/**
	 * Holds the main screen's controller, since later screens overwrite the shared controller.
	 */
	private ActivityController<?> mainController;

	private EpetExtenHelperActivity openSettings() throws Exception {
		main = loggedIn();
		mainController = controller;
		return openEntry(main, 8, EpetExtenHelperActivity.class);
	}

	private static String alert() {
		return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
	}

	private static void confirm() throws Exception {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		waitFor(() -> !dialog.isShowing());
	}

	/** Back on the main screen, which opens its login drawer when the login has gone. */
	private void backToMain() throws Exception {
		mainController.pause().stop().restart().resume();
		waitFor(() -> "open".equals(main.findViewById(R.id.slidingDrawer2).getTag()));
		assertFalse(SharePrefenceUtil.defaultCenter().isLogined());
	}

	@Test
	public void theVersionCheckOffersTheDownloadOrSaysLatest() throws Exception {
		ConnectivityManager network = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
		// A connected Wi-Fi network makes the download prompt name the network as Wi-Fi.
		shadowOf(network).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
		EpetExtenHelperActivity settings = openSettings();
		assertEquals("3.07", text(settings, R.id.txt_version_check));
		click(settings, R.id.version_check_framelayout);
		waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		// Compared trimmed, so whitespace around the message does not matter.
		assertEquals("当前版本：3.07\n最新版本：3.10\n修复了已知问题\n当前是WIFI网络，是否下载？", alert().trim());
		confirm();
		// Confirming starts a view intent for the download page with the app name and system as
		// query parameters.
		assertEquals("http://api.vendor.example/appmall/getversion.html?do=downloadNew&appname=epettg&system=android",
				shadowOf(settings).getNextStartedActivity().getDataString());

		// The server answers from this live data, so an equal version gets the up-to-date message.
		shop.data().getJSONObject("settings").put("version", "3.07");
		click(settings, R.id.version_check_framelayout);
		waitFor(() -> alert().equals("恭喜，当前已是最新版本！"));

		settings.finish();
		EpetExtenHelperActivity again = openEntry(main, 8, EpetExtenHelperActivity.class);
		// 3.07.1 differs from 3.07, and the test expects it to be offered as newer.
		shop.data().getJSONObject("settings").put("version", "3.07.1");
		click(again, R.id.version_check_framelayout);
		// The progress dialog singleton is built on the new settings screen, not the finished one.
		assertSame(again, ((ContextWrapper) ProgressDialog.getInstance(null).getContext()).getBaseContext());
		waitFor(() -> alert().contains("最新版本：3.07.1"));
	}

	@Test
	public void thePartnerAppsOpenWhenInstalledElseTheirDownloadPage() throws Exception {
		EpetExtenHelperActivity settings = openSettings();
		click(settings, R.id.open_epet_app);
		// The first app is not installed, so a download prompt appears, and confirming opens its
		// download page.
		assertEquals("当前未安装易宠商城，是否下载？", alert());
		confirm();
		assertTrue(shadowOf(settings).getNextStartedActivity().getDataString().endsWith("appname=epetmall&system=android"));

		PackageInfo app = new PackageInfo();
		app.packageName = "com.allavio.bonesocial.activity";
		// Installing the package and giving it a launcher activity lets the second button start
		// that launcher.
		shadowOf(settings.getPackageManager()).installPackage(app);
		ComponentName launcher = new ComponentName(app.packageName, app.packageName + ".Home");
		shadowOf(settings.getPackageManager()).addActivityIfNotPresent(launcher);
		IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
		filter.addCategory(Intent.CATEGORY_LAUNCHER);
		shadowOf(settings.getPackageManager()).addIntentFilterForActivity(launcher, filter);
		click(settings, R.id.open_gutou_app);
		assertEquals(launcher, shadowOf(settings).getNextStartedActivity().getComponent());
	}

	@Test
	public void logOutEndsTheLoginAndReturnsToTheLoginDrawer() throws Exception {
		EpetExtenHelperActivity settings = openSettings();
		click(settings, R.id.btn_out_login);
		assertEquals("您确定要退出当前帐号吗?", alert());
		confirm();
		// Confirming log-out finishes the screen and empties the stored cookies.
		waitFor(settings::isFinishing);
		assertEquals(0, SqlManagers.getInstance().queryAllCookies().getCount());
		backToMain();
	}

	@Test
	public void anExpiredSessionReturnsToTheLoginDrawer() throws Exception {
		openSettings().finish();
		// Resetting the server ends its session, so the input screen's request is refused: it
		// toasts and finishes.
		shop.reset();
		InputInforActivity input = openEntry(main, 0, InputInforActivity.class);
		waitForToast("登录已失效，请重新登录");
		assertTrue(input.isFinishing());
		backToMain();
	}
}
