/*
 * Pairs a local image bitmap with its file path and a media type code for upload; mediaType can be
 * set but not read back here.
 */
package net.dravator.temp.bean;

import android.graphics.Bitmap;

/**
 * 待上传的本地图片
 */
public class ImageList {
	private Bitmap bitmap;
	private String mediaPath;
	private int mediaType;

	public Bitmap getBitmap() {
		return bitmap;
	}

	public void setBitmap(Bitmap bitmap) {
		this.bitmap = bitmap;
	}

	public String getMediaPath() {
		return mediaPath;
	}

	public void setMediaPath(String mediaPath) {
		this.mediaPath = mediaPath;
	}

	public void setMediaType(int mediaType) {
		this.mediaType = mediaType;
	}
}
