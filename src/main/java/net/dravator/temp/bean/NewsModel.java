/*
 * News list item, parsed by Gson in HomeListParse and HttpRequestHelper, so field names must match
 * the reply's keys. Readers branch on newsType and isLink to decide how to open the item.
 */
package net.dravator.temp.bean;

import java.util.List;

/**
 * 新闻列表项：newsType 100003 为广播，100005 为图集；isLink 1 时打开 linkUrl
 */
public class NewsModel {
	private int id;
	private String title;
	private String description;
	private String content;
	private String imgUrl;
	private String newsTag;
	private int newsType;
	private int moduleType;
	private int isLink;
	private String linkUrl;
	private String videoUrl;
	private int upNum;
	/**
	 * Null when the reply has no imgList key, so check before iterating.
	 */
	private List<String> imgList;

	public int getId() {
		return id;
	}

	public String getTitle() {
		return title;
	}

	public String getDescription() {
		return description;
	}

	public String getContent() {
		return content;
	}

	public String getImgUrl() {
		return imgUrl;
	}

	public String getNewsTag() {
		return newsTag;
	}

	public int getNewsType() {
		return newsType;
	}

	public int getModuleType() {
		return moduleType;
	}

	public int getIsLink() {
		return isLink;
	}

	public String getLinkUrl() {
		return linkUrl;
	}

	public String getVideoUrl() {
		return videoUrl;
	}

	public int getUpNum() {
		return upNum;
	}

	public List<String> getImgList() {
		return imgList;
	}
}
