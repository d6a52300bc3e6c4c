/*
 * Checks that MainApplication is the process's default uncaught-exception handler, and that
 * formatting a throwable produces one error report. The report holds the device name, the whole
 * cause chain and the phone model.
 */
package com.allavio.epetspreadhelper.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.os.Build;

import com.allavio.epetspreadhelper.ShopTestCase;

import java.io.IOException;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class CrashReportTest extends ShopTestCase {

	@Test
	public void anUncaughtExceptionIsReportedWithItsCausesAndThePhone() throws Exception {
		MainApplication app = (MainApplication) RuntimeEnvironment.getApplication();
		// assertSame shows the application object itself is installed, so a crash on a thread with
		// no handler of its own goes through it.
		assertSame(app, Thread.getDefaultUncaughtExceptionHandler());
		app.formatErrorMessageByThrowable(new IllegalStateException("boom", new IOException("disk full")));
		JSONArray log = shop.data().getJSONArray("errorlog");
		// log is read once before waiting, so this relies on new reports being put into this same
		// array, not into a replaced one.
		waitFor(() -> log.length() == 1);
		JSONObject report = log.getJSONObject(0);
		assertEquals(Build.DEVICE, report.getString("device_name"));
		String content = report.getString("error_content");
		assertTrue(content.contains("java.lang.IllegalStateException: boom"));
		assertTrue(content.contains("java.io.IOException: disk full"));
		assertTrue(content.contains("手机型号:" + Build.MODEL));
	}
}
