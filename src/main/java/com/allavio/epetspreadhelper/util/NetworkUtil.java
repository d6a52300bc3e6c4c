package com.allavio.epetspreadhelper.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.allavio.epetspreadhelper.base.MainApplication;

public class NetworkUtil {

	private static NetworkInfo activeNetwork(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		return cm == null ? null : cm.getActiveNetworkInfo();
	}

	/** True while a network is connected. */
	public static boolean isConnet(Context context) {
		NetworkInfo info = activeNetwork(context);
		return info != null && info.isConnected();
	}

	/** True while the connected network is Wi-Fi. */
	public static boolean isWifi() {
		NetworkInfo info = activeNetwork(MainApplication.getInstance());
		return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
	}
}
