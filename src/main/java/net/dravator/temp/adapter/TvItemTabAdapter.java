package net.dravator.temp.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

import net.dravator.temp.bean.ShowLinkedModel;

/**
 * 栏目标签：每个栏目（ShowLinkedModel）一项，显示标题
 */
public class TvItemTabAdapter extends BaseAdapter {

	private Context context;
	private ArrayList<Object> items = new ArrayList<Object>();

	public TvItemTabAdapter(Context context) {
		this.context = context;
	}

	public void addTab(ArrayList<Object> items) {
		this.items.addAll(items);
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView tvTab = convertView != null ? (TextView) convertView : new TextView(context);
		tvTab.setGravity(Gravity.CENTER);
		tvTab.setText(((ShowLinkedModel) items.get(position)).getTitle());
		return tvTab;
	}
}
