/*
 * Formats an AMap location result into display text and saves successful coordinates to
 * preferences. It also holds message codes for location start, finish and stop.
 */
package norvilio.longcai.com.utils;

import android.util.Log;

import com.amap.api.location.AMapLocation;

import norvilio.longcai.com.yiliubabalongcaisuyun.MyApplication;

public class Utils {

	public static final int MSG_LOCATION_START = 0;
	public static final int MSG_LOCATION_FINISH = 1;
	public static final int MSG_LOCATION_STOP = 2;

	/**
	 * Returns null for null input and the failure text for a nonzero error code. For other results
	 * it returns the address line on non-GPS fixes, and an empty string on GPS fixes.
	 */
	public static synchronized String getLocationStr(AMapLocation location) {
		if (null == location) {
			return null;
		}
		StringBuffer sb = new StringBuffer();
		if (location.getErrorCode() == 0) {
			Log.e("经纬度", location.getLatitude() + "," + location.getLongitude());
			MyApplication.myPreferences.savePoint(location.getLatitude() + "," + location.getLongitude());

			if (!location.getProvider().equalsIgnoreCase(
					"gps")) {// 判断是否为gps定位结果
				sb.append("当前位置: " + location.getAddress() + "\n");
			}
		} else {
			// 定位失败
			sb.append("定位失败," + "请检查您的网络设置");

		}
		return sb.toString();
	}
}
