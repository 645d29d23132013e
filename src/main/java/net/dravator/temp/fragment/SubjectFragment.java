/*
 * Adds no behaviour; the constructor only hands the column id mid to ConventGridFragment.
 */
package net.dravator.temp.fragment;

import net.dravator.main.fragment.ConventGridFragment;

/**
 * 专题新闻（模板 13003）：栏目 mid 的子栏目网格，同 ConventGridFragment
 */
public class SubjectFragment extends ConventGridFragment {

	public SubjectFragment(String mid) {
		super(mid);
	}
}
