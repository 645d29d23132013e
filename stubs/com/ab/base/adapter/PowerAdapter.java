package com.ab.base.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the com.ab library's PowerAdapter (the library itself can't be had). A list adapter over
 * items of modelClass: each row inflates itemLayoutId; the view toIds[i] gets the item's field
 * columnNames[i] (same position, read by reflection): a TextView its text, an ImageView the value
 * as an image path through the IAdapterLoadNetWorkImgCallBack (nothing loads without one). Then
 * the ViewBinder is called for every view of toIds, also those past columnNames. It keeps no view
 * holder and offers only the members the app calls.
 */
public class PowerAdapter<T> extends BaseAdapter {

	public interface ViewBinder {
		void binderViewValue(View parentView, View itemView, int position);
	}

	public interface IAdapterLoadNetWorkImgCallBack {
		void loadImgCallBack(String imagePath, ImageView imageView, int position);
	}

	private LayoutInflater inflater;
	private int itemLayoutId;
	private int[] toIds;
	private Class<?> modelClass;
	private String[] columnNames;
	private List<T> list = new ArrayList<T>();
	private ViewBinder viewBinder;
	private IAdapterLoadNetWorkImgCallBack imgCallBack;

	public PowerAdapter(Context ctx, int itemLayoutId, int[] toIds, Class<?> modelClass, String[] columnNames) {
		inflater = LayoutInflater.from(ctx);
		this.itemLayoutId = itemLayoutId;
		this.toIds = toIds;
		this.modelClass = modelClass;
		this.columnNames = columnNames;
	}

	public void setViewBinder(ViewBinder viewBinder) {
		this.viewBinder = viewBinder;
	}

	public void setAdapterLoadNetWorkImgCallBack(IAdapterLoadNetWorkImgCallBack imgCallBack) {
		this.imgCallBack = imgCallBack;
	}

	/** Appends the items; notify = refresh the list now. */
	public void addAll(List<T> items, boolean notify) {
		list.addAll(items);
		if (notify) {
			notifyDataSetChanged();
		}
	}

	public void clear() {
		list.clear();
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public T getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View row = convertView != null ? convertView : inflater.inflate(itemLayoutId, parent, false);
		T item = list.get(position);
		for (int i = 0; i < toIds.length; i++) {
			View view = row.findViewById(toIds[i]);
			if (i < columnNames.length) {
				String value = value(item, columnNames[i]);
				if (view instanceof ImageView) {
					if (imgCallBack != null) {
						imgCallBack.loadImgCallBack(value, (ImageView) view, position);
					}
				} else if (view instanceof TextView) {
					((TextView) view).setText(value == null ? "" : value);
				}
			}
			if (viewBinder != null) {
				viewBinder.binderViewValue(row, view, position);
			}
		}
		return row;
	}

	private String value(T item, String name) {
		try {
			Field field = modelClass.getDeclaredField(name);
			field.setAccessible(true);
			Object value = field.get(item);
			return value == null ? null : value.toString();
		} catch (Exception e) {
			return null;
		}
	}
}
