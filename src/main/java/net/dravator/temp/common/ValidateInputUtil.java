/*
 * Regex checks for phone numbers and passwords.
 */
package net.dravator.temp.common;

import java.util.regex.Pattern;

/**
 * 输入校验
 */
public class ValidateInputUtil {

	/**
	 * 手机号码：1 开头，第二位 3-9，共 11 位
	 */
	public static boolean checkMobile(String phone) {
		// matches requires the whole string to fit, so spaces or a +86 prefix fail; null throws.
		return Pattern.matches("1[3-9]\\d{9}", phone);
	}

	/**
	 * 密码由字母、数字或下划线组成
	 */
	public static boolean checkPassWord(String pwd) {
		// The + quantifier makes an empty password fail.
		return Pattern.matches("[A-Za-z0-9_]+", pwd);
	}
}
