/*
 * Each static hook only appends a text entry to the shared calls list, locking on that list for
 * every append.
 */
package org.xinhua.analytics.analytics;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the analytics SDK: it sends nothing and records each call as "method:args" in
 * {@link #calls}.
 */
public class AnalyticsAgent {

	public static final List<String> calls = new ArrayList<String>();

	private static void record(String call) {
		synchronized (calls) {
			calls.add(call);
		}
	}

	public static void onResume(Context context) {
		record("onResume:" + context.getClass().getName());
	}

	public static void onPause(Context context) {
		record("onPause:" + context.getClass().getName());
	}

	public static void onPageStart(Context context, String pageName) {
		record("onPageStart:" + pageName);
	}

	public static void onPageEnd(Context context, String pageName) {
		record("onPageEnd:" + pageName);
	}

	public static void setUserId(Context context, String userId) {
		record("setUserId:" + userId);
	}

	public static void setUserName(Context context, String userName) {
		record("setUserName:" + userName);
	}

	public static void onEvent(Context context, String eventCode, String objectId, String eventName) {
		record("onEvent:" + eventCode + ":" + objectId + ":" + eventName);
	}
}
