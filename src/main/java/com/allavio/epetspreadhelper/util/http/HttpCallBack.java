/*
 * An optional extra handler that XHttpUtils calls with the raw response before its JSON listener
 * runs. It parses the body, maps the code field to a ModeJson and shows the server's msg as a
 * toast for the TOAST, BACK and unknown modes. For NOT_LOGIN it clears the saved login state and
 * cookies, then asks NotLoginListener to sign in again. onFailure only tells the user whether the
 * network is down or the request timed out.
 */
package com.allavio.epetspreadhelper.util.http;

import android.content.Context;
import android.text.TextUtils;

import com.allavio.epetspreadhelper.listenner.NotLoginListener;
import com.allavio.epetspreadhelper.util.EpetLog;
import com.allavio.epetspreadhelper.util.NetworkUtil;
import com.allavio.epetspreadhelper.util.SharePrefenceUtil;
import com.allavio.epetspreadhelper.util.ToastUtil;
import com.allavio.epetspreadhelper.util.http.util.HttpJsonUtil;
import com.allavio.epetspreadhelper.util.http.util.ModeJson;
import com.allavio.epetspreadhelper.util.http.util.MyCookieStore;
import com.allavio.epetspreadhelper.util.sql.SqlManagers;
import com.lidroid.xutils.http.ResponseInfo;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 自己请求判断的结果回调
 * */
public class HttpCallBack {
	Context context=null;
	boolean isOut=false;
	/**
	 * Optional; without it, NOT_LOGIN still clears the login state but opens no login prompt.
	 */
	NotLoginListener notLoginListener;
	public HttpCallBack(boolean isOut,Context context) {
		this.isOut=isOut;
		this.context=context;
	}
	public void setNotLoginListener(NotLoginListener notLoginListener) {
		this.notLoginListener = notLoginListener;
	}
	public boolean isOut(){
		return isOut;
	}
	
	public void HttpPostResult(ResponseInfo<String> result) {
		// A null response and an empty body show the same retry toast.
		if (result == null) {
			ToastUtil.getInstance().showToast(context,"数据空白, 请重试");
		} else {
			String JSONStr = result.result;
			EpetLog.dJson("Xutils请求结果:" + JSONStr);
			if (!TextUtils.isEmpty(JSONStr)) {
				try {
					// A body that is not JSON only prints the stack trace and shows nothing;
					// XHttpUtils separately reports the same body to its listener through dealBug.
					JSONObject object = new JSONObject(JSONStr);
					String msg=object.optString("msg");
					ModeJson mode = HttpJsonUtil.JXJsontype(object.optString("code"));
					switch (mode) {
					case TOAST:	
						ToastUtil.getInstance().showToast(context,msg);
						break;

					case ALERT:	
						// ALERT, CONFIRM and SUCCEED are left silent here, so the
						// OnPostResultListener decides how to present them.
						break;

					case NOT_LOGIN:
						ToastUtil.getInstance().showToast(context, msg.toString());
						//修改登录状态
						SharePrefenceUtil.defaultCenter().setLogoState(false);
						//清除Cookie
						SqlManagers.getInstance().ClearCookie();
						// The flag and both cookie copies are cleared before reLogin is called, so
						// the new login starts without the old session.
						MyCookieStore.getInstance().removeSessionCookie(context);
						//打开独立Dialog登录框
						if (notLoginListener != null) {
							notLoginListener.reLogin();
						}
						break;
						
					case CONFIRM:
						break;

					case BACK:
						ToastUtil.getInstance().showToast(context, msg);
						break;

					case SUCCEED:
						break;

					default:
						ToastUtil.getInstance().showToast(context, msg);
						break;
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}else{
				ToastUtil.getInstance().showToast(context,"数据空白, 请重试");
			}
		}
	}
	/**
	 * Uses the context passed in rather than the stored field.
	 */
	public  void onFailure(Context context) {
		
		if (!NetworkUtil.isConnet(context)) {
			ToastUtil.getInstance().showToast(context,"请检查网络连接");
		} else {
			ToastUtil.getInstance().showToast(context,"请求超时,请重试");
		}
	}
	
}
