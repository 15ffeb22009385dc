/*
 * Parses and formats dates and times with per-thread SimpleDateFormat instances, fills string
 * resources from AppContext with values, and builds short relative time labels, numeric checks and
 * elapsed-time strings. friendlyTime parses with the default pattern, converts the time into the
 * device zone, then picks a label by comparing whole local days with the current time. Every
 * method is static, and the date formats are the only state the methods share.
 */
package com.pribefen.doctor.common.utils;

import android.text.TextUtils;

import com.pribefen.doctor.R;
import com.pribefen.doctor.common.AppContext;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StringUtils {
	/**
	 * SimpleDateFormat is not thread-safe, so each thread gets its own instance, built on its
	 * first get().
	 */
	private static final ThreadLocal<SimpleDateFormat> dateFormater = new ThreadLocal<SimpleDateFormat>() {
		@Override
		protected SimpleDateFormat initialValue() {
			return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		}
	};

	private static final ThreadLocal<SimpleDateFormat> dateFormater2 = new ThreadLocal<SimpleDateFormat>() {
		@Override
		protected SimpleDateFormat initialValue() {
			return new SimpleDateFormat("yyyy-MM-dd");
		}
	};

	private static final ThreadLocal<SimpleDateFormat> dateFormater3 = new ThreadLocal<SimpleDateFormat>() {
		@Override
		protected SimpleDateFormat initialValue() {
			return new SimpleDateFormat("yyyy-MM");
		}
	};

	public static Date toDate(String sdate) {
		return toDate(sdate, dateFormater.get());
	}

	/**
	 * Returns null instead of throwing when the text doesn't match the pattern, so callers must
	 * check for null.
	 */
	public static Date toDate(String sdate, SimpleDateFormat dateFormater) {
		try {
			return dateFormater.parse(sdate);
		} catch (ParseException e) {
			return null;
		}
	}

	public static String formatString(int  id, int value) {
		return String.format(AppContext.getInstance().getString(id), value);
	}

	public static String formatString(String format,int value) {
		// A null or empty format gives "" without calling String.format.
		return TextUtils.isEmpty(format)?"": String.format(format, value);
	}

	public static String formatString(int  id, float value) {
		return String.format(AppContext.getInstance().getString(id), value);
	}

	public static String formatString(int  id, String value) {
		return String.format(AppContext.getInstance().getString(id), value);
	}

	public static String formatString(int  id, String value, String value2) {
		return String.format(AppContext.getInstance().getString(id), value, value2);
	}

	public static String formatString(int  id, String value, String value2, String value3) {
		return String.format(AppContext.getInstance().getString(id), value, value2, value3);
	}

	public static String getDateFormatString(Date date, int id) {
		return getDateString(date, AppContext.getInstance().getString(id));
	}

	public static String getDateFormatString(long date, int id) {
		Date time = new Date(date);
		return getDateString(time, AppContext.getInstance().getString(id));
	}


	/**
	 * 将日期按给定格式转换成字符串
	 * @param time
	 * @return
	 */
	public static String  getDateString(Date time, String format) {
		String ftime ="";

		if (time != null)
		{
			try {
				// A new formatter is built on each call so the pattern can differ; an invalid
				// pattern throws inside the try and leaves the result "".
				SimpleDateFormat formatter = new SimpleDateFormat(format);
				ftime = formatter.format(time);
			}catch (Exception e){

			}
		}
		return ftime;
	}

	/**
	 * 将日期按默认格式转换成字符串
	 * @param time
	 * @return
	 */
	public static String  getDateString(Date time) {
		String ftime ="";

		if (time != null)
		{
			try {
				// Reuses this thread's default-pattern formatter instead of building one.
				SimpleDateFormat formatter = dateFormater.get();
				ftime = formatter.format(time);
			}catch (Exception e){

			}
		}
		return ftime;
	}

	/**
	 * 显示友好的时间
	 * @param sdate
	 * @return
	 */
	public static String friendlyTime(String sdate) {
		Date time = null;

		try {
			// The text is read as a GMT+8 wall time; on devices in any other zone it is shifted
			// into the device zone before comparing.
			if(TimeZoneUtil.isInEasternEightZones())
				time = toDate(sdate);
			else
				time = TimeZoneUtil.transformTime(toDate(sdate), TimeZone.getTimeZone("GMT+08"), TimeZone.getDefault());
		}catch (Exception e){

		}

		// Reached with null when parsing failed or the zone conversion threw.
		if(time == null) {
			return "";
		}
		String ftime = "";
		Calendar cal = Calendar.getInstance();

		// Both values count whole 86,400,000 ms blocks since the epoch in the device's zone, so the
		// day boundary is local midnight. days is 0 for the same block, 1 for the previous block,
		// and anything else, including future times, falls to the date format.
		long lt = (time.getTime() + cal.getTimeZone().getOffset(time.getTime())) / 86400000;
		long ct = (cal.getTimeInMillis() + cal.getTimeZone().getOffset(cal.getTimeInMillis())) / 86400000;
		int days = (int)(ct - lt);
		if (days == 0) {
			ftime = getDateFormatString(time, R.string.format_time_0);

		} else if (days == 1){
			ftime = AppContext.string(R.string.format_time_2);
		}else {

			ftime = getDateFormatString(time, R.string.format_date_5);
		}
		return ftime;
	}

	/**
	 * 判断给定字符串是否全部由数字组成，若输入字符串为null或空字符串，返回false
	 *
	 * @param str
	 * @return boolean
	 */
	public static boolean isNumeric(String str) {
		boolean isNum = false;
		if (!TextUtils.isEmpty(str)) {
			// matches() needs the whole string to be digits: "0012" is true, "-1" and "1.5" are
			// false.
			Pattern pattern = Pattern.compile("[0-9]*");
			isNum = pattern.matcher(str).matches();
		}
		return isNum;
	}

	/**
	 * 粗略判断给定字符串是否为数字（可带负号），若输入字符串为null或空字符串，返回false
	 *
	 * @param str
	 * @return boolean
	 */
	public static boolean isNumericAndFloat(String str) {
		boolean isNum = false;
		if (!TextUtils.isEmpty(str)) {
			// The string must start with an optional minus and at least one digit: "-3.14" and
			// "12" match, ".5" does not.
			isNum = str.matches("-?[0-9]+.*[0-9]*");
		}
		return isNum;
	}

	public static String convertSex(int sex){
		// Any value other than 1 maps to the female string.
		return sex == 1? AppContext.string(R.string.text_man):AppContext.string(R.string.text_female);
	}


	/**
	 * 得到记录时间的字符串
	 * @param time
	 * @return
	 */
	public static String getSampingTimeString(int time) {
		// Negative seconds clamp to zero, giving "00:00:00".
		if (time <= 0) {
			time = 0;
		}
		// Splits seconds into parts: 3725 gives second 5, min 62, min1 2, hour 1, so "01:02:05";
		// hours don't wrap, so 90000 gives "25:00:00".
		long second = time % 60;
		long min = (time - second) / 60;
		long min1 = min % 60;
		long hour = (min - min1) / 60;

		return String.format("%02d:%02d:%02d", hour, min1 , second);
	}

	public static String getSampingTimeString(int time, int div) {
		// Integer division truncates before the split, so 3725999 with div 1000 becomes 3725 and
		// then "01:02:05"; div 0 throws ArithmeticException.
		time = time / div;
		long second = time % 60;
		long min = (time - second) / 60;
		long min1 = min % 60;
		long hour = (min - min1) / 60;

		return String.format("%02d:%02d:%02d", hour, min1 , second);
	}
}
