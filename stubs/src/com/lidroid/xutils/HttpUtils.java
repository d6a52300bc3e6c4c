/*
 * Stand-in for xUtils 2's HttpUtils (no registry serves xUtils here), written from this app's
 * calls. It posts RequestParams through Apache HttpClient's system-default client, so the standard
 * http.proxyHost / http.proxyPort settings apply, and answers RequestCallBack on the main thread.
 */
package com.lidroid.xutils;

import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import org.apache.http.client.CookieStore;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.params.CookiePolicy;
import org.apache.http.client.params.HttpClientParams;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.client.DefaultHttpRequestRetryHandler;
import org.apache.http.impl.client.SystemDefaultHttpClient;
import org.apache.http.params.HttpConnectionParams;

@SuppressWarnings("deprecation")
public class HttpUtils {

	private final DefaultHttpClient httpClient = new SystemDefaultHttpClient();

	public HttpUtils() {
		// Kept cookies name a ".domain" without a Domain attribute; like the platform client that
		// xUtils ran on, the Netscape rules send them to every host under that domain.
		HttpClientParams.setCookiePolicy(httpClient.getParams(), CookiePolicy.NETSCAPE);
	}

	public HttpUtils configCookieStore(CookieStore cookieStore) {
		httpClient.setCookieStore(cookieStore);
		return this;
	}

	/** Connect and read timeout in milliseconds. */
	public HttpUtils configTimeout(int timeout) {
		HttpConnectionParams.setConnectionTimeout(httpClient.getParams(), timeout);
		HttpConnectionParams.setSoTimeout(httpClient.getParams(), timeout);
		return this;
	}

	public HttpUtils configRequestRetryCount(int count) {
		httpClient.setHttpRequestRetryHandler(new DefaultHttpRequestRetryHandler(count, true));
		return this;
	}

	public HttpClient getHttpClient() {
		return httpClient;
	}

	/** Calls onStart at once, then sends the request on its own thread. */
	public <T> HttpHandler<T> send(HttpRequest.HttpMethod method, String url, RequestParams params,
			RequestCallBack<T> callBack) {
		HttpPost request = new HttpPost(url);
		HttpHandler<T> handler = new HttpHandler<T>(httpClient, request, callBack);
		try {
			request.setEntity(params.getEntity());
		} catch (Exception e) {
			handler.fail(e);
			return handler;
		}
		callBack.onStart();
		new Thread(handler).start();
		return handler;
	}
}
