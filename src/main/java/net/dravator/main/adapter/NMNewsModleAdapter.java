/*
 * Feeds NewsModel rows to a PowerAdapter that maps column names onto view ids, adding two hooks
 * that the base adapter calls while binding. The view binder adjusts the video-play badge. When it
 * binds the summary view, it also sets the title color, title wrapping and tag label of the same
 * row. The image callback hides the image for an empty path and otherwise loads it through
 * ImageLoaderUtil.
 */
package net.dravator.main.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ab.base.adapter.PowerAdapter;
import com.chinainternetthings.utils.ImageLoaderUtil;

import net.jalmedor.qhd.activity.R;
import net.dravator.temp.bean.NewsModel;
import net.dravator.temp.file.SharedPreferencesDao;

public class NMNewsModleAdapter extends PowerAdapter<NewsModel> {
	private Context context;

	public NMNewsModleAdapter(Context context, int layoutId, int[] toIds, Class<?> objectClass, String[] columnNames) {
		super(context, layoutId, toIds, objectClass, columnNames);
		this.context = context;
		// Both hooks are instance fields whose initialisers run right after super returns, so they
		// are already set when handed to the base class here.
		this.setAdapterLoadNetWorkImgCallBack(adapterLoadNetWorkImgCallBack);
		this.setViewBinder(viewBinder);
	}

	ViewBinder viewBinder = new ViewBinder() {

		@Override
		public void binderViewValue(View parentView, View itemView, int position) {
			if (itemView.getId() == R.id.videoPlay) {
				NewsModel newsModel = getItem(position);
				ImageView videoPlay = (ImageView) itemView.findViewById(R.id.videoPlay);
				// The badge shows only for news type 100002 when an image URL exists; every other
				// row hides it.
				if (newsModel.getNewsType() == 100002) {
					if (TextUtils.isEmpty(newsModel.getImgUrl())) {
						videoPlay.setVisibility(View.GONE);
					} else {
						videoPlay.setVisibility(View.VISIBLE);
					}

				} else {
					videoPlay.setVisibility(View.GONE);
				}
			} else if (itemView.getId() == R.id.tvNewssummary) {
				NewsModel newsModel = getItem(position);
				TextView description = (TextView) itemView.findViewById(R.id.tvNewssummary);
				// Title and tag are looked up in the parent row, so they are restyled only when
				// the summary view of that row is bound.
				TextView textTitle = (TextView) parentView.findViewById(R.id.tvNewsTxt);
                TextView tvNewsTag = (TextView) parentView.findViewById(R.id.tvNewsTag);
				boolean isRead = SharedPreferencesDao.getReading(context, String.valueOf(newsModel.getId()));
				if (isRead) {
					textTitle.setTextColor(context.getResources().getColor(R.color.reading_text_color));
				} else {
					textTitle.setTextColor(context.getResources().getColor(R.color.list_news_txt_color));
				}
				// With a description the title is kept to one line; without one the summary is
				// hidden and the title may wrap.
				if (!TextUtils.isEmpty(newsModel.getDescription())) {
					description.setVisibility(View.VISIBLE);
					textTitle.setSingleLine(true);
					description.setText(newsModel.getDescription());
				} else {
					description.setVisibility(View.GONE);
					textTitle.setSingleLine(false);
				}
				
				if (!TextUtils.isEmpty(newsModel.getNewsTag())) {
					// The tag is hidden when empty so a recycled row does not keep the previous
					// item's label.
					tvNewsTag.setText(newsModel.getNewsTag());
					tvNewsTag.setVisibility(View.VISIBLE);
				} else {
					tvNewsTag.setVisibility(View.GONE);
				}
			}
		}
	};

	IAdapterLoadNetWorkImgCallBack adapterLoadNetWorkImgCallBack = new IAdapterLoadNetWorkImgCallBack() {

		@Override
		public void loadImgCallBack(final String imagePath, ImageView imageView, int position) {
			if (TextUtils.isEmpty(imagePath)) {
				imageView.setVisibility(View.GONE);
			} else {
				imageView.setVisibility(View.VISIBLE);
				ImageLoaderUtil.display(imageView, imagePath);
			}
		}
	};
}
