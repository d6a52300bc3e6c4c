/*
 * Date and time helpers built on SimpleDateFormat and the system clock. Some values are whole
 * seconds since the epoch (getNowDate(), getNowTimeMitis, dateStrToTimeLong, getDistanceDays and
 * the input to getStandardTime), while timeFormat and defoutPatternTime take milliseconds, so
 * callers must match the unit. In dateStrToTimeLong and timeIsSmallNow, parse failures are caught
 * and turned into 0 or false.
 */
package com.allavio.epetspreadhelper.util;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.text.format.Time;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class TimeUtil {

	/**
	 * 返回时间日期
	 * @param timestamp
	 * @return
	 */
	@SuppressLint("SimpleDateFormat")
	public static String getStandardTime(String timestamp){
		// The timestamp is taken as seconds, and appending "000" turns it into milliseconds; for
		// example, "120" becomes 120000, which is then formatted as yyyy-MM-dd in GMT+8. Null,
		// empty or "0" gives the fallback text, and a non-numeric string throws
		// NumberFormatException.
		String content = "无日期";
		if(!TextUtils.isEmpty(timestamp)&&!timestamp.equals("0")){
			 TimeZone timeZone = TimeZone.getTimeZone("GMT+8:00");  
		     SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd"); 
			 sdf.setTimeZone(timeZone);
			 content = sdf.format(new Date(Long.parseLong(timestamp+"000")));
		}
		return content; 
	}


	/**
	 * @Title: timeFormat
	 * @Description: 按传入的格式格式化时间，eg：yyyy年MM月dd日 HH时mm分ss秒
	 * @param timeMillis
	 * @param pattern
	 * @return
	 *
	 */
	public static String timeFormat(long timeMillis, String pattern) {
		// Uses the device's default time zone; only the locale is fixed. An invalid pattern throws
		// IllegalArgumentException.
		SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.CHINA);
		return format.format(new Date(timeMillis));
	}

	/**
	 * @description 按默认策略取出时间
	 * @param timeMillis
	 * @return
	 */
	public static String defoutPatternTime(long timeMillis) {
		return timeFormat(timeMillis, "yyyy-MM-dd");
	}

	/**
	 * 检查传入地址的最后修改时间
	 * 
	 * @param sdCardPath
	 * @return
	 */
	public static String formatNativeFileTime(String sdCardPath) {
		// Returns the fixed fallback string when the path is empty or the file does not exist;
		// otherwise the last-modified milliseconds go through defoutPatternTime.
		String resultTime = "1970-01-01";
		if (!StrUtil.isEmpty(sdCardPath)) {
			File f = new File(sdCardPath);
			if (f.exists()) {
				// 取出文件最后修改
				long time = f.lastModified();
				resultTime = defoutPatternTime(time);
			}
		}
		return resultTime;
	}

	/**
	 * 取出本地时间
	 * 
	 * @param pattern
	 * @return
	 */
	public static String getNowDate(String pattern) {
		// An empty pattern falls back to yyyy-MM-dd. The Long from getTime is accepted because
		// DateFormat.format takes any Number.
		if (StrUtil.isEmpty(pattern)) {
			pattern = "yyyy-MM-dd";
		}
		Date date = new Date();
		SimpleDateFormat simpleDate = new SimpleDateFormat(pattern);
		String dateString = simpleDate.format(date.getTime());
		return dateString;
	}

	/**
	 * 取出本地时间的秒数
	 * 
	 * @return
	 */
	public static Long getNowDate() {
		// Whole seconds, truncated by integer division and boxed into a Long.
		Date d = new Date();
		long mit = d.getTime() / 1000;
		return mit;
	}

	/**
	 * 取出当前日期的秒数
	 * 
	 * @return
	 */
	public static String getNowTimeMitis() {
		// The same seconds value as getNowDate(), returned as decimal text.
		Date d = new Date();
		long mit = d.getTime() / 1000;
		return mit + "";
	}

	/**
	 * Parses in the default time zone, so the result is local midnight in seconds. Null or
	 * unparseable input is caught and gives 0.
	 */
	public static long dateStrToTimeLong(String dateStr) {
		long timeStemp = 0;
		try {
			SimpleDateFormat simpleDateFormate = new SimpleDateFormat(
					"yyyy-MM-dd");
			Date date = simpleDateFormate.parse(dateStr);
			timeStemp = date.getTime() / 1000;
		} catch (Exception e) {
			e.printStackTrace();
		}

		return timeStemp;
	}
	
	/**
	 * 取出两个时间差 到目前所剩天数
	 * 
	 * @param gqTime
	 * @return
	 */
	public static String getDistanceDays(long gqTime) {
		// Uses the absolute difference, so past and future times count alike, and integer division
		// drops partial days: a 90000-second gap gives "1".
		long nowTime = Long.parseLong(TimeUtil.getNowTimeMitis());
		long diff;
		if (nowTime < gqTime) {
			diff = gqTime - nowTime;
		} else {
			diff = nowTime - gqTime;
		}
		return String.valueOf(diff / (60 * 60 * 24));
	}

	// 传进来秒数 分别返回时间 天、小时、分钟、秒
	public static String[] FormatTimeToDatas(long second) {
		// Splits seconds into day, hour, minute and second strings, zero-padding the last three to
		// two digits. Example: 90061 gives 1 day (86400), leaving 3661, which is 1 hour; the
		// remaining 61 is 1 minute and 1 second, so the result is ["1","01","01","01"]. Zero or
		// negative input gives ["0","00","00","00"].
		String[] times = new String[4];
		if (second <= 0) {
			times[0] = "0";
			times[1] = "00";
			times[2] = "00";
			times[3] = "00";
		} else {
			long second_temp = second;
			int day = (int) (second_temp / (24 * 3600));
			second_temp = second_temp % (24 * 3600);
			int hour = (int) (second_temp / 3600);
			second_temp %= 3600;
			int minute = (int) (second_temp / 60);
			second_temp %= 60;

			times[0] = String.valueOf(day);
			if (hour < 10) {
				times[1] = "0" + hour;
			} else {
				times[1] = String.valueOf(hour);
			}

			if (minute < 10) {
				times[2] = "0" + minute;
			} else {
				times[2] = String.valueOf(minute);
			}

			if (second_temp < 10) {
				times[3] = "0" + second_temp;
			} else {
				times[3] = String.valueOf(second_temp);
			}
		}
		return times;
	}

	/**
	 * 判断用户选择的日期是否晚于当前日期
	 * @param mChooseTime
	 * @return
	 */
	public static boolean timeIsSmallNow(String mChooseTime) {
		// 判断当前时间
		boolean result = false;
		// Empty input returns false. Today is rebuilt from Time fields (month is 0-based, hence
		// +1), and both strings are parsed as yyyy-MM-dd, so the time of day is dropped. The
		// result is true only when the chosen day is strictly after today; the same day, or a
		// string that fails to parse, gives false.
		if(StrUtil.isEmpty(mChooseTime)){
			return result;
		}
		Time t = new Time();
		t.setToNow(); // 先得到当前时间
		int nowyear = t.year; // 取出时间中的各个字段
		int nowmonth = t.month + 1;
		int nowdate = t.monthDay;
		StringBuffer now = new StringBuffer();
		now.append(nowyear).append("-").append(nowmonth).append("-")
				.append(nowdate);
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
		Date nowD;
		try {
			nowD = simpleDateFormat.parse(now.toString());
			Date siteD = simpleDateFormat.parse(mChooseTime);
			if (nowD.getTime() < siteD.getTime()) {
				result = true;
			}
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return result;
	}

}
