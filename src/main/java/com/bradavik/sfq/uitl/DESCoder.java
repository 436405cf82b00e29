/*
 * Base64-encodes a string's default-charset bytes on a single line, without line breaks.
 */
package com.bradavik.sfq.uitl;

import android.util.Base64;

public class DESCoder {
	/** 字符串的Base64编码 */
	public static String encodeBase64(String data) {
		return Base64.encodeToString(data.getBytes(), Base64.NO_WRAP);
	}
}
