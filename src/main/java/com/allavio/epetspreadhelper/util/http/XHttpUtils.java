/*
 * Builds and sends one POST request. The constructor adds the common parameters system, version
 * and appname, plus postsubmit when isPost is set. addPara writes each pair to three places: the
 * request body, ajaxParamsInfos for the passkey, and TAG_values for the log line. send resolves
 * the address and calls post, which adds a passkey computed from the parameters gathered so far
 * and hands callBack to Excute. On success, callBack saves cookies, passes the raw response to the
 * optional HttpCallBack, then parses it and calls dealResult or dealBug. Add every parameter
 * before calling send, because the passkey is fixed at that moment.
 */
package com.allavio.epetspreadhelper.util.http;

import android.content.Context;
import android.text.TextUtils;

import com.allavio.epetspreadhelper.base.MainApplication;
import com.allavio.epetspreadhelper.util.EpetLog;
import com.allavio.epetspreadhelper.util.NetworkUtil;
import com.allavio.epetspreadhelper.util.SharePrefenceUtil;
import com.allavio.epetspreadhelper.util.http.util.HttpJsonUtil;
import com.allavio.epetspreadhelper.util.http.util.MyCookieStore;
import com.allavio.epetspreadhelper.util.http.util.OnPostResultListener;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 自己包装的请求
 * */
public class XHttpUtils extends BaseHttpUtil {
	protected String httpPostUrl="";
	/**
	 * Used in place of Constans.REQUEST_HEAD when MainApplication.isAdministratorUseTestAddress is
	 * set.
	 */
	protected final String URL_HEAD_TEST="http://api.dev.vendor.example/";
	protected HttpCallBack httpCallBack;
	/**
	 * Text only, used to build the log line; it is never sent.
	 */
	protected String TAG_values="";

	protected RequestParams params = new RequestParams("UTF-8");
	/**
	 * Holds only text parameters; files and the passkey itself are not added, so neither affects
	 * the passkey.
	 */
	protected final List<EntityParamsInfo> ajaxParamsInfos = new ArrayList<EntityParamsInfo>();

	public XHttpUtils(int request, Context context, boolean isPost) {
		super(request, context);
		addPara("system", "android");
		addPara("version", MainApplication.CURRENT_VERSION);
		addPara("appname", "epettg");
		if (isPost){
			addPara("postsubmit","<POSTSUBMIT_KEY>");
		}
	}
	
	public XHttpUtils(int request,Context context,boolean isPost,OnPostResultListener resultListener){
		this(request,context,isPost);
		setOnPostListener(resultListener);
	}
	
	public void setHttpCallBack(HttpCallBack httpCallBack) {
		this.httpCallBack = httpCallBack;
	}

	/**
	 * POST或GET请求的各种参数封装
	 * 
	 * @param key
	 * @param value
	 */
	public final void addPara(String key, String value) {
		params.addBodyParameter(key, value);
		ajaxParamsInfos.add(new EntityParamsInfo(key, value));
		// The first parameter starts the query with '?' and later ones use '&'; for example,
		// system and then version give "?system=android&version=" followed by the version value.
		if (TAG_values.indexOf('?') < 0) {
			TAG_values += "?" + key + "=" + value;
		} else {
			TAG_values += "&" + key + "=" + value;
		}
	}

	/**
	 * 存入文件
	 * 
	 * @param key
	 * @param file
	 *            存入的文件名之类
	 */
	public void addFile(String key, String file) {
		addFile(key, new File(file));
	}

	/**
	 * 存入文件
	 * 
	 * @param key
	 * @param file
	 */
	public void addFile(String key, File file) {
		// A missing file is reported to the listener through dealBug and left out, but the request
		// can still be sent afterwards.
		if (!file.exists())
			dealBug("文件不存在");
		else
			params.addBodyParameter(key, file);
	}

	/**
	 * 设置提交地址
	 * 
	 * @param url
	 */
	public void setUrl(String url) {
		// Checked on every call, so the prefix follows the flag as it stands at send time.
		if (MainApplication.isAdministratorUseTestAddress){
			httpPostUrl = URL_HEAD_TEST + url;
		}else{
			httpPostUrl = Constans.CreateUrl(url);
		}
	}

