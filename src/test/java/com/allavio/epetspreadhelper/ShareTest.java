/*
 * Tests sharing through the system share sheet, both for the QR code screen and for a message
 * opened from the list. The shared helper unwraps the chooser intent to the ACTION_SEND inside it
 * and checks both actions. The message test pages the list, opens a row, checks the detail, its
 * picture link and its share, then checks that a restart of the list and a fresh start of the app
 * reflect that the message was read.
 */
package com.allavio.epetspreadhelper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListView;

import com.allavio.epetspreadhelper.activity.CheckErweimaActivity;
import com.allavio.epetspreadhelper.activity.MessageDetailActivity;
import com.allavio.epetspreadhelper.activity.MessageListActivity;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;

public class ShareTest extends ShopTestCase {

	/** The ACTION_SEND that the share sheet was asked to offer. */
	private static Intent shared(Activity activity) {
		Intent chooser = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		return send;
	}

	@Test
	public void theQrCodeIsShownAndShared() throws Exception {
		MainActivity main = loggedIn();
		CheckErweimaActivity qr = openEntry(main, 5, CheckErweimaActivity.class);
		WebView image = (WebView) qr.findViewById(R.id.image_qr_code);
		// The QR code is loaded as a URL into a WebView, so the test waits for that load.
		waitFor(() -> "http://api.vendor.example/img/qrcode.png".equals(shadowOf(image).getLastLoadedUrl()));
		assertTrue(shown(qr, R.id.main_head_share));
		click(qr, R.id.main_head_share);
		Intent send = shared(qr);
		assertEquals("邀请你加入宠物商城", send.getStringExtra(Intent.EXTRA_SUBJECT));
		// The invite link carries the user id saved at login.
		assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).startsWith("扫码注册，新人礼包等你拿\nhttp://api.vendor.example/tuiguang/invite.html?uid=1001"));
	}

	@Test
	public void messagesAreListedOpenedSharedAndThenRead() throws Exception {
		MainActivity main = loggedIn();
		click(main, R.id.imgEpetUserPhoto);
		MessageListActivity messages = follow(main, MessageListActivity.class);
		// The list's controller is kept because opening the detail overwrites the shared
		// controller.
		ActivityController<?> listScreen = controller;
		int id = R.id.message_list;
		waitFor(() -> rows(messages, id) == 10);
		pullUp(messages, id);
		waitFor(() -> rows(messages, id) == 11);
		ListView list = list(messages, id);
		// Editing the server data before the tap works because the detail is fetched after it; the
		// test expects row 0 to open this eleventh message.
		shop.data().getJSONArray("messages").getJSONObject(10).put("target", "http://api.vendor.example/tuiguang/notice.html");
		list.getAdapter().getView(0, null, list).findViewById(R.id.see_mess_detail_linearlayout).performClick();
		MessageDetailActivity detail = follow(messages, MessageDetailActivity.class);
		waitFor(() -> text(detail, R.id.mess_detail_title).equals("活动通知11"));
		assertEquals("2026-12-11 09:00", text(detail, R.id.mess_detail_time));
		assertEquals("本周会员日第11期，全场满199减30。", text(detail, R.id.mess_detail_content));
		waitFor(() -> ((ImageView) detail.findViewById(R.id.mess_detail_picture)).getDrawable() != null);

		click(detail, R.id.mess_detail_picture);
		Intent link = shadowOf(detail).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, link.getAction());
		// Opening the picture adds fw=2 to the message's target link.
		assertEquals("http://api.vendor.example/tuiguang/notice.html?fw=2", link.getDataString());
		assertTrue(shown(detail, R.id.main_head_share));
		click(detail, R.id.main_head_share);
		assertEquals("活动通知11", shared(detail).getStringExtra(Intent.EXTRA_SUBJECT));
		detail.finish();
		// Restarting the list reloads page one, so the count returns to 10.
		listScreen.pause().stop().restart().resume();
		waitFor(() -> rows(messages, id) == 10);

		main.finish();
		forgetSingletons();
		MainActivity again = start(MainActivity.class, null);
		// After a fresh start the unread count drops from 2 to 1, since the message opened above
		// is now read.
		waitFor(() -> text(again, R.id.promptTV).equals("您有1条未读消息"));
	}
}
