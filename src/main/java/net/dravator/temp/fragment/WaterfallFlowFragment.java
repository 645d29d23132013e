/*
 * The grid depends only on mid, which is passed straight to ConventGridFragment.
 */
package net.dravator.temp.fragment;

import net.dravator.main.fragment.ConventGridFragment;

/**
 * 瀑布流（模板 13001）：栏目 mid 的子栏目网格，同 ConventGridFragment
 */
public class WaterfallFlowFragment extends ConventGridFragment {

	/**
	 * @param random 调用处传 Math.random()，不参与显示
	 */
	public WaterfallFlowFragment(String mid, double random) {
		super(mid);
	}
}
