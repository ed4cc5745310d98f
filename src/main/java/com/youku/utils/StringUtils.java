/*
 * Holds string helpers for blank and empty checks, equality, splitting on a one-character
 * separator, and reading a whole stream as UTF-8. Other utilities in this package use isBlank as
 * their test for a missing path or property.
 */
package com.youku.utils;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public final class StringUtils {

	/**
	 * 将inputStream按UTF-8编码读入字符串中，读完后关闭流
	 * @return 失败返回null
	 */
	public static String readStreamToString(InputStream inputStream) {
		String outputString = null;
		try {
			// Bytes are gathered in 4096-byte chunks and decoded only once at the end, so a
			// multi-byte UTF-8 character split across two chunks still decodes correctly.
			byte buffer[] = new byte[4096];
			int readCount = 0;
			ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
			while (0 < (readCount = inputStream.read(buffer, 0, 4096))) {
				byteArrayOutputStream.write(buffer, 0, readCount);
			}
			outputString = byteArrayOutputStream.toString("UTF-8");
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		} catch (OutOfMemoryError e) {
			e.printStackTrace();
			return null;
		} finally {
			// 应该关闭流
			try {
				inputStream.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return outputString;
	}

	/**
	 * 将字符串按某个单字符分隔符分割，空字串保留。 比如： splitString("1|2||3|", "|") 返回{"1","2","","3"}
	 * @return 空白字符串返回空列表
	 */
	public static List<String> splitString(String str, String separator) {
		List<String> result = new ArrayList<String>();
		if (!isBlank(str)) {
			// Tracing "1|2||3|": the separator is found at 1, 3, 4 and 6, which yields "1", "2",
			// "" and "3". The offset then reaches 7, which equals the length, so the trailing
			// empty piece is not added. Moving one past the match assumes the separator is a
			// single character.
			int start = 0, end = 0, offset = 0, length = 0;
			do {
				length = str.length();
				start = str.indexOf(separator, start);
				end = (start == -1) ? length : start;
				result.add(str.substring(offset, end));
				start = end + 1;
				offset = start;
				end = start;
			} while (start < length);
		}
		return result;
	}

	/**
	 * 判断字符串是否为空,两端trim后大小为0判为空返回true
	 */
	public static boolean isBlank(String str) {
		if (str == null || str.trim().length() == 0) {
			return true;
		}
		return false;
	}

	/**
	 * 判断字符串是否相等
	 */
	public static boolean isEqual(final String str1, final String str2) {
		if (str1 == str2) {
			return true;
		}
		if (str1 == null || str2 == null) {
			return false;
		}
		// Different lengths are rejected before equals is called.
		if (str1.length() != str2.length()) {
			return false;
		}
		if (str1.equals(str2)) {
			return true;
		}
		return false;
	}

	/**
	 * 判断字符串是否为null或长度为0
	 */
	public static boolean isEmpty(String str) {
		return str == null || str.length() == 0;
	}

	public static boolean isNotEmpty(String str) {
		return !isEmpty(str);
	}

	/**
	 * 判断字符串是否不为空
	 */
	public static boolean isNotBlank(String str) {
		return !isBlank(str);
	}

	public static boolean isNotBlank(CharSequence text) {
		return text != null && !isBlank(text.toString());
	}
}
