/*
 * reStartActivity opens cls with CLEAR_TOP and NEW_TASK, so an existing instance and everything
 * above it are cleared; it copies extras when present and then finishes the calling activity.
 */
package net.dravator.main.help;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class Utils {

	/**
	 * 清掉栈中其上的页面后重新打开 cls（带上 extras），并关闭当前页
	 */
	public static void reStartActivity(Activity context, Class<?> cls, Bundle extras) {
		Intent intent = new Intent(context, cls);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
		if (extras != null) {
			intent.putExtras(extras);
		}
		context.startActivity(intent);
		context.finish();
	}
}
