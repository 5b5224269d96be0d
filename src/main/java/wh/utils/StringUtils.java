/*
 * Null-safe text checks for emptiness and for an 11-digit mobile number.
 */
package wh.utils;

public class StringUtils {

    public static boolean isEmpty(CharSequence str) {
        return str == null || str.length() == 0;
    }

    /**
     * 大陆手机号：11位，1[3-9]开头
     */
    public static boolean isPhone(String phone) {
        // matches needs the whole string to fit, so a leading space fails.
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }
}
