package com.quabevo.kkdj.util;

public class StringUtil {

	/** True for null and "". */
	public static boolean isNullOrEmpty(String s) {
		return s == null || s.length() == 0;
	}

	/** A mainland mobile number: 11 digits starting with 1. */
	public static boolean isMobiPhoneNum(String phone) {
		return phone != null && phone.matches("1\\d{10}");
	}

	/** The first URL of a ";"-separated image list ("" for null). */
	public static String getImageFirst(String imgs) {
		if (imgs == null) {
			return "";
		}
		return imgs.split(";")[0];
	}
}
