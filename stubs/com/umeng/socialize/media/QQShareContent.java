package com.umeng.socialize.media;

/**
 * Stand-in for one platform's share content of the share SDK (see BaseShareContent).
 */
public class QQShareContent extends BaseShareContent {
}
