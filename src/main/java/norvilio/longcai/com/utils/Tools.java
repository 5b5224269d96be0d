/*
 * Checks whether a string is a mobile phone number by passing it to StringUtils.isPhone.
 */
package norvilio.longcai.com.utils;

import wh.utils.StringUtils;

public class Tools {

    /**
     * 手机号码格式
     */
    public static boolean isMobile(String mobile) {
        return StringUtils.isPhone(mobile);
    }
}
