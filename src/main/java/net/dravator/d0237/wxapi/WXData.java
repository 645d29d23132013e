/*
 * Process-wide singleton that keeps the id of the news item being shared.
 */
package net.dravator.d0237.wxapi;

/**
 * 分享时记录所分享新闻的 id（供分享回调使用）
 */
public class WXData {

	private static WXData instance = new WXData();

	private String newsId;

	public static WXData getInstance() {
		return instance;
	}

	public void setNewsId(String newsId) {
		this.newsId = newsId;
	}
}
