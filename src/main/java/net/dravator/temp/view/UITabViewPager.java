/*
 * Adds no behaviour to ViewPager; it only passes the inflation constructor's arguments through.
 */
package net.dravator.temp.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * 栏目分页的 ViewPager，页面由 PagerFragmentAdapter 提供，标签由 PagerSlidingTabView 显示
 */
public class UITabViewPager extends ViewPager {

	public UITabViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
