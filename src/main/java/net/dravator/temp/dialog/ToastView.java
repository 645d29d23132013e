/*
 * Shows short toasts using the application context.
 */
package net.dravator.temp.dialog;

import android.widget.Toast;

import net.dravator.temp.application.UIApplication;

/**
 * 不需要 Context 的提示
 */
public class ToastView {

	public static void showToast(int resId) {
		showToast(UIApplication.application.getString(resId));
	}

	public static void showToast(String msg) {
		// show must be called on a thread with a Looper, normally the main thread, and
		// UIApplication.application must already be set.
		Toast.makeText(UIApplication.application, msg, Toast.LENGTH_SHORT).show();
	}
}
