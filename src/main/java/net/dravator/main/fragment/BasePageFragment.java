/*
 * Hosts a tabbed pager of child fragments and keeps the home activity's side menu in step with the
 * selected page. onCreateView finds the pager, the tab strip and the progress bar, then init
 * creates the adapter and sets the starting menu mode. addData later loads the fragments and
 * titles and installs a page listener that changes the menu mode by page. The host activity must
 * be a FragmentHomeActivity, because init and addData cast to it.
 */
package net.dravator.main.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import java.util.ArrayList;

import net.jalmedor.qhd.activity.R;
import net.dravator.main.activity.FragmentHomeActivity;
import net.dravator.main.view.tab.PagerSlidingTabView;
import net.dravator.temp.adapter.PagerFragmentAdapter;
import net.dravator.temp.fragment.BaseFragment;
import net.dravator.temp.view.UITabViewPager;

public class BasePageFragment extends BaseFragment {
	protected UITabViewPager viewPager;
	protected PagerSlidingTabView tabTVNavigation;
	protected PagerFragmentAdapter pagerFragmentAdapter;
	protected ProgressBar proloading = null;
	private FragmentHomeActivity homeActivity;
	/**
	 * Holds the number of pages loaded by the last non-empty addData call, so the page listener
	 * can tell when the last page is selected.
	 */
	private int count = 0;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// This must run before addData or currentPage, which use the views it finds.
		View view = inflater.inflate(R.layout.news_page_layout, null);
		proloading = (ProgressBar) view.findViewById(R.id.proloading);
		viewPager = (UITabViewPager) view.findViewById(R.id.viewPager);
		tabTVNavigation = (PagerSlidingTabView) view
				.findViewById(R.id.tabTVNavigation);
		init();
		return view;
	}

	protected void init() {
		pagerFragmentAdapter = new PagerFragmentAdapter(getFragmentManager());
		Log.i("basepage", "in base pagefragment init^");
		// The cast fails if this fragment is hosted by any activity other than
		// FragmentHomeActivity.
		homeActivity = (FragmentHomeActivity) getActivity();
		homeActivity.menu.setMode(0);
		homeActivity.menu.setTouchModeAbove(1);

	}

	public void addData(ArrayList<Fragment> alArrayList,
			ArrayList<Object> alNavigation) {
		if (null != alArrayList && alArrayList.size() > 0) {
			count = alArrayList.size();

			// Every page the adapter currently holds is destroyed before the new fragment list
			// replaces it, so pages from an earlier load are not left behind.
			int countAdapter = pagerFragmentAdapter.getCount();
			for (int i = 0; i < countAdapter; i++) {
				pagerFragmentAdapter.destroyItem(null, i, null);
			}
			pagerFragmentAdapter.setTitel(alNavigation);
			pagerFragmentAdapter.setFragments(alArrayList);
			viewPager.setAdapter(pagerFragmentAdapter);
			tabTVNavigation.setViewPager(viewPager);
			// With fewer than two pages, the menu is put in mode 2 instead of the mode 0 set by
			// init.
			if (alArrayList.size() < 2) {
				homeActivity = (FragmentHomeActivity) getActivity();
				homeActivity.menu.setMode(2);
				homeActivity.menu.setTouchModeAbove(1);

			}
			viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

				@Override
				public void onPageSelected(int position) {
					tabTVNavigation.onPageSelected(position);
					Log.e("basepage", "in base pagefragment init position:"
							+ position);
					// Example with three pages (count 3): position 0 sets mode 0, position 2 sets
					// mode 1, and position 1 only sets touch mode 2 and keeps the previous mode.
					if (position == 0) {

						homeActivity.menu.setMode(0);
						homeActivity.menu.setTouchModeAbove(1);

					} else if (count - 1 == position) {

						homeActivity.menu.setMode(1);
						homeActivity.menu.setTouchModeAbove(1);

					} else {

						homeActivity.menu.setTouchModeAbove(2);

					}

				}

				@Override
				public void onPageScrolled(int position,
						float positionOffset, int positionOffsetPixels) {
					tabTVNavigation.onPageScrolled(position, positionOffset,
							positionOffsetPixels);

				}

				@Override
				public void onPageScrollStateChanged(int state) {
					tabTVNavigation.onPageScrollStateChanged(state);
				}
			});

		} else {
			// For a null or empty list, only the menu mode changes, and the adapter and pager keep
			// whatever they held before.
			homeActivity = (FragmentHomeActivity) getActivity();
			homeActivity.menu.setMode(2);
			homeActivity.menu.setTouchModeAbove(1);

		}

	}

	public int currentPage() {
		return viewPager.getCurrentItem();
	}

	public Fragment getCurrentFragment() {
		// This returns null only before init has created the adapter.
		return (pagerFragmentAdapter != null) ? pagerFragmentAdapter
				.getItem(currentPage()) : null;
	}

}
