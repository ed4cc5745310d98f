/*
 * Turns a count into a short display string: values of a hundred million or more are scaled down
 * and get the 亿 suffix, values of ten thousand or more get the 万 suffix, and smaller ones are
 * printed as whole numbers.
 */
package com.youku.utils;

import java.text.DecimalFormat;

public final class CountFormatter {

	public static String formatCount(long num) {
		String numberPattern = "0";
		String pattern = "";
		// The pattern 0.# keeps at most one decimal, and DecimalFormat rounds half-even. For
		// example, 123456789 becomes 1.2亿, 15000 becomes 1.5万, and 99999 rounds from 9.9999 up to
		// 10万. Negative counts fall through to the last branch.
		if (num >= 100000000) {
			numberPattern = "0.#";
			pattern += numberPattern + "亿";
			long value = 100000000;
			DecimalFormat decimalFormat = new DecimalFormat(pattern);
			return decimalFormat.format(num / (double) value);
		} else if (num >= 10000) {
			numberPattern = "0.#";
			pattern += numberPattern + "万";
			long value = 10000L;
			DecimalFormat decimalFormat = new DecimalFormat(pattern);
			return decimalFormat.format(num / (double) value);
		} else {
			long value = 1L;
			pattern += numberPattern;
			DecimalFormat decimalFormat = new DecimalFormat(pattern);
			return decimalFormat.format(num / (double) value);
		}
	}

}
