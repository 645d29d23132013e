package com.umeng.socialize.media;

/**
 * Stand-in for the share SDK's share content: it keeps the text and the target link set on it;
 * the title and image go nowhere.
 */
public class BaseShareContent {

	public String shareContent;

	public String targetUrl;

	public void setShareContent(String shareContent) {
		this.shareContent = shareContent;
	}

	public void setTitle(String title) {
	}

	public void setShareImage(UMImage shareImage) {
	}

	public void setTargetUrl(String targetUrl) {
		this.targetUrl = targetUrl;
	}
}
