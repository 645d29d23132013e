/*
 * Uploaded image result: url can be read back, while width and height can only be set here.
 */
package net.dravator.temp.bean;

/**
 * 已上传的图片
 */
public class Img {
	private String url;
	private int width;
	private int height;

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public void setWidth(int width) {
		this.width = width;
	}

	public void setHeight(int height) {
		this.height = height;
	}
}
