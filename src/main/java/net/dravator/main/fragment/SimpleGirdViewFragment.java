/*
 * Grid of the sub-sections of mid using SimpleGridAdapter; the data flow is ConventGridFragment's,
 * and only the adapter and column count differ.
 */
package net.dravator.main.fragment;

import net.jalmedor.qhd.activity.R;
import net.dravator.main.adapter.SimpleGridAdapter;
import net.dravator.temp.bean.ShowLinkedModel;

/**
 * 栏目 mid 的子栏目网格（政务）：数据同 ConventGridFragment，条目用 SimpleGridAdapter，
 * 点击条目由适配器打开该栏目
 */
public class SimpleGirdViewFragment extends ConventGridFragment {

	private int numColumns;

	/**
	 * @param numColumns 网格列数
	 */
	public SimpleGirdViewFragment(String mid, int numColumns) {
		super(mid);
		this.numColumns = numColumns;
	}

	@Override
	protected void initAdapter() {
		// Binds the imgUrl and title fields of each ShowLinkedModel to views in the item layout.
		baseAdapter = new SimpleGridAdapter(getActivity(), R.layout.simple_grid_item_layout,
				new int[] { R.id.ivIcon, R.id.ivActivityTxt, R.id.ibtnClickActivity }, ShowLinkedModel.class,
				new String[] { "imgUrl", "title" });
		// The column count from the constructor is applied before the adapter is attached.
		gridView.setNumColumns(numColumns);
		gridView.setAdapter(baseAdapter);
	}
}
