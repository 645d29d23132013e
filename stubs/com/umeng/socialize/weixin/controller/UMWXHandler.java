package com.umeng.socialize.weixin.controller;

import android.content.Context;

/**
 * Stand-in for the share SDK's chat-platform handler: adding it to the SDK connects to nothing.
 */
public class UMWXHandler {

	public UMWXHandler(Context context, String appId, String appSecret) {
	}

	public void setToCircle(boolean toCircle) {
	}

	public void addToSocialSDK() {
	}
}
