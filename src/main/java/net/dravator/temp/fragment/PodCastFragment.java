/*
 * Adds no behaviour; the constructor only hands the column id mid to ConventGridFragment.
 */
package net.dravator.temp.fragment;

import net.dravator.main.fragment.ConventGridFragment;

/**
 * 播客（模板 13002）：栏目 mid 的子栏目网格，同 ConventGridFragment
 */
public class PodCastFragment extends ConventGridFragment {

	public PodCastFragment(String mid) {
		super(mid);
	}
}
