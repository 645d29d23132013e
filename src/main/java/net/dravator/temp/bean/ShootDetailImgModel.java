/*
 * One gallery picture with its image url and an integer count, read only through getters.
 */
package net.dravator.temp.bean;

/**
 * 图集中的一张图片，count 为评论数
 */
public class ShootDetailImgModel {
	private String imgUrl;
	private int count;

	public String getImgUrl() {
		return imgUrl;
	}

	public int getCount() {
		return count;
	}
}
