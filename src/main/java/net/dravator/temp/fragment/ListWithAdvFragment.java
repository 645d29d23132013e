/*
 * Fixes the action to TempHttpParams.ACTION_NEWSLISTANDADV and the module type to "14002", and
 * passes true for the leading flag.
 */
package net.dravator.temp.fragment;

import net.dravator.main.fragment.NMTxtNewsFragment;
import net.dravator.temp.data.TempHttpParams;

/**
 * 图文广告列表（模板 14002）：顶部大图为栏目的置顶新闻，下面是其余新闻
 */
public class ListWithAdvFragment extends NMTxtNewsFragment {

	public ListWithAdvFragment(String mid) {
		super(true, mid, TempHttpParams.ACTION_NEWSLISTANDADV, "14002");
	}
}
