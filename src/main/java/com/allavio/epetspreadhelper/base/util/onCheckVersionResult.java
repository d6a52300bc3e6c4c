/*
 * Callback that receives the outcome of a version check in a single call.
 */
package com.allavio.epetspreadhelper.base.util;

/**
 * 版本检测接口
 */
public interface onCheckVersionResult {
	void CheckSucceed(boolean isForce, String version, String url, String update_Info, boolean isLogUrl);
}
