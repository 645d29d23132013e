package com.umeng.socialize.bean;

/**
 * Stand-in for the share SDK's configuration: it keeps no setting, as the stand-in service opens
 * no platform; no listener is ever registered, so unregistering does nothing.
 */
public class SocializeConfig {

	public void setDefaultShareLocation(boolean shareLocation) {
	}

	public void removePlatform(SHARE_MEDIA... platforms) {
	}

	public void unregisterLisreners(CallbackConfig.ICallbackListener listener) {
	}
}
