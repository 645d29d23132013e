/*
 * Returns the default Display from the window service of the given context.
 */
package com.chinainternetthings.help;

import android.content.Context;
import android.view.Display;
import android.view.WindowManager;

/**
 * 屏幕尺寸
 */
public class ScreenSize {

	public static Display getDisplay(Context context) {
		return ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
	}
}
