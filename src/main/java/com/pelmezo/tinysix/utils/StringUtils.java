/*
 * Null-safe emptiness test; a string of only spaces counts as non-empty.
 */
package com.pelmezo.tinysix.utils;

/**
 * 字符串工具类
 */
public class StringUtils {

	/**
	 * null或空串
	 */
	public static boolean isEmpty(String str) {
		return str == null || str.length() == 0;
	}
}
