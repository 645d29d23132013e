package com.umeng.analytics;

import android.content.Context;

/**
 * Stand-in for the usage-statistics SDK: it sends nothing and records each call as
 * "method:class" in {@link #calls}.
 */
public class MobclickAgent {

	public static final java.util.List<String> calls = new java.util.ArrayList<String>();

	public static void onResume(Context context) {
		calls.add("onResume:" + context.getClass().getName());
	}

	public static void onPause(Context context) {
		calls.add("onPause:" + context.getClass().getName());
	}
}
