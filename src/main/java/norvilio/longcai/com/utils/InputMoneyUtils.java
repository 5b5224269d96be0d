/*
 * Filters text typed into a money field. It accepts only digits and one decimal point, at most two
 * digits after the point, and a value no greater than Integer.MAX_VALUE.
 */
package norvilio.longcai.com.utils;

import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 类描述 
 * 	给输入框添加筛选规则 过滤不满足的输入内容
 * 	小数点后面最多可以输入两位  数值不超过最大值
 */
public class InputMoneyUtils implements InputFilter {
	
	private static final int MAX_VALUE = Integer.MAX_VALUE;
	
	Pattern mPattern = Pattern.compile("([0-9]|\\.)*");

	private static final String POINTER = ".";
	
	private static final String ZERO = "0";
	
	private static final int POINTER_LENGTH = 2;
	
	@Override
	public CharSequence filter(CharSequence source, int start, int end, 
			Spanned dest, int dstart, int dend) {
		String sourceText = source.toString();
		String destText = dest.toString();
		
		// 验证删除等按键
		if (TextUtils.isEmpty(sourceText)) {
			return "";
		} 
		// 验证输入内容
		Matcher matcher = mPattern.matcher(source);
		if (destText.contains(POINTER)) {
			if (!matcher.matches()) {
				return "";
			} else {
				if (sourceText.contains(POINTER)) {
					return "";
				}
			}
			// 已经存在小数点的情况下，只能输入小数点后两位数字
			int index = destText.indexOf(POINTER);
			// This counts the digits up to the edit end. For dest 12.34, appending at dend 5 gives
			// 5 minus 2, which is 3, above 2, so the input is rejected.
			int length = dend - index;
			if (length > POINTER_LENGTH) {
				return dest.subSequence(dstart, dend);
			}
		} else {
			// 以0开头时 只能接着输入小数点
			if (destText.startsWith(ZERO)) {
				// A leading 0 accepts only a point, so 05 is refused.
				if (!POINTER.equals(sourceText)) {
					return "";
				}
			} else {
				// 可能存在长按输入的情况
				if (!matcher.matches()) {
					return "";
				} else {
					if (POINTER.equals(sourceText) && TextUtils.isEmpty(destText)) {
						return "";
					}
				}
			}
		}
		
		// 验证输入的数字 无法超过最大值
		double sum = Double.parseDouble(destText + sourceText);
		if (sum > MAX_VALUE) {
			return dest.subSequence(dstart, dend);
		}
		return sourceText;
	}
}
