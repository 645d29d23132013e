package com.umeng.socialize.bean;

/**
 * Stand-in for the share SDK's callback configuration: only the listener marker type.
 */
public class CallbackConfig {

	public interface ICallbackListener {
	}
}
