package com.umeng.socialize.weixin.media;

import com.umeng.socialize.media.BaseShareContent;

/**
 * Stand-in for one platform's share content of the share SDK (see BaseShareContent).
 */
public class CircleShareContent extends BaseShareContent {
}
