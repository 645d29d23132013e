/*
 * Default home page that reuses the carousel page and exposes only its list and refresh hook.
 */
package net.dravator.main.fragment;

import android.view.View;

import com.chinainternetthings.listviewrefresh.XListView;

import net.jalmedor.qhd.activity.R;

/**
 * 首页（首页样式 DEFAULT）：轮播与首页列表，见 HomeAdvCarouselFragment。
 * 列表是 XListView，双击标题栏时 UIMainFragmentView 由 getXListView 回到顶部，再 startRefresh。
 */
public class HomeFragment extends HomeAdvCarouselFragment {

	private XListView xListView;

	@Override
	public void initView(View view) {
		super.initView(view);
		// mListView in the superclass layout must be an XListView.
		xListView = (XListView) view.findViewById(R.id.mListView);
	}

	@Override
	public XListView getXListView() {
		return xListView;
	}

	/**
	 * 由下拉刷新控件刷新
	 */
	@Override
	public void startRefresh() {
		// The refresh goes through the superclass pull-to-refresh view, not through the XListView.
		abPullToRefreshView.headerRefreshing();
	}
}
