/*
 * Formats today's date for display.
 */
package net.dravator.temp.common;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 日期格式
 */
public class SimpleDate {

	/**
	 * @return 今天的月-日，如 12-14
	 */
	public static String getMonthDayDate() {
		// MM and dd pad to two digits, so March 7 gives 03-07, in the device's default time zone.
		return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(new Date());
	}
}