	/**
	 * 发射请求：备注 用一个HTTP，提交多次用setUrl函数设置地址
	 */
	public void send() {
		post(httpPostUrl);
	}

	/**
	 * 传入地址并发送请求
	 */
	public void send(String url) {
		System.out.println("-----------send");
		setUrl(url);
		post(httpPostUrl);
	}

	/***
	 * 请求开始!
	 * 
	 */
	protected final void post(String Url) {
		// 封装passkey
		String passKey = HttpJsonUtil.MD5FormatParam(ajaxParamsInfos);
		// The passkey is computed from ajaxParamsInfos at this point, so parameters added later
		// are not covered by it.
		params.addBodyParameter("passkey", passKey);
		EpetLog.w("请求地址：" + Url + TAG_values + "&passkey=" + passKey);
		// 执行请求
		Excute(Url, params, callBack);

	}

	/**
	 * 异步上传文件的方法
	 * */
	public HttpHandler<String> UploadFile(String url,RequestCallBack<String> temp_callback){
		// 封装passkey
		String passKey = HttpJsonUtil.MD5FormatParam(ajaxParamsInfos);
		// Like post, but the caller's callback replaces callBack, so cookies are not saved here
		// and the listener is not called; the returned handler lets the caller cancel the upload.
		params.addBodyParameter("passkey", passKey);
		EpetLog.w("请求地址：" + url + TAG_values + "&passkey=" + passKey);
		// 执行请求
		return Excute(url, params, temp_callback);
	}
	
	/**
	 * 释放资源
	 */
	public void Close() {
		// Once params is null, this instance can no longer send; onFailure calls Close itself.
		params = null;
		if (ajaxParamsInfos != null) {
			ajaxParamsInfos.clear();
		}
	}

	protected final RequestCallBack<String> callBack = new RequestCallBack<String>() {

		@Override
		public void onStart() {
		}

		@Override
		public void onLoading(long total, long current, boolean isUploading) {
		}

		@Override
		public void onSuccess(ResponseInfo<String> result) {
			// 保存Cookie
			MyCookieStore.getInstance().addCookies(getCookies());
			// Cookies are saved even when the body turns out to be empty or invalid.
			if (result != null) {
				if (httpCallBack != null) {
					// HttpCallBack sees every non-null response, including empty ones, before the
					// listener is called.
					httpCallBack.HttpPostResult(result);
				}
				if (TextUtils.isEmpty(result.result)) {
					dealBug("sorry!服务器有点小忙,请重试!");
				} else {
					JSONObject json_result = null;
					try {
						json_result = new JSONObject(result.result);
					} catch (Exception e) {
						e.printStackTrace();
						dealBug("sorry!服务器打了一个盹儿,请重试!");
					}
					// Stays null after a parse failure, so only one of dealBug or dealResult
					// reaches the listener.
					if (json_result != null) {
						dealResult(json_result);
					}
				}
			} else {
				dealBug("连接超时, 请重试");
			}
		}

		@Override
		public void onFailure(HttpException error, String msg) {
			// Both handlers run on failure: HttpCallBack shows its toast, and the listener still
			// gets a dealBug message.
			if (httpCallBack != null) {
				httpCallBack.onFailure(context);
			}
			if (!NetworkUtil.isConnet(context)) {
				dealBug("亲！您还未连接网络哦！");
			} else {
				dealBug("亲！请求超时,休息一会再试吧！");
			}
			// Runs after the listener has been notified, which ends this instance's use.
			Close();
		}

	};
	/*** 根据json设置登录状态和用户ID ***/
	protected final void setPushName(JSONObject jo) {
		// Does nothing unless login_status is present; only a value of 1 counts as logged in.
		if (jo.has("login_status")) {
			SharePrefenceUtil.defaultCenter().setLogoState(jo.optInt("login_status") == 1 ? true : false);
			// Removes the prefix from the user id, so "epet_123" is stored as "123".
			SharePrefenceUtil.defaultCenter().setUserid(jo.optString("mall_uid").replace("epet_", ""));
			String pushAlias = jo.optString("push_alias");
			String push_tags = jo.optString("push_tags");
		}
	}
}
