/*
 * Gallery item in the home list, built by HomeListParse for video rows; imgList holds its picture
 * urls.
 */
package net.dravator.temp.bean;

import java.util.List;

/**
 * 首页图集行的一项
 */
public class VideoModel {
	private int id;
	private String title;
	private int upNum;
	private List<String> imgList;

	public int getId() {
		return id;
	}

	public String getTitle() {
		return title;
	}

	public int getUpNum() {
		return upNum;
	}

	public List<String> getImgList() {
		return imgList;
	}
}
