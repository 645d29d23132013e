/*
 * Adds no behaviour of its own; the constructor only passes the column id mid to
 * ConventGridFragment.
 */
package net.dravator.temp.fragment;

import net.dravator.main.fragment.ConventGridFragment;

/**
 * 民生新闻（模板 17001）：栏目 mid 的子栏目网格，同 ConventGridFragment
 */
public class ConvenienceFragment extends ConventGridFragment {

	public ConvenienceFragment(String mid) {
		super(mid);
	}
}
