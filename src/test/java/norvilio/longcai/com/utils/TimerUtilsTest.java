/*
 * Checks that formatRemainingTime formats the span from begin to the second date as minutes and
 * seconds, flooring partial seconds, leaving out minutes under one minute and giving 0秒 for a
 * negative span.
 */
package norvilio.longcai.com.utils;

import org.junit.Test;

import java.util.Date;

import static org.junit.Assert.assertEquals;

/** TimerUtils, the broadcast orders' 5-minute countdown (job 10): minutes and seconds, "0秒" at the end. */
public class TimerUtilsTest {

	private static String left(Date begin, long ms) {
		return TimerUtils.formatRemainingTime(begin, new Date(begin.getTime() + ms));
	}

	@Test
	public void remainingTimeCountsDownToZero() throws Exception {
		Date begin = TimerUtils.ConverToDate("2026-12-01 10:00:00");
		assertEquals("5分0秒", TimerUtils.formatRemainingTime(begin, TimerUtils.stringToDate("2026-12-01 10:05", "yyyy-MM-dd HH:mm")));
		// 299999 ms floors to 299 s, which is 4 minutes and 59 seconds.
		assertEquals("4分59秒", left(begin, 299999));
		assertEquals("1分1秒", left(begin, 61000));
		assertEquals("59秒", left(begin, 59000));
		assertEquals("0秒", left(begin, 999));
		assertEquals("0秒", left(begin, 0));
		assertEquals("0秒", left(begin, -60000));
	}
}
