package com.umeng.socialize.sso;

import android.app.Activity;

/**
 * Stand-in for one of the share SDK's sign-on handlers: adding it to the SDK connects to nothing.
 */
public class UMQQSsoHandler {

	public UMQQSsoHandler(Activity activity, String appId, String appKey) {
	}

	public void addToSocialSDK() {
	}
}
