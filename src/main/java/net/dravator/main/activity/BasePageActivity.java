/*
 * Provides a tabbed pager screen for subclasses: onCreate inflates the layout and attaches an
 * empty PagerFragmentAdapter to the UITabViewPager, and addData later fills the adapter with
 * fragments and titles and binds the PagerSlidingTabView to the pager. Page change events are
 * forwarded to the tab view so its indicator follows swipes. currentPage and getCurrentFragment
 * read the pager's selected index, so they depend on onCreate having run.
 */
package net.dravator.main.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.widget.ProgressBar;

import java.util.ArrayList;

import net.jalmedor.qhd.activity.R;
import net.dravator.main.view.tab.PagerSlidingTabView;
import net.dravator.temp.activity.BaseActivity;
import net.dravator.temp.adapter.PagerFragmentAdapter;
import net.dravator.temp.adapter.TvItemTabAdapter;
import net.dravator.temp.view.UITabViewPager;

/**
 * 分页基本框架
 */
public class BasePageActivity extends BaseActivity {

	protected UITabViewPager viewPager;
	protected PagerFragmentAdapter pagerFragmentAdapter;
	protected ProgressBar proloading = null;
	private PagerSlidingTabView tabTVNavigation;
	private TvItemTabAdapter tabAdapter;

	private int count = 0;

	protected void onCreate(Bundle savedInstanceState) {
		// The layout is set before super.onCreate, so the views already exist when the base
		// class's onCreate runs.
		setContentView(R.layout.base_news_page_layout);
		super.onCreate(savedInstanceState);
		viewPager = (UITabViewPager) findViewById(R.id.viewPager);
		proloading = (ProgressBar) findViewById(R.id.proloading);
		tabTVNavigation = (PagerSlidingTabView) findViewById(R.id.tabTVNavigation);

		tabAdapter = new TvItemTabAdapter(this);
		Log.e("basepage", "in base pagefragment init^");
		pagerFragmentAdapter = new PagerFragmentAdapter(getSupportFragmentManager());
		viewPager.setAdapter(pagerFragmentAdapter);
	}

	public void addData(ArrayList<Fragment> alArrayList, ArrayList<Object> alNavigation) {
		// Tabs are added only for a non-null, non-empty navigation list; count records its size.
		if (alNavigation != null && (count = alNavigation.size()) > 0) {
			tabAdapter.addTab(alNavigation);
		}
		if (alArrayList != null) {
			// Titles are handed to the adapter even when alNavigation is null, and each call
			// replaces the pager's single page change listener.
			pagerFragmentAdapter.setTitel(alNavigation);
			pagerFragmentAdapter.setFragments(alArrayList);
			pagerFragmentAdapter.notifyDataSetChanged();

			tabTVNavigation.setViewPager(viewPager);
			viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
				public void onPageSelected(int arg0) {
					tabTVNavigation.onPageSelected(arg0);
					Log.e("basepage", "in base pagefragment init position:" + arg0);
				}

				public void onPageScrolled(int arg0, float arg1, int arg2) {
					tabTVNavigation.onPageScrolled(arg0, arg1, arg2);
				}

				@Override
				public void onPageScrollStateChanged(int arg0) {
					tabTVNavigation.onPageScrollStateChanged(arg0);
				}
			});
		}
	}

	public int currentPage() {
		return viewPager.getCurrentItem();
	}

	/**
	 * 当前的fragment
	 * 
	 * @return
	 */
	public Fragment getCurrentFragment() {
		return pagerFragmentAdapter != null ? pagerFragmentAdapter.getItem(currentPage()) : null;
	}

}
