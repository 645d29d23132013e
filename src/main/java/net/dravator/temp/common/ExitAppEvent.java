/*
 * Two-press exit check kept in static state shared by every caller.
 */
package net.dravator.temp.common;

import net.dravator.temp.dialog.ToastView;

/**
 * 连按两次返回键退出：第一次提示，2 秒内再按一次 exit() 返回 true
 */
public class ExitAppEvent {

	private static final long INTERVAL = 2000;

	private static long lastTime = 0;

	public static boolean exit() {
		long now = System.currentTimeMillis();
		if (now - lastTime < INTERVAL) {
			// Reset so the next press prompts again; presses at 5000 and 6500 ms exit, since 1500
			// is under 2000.
			lastTime = 0;
			return true;
		}
		lastTime = now;
		ToastView.showToast("再按一次退出程序");
		return false;
	}
}
