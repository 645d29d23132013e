/*
 * Adds no behaviour of its own; the constructor only passes the column id mid to
 * ConventGridFragment.
 */
package net.dravator.temp.fragment;

import net.dravator.main.fragment.ConventGridFragment;

/**
 * 简单民生（模板 17008）：栏目 mid 的子栏目网格，同 ConventGridFragment
 */
public class SimpleConvenienceFragment extends ConventGridFragment {

	public SimpleConvenienceFragment(String mid) {
		super(mid);
	}
}
