/*
 * Signs request parameters: GUtils builds the sorted string, EUSDK's app key is appended, and the
 * MD5 of its UTF-8 bytes comes back as 32 hex characters.
 */
package com.eu.sdk.utils;

import com.eu.sdk.EUSDK;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Map;

public class EncryptUtils {

	/**
	 * md5 (lowercase hex) of the sorted k=v&k=v text followed by the app key.
	 */
	public static String md5Sign(Map<String, String> params) throws UnsupportedEncodingException {
		String text = GUtils.generateUrlSortedParamString(params, "&", false) + EUSDK.getInstance().getAppKey();
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
			StringBuilder sb = new StringBuilder();
			for (byte b : digest) {
				// The & 0xff turns the signed byte into 0..255, so -1 prints as ff.
				sb.append(String.format("%02x", b & 0xff));
			}
			return sb.toString();
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
	}
}
