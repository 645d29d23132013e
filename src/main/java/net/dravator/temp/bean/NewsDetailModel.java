/*
 * Detail reply for one article, parsed by Gson in HttpRequestHelper.getNewsDetail, so field names
 * must match the reply's keys, spellings like publisDate and modilarTitle included. Every field is
 * read-only except news_detail, the one field code here can fill, meant for the finished page.
 */
package net.dravator.temp.bean;

/**
 * 新闻详情：content 为编码后的正文，news_detail 为套入模板后的页面
 */
public class NewsDetailModel {
	private int id;
	private String title;
	private String content;
	private String publisDate;
	private String source;
	private int moduleType;
	private int newsType;
	private String videoUrl;
	private String imgUrl;
	private String modilarTitle;
	private String shortUrl;
	private String commentCount;
	/**
	 * upNum arrives as a number, while commentCount is kept as a string.
	 */
	private int upNum;
	private String news_detail;

	public int getId() {
		return id;
	}

	public String getTitle() {
		return title;
	}

	public String getContent() {
		return content;
	}

	public String getPublisDate() {
		return publisDate;
	}

	public String getSource() {
		return source;
	}

	public int getModuleType() {
		return moduleType;
	}

	public int getNewsType() {
		return newsType;
	}

	public String getVideoUrl() {
		return videoUrl;
	}

	public String getImgUrl() {
		return imgUrl;
	}

	public String getModilarTitle() {
		return modilarTitle;
	}

	public String getShortUrl() {
		return shortUrl;
	}

	public String getCommentCount() {
		return commentCount;
	}

	public int getUpNum() {
		return upNum;
	}

	public String getNews_detail() {
		return news_detail;
	}

	public void setNews_detail(String news_detail) {
		this.news_detail = news_detail;
	}
}
