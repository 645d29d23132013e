package net.dravator.main.help;

import net.dravator.temp.bean.ShowLinkedModel;

/**
 * 栏目格子的点击
 */
public interface ColumnsItemClickListener {

	/**
	 * @param isTop 是否为上方（已选）的栏目
	 */
	void click(ShowLinkedModel model, boolean isTop);
}
