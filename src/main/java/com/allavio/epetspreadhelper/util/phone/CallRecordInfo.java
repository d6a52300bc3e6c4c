/*
 * Holds one call-log entry as plain fields. Its setters replace empty input with defaults and turn
 * a millisecond timestamp into readable text.
 */
package com.allavio.epetspreadhelper.util.phone;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import java.sql.Date;
import java.text.SimpleDateFormat;

/**
 * 系统通话记录信息
 */
public class CallRecordInfo {
	/**
	 * 电话号码
	 */
	public String number = "";
	/**
	 * 联系人姓名
	 */
	public String Name = "";
	/**
	 * 事件的类型
	 */
	public int type = 0;
	/**
	 * 当前通话时长的秒数
	 */
	public String duration = "0";
	/**
	 * 拨打时间
	 */
	public String date;

	public CallRecordInfo() {
	}

	public String getNumber() {
		return number;
	}

	public void setNumber(String phonenum) {
		if (TextUtils.isEmpty(phonenum))
			this.number = "";
		else
			this.number = phonenum;
	}

	public String getName() {
		// An unset or empty name reads as "<未知>", and setName stores the same placeholder, so both
		// paths agree.
		return TextUtils.isEmpty(Name) ? "<未知>" : Name;
	}

	public void setName(String name) {
		if (TextUtils.isEmpty(name))
			this.Name = "<未知>";
		else
			this.Name = name;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public String getDuration() {
		return duration;
	}

	public void setDuration(String duration) {
		this.duration = duration;
	}

	public String getDate() {
		return date;
	}

	@SuppressLint("SimpleDateFormat")
	public void setData(String times) {
		if (!TextUtils.isEmpty(times)) {
			SimpleDateFormat sfd = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			// times must be epoch milliseconds written as decimal digits and is formatted in the
			// device's time zone. Non-digit text throws NumberFormatException. Empty input leaves
			// date unchanged, which is null by default.
			Date data_temp = new Date(Long.parseLong(times));
			date = sfd.format(data_temp);
		}
	}
}
