/*
 * Thin wrapper whose result is whatever StringUtils.isPhone decides.
 */
package norvilio.longcai.com.utils;

import wh.utils.StringUtils;

public class PhoneNumberUTils {

    /**
     * 手机号码格式
     */
    public static boolean isMobileNumber(String mobile) {
        return StringUtils.isPhone(mobile);
    }
}
