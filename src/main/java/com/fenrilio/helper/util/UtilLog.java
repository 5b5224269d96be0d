/*
 * Splits long messages into 4000-character pieces and logs each piece at error level under the
 * same tag.
 */
package com.fenrilio.helper.util;

import android.util.Log;

public class UtilLog {

	private UtilLog() {
	}

	/**
	 * 单条日志长度
	 */
	private static final int ONE_ENTRY = 4000;

	/**
	 * 打印较大内容的日志 <br/>
	 * 由于LOGCAT一次只能打印4k左右的字符串，较长的字符串将会被截断 <br/>
	 * 使用此方法后，字符串将自动切割后连续打印，防止被截断
	 * 
	 * @param tag
	 *            日志标签
	 * @param msg
	 *            日志内容
	 */
	public static void e(String tag, String msg) {
		int start = 0;
		int end = 0;
		int tolat = msg.length();
		while (start < tolat) {
			// A 9000-character message is logged as slices 0–4000, 4000–8000 and 8000–9000; an
			// empty message logs nothing.
			if (end + ONE_ENTRY > tolat) {
				end = tolat;
			} else {
				end += ONE_ENTRY;
			}
			String temp = msg.substring(start, end);
			start = end;
			Log.e(tag, temp);
		}
	}
}
