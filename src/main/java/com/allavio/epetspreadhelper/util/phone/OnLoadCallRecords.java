package com.allavio.epetspreadhelper.util.phone;

import java.util.List;

/**
 * 系统通话记录的回调监听
 */
public interface OnLoadCallRecords {
	/**
	 * 通话记录加载中的回调
	 * 
	 * @param posi
	 *            当前记录的位置
	 * @param info
	 *            通话记录
	 */
	void LoadRecord(int posi, CallRecordInfo info);

	/**
	 * 通话记录加载完成后的回调
	 * 
	 * @param total_num
	 *            总记录数
	 * @param infos
	 *            所有记录
	 */
	void LoadRecorded(int total_num, List<CallRecordInfo> infos);
}
