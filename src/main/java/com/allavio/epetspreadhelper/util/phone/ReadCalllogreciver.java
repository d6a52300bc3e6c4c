/*
 * Receives a broadcast carrying a phone number and a name and forwards them to the
 * OnReadCallLogListener set on this receiver.
 */
package com.allavio.epetspreadhelper.util.phone;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.allavio.epetspreadhelper.listenner.OnReadCallLogListener;
import com.allavio.epetspreadhelper.util.EpetLog;

/**
 * 获得通话记录的广播接收器
 */
public class ReadCalllogreciver extends BroadcastReceiver
{
	private OnReadCallLogListener callLogListener;
	public void setOnReadCallLogListener(OnReadCallLogListener callLogListener) 
	{
		this.callLogListener = callLogListener;
	}
	/**
	 * 获得通话记录
	 * @param num 电话号码
	 * @param name 名字
	 */
	private void Read(String num, String name) 
	{
		if (callLogListener != null)
			callLogListener.Readed(num, name);
		else
			EpetLog.w("请设置回调：ReadCalllogreciver.Read");
	}
	@Override
	public void onReceive(Context context, Intent intent) {
		// Number and name travel under the extra keys "0" and "1"; a missing extra comes back as
		// null and is passed on unchanged.
		String num = intent.getStringExtra("0");
		String name = intent.getStringExtra("1");
		Read(num,name);
	}

}
