package com.umeng.socialize.weixin.view;

import android.app.Activity;

/**
 * Stand-in for the share SDK's chat-platform callback screen: a plain Activity that handles no
 * callback.
 */
public class WXCallbackActivity extends Activity {
}
