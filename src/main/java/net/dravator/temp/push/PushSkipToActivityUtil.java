/*
 * Reads a news id from the launching Intent and, when one is present, builds the Bundle for
 * NewsDetailActivity. It starts that activity through Reflection.callLauncher by class name and
 * method name "launcher", so renaming either breaks push entry.
 */
package net.dravator.temp.push;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;

import net.dravator.temp.common.Reflection;
import net.dravator.temp.data.TempHttpParams;

/**
 * 推送进入：启动 Intent 带有推送的新闻 id 时打开该新闻详情，否则不做任何事
 */
public class PushSkipToActivityUtil {

	/** 推送消息中新闻 id 的 extra 名 */
	private static final String EXTRA_NEWS_ID = "newsId";

	public static void skipToActivity(Activity activity) {
		String newsId = activity.getIntent().getStringExtra(EXTRA_NEWS_ID);
		// TextUtils.isEmpty covers both a missing extra, which is null, and an empty id.
		if (TextUtils.isEmpty(newsId)) {
			return;
		}
		Bundle bundle = new Bundle();
		bundle.putString("title", "详情");
		bundle.putString("id", newsId);
		bundle.putString("action", TempHttpParams.ACTION_NEWSDETAIL);
		// 详情页返回时据此在应用未打开时启动启动页
		bundle.putBoolean("push", true);
		Reflection.callLauncher("net.dravator.main.activity.NewsDetailActivity", "launcher", activity, bundle);
	}
}
