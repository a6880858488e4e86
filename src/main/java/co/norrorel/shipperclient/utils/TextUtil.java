/*
 * String formatting and input validation helpers.
 */
package co.norrorel.shipperclient.utils;

import android.text.TextUtils;

import java.util.Locale;

public class TextUtil {
	public static String formatPrice(double num) {
		return formatNumber(num, false);
	}

	/**
	 * With trimZeros, whole numbers lose their decimals and one-decimal values keep one: 3.0 gives
	 * "3", 2.5 gives "2.5", 2.57 gives "2.57". Without it, every value gets two decimals.
	 */
	public static String formatNumber(double num, boolean trimZeros) {
		String price;
		try {
			if (trimZeros) {
				int integer = (int) num;
				if (integer == num) {
					price = String.valueOf(integer);
				} else {
					int decimal = (int)(num * 10);
					if (Math.abs(decimal - num * 10) < 1e-6) {
						price = String.format(Locale.CHINA, "%.1f", num);
					} else {
						price = String.format(Locale.CHINA, "%.2f", num);
					}
				}
			} else {
				price = String.format(Locale.CHINA, "%.2f", num);
			}
		} catch (Exception e) {
			price = String.valueOf(num);
		}
		return price;
	}

	/**
	 * Null throws; lengths 6 through 20 inclusive pass.
	 */
	public static boolean isValidPasswordLength(String password) {
		int length = password.length();
		return length >= 6 && length <= 20;
	}

	public static boolean isValidName(String name) {
		// Accepts only U+4E00–U+9FA5 ideographs, ASCII letters, commas and periods; null or empty
		// fails.
		return !isEmpty(name) && name.matches("^[\\u4E00-\\u9FA5A-Za-z,.]+$");
	}

	public static boolean isChineseOrEnglish(String text) {
		return !isEmpty(text) && text.matches("^[\\u4E00-\\u9FA5A-Za-z]+$");
	}

	public static boolean isValidPhone(String phone) {
		// Requires exactly 11 digits starting with one of the listed three-digit prefixes, e.g.
		// 13812345678; null throws.
		return phone.matches("^(13[0-9]|15[012356789]|17[678]|18[0-9]|14[57]|199)[0-9]{8}$");
	}

	public static boolean isValidMobile(String number) {
        return number.matches("^(13[0-9]|15[012356789]|17[678]|18[0-9]|14[57]|199)[0-9]{8}$");
    }

	public static boolean isEmpty(String str) {
		return TextUtils.isEmpty(str);
	}

	/**
	 * An empty string returns true; each checked character is also printed to standard output.
	 */
	public static boolean isAllDigits(String string){
		boolean natural = true;
		for (int i = 0; i < string.length(); i++)
		{
			System.out.println(string.charAt(i));
			if(!Character.isDigit(string.charAt(i)))
			{
				natural = false;
				break;
			}
		}
		return natural;
	}


}
