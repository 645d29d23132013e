package com.umeng.socialize.bean;

/**
 * Stand-in for the share SDK's platform list (the platforms the app names).
 */
public enum SHARE_MEDIA {
	SINA, WEIXIN, WEIXIN_CIRCLE, TENCENT, SMS, QZONE, DOUBAN, RENREN, EMAIL
}
