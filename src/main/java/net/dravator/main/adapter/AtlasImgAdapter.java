/*
 * List adapter that shows each URL in the public listData as a thumbnail through ImageLoaderUtil,
 * with a fixed placeholder while loading or on failure.
 */
package net.dravator.main.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.chinainternetthings.utils.ImageLoaderUtil;

import java.util.ArrayList;
import java.util.List;

import net.jalmedor.qhd.activity.R;

/**
 * 图集的缩略图：listData 为图片地址
 */
public class AtlasImgAdapter extends BaseAdapter {

	/**
	 * Callers fill this list directly; the adapter only reads it.
	 */
	public List<String> listData = new ArrayList<String>();
	private LayoutInflater mInflater;

	public AtlasImgAdapter(Context context) {
		mInflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return listData.size();
	}

	@Override
	public Object getItem(int position) {
		return listData.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// The item layout's root must be an ImageView, because the view is cast to one;
			// recycled rows are reused and only get a new URL.
			convertView = mInflater.inflate(R.layout.atlas_img_item, parent, false);
		}
		ImageLoaderUtil.display((ImageView) convertView, listData.get(position), R.drawable.home_big_bg);
		return convertView;
	}
}
