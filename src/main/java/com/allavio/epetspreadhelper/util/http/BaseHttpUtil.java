/*
 * The common core of the app's HTTP requests. It holds one xUtils HttpUtils that shares
 * MyCookieStore's cookie store, together with the state of a single request: the request code, the
 * context, the listener and extra objects. Subclasses send through Excute and report back through
 * dealResult or dealBug. Both forward REQUEST_CODE and objects to the listener, so one listener
 * can tell several requests apart. Exceptions thrown by the listener are caught and logged rather
 * than passed to the caller.
 */
package com.allavio.epetspreadhelper.util.http;

import android.content.Context;

import com.allavio.epetspreadhelper.util.EpetLog;
import com.allavio.epetspreadhelper.util.http.util.MyCookieStore;
import com.allavio.epetspreadhelper.util.http.util.OnPostResultListener;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.util.List;

import org.apache.http.cookie.Cookie;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONObject;

public abstract class BaseHttpUtil {

	protected Context context; // 页面上下文
	protected OnPostResultListener postResultListener; // 请求状态回调
	protected HttpUtils finalHttp; // 请求核心
	/**
	 * Passed back unchanged as the trailing arguments of every HttpPostResult call, for example to
	 * carry a list position along with the request.
	 */
	protected Object[] objects = null;
	/**
	 * Echoed back to the listener as its request argument.
	 */
	protected int REQUEST_CODE = 0;

	public BaseHttpUtil(int request, Context context) {
		super();
		this.REQUEST_CODE = request;
		this.context = context;
		finalHttp = new HttpUtils();
		// 设置cookie
		finalHttp.configCookieStore(MyCookieStore.getInstance());
	}

	public void setObjects(Object ... objs) {
		this.objects = objs;
	}

	public Object[] getObjects(){
		return objects;
	}

	/**
	 * 设置超时
	 * 
	 * @param time
	 */
	public void setTimeout(int time) {
		if (finalHttp != null) {
			finalHttp.configTimeout(time);
		}
	}

	/**
	 * 重连次数
	 * 
	 * @param count
	 */
	public void setLoadcount(int count) {
		if (finalHttp != null) {
			finalHttp.configRequestRetryCount(count);
		}
	}

	/**
	 * 设置请求状态回调
	 * 
	 * @param resultListener
	 */
	public void setOnPostListener(OnPostResultListener resultListener) {
		this.postResultListener = resultListener;
	}

	/**
	 * 处理错误
	 * 
	 * @param msg
	 */
	protected void dealBug(String msg) {
		if (postResultListener != null) {
			try {
				// Failures always arrive with result false and a null JSONObject, so listeners
				// must check result before reading json.
				postResultListener.HttpPostResult(REQUEST_CODE, false, msg, null,objects);
			} catch (Exception e) {
				EpetLog.w("BaseHttpUtil.dealBug：处理失败结果时出现了小问题：" + e.toString());
			}
			// Returning here means the missing-callback warning is logged only when no listener is
			// set.
			return;
		}
		EpetLog.w("BaseHttpUtil.dealBug:请设置回调");
	}

	/**
	 * 回调结果给Activity去处理
	 * 
	 * @param result
	 */
	protected void dealResult(JSONObject result) {
		if (postResultListener != null) {
			try {
				// Success always carries result true and the fixed message "请求成功"; the server's
				// own msg is inside result.
				postResultListener.HttpPostResult(REQUEST_CODE, true, "请求成功", result,objects);
			} catch (Exception e) {
				EpetLog.w("BaseHttpUtil.dealResult：在处理JSON的时候出现了小问题：" + e.toString());
				e.printStackTrace();
			}
		} else {
			EpetLog.w("BaseHttpUtil.dealResult:请设置回调");
		}
	}

	/**
	 * 请求执行
	 * 
	 * @param Url
	 *            请求地址
	 * @param params
	 *            请求参数
	 * @param callBack
	 *            回调函数
	 * @return 返回当前的执行
	 */
	protected HttpHandler<String> Excute(String Url, RequestParams params, RequestCallBack<String> callBack) {
		// Always sends a POST, whatever isPost flag a subclass was built with.
		HttpHandler<String> temp = finalHttp.send(HttpRequest.HttpMethod.POST, Url, params, callBack);
		return temp;
	}
	
	/** 获得cookies  */
	public List<Cookie> getCookies(){
		if(finalHttp!=null){
			// Reads the cookies the client holds after a response; XHttpUtils copies them into
			// MyCookieStore on each success.
			DefaultHttpClient httpClient = (DefaultHttpClient)finalHttp.getHttpClient();
			if(httpClient!=null){
				return httpClient.getCookieStore().getCookies();
			}
		}
		// null when no client exists, so callers must allow for a null list.
		return null;
	}
}
