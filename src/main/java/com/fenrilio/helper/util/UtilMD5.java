/*
 * Static helper for salted, repeated MD5 hashing.
 */
package com.fenrilio.helper.util;

import java.math.BigInteger;
import java.security.MessageDigest;

public class UtilMD5 {

	private UtilMD5() {
	}

	/**
	 * 对 text + salt 做 count 次 MD5（小写十六进制），每次以上一次的结果为 text
	 */
	public static String MD5EncodeCount(String text, String salt, int count) {
		try {
			for (int i = 0; i < count; i++) {
				byte[] digest = MessageDigest.getInstance("MD5").digest((text + salt).getBytes("UTF-8"));
				// %032x keeps leading zeros, so each round yields 32 lowercase hex characters; a
				// count of 0 returns text unchanged.
				text = String.format("%032x", new BigInteger(1, digest));
			}
			return text;
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}
}
