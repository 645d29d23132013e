package com.umeng.socialize.media;

import android.content.Context;

/**
 * Stand-in for the share SDK's image: it keeps the drawable resource id and decodes nothing.
 */
public class UMImage {

	public final int drawableRes;

	public UMImage(Context context, int drawableRes) {
		this.drawableRes = drawableRes;
	}
}
