/*
 * Date parsing and formatting helpers, plus remaining-time text.
 */
package norvilio.longcai.com.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class TimerUtils {

    /**
     * "yyyy-MM-dd HH:mm:ss" 转 Date
     */
    public static Date ConverToDate(String time) throws ParseException {
        return stringToDate(time, "yyyy-MM-dd HH:mm:ss");
    }

    public static String getCurrentDate() {
        // Each call builds its own SimpleDateFormat, a class that is not thread-safe to share,
        // using the default time zone.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    public static Date stringToDate(String time, String pattern) throws ParseException {
        return new SimpleDateFormat(pattern).parse(time);
    }

    /**
     * 剩余时间 "X分Y秒"，到时 "0秒"
     */
    public static String formatRemainingTime(Date begin, Date end) {
        // Seconds are truncated. For example, 125 s gives 2 minutes and 5 seconds, 45 s gives only
        // the seconds part, and zero or a negative value gives the zero text.
        long s = (end.getTime() - begin.getTime()) / 1000;
        if (s <= 0) {
            return "0秒";
        }
        return (s >= 60 ? s / 60 + "分" : "") + s % 60 + "秒";
    }
}
