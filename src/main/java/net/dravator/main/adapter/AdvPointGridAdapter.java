/*
 * Grid adapter that draws count round dots, 8 dp wide, for a looping carousel; setCurrentPos maps
 * a carousel page to a dot and redraws.
 */
package net.dravator.main.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

/**
 * 轮播图下方的圆点，当前页的圆点为白色
 */
public class AdvPointGridAdapter extends BaseAdapter {

	private Context context;
	private int count;
	private int currentPos;

	public AdvPointGridAdapter(Context context) {
		this.context = context;
	}

	public void setCount(int count) {
		this.count = count;
		notifyDataSetChanged();
	}

	/**
	 * @param position 轮播的页码：第 1 页是第一个圆点，首尾两页是循环页
	 */
	public void setCurrentPos(int position) {
		// Page 1 is dot 0, and the loop pages wrap: with count 4, page 0 gives (0-1+4)%4 = 3, page
		// 4 gives 3 and page 5 gives 0.
		currentPos = (position - 1 + count) % count;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return count;
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A fresh dot view is built every time instead of reusing convertView, so its color always
		// matches currentPos.
		int size = (int) (8 * context.getResources().getDisplayMetrics().density);
		GradientDrawable dot = new GradientDrawable();
		dot.setShape(GradientDrawable.OVAL);
		dot.setSize(size, size);
		dot.setColor(position == currentPos ? Color.WHITE : Color.GRAY);
		ImageView point = new ImageView(context);
		point.setLayoutParams(new AbsListView.LayoutParams(size, size));
		point.setImageDrawable(dot);
		return point;
	}
}
