/*
 * Pager adapter for the top carousel. It adds a copy of the last item before the first and a copy
 * of the first after the last, so paging can wrap. getCount and getItem both work from the list
 * size. getItemPosition returning POSITION_NONE makes the notifyDataSetChanged in addList rebuild
 * every page.
 */
package net.dravator.temp.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.chinainternetthings.utils.ImageLoaderUtil;

import java.util.ArrayList;
import java.util.List;

import net.dravator.temp.bean.NewsModel;

/**
 * 顶部大图轮播：n >= 2 条时共 n + 2 页，第 0 页是最后一条、第 n + 1 页是第一条（循环用），
 * 列表从第 1 页开始；1 条时只有第 0 页。
 */
public class BigImageAdapter<T extends NewsModel> extends PagerAdapter {

	private Context context;
	private List<T> list = new ArrayList<T>();

	public BigImageAdapter(Context context) {
		this.context = context;
	}

	public void addList(List<T> items) {
		list.addAll(items);
		notifyDataSetChanged();
	}

	public void clear() {
		// Does not call notifyDataSetChanged; the pager only refreshes on the next addList.
		list.clear();
	}

	@Override
	public int getCount() {
		// One item gets a single page and no wrap copies; an empty list gives no pages.
		return list.size() < 2 ? list.size() : list.size() + 2;
	}

	/**
	 * @param position 页码
	 * @return 该页的条目，无数据时为 null
	 */
	public T getItem(int position) {
		int size = list.size();
		if (size == 0) {
			return null;
		}
		if (size == 1) {
			return list.get(0);
		}
		// Shifts by one and wraps. With 3 items, page 0 maps to index 2, pages 1 to 3 map to
		// indexes 0 to 2, and page 4 maps back to 0.
		return list.get((position - 1 + size) % size);
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		ImageView imageView = new ImageView(context);
		imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
		// getItem is not null here, because the pager only asks for positions below getCount,
		// which is zero for an empty list.
		ImageLoaderUtil.display(imageView, getItem(position).getImgUrl());
		container.addView(imageView);
		return imageView;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public int getItemPosition(Object object) {
		// 数据换了，页面全部重建
		return POSITION_NONE;
	}
}
