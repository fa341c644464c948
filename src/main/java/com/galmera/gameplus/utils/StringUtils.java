package com.galmera.gameplus.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class StringUtils {

	public static boolean isEmpty(String s) {
		return s == null || s.length() == 0;
	}

	public static boolean isNotEmpty(String s) {
		return !isEmpty(s);
	}

	/**
	 * True for null and for text that is only whitespace.
	 */
	public static boolean isNull(String s) {
		return s == null || s.trim().length() == 0;
	}

	/**
	 * A mainland mobile number: 11 digits starting with 1.
	 */
	public static boolean isPhoneNumber(String s) {
		return s != null && s.matches("1\\d{10}");
	}

	/**
	 * Checks an 18-digit resident ID number: 17 digits and a digit or X, a real birth date
	 * (yyyyMMdd at 7-14, from 1900 to today) and the ISO 7064 MOD 11-2 check character.
	 *
	 * @return "200" when it passes, else the message to show
	 */
	public static String getIDCardValidate(String id) {
		if (id == null || id.length() != 18) {
			return "身份证号码长度应该为18位";
		}
		if (!id.matches("\\d{17}[\\dXx]")) {
			return "身份证号码除最后一位外都应为数字, 最后一位为数字或X";
		}
		try {
			SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
			format.setLenient(false);
			Date birth = format.parse(id.substring(6, 14));
			if (id.substring(6, 10).compareTo("1900") < 0 || birth.after(new Date())) {
				return "身份证生日不在有效范围";
			}
		} catch (ParseException e) {
			return "身份证生日无效";
		}
		int sum = 0;
		for (int i = 0; i < 17; i++) {
			// 第i位的权重为 2^(17-i) mod 11
			sum += (id.charAt(i) - '0') * ((1 << (17 - i)) % 11);
		}
		return "10X98765432".charAt(sum % 11) == Character.toUpperCase(id.charAt(17)) ? "200" : "身份证无效, 不是合法的身份证号码";
	}
}
