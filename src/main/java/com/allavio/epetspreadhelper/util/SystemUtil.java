package com.allavio.epetspreadhelper.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import com.allavio.epetspreadhelper.base.MainApplication;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class SystemUtil {

	/** Today as "yyyy-MM-dd". */
	public static String getCurrentDate() {
		return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date());
	}

	public static int getWindowWidth(Context context) {
		return context.getResources().getDisplayMetrics().widthPixels;
	}

	public static int getWindowHeight(Context context) {
		return context.getResources().getDisplayMetrics().heightPixels;
	}

	/** The installed versionName, such as "3.07"; the built-in version when it can't be read. */
	public static String getVersionName(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (Exception e) {
			return MainApplication.CURRENT_VERSION;
		}
	}

	/** The versionName as a number, so "3.07" gives 3.07. */
	public static float getAppVersion(Context context) {
		return Float.parseFloat(getVersionName(context));
	}

	/** The phone's details, appended to crash reports. */
	public static String getPhoneMsg() {
		return "\n手机型号:" + Build.MODEL + "\n厂商:" + Build.MANUFACTURER + "\n设备:" + Build.DEVICE
				+ "\n系统版本:" + Build.VERSION.RELEASE + " (SDK " + Build.VERSION.SDK_INT + ")"
				+ "\n应用版本:" + MainApplication.CURRENT_VERSION;
	}

	/** True when the package is installed. */
	public static boolean isAvApp(Context context, String packageName) {
		try {
			context.getPackageManager().getPackageInfo(packageName, 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	/** Starts the launcher screen of an installed package. */
	public static void OpenApp(Context context, String packageName) {
		context.startActivity(context.getPackageManager().getLaunchIntentForPackage(packageName));
	}
}
