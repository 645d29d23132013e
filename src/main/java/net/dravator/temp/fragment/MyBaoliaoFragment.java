/*
 * Forwards mid, action and showModuleType unchanged to NMTxtNewsFragment, with false as the
 * leading flag.
 */
package net.dravator.temp.fragment;

import net.dravator.main.fragment.NMTxtNewsFragment;

/**
 * 我的爆料（模板 17009）：栏目新闻列表，同 NMTxtNewsFragment（无顶部大图）
 */
public class MyBaoliaoFragment extends NMTxtNewsFragment {

	public MyBaoliaoFragment(String mid, String action, String showModuleType) {
		super(false, mid, action, showModuleType);
	}
}
