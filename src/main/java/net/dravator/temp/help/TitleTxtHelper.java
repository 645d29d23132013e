/*
 * Example: a 12-character name becomes its first 10 characters plus "…", while 10 or fewer
 * characters are returned unchanged.
 */
package net.dravator.temp.help;

/**
 * 标题栏文字：过长的栏目名截短，以免压住两边的按钮
 */
public class TitleTxtHelper {

	private static final int MAX_LENGTH = 10;

	public static String title(String title) {
		return title.length() > MAX_LENGTH ? title.substring(0, MAX_LENGTH) + "…" : title;
	}
}
