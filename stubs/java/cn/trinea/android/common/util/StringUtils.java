// Small stand-in for trinea's android-common StringUtils, written for this project: only isEmpty.
package cn.trinea.android.common.util;

public class StringUtils {

    public static boolean isEmpty(CharSequence str) {
        return str == null || str.length() == 0;
    }
}
