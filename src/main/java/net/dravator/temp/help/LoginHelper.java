/*
 * Logged in means UIApplication.application.getUserModel() is non-null. On false only a toast is
 * shown, so callers must abort their action themselves.
 */
package net.dravator.temp.help;

import android.content.Context;

import net.dravator.temp.application.UIApplication;
import net.dravator.temp.dialog.ToastView;

/**
 * 需要登录的操作前调用
 */
public class LoginHelper {

	/**
	 * @return 已登录时为 true；未登录时提示先登录，返回 false
	 */
	public static boolean login(Context context, boolean arg1, boolean arg2) {
		if (UIApplication.application.getUserModel() != null) {
			return true;
		}
		ToastView.showToast("请先登录");
		return false;
	}
}
