/*
 * Only mid reaches ConventGridFragment, whose own request fills the grid.
 */
package net.dravator.temp.fragment;

import net.dravator.main.fragment.ConventGridFragment;

/**
 * 专题图片（模板 19003）：栏目 mid 带图的子栏目网格，同 ConventGridFragment
 */
public class ThemePhotoFragment extends ConventGridFragment {

	/**
	 * @param action 调用处传 "modilar/GetChildModilarWithImg"；子栏目由 ConventGridFragment 的请求取得
	 */
	public ThemePhotoFragment(String mid, String action) {
		super(mid);
	}
}
