package com.umeng.socialize.utils;

/**
 * Stand-in for the share SDK's log helper: writes to the Android log.
 */
public class Log {

	public static void i(String tag, String msg) {
		android.util.Log.i(tag, msg);
	}
}
