/*
 * Column list reply; status has no getter, so only data can be read.
 */
package net.dravator.temp.bean;

import java.util.List;

/**
 * 栏目列表的返回
 */
public class ShowLinkedModelList {
	private int status;
	private List<ShowLinkedModel> data;

	public List<ShowLinkedModel> getData() {
		return data;
	}
}
