/*
 * Checks that the MD5 of the first signing certificate, as 32 lowercase hex digits, equals the
 * SignedMarker value on the given object's class.
 */
package com.fenrilio.helper.sign;

import android.content.Context;
import android.content.pm.PackageManager;

import java.math.BigInteger;
import java.security.MessageDigest;

/**
 * 签名校验：应用签名证书的 MD5 与对象所属类的 @SignedMarker 值相同时才通过
 */
public class SignVerifier {

	private SignVerifier() {
	}

	public static boolean verify(Context context, Object object) {
		try {
			byte[] cert = context.getPackageManager().getPackageInfo(context.getPackageName(),
					PackageManager.GET_SIGNATURES).signatures[0].toByteArray();
			String md5 = String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(cert)));
			// Any failure, including a class without the annotation, yields false.
			return md5.equals(object.getClass().getAnnotation(SignedMarker.class).value());
		} catch (Exception e) {
			return false;
		}
	}
}
