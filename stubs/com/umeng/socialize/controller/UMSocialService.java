package com.umeng.socialize.controller;

import android.app.Activity;

import com.umeng.socialize.bean.SocializeConfig;
import com.umeng.socialize.media.BaseShareContent;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the share SDK's service: it keeps the share contents set on it (one per content
 * class, the last one set) and counts openShare calls in {@link #openShareCount}. It opens no
 * share panel and no platform.
 */
public class UMSocialService {

	public final List<BaseShareContent> shareMedia = new ArrayList<BaseShareContent>();

	public int openShareCount;

	private final SocializeConfig config = new SocializeConfig();

	public SocializeConfig getConfig() {
		return config;
	}

	public void setShareMedia(BaseShareContent content) {
		for (int i = 0; i < shareMedia.size(); i++) {
			if (shareMedia.get(i).getClass() == content.getClass()) {
				shareMedia.set(i, content);
				return;
			}
		}
		shareMedia.add(content);
	}

	public void openShare(Activity activity, boolean forceLogin) {
		openShareCount++;
	}
}
