/*
 * Encrypts and decrypts text with a symmetric cipher whose key and IV are the UTF-8 bytes of the
 * given strings, exchanging ciphertext as Base64 text.
 */
package com.fenrilio.helper.secret;

import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES / DESede 加解密，密文为 Base64 文本
 */
public class SecretAESDESede {

	private final String key;
	private final String iv;
	private final String transformation;

	/**
	 * @param transformation 如 "DESede/CBC/PKCS5Padding"，"/" 前为算法
	 */
	public SecretAESDESede(String key, String iv, String transformation) {
		this.key = key;
		this.iv = iv;
		this.transformation = transformation;
	}

	private Cipher cipher(int mode) throws Exception {
		Cipher cipher = Cipher.getInstance(transformation);
		// The key's algorithm is the part before the first '/', e.g. DESede from
		// DESede/CBC/PKCS5Padding. Key and IV lengths must suit that algorithm or init throws.
		cipher.init(mode, new SecretKeySpec(key.getBytes("UTF-8"), transformation.split("/")[0]),
				new IvParameterSpec(iv.getBytes("UTF-8")));
		return cipher;
	}

	public String encrypt(String text) throws Exception {
		return Base64.encodeToString(cipher(Cipher.ENCRYPT_MODE).doFinal(text.getBytes("UTF-8")), Base64.NO_WRAP);
	}

	public String decrypt(String text) throws Exception {
		return new String(cipher(Cipher.DECRYPT_MODE).doFinal(Base64.decode(text, Base64.DEFAULT)), "UTF-8");
	}
}
