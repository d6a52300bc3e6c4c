package com.allavio.epetspreadhelper.util;

import org.json.JSONArray;

public class StringUtil {

	/**
	 * Splits str at every separator, so "2016-03-07" with '-' gives {"2016", "03", "07"}.
	 */
	public static String[] getcountString(String str, char separator) {
		return str.split(java.util.regex.Pattern.quote(String.valueOf(separator)), -1);
	}

	public static boolean isEmptyJSONArray(JSONArray ja) {
		return ja == null || ja.length() == 0;
	}

	/**
	 * Drops head from the start of str when it is there, so "+8613800000000" gives "13800000000".
	 */
	public static String XCancleHeadStr(String str, String head) {
		if (str != null && head != null && str.startsWith(head)) {
			return str.substring(head.length());
		}
		return str;
	}
}
