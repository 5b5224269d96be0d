/*
 * Appends key sequences to an editable buffer carrying the money filter, so each append is
 * filtered against the text built so far. It then checks what survives: letters, minus and a
 * second dot are dropped, there is no third decimal, only a dot follows a leading zero, there is
 * no tenth integer digit, and a second pasted number is dropped whole.
 */
package norvilio.longcai.com.utils;

import android.text.InputFilter;
import android.text.SpannableStringBuilder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

/** Rule of job 23: the withdrawal amount filter (digits, one dot, two decimals). */
@RunWith(RobolectricTestRunner.class)
public class InputMoneyUtilsTest {

	private static String typed(String... keys) {
		SpannableStringBuilder b = new SpannableStringBuilder();
		b.setFilters(new InputFilter[] { new InputMoneyUtils() });
		for (String k : keys) b.append(k);
		return b.toString();
	}

	@Test
	public void moneyFilter() {
		assertEquals("12.34", typed("1", "2", "a", ".", "3", ".", "4", "5"));
		assertEquals("5", typed(".", "5"));
		assertEquals("0.5", typed("0", "0", "5", ".", "5"));
		assertEquals("999999999", typed("9", "9", "9", "9", "9", "9", "9", "9", "9", "9"));
		assertEquals("100.5", typed("100.5"));
		assertEquals("7", typed("7", "-"));
		assertEquals("1.5", typed("1.5", "2.3"));
		// A replace at the start of existing text shows that an edit inside the buffer is passed
		// through as well.
		SpannableStringBuilder b = new SpannableStringBuilder("12");
		b.setFilters(new InputFilter[] { new InputMoneyUtils() });
		b.replace(0, 1, "3");
		assertEquals("32", b.toString());
	}
}
