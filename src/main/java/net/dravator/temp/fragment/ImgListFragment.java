/*
 * Adds no behaviour; the constructor only hands the column id mid to ConventGridFragment.
 */
package net.dravator.temp.fragment;

import net.dravator.main.fragment.ConventGridFragment;

/**
 * 图片新闻（模板 13004）：栏目 mid 的子栏目网格，同 ConventGridFragment
 */
public class ImgListFragment extends ConventGridFragment {

	public ImgListFragment(String mid) {
		super(mid);
	}
}
