/*
 * Stand-in for xUtils 3's entry point (no registry serves xUtils here). This app only initialises
 * it and sets its debug flag, and uses nothing of xUtils 3 after that.
 */
package org.xutils;

import android.app.Application;

public final class x {

	public static class Ext {
		private static Application app;
		private static boolean debug;

		public static void init(Application application) {
			app = application;
		}

		public static void setDebug(boolean isDebug) {
			debug = isDebug;
		}
	}
}
