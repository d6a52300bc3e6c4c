/*
 * Stand-in for xUtils 2's ResponseInfo, written from this app's calls: the answer's body.
 */
package com.lidroid.xutils.http;

public class ResponseInfo<T> {

	public final T result;

	public ResponseInfo(T result) {
		this.result = result;
	}
}
