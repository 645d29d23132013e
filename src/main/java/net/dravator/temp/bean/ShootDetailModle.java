/*
 * Gallery detail reply exposing the like count and the link used for sharing.
 */
package net.dravator.temp.bean;

/**
 * 图集详情：点赞数与分享地址
 */
public class ShootDetailModle {
	private int upNum;
	private String shareUrl;

	public int getUpNum() {
		return upNum;
	}

	public String getShareUrl() {
		return shareUrl;
	}
}
