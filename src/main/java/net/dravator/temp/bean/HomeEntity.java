/*
 * One home-list row as built by HomeListParse: data holds items of the class matched to key, so
 * readers cast each item by key.
 */
package net.dravator.temp.bean;

import java.util.ArrayList;

/**
 * 首页列表的一行：key 为行类型（TempHttpParams.HOME_*），data 为该行的内容
 */
public class HomeEntity {
	private int key;
	private ArrayList<Object> data;

	public int getKey() {
		return key;
	}

	public void setKey(int key) {
		this.key = key;
	}

	public ArrayList<Object> getData() {
		return data;
	}

	public void setData(ArrayList<Object> data) {
		this.data = data;
	}
}
