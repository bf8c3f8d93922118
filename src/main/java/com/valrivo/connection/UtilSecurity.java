package com.valrivo.connection;

import java.security.MessageDigest;

/**
 * Hashing of the passwords sent to the account service
 */
public class UtilSecurity {

	/**
	 * @return the MD5 of the text as 32 lower-case hex digits
	 */
	public static String encrypt(String text) {
		StringBuilder md5 = new StringBuilder();
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
			for (byte b : digest) {
				md5.append(String.format("%02x", b & 0xff));
			}
		} catch (Exception e) {
			Utils.logEx("Error [encrypt] ", e);
		}
		return md5.toString();
	}
}
