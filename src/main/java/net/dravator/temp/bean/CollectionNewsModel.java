/*
 * Carries one bookmarked news item: callers fill it through the setters, and only newsId and
 * newsType can be read back through getters.
 */
package net.dravator.temp.bean;

/**
 * 收藏的新闻
 */
public class CollectionNewsModel {
	private String newsId;
	private String title;
	private String newsType;
	private int type;
	private String imageUrlOne;
	/**
	 * date is kept as a plain string, so any formatting is up to whoever sets it.
	 */
	private String date;
	private String radioUrl;

	public String getNewsId() {
		return newsId;
	}

	public void setNewsId(String newsId) {
		this.newsId = newsId;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getNewsType() {
		return newsType;
	}

	public void setNewsType(String newsType) {
		this.newsType = newsType;
	}

	public void setType(int type) {
		this.type = type;
	}

	public void setImageUrlOne(String imageUrlOne) {
		this.imageUrlOne = imageUrlOne;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public void setRadioUrl(String radioUrl) {
		this.radioUrl = radioUrl;
	}
}
