/*
 * Lists news items as large-image cards built from common_news_big_img_item, each showing title,
 * description and an image loaded by ImageLoaderUtil. Items already marked as read in
 * SharedPreferencesDao get the read color on both title and text. The image size is recomputed
 * from the screen width on every bind. listData is public, and nothing in this class adds to it.
 */
package net.dravator.main.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chinainternetthings.help.ScreenSize;
import com.chinainternetthings.utils.ImageLoaderUtil;

import java.util.ArrayList;
import java.util.List;

import net.jalmedor.qhd.activity.R;
import net.dravator.temp.bean.NewsModel;
import net.dravator.temp.file.SharedPreferencesDao;

public class NewsListBigImgAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	public List<NewsModel> listData;
	private Context context;

	public NewsListBigImgAdapter(Context context) {
		inflater = LayoutInflater.from(context);
		listData = new ArrayList<NewsModel>();
		this.context = context;
	}

	@Override
	public int getCount() {
		return listData == null ? 0 : listData.size();
	}

	@Override
	public Object getItem(int position) {
		return listData == null ? null : listData.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Uses the row position itself as the id.
		return listData == null ? 0 : position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final NewsModel newsModel;
		final ViewHolder holder;

		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.common_news_big_img_item, null);
			holder.tvTitle = (TextView) convertView.findViewById(R.id.tvTitle);
			holder.ivBigImg = (ImageView) convertView.findViewById(R.id.ivBigImg);
			holder.tvContent = (TextView) convertView.findViewById(R.id.tvContent);
			holder.tvReadMore = (TextView) convertView.findViewById(R.id.tvReadMore);
			convertView.setTag(holder);
		} else {
			// A recycled row reuses its holder, so every field below is reset on each bind.
			holder = (ViewHolder) convertView.getTag();
		}

		newsModel = (NewsModel) getItem(position);
		// 已读新闻设置灰色
		boolean isRead = SharedPreferencesDao.getReading(context, String.valueOf(newsModel.getId()));
		if (isRead) {
		     holder.tvTitle.setTextColor(context.getResources().getColor(R.color.reading_text_color));
			holder.tvContent.setTextColor(context.getResources().getColor(R.color.reading_text_color));
		} else {
			holder.tvTitle.setTextColor(context.getResources().getColor(R.color.list_news_txt_color));
			holder.tvContent.setTextColor(context.getResources().getColor(R.color.list_news_txt_color));
		}

		// Width is the screen width minus the size_32 dimension, and height is 3/5 of it using
		// integer division, e.g. 1080 − 48 = 1032, 1032 / 5 = 206, 206 × 3 = 618.
		int imageViewW = ScreenSize.getDisplay(context).getWidth() - context.getResources().getDimensionPixelSize(R.dimen.size_32);
		int imageViewH = imageViewW / 5 * 3;

		// New params are set on every bind, replacing the size the layout gave the image.
		RelativeLayout.LayoutParams lineParams = new RelativeLayout.LayoutParams(imageViewW, imageViewH);
		holder.ivBigImg.setLayoutParams(lineParams);

		if (null != newsModel) {
			// A null title or description is shown as empty text.
			holder.tvTitle.setText(newsModel.getTitle() == null ? "" : newsModel.getTitle());
			holder.tvContent.setText(newsModel.getDescription() == null ? "" : newsModel.getDescription());
			ImageLoaderUtil.display(holder.ivBigImg, newsModel.getImgUrl());
		}
		return convertView;
	}

	private final class ViewHolder {
		private ImageView ivBigImg;
		private TextView tvTitle;
		private TextView tvContent;
		private TextView tvReadMore;
	}
}
