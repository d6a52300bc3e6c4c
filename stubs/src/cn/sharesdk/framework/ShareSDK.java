/*
 * Stand-in for the sharing service's SDK, which is not rebuilt here. Sharing goes through
 * OnekeyShare to Android's own share sheet, so there is nothing to start or stop.
 */
package cn.sharesdk.framework;

import android.content.Context;

public class ShareSDK {

	public static void initSDK(Context context) {
	}

	public static void stopSDK(Context context) {
	}
}
