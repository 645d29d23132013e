/*
 * Title-only news list that differs from NMTxtNewsFragment only in its type; the no-argument
 * constructor lets the system recreate it.
 */
package net.dravator.main.fragment;

/**
 * 只有标题的新闻列表（模板 10012）：栏目列表同 NMTxtNewsFragment，参数原样传入
 */
public class NewsOnlyTitleFragment extends NMTxtNewsFragment {

	public NewsOnlyTitleFragment() {}

	public NewsOnlyTitleFragment(boolean isTop, String mid, String action, String showModuleType) {
		super(isTop, mid, action, showModuleType);
	}
}
