/*
 * Gives the external storage root as a path string ending in a slash, ready for appending names.
 */
package com.fenrilio.helper.util;

import android.os.Environment;

public class UtilSDCard {

	private UtilSDCard() {
	}

	/**
	 * @return SD 卡根目录，以 "/" 结尾
	 */
	public static String getSDCardPath() {
		return Environment.getExternalStorageDirectory().getAbsolutePath() + "/";
	}
}
