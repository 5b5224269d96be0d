/*
 * Reads the display size in pixels from the DisplayMetrics of the given context's resources.
 */
package com.fenrilio.helper.util;

import android.content.Context;
import android.util.DisplayMetrics;

public class UtilScreen {

	private UtilScreen() {
	}

	/**
	 * @return {宽, 高}（像素）
	 */
	public static int[] screenSize(Context context) {
		DisplayMetrics metrics = context.getResources().getDisplayMetrics();
		return new int[] { metrics.widthPixels, metrics.heightPixels };
	}
}
