package com.umeng.socialize.media;

import android.content.Context;

/**
 * Stand-in for the share SDK's image: it loads nothing.
 */
public class UMImage {

	public UMImage(Context context, int drawableRes) {
	}
}
