/*
 * Declares an empty activity whose behavior is all inherited from the Umeng WeChat callback
 * activity.
 */
package net.jalmedor.qhd.activity.wxapi;

public class WXEntryActivity extends com.umeng.socialize.weixin.view.WXCallbackActivity {
}
