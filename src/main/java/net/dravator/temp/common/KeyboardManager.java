/*
 * Process-wide singleton that hides the soft keyboard.
 */
package net.dravator.temp.common;

import android.content.Context;
import android.os.IBinder;
import android.view.inputmethod.InputMethodManager;

/**
 * 软键盘
 */
public class KeyboardManager {

	private static KeyboardManager instance = new KeyboardManager();

	public static KeyboardManager getStance() {
		return instance;
	}

	/**
	 * 收起 token 所在窗口的软键盘
	 */
	public void hidenSoftKeyboard(Context context, IBinder token) {
		InputMethodManager manager = (InputMethodManager) context
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		// Flag 0 hides the keyboard whether it was shown explicitly or implicitly; token must be
		// the window token of a shown view, such as view.getWindowToken().
		manager.hideSoftInputFromWindow(token, 0);
	}
}
