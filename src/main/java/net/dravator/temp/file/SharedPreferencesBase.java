/*
 * Typed access to the private preferences file "app_params". Each save writes one key and commits
 * it at once, and each get falls back to a default. getInstance builds a new wrapper on every
 * call, but every wrapper reads and writes the same file.
 */
package net.dravator.temp.file;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 应用的 SharedPreferences（同一个文件）存取。
 */
public class SharedPreferencesBase {

	private SharedPreferences preferences;

	private SharedPreferencesBase(Context context) {
		// Going through the application context means the wrapper never holds on to an activity.
		preferences = context.getApplicationContext().getSharedPreferences(
				"app_params", Context.MODE_PRIVATE);
	}

	public static SharedPreferencesBase getInstance(Context context) {
		return new SharedPreferencesBase(context);
	}

	public void saveParams(String key, String value) {
		// commit writes to disk on the calling thread before it returns.
		preferences.edit().putString(key, value).commit();
	}

	public void saveParams(String key, int value) {
		preferences.edit().putInt(key, value).commit();
	}

	public void saveParams(String key, boolean value) {
		preferences.edit().putBoolean(key, value).commit();
	}

	public String getStrParams(String key) {
		// The one-argument getters use "", 0 and false as their defaults.
		return getStrParams(key, "");
	}

	public String getStrParams(String key, String defValue) {
		return preferences.getString(key, defValue);
	}

	public int getIntParams(String key) {
		return getIntParams(key, 0);
	}

	/**
	 * SharedPreferencesDao 以空字符串清除整型值，此时按未保存处理。
	 */
	public int getIntParams(String key, int defValue) {
		try {
			return preferences.getInt(key, defValue);
		} catch (ClassCastException e) {
			return defValue;
		}
	}

	public boolean getBooleanParams(String key) {
		return getBooleanParams(key, false);
	}

	public boolean getBooleanParams(String key, boolean defValue) {
		return preferences.getBoolean(key, defValue);
	}
}
