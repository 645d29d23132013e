package com.umeng.socialize.weixin.controller;

import android.content.Context;

/**
 * Stand-in for the share SDK's chat-platform handler: it keeps the app id and the circle flag;
 * adding it to the SDK connects to nothing.
 */
public class UMWXHandler {

	public final String appId;

	public boolean toCircle;

	public UMWXHandler(Context context, String appId, String appSecret) {
		this.appId = appId;
	}

	public void setToCircle(boolean toCircle) {
		this.toCircle = toCircle;
	}

	public void addToSocialSDK() {
	}
}
