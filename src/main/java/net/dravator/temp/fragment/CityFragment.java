/*
 * Adds no behaviour; the constructor only hands the column id mid to ConventGridFragment.
 */
package net.dravator.temp.fragment;

import net.dravator.main.fragment.ConventGridFragment;

/**
 * 热搜（模板 14001）：栏目 mid 的子栏目网格，同 ConventGridFragment
 */
public class CityFragment extends ConventGridFragment {

	public CityFragment(String mid) {
		super(mid);
	}
}
