/*
 * Only collects the column entries added by addTab; the class offers no way to read them back, and
 * the context argument is not kept.
 */
package net.dravator.temp.adapter;

import android.content.Context;

import java.util.ArrayList;

/**
 * 栏目标签：保存各页的栏目（ShowLinkedModel）；标签条由 PagerSlidingTabView 按页标题显示
 */
public class TvItemTabAdapter {

	private ArrayList<Object> items = new ArrayList<Object>();

	public TvItemTabAdapter(Context context) {
	}

	public void addTab(ArrayList<Object> items) {
		this.items.addAll(items);
	}
}
