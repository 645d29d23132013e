package com.umeng.socialize.sso;

import android.app.Activity;

/**
 * Stand-in for one of the share SDK's sign-on handlers: adding it to the SDK connects to nothing.
 */
public class QZoneSsoHandler {

	public QZoneSsoHandler(Activity activity, String appId, String appKey) {
	}

	public void addToSocialSDK() {
	}
}
