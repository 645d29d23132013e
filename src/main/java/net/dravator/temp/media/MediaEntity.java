/*
 * Holds one media file path; GetSysMedia fills it and SayingFragment receives it.
 */
package net.dravator.temp.media;

/**
 * 取得的媒体文件
 */
public class MediaEntity {

	private String mediaPath;

	public String getMediaPath() {
		return mediaPath;
	}

	public void setMediaPath(String mediaPath) {
		this.mediaPath = mediaPath;
	}
}
