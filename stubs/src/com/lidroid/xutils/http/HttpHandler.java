/*
 * Stand-in for xUtils 2's HttpHandler, written from this app's calls: runs one request and hands
 * its body, or its failure, to the RequestCallBack on the main thread.
 */
package com.lidroid.xutils.http;

import android.os.Handler;
import android.os.Looper;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.callback.RequestCallBack;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.util.EntityUtils;

public class HttpHandler<T> implements Runnable {

	private final HttpClient client;
	private final HttpUriRequest request;
	private final RequestCallBack<T> callBack;
	private final Handler main = new Handler(Looper.getMainLooper());

	public HttpHandler(HttpClient client, HttpUriRequest request, RequestCallBack<T> callBack) {
		this.client = client;
		this.request = request;
		this.callBack = callBack;
	}

	@Override
	@SuppressWarnings("unchecked")
	public void run() {
		try {
			HttpResponse response = client.execute(request);
			int status = response.getStatusLine().getStatusCode();
			String body = response.getEntity() == null ? "" : EntityUtils.toString(response.getEntity(), "UTF-8");
			if (status >= 300) {
				fail(new HttpException(status + " " + response.getStatusLine().getReasonPhrase()));
				return;
			}
			// The body is always the response text cast to T. xUtils 2's HttpHandler also reports
			// progress through onLoading and can save a download to a file.
			final ResponseInfo<T> info = new ResponseInfo<T>((T) body);
			main.post(new Runnable() {
				@Override
				public void run() {
					callBack.onSuccess(info);
				}
			});
		} catch (Exception e) {
			fail(e);
		}
	}

	public void fail(final Exception e) {
		main.post(new Runnable() {
			@Override
			public void run() {
				callBack.onFailure(e instanceof HttpException ? (HttpException) e : new HttpException(e), e.getMessage());
			}
		});
	}
}
