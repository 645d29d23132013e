/*
 * Horizontal strip of text tabs for a ViewPager. setViewPager registers the strip as the pager's
 * page listener, builds one tab per adapter page from its title and highlights the current page.
 * Tapping a tab selects its page, and page scrolling moves the strip to keep the active tab in
 * view.
 */
package net.dravator.main.view.tab;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 分页标签条：标签取自 ViewPager 适配器的页标题，点击切换页面，当前页的标签高亮并滚到可见处。
 * setViewPager 之后由调用者把页面事件转给 onPageSelected 等方法。
 */
public class PagerSlidingTabView extends HorizontalScrollView implements ViewPager.OnPageChangeListener {

	private LinearLayout tabsLayout;
	private ViewPager viewPager;

	public PagerSlidingTabView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setHorizontalScrollBarEnabled(false);
		tabsLayout = new LinearLayout(context);
		addView(tabsLayout);
	}

	public void setViewPager(ViewPager pager) {
		viewPager = pager;
		// Replaces any page listener set earlier on the pager; the pager's adapter must already be
		// set.
		pager.setOnPageChangeListener(this);
		// Old tabs are dropped, so calling this again after the adapter changes rebuilds the
		// strip.
		tabsLayout.removeAllViews();
		int padding = (int) (12 * getResources().getDisplayMetrics().density);
		for (int i = 0; i < pager.getAdapter().getCount(); i++) {
			final int position = i;
			TextView tab = new TextView(getContext());
			tab.setText(pager.getAdapter().getPageTitle(i));
			tab.setGravity(Gravity.CENTER);
			tab.setTextSize(16);
			tab.setPadding(padding, padding / 2, padding, padding / 2);
			tab.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					viewPager.setCurrentItem(position);
				}
			});
			tabsLayout.addView(tab);
		}
		// Highlights the starting page without waiting for a page event.
		onPageSelected(pager.getCurrentItem());
	}

	@Override
	public void onPageSelected(int position) {
		for (int i = 0; i < tabsLayout.getChildCount(); i++) {
			((TextView) tabsLayout.getChildAt(i)).setTextColor(i == position ? Color.parseColor("#D0021B") : Color.parseColor("#333333"));
		}
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		// 跟着页面滑动，让当前标签留在左侧附近
		View tab = tabsLayout.getChildAt(position);
		if (tab != null) {
			// Keeps the tab a third of the strip width from the left edge. For example, tab left
			// 300, width 200, offset 0.5 and strip width 900 give 300 + 100 - 300 = 100.
			// HorizontalScrollView clamps out-of-range values.
			scrollTo(tab.getLeft() + (int) (positionOffset * tab.getWidth()) - getWidth() / 3, 0);
		}
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}
}
