/*
 * Forwards a named custom event to the analytics SDK.
 */
package net.dravator.temp.common;

import android.content.Context;

import org.xinhua.analytics.analytics.AnalyticsAgent;

/**
 * 用户行为统计（事件号见 TempHttpParams.Acqu_*）
 */
public class BeHaviorUtils {

	public static void customEventStatistics(Context context, String id, String code, String name) {
		// The arguments are reordered: the SDK call takes code before id.
		AnalyticsAgent.onEvent(context, code, id, name);
	}
}
