/*
 * Exercises XHttpUtils against the shop server. A plain signed request is accepted, while one
 * given an extra body field through params gets the server's passkey-check failure. A second test
 * drives the login form, first with the proxy pointed at an unusable port and then with no active
 * network, and checks the toast for each failure.
 */
package com.allavio.epetspreadhelper.util.http;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;

import com.allavio.epetspreadhelper.MainActivity;
import com.allavio.epetspreadhelper.R;
import com.allavio.epetspreadhelper.ShopTestCase;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class RequestProtocolTest extends ShopTestCase {

	@Test
	public void theServerChecksThePasskeyOfEveryRequest() throws Exception {
		Map<Integer, JSONObject> answers = new HashMap<Integer, JSONObject>();
		// Each XHttpUtils gets its own id, which the callback uses as the map key, so the two
		// answers are told apart in whatever order they arrive.
		XHttpUtils signed = new XHttpUtils(1, RuntimeEnvironment.getApplication(), true, (id, ok, msg, json, objs) -> answers.put(id, json));
		signed.send("appmall/getversion.html");
		XHttpUtils changed = new XHttpUtils(2, RuntimeEnvironment.getApplication(), true, (id, ok, msg, json, objs) -> answers.put(id, json));
		// The added version field changes what the server hashes, so the passkey sent with this
		// request no longer matches and the answer carries the check-failure message.
		changed.params.addBodyParameter("version", "9.99");
		changed.send("appmall/getversion.html");
		waitFor(() -> answers.size() == 2);
		assertEquals("succeed", answers.get(1).getString("code"));
		assertEquals("3.10", answers.get(1).getString("version"));
		assertEquals("请求校验失败", answers.get(2).getString("msg"));
	}

	@Test
	public void anUnreachableServerShowsTheFailureToast() throws Exception {
		// The previous port is saved so the finally block can put it back for the tests that
		// follow.
		String port = System.getProperty("http.proxyPort");
		System.setProperty("http.proxyPort", "1");
		try {
			ConnectivityManager network = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
			MainActivity main = start(MainActivity.class, null);
			type(main, R.id.login_myedit_username, "petshop");
			type(main, R.id.login_myedit_userpwd, "123456");
			click(main, R.id.btn_login);
			waitForToast("请求超时,请重试");
			// Clearing the active network must switch the toast from the timeout message to the
			// connection-check message.
			shadowOf(network).setActiveNetworkInfo(null);
			click(main, R.id.btn_login);
			waitForToast("请检查网络连接");
			// Neither login attempt succeeded, so the drawer must still be tagged "open".
			assertEquals("open", main.findViewById(R.id.slidingDrawer2).getTag());
		} finally {
			System.setProperty("http.proxyPort", port);
		}
	}
}
