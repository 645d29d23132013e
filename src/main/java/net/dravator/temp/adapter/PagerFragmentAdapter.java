/*
 * Fragment pager for column tabs. setFragments swaps the fragment list, and setTitel supplies the
 * matching ShowLinkedModel entries for the page titles. destroyItem has an extra mode, called with
 * a null object, that removes an added fragment from the FragmentManager at once so a new batch of
 * pages does not reuse it.
 */
package net.dravator.temp.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import java.util.ArrayList;

import net.dravator.temp.bean.ShowLinkedModel;

/**
 * 栏目分页：每页一个 fragment，页标题取对应栏目（ShowLinkedModel）的标题
 */
public class PagerFragmentAdapter extends FragmentPagerAdapter {

	private FragmentManager fm;
	private ArrayList<Fragment> fragments = new ArrayList<Fragment>();
	/**
	 * Held as Object and cast to ShowLinkedModel in getPageTitle, so an entry of any other type
	 * throws ClassCastException.
	 */
	private ArrayList<Object> titles;

	public PagerFragmentAdapter(FragmentManager fm) {
		super(fm);
		this.fm = fm;
	}

	/**
	 * Does not call notifyDataSetChanged itself.
	 */
	public void setFragments(ArrayList<Fragment> fragments) {
		this.fragments = fragments;
	}

	/**
	 * @param titles 各页的栏目 ShowLinkedModel，可为 null
	 */
	public void setTitel(ArrayList<Object> titles) {
		this.titles = titles;
	}

	@Override
	public Fragment getItem(int position) {
		// 还没有页面时为 null
		return position < fragments.size() ? fragments.get(position) : null;
	}

	@Override
	public int getCount() {
		return fragments.size();
	}

	@Override
	public CharSequence getPageTitle(int position) {
		// A missing title gives an empty string; for example, 3 fragments with 2 titles leave the
		// third tab blank.
		return titles == null || position >= titles.size() ? "" : ((ShowLinkedModel) titles.get(position)).getTitle();
	}

	/**
	 * container 与 object 为 null 时（换一批页面之前）把该页的 fragment 从 FragmentManager 移除，
	 * 新页面才不会沿用旧的 fragment
	 */
	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		if (object != null) {
			super.destroyItem(container, position, object);
		} else if (fragments.get(position).isAdded()) {
			// Allowing state loss lets the removal run even after state has been saved.
			// executePendingTransactions applies it before the method returns.
			fm.beginTransaction().remove(fragments.get(position)).commitAllowingStateLoss();
			fm.executePendingTransactions();
		}
	}
}
