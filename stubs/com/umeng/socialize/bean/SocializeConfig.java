package com.umeng.socialize.bean;

import java.util.HashSet;
import java.util.Set;

/**
 * Stand-in for the share SDK's configuration: it keeps the location flag and the removed
 * platforms. No listener is ever registered in the stand-in, so unregistering does nothing.
 */
public class SocializeConfig {

	public boolean defaultShareLocation = true;

	public final Set<SHARE_MEDIA> removedPlatforms = new HashSet<SHARE_MEDIA>();

	public void setDefaultShareLocation(boolean shareLocation) {
		defaultShareLocation = shareLocation;
	}

	public void removePlatform(SHARE_MEDIA... platforms) {
		for (SHARE_MEDIA platform : platforms) {
			removedPlatforms.add(platform);
		}
	}

	public void unregisterLisreners(CallbackConfig.ICallbackListener listener) {
	}
}
