/*
 * Turns a Base64 article body back into text.
 */
package net.dravator.temp.common;

import android.util.Base64;

import java.nio.charset.Charset;

/**
 * 新闻正文解码：服务端以 Base64（UTF-8）编码正文 HTML
 */
public class DecodeUitl {

	public static String decode(String content) {
		// Malformed input makes Base64.decode throw IllegalArgumentException, which reaches the
		// caller.
		return new String(Base64.decode(content, Base64.DEFAULT), Charset.forName("UTF-8"));
	}
}
