package com.allavio.epetspreadhelper.util.checkversion;

public interface onCheckVersionResult {

	/**
	 * 当版本验证状态的回调
	 * 传递当前版本信息和新版本信息
	 * 
	 * @param isNeedUpDate
	 *            是否需要升级
	 * @param currentversion
	 *            当前版本号
	 * @param newversion
	 *            新版本号
	 * @param changeinfo
	 *            更新内容介绍
	 * @param isEnforce
	 *            是否强更新
	 */
	public void CheckSucceed(boolean isNeedUpDate, String currentversion, String newversion, String changeinfo,
			boolean isEnforce);
}
