/*
 * Reads Settings.Secure.ANDROID_ID through the context's content resolver and stores it with
 * SharedPreferencesDao.saveClientId; each call overwrites the stored client id.
 */
package net.dravator.temp.push;

import android.content.Context;
import android.provider.Settings;

import net.dravator.temp.file.SharedPreferencesDao;

/**
 * Stand-in for the push SDK start-up: it connects to no push service, so no message ever arrives.
 * It only does what the app keeps of the SDK's start: the client id, here the device's ANDROID_ID,
 * saved with SharedPreferencesDao.saveClientId.
 */
public class GexinSdkInit {

	public static void geXinSdkinit(Context context) {
		SharedPreferencesDao.saveClientId(context, Settings.Secure.getString(context.getContentResolver(),
				Settings.Secure.ANDROID_ID));
	}
}
