/*
 * Passes mid, action and showModuleType to NMTxtNewsFragment in the same order, with false as the
 * leading flag.
 */
package net.dravator.temp.fragment;

import net.dravator.main.fragment.NMTxtNewsFragment;

/**
 * 大图加标题的新闻（模板 10003、19002、车话 19004）：栏目新闻列表，同 NMTxtNewsFragment（无顶部大图）
 */
public class BigImgAndTitleFragment extends NMTxtNewsFragment {

	public BigImgAndTitleFragment(String mid, String action, String showModuleType) {
		super(false, mid, action, showModuleType);
	}
}
