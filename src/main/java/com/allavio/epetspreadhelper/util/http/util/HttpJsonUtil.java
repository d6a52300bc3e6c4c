package com.allavio.epetspreadhelper.util.http.util;

import com.allavio.epetspreadhelper.base.MainApplication;
import com.allavio.epetspreadhelper.util.http.EntityParamsInfo;

import java.security.MessageDigest;
import java.util.List;

public class HttpJsonUtil {

	/**
	 * Maps the answer's code to its mode; an unknown or empty code gives UNNOMAL.
	 */
	public static ModeJson JXJsontype(String code) {
		if ("succeed".equals(code)) {
			return ModeJson.SUCCEED;
		} else if ("toast".equals(code)) {
			return ModeJson.TOAST;
		} else if ("alert".equals(code)) {
			return ModeJson.ALERT;
		} else if ("notlogin".equals(code)) {
			return ModeJson.NOT_LOGIN;
		} else if ("confirm".equals(code)) {
			return ModeJson.CONFIRM;
		} else if ("back".equals(code)) {
			return ModeJson.BACK;
		}
		return ModeJson.UNNOMAL;
	}

	/**
	 * The passkey: lower-case MD5 of "k1=v1&k2=v2&...&" + MainApplication.ACCESS_INTERNET_VALUE,
	 * with the parameters in the order they were added.
	 */
	public static String MD5FormatParam(List<EntityParamsInfo> params) {
		StringBuilder text = new StringBuilder();
		for (EntityParamsInfo param : params) {
			text.append(param.getKey()).append('=').append(param.getValue()).append('&');
		}
		text.append(MainApplication.ACCESS_INTERNET_VALUE);
		try {
			StringBuilder hex = new StringBuilder();
			for (byte b : MessageDigest.getInstance("MD5").digest(text.toString().getBytes("UTF-8"))) {
				hex.append(String.format("%02x", b & 0xff));
			}
			return hex.toString();
		} catch (Exception e) {
			return "";
		}
	}
}
