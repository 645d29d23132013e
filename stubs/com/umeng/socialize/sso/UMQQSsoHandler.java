package com.umeng.socialize.sso;

import android.app.Activity;

/**
 * Stand-in for one of the share SDK's sign-on handlers: it keeps the app id; adding it to the SDK
 * connects to nothing.
 */
public class UMQQSsoHandler {

	public final String appId;

	public UMQQSsoHandler(Activity activity, String appId, String appKey) {
		this.appId = appId;
	}

	public void addToSocialSDK() {
	}
}
