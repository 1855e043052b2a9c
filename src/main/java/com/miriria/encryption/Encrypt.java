/*
 * Hands out one shared Encrypt, created on the first request, whose MD5Encrypt passes the text
 * straight to EncryptUtil.MD5Hex.
 */
package com.miriria.encryption;

import com.lansanix.yilvbao.app.utils.EncryptUtil;

public class Encrypt {
	private static Encrypt instance;

	/**
	 * Synchronized, so two threads asking at once cannot each create an instance.
	 */
	public static synchronized Encrypt getInstance() {
		if (instance == null) {
			instance = new Encrypt();
		}
		return instance;
	}

	/**
	 * MD5 of the text as 32 lower-case hex digits (usable as a disk-cache key).
	 */
	public String MD5Encrypt(String str) {
		return EncryptUtil.MD5Hex(str);
	}
}
