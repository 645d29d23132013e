/*
 * The constructor takes action before mid but passes them on as mid, action, with false as the
 * leading flag.
 */
package net.dravator.temp.fragment;

import net.dravator.main.fragment.NMTxtNewsFragment;

/**
 * 曝光（模板 17007）：栏目新闻列表，同 NMTxtNewsFragment（无顶部大图）
 */
public class ExposureFragment extends NMTxtNewsFragment {

	public ExposureFragment(String action, String mid, String showModuleType) {
		super(false, mid, action, showModuleType);
	}
}
