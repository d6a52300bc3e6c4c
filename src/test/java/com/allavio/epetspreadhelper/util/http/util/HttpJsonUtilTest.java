/*
 * Pins down two HttpJsonUtil helpers. One maps a server code string to a ModeJson value, with both
 * empty and null giving UNNOMAL. The other builds the request passkey: an MD5 over the fields
 * joined as k=v& in their given order, followed by the access value.
 */
package com.allavio.epetspreadhelper.util.http.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import com.allavio.epetspreadhelper.util.http.EntityParamsInfo;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.Arrays;

import org.junit.Test;

public class HttpJsonUtilTest {

	@Test
	public void eachAnswerCodeHasItsMode() {
		assertEquals(ModeJson.SUCCEED, HttpJsonUtil.JXJsontype("succeed"));
		assertEquals(ModeJson.TOAST, HttpJsonUtil.JXJsontype("toast"));
		assertEquals(ModeJson.ALERT, HttpJsonUtil.JXJsontype("alert"));
		assertEquals(ModeJson.NOT_LOGIN, HttpJsonUtil.JXJsontype("notlogin"));
		assertEquals(ModeJson.CONFIRM, HttpJsonUtil.JXJsontype("confirm"));
		assertEquals(ModeJson.BACK, HttpJsonUtil.JXJsontype("back"));
		assertEquals(ModeJson.UNNOMAL, HttpJsonUtil.JXJsontype(""));
		assertEquals(ModeJson.UNNOMAL, HttpJsonUtil.JXJsontype(null));
	}

	@Test
	public void thePasskeyFollowsTheParametersInOrderAndTheAccessValue() throws Exception {
		EntityParamsInfo a = new EntityParamsInfo("page", "1"), b = new EntityParamsInfo("xf", "2");
		// For the fields page=1 and xf=2 the digest input is "page=1&xf=2&YOUR_ACCESS_VALUE", the
		// same shape ShopServer.passkey builds from the form fields in the order they were sent.
		byte[] md5 = MessageDigest.getInstance("MD5").digest("page=1&xf=2&YOUR_ACCESS_VALUE".getBytes("UTF-8"));
		// %032x pads with leading zeros, so a digest whose first byte is small still gives the
		// full 32 lowercase hex characters.
		assertEquals(String.format("%032x", new BigInteger(1, md5)), HttpJsonUtil.MD5FormatParam(Arrays.asList(a, b)));
		// Swapping the two fields must change the passkey, so senders have to keep field order.
		assertNotEquals(HttpJsonUtil.MD5FormatParam(Arrays.asList(a, b)), HttpJsonUtil.MD5FormatParam(Arrays.asList(b, a)));
	}
}
