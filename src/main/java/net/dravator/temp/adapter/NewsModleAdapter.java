/*
 * Binds a list of NewsModel items through PowerAdapter, which fills views from the ids and values
 * passed to the constructor. The constructor registers a view binder and a network-image callback.
 * The binder adjusts visibility, text and colour for three specific views, and the callback
 * decides whether each image view is shown and loaded.
 */
package net.dravator.temp.adapter;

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

public class NewsModleAdapter extends  PowerAdapter<NewsModel>{
public NewsModleAdapter(Context context, int listItemLayoutId,
		int[] itemLayoutViewIds, Class<?> viewHolder, String[] viewValue) {
	super(context, listItemLayoutId, itemLayoutViewIds, viewHolder, viewValue);
	this.context = context;
	setAdapterLoadNetWorkImgCallBack(adapterLoadNetWorkImgCallBack);
	setViewBinder(viewBinder);
}
/**
 * Stored so the binder can reach resources and the read-state preferences.
 */
private Context context;

/**
 * PowerAdapter calls this per bound view; only the three ids below are handled, and any other view
 * is left untouched.
 */
PowerAdapter.ViewBinder viewBinder = new PowerAdapter.ViewBinder() {
	@Override
	public void binderViewValue(View parentView, View itemView, int position) {
		if(itemView.getId() == R.id.videoPlay){
			NewsModel newsModel = getItem(position);
			ImageView videoPlay = (ImageView) itemView.findViewById(R.id.videoPlay); 
			// The play icon appears only for items of type 100002 that also have an image URL.
			if(newsModel.getNewsType() == 100002){
				if(TextUtils.isEmpty(newsModel.getImgUrl())){
					videoPlay.setVisibility(View.GONE);
				}else{
					videoPlay.setVisibility(View.VISIBLE);
				}
			}else{
				videoPlay.setVisibility(View.GONE);
			}
			
		}else if(itemView.getId() == R.id.tvNewssummary){
			NewsModel item = getItem(position);
			TextView tvNewssummary = (TextView) itemView.findViewById(R.id.tvNewssummary);
			TextView tvNewsTxt = (TextView) parentView.findViewById(R.id.tvNewsTxt);
			// Read state is looked up by the item id as a string; items already read get the
			// reading colour.
			if(SharedPreferencesDao.getReading(context,String.valueOf(item.getId()))){
				tvNewsTxt.setTextColor(context.getResources().getColor(R.color.reading_text_color));
			}else{
				tvNewsTxt.setTextColor(context.getResources().getColor(R.color.list_news_txt_color));
			}
			// With a summary the title is limited to one line; without one the summary is hidden
			// and the title may wrap.
			if(!TextUtils.isEmpty(item.getDescription())){
				tvNewssummary.setVisibility(View.VISIBLE);
				tvNewsTxt.setSingleLine(true);
				tvNewssummary.setText(item.getDescription());
			}else{
				tvNewssummary.setVisibility(View.GONE);
				tvNewsTxt.setSingleLine(false);
			}
		}else if (itemView.getId() == R.id.lableItem) {
			NewsModel item = getItem(position);
			TextView tvLableItem = (TextView) itemView.findViewById(R.id.lableItem);
			if(!TextUtils.isEmpty(item.getDescription())){
				tvLableItem.setVisibility(View.VISIBLE);
				tvLableItem.setText(item.getDescription());;
			}else{
				tvLableItem.setVisibility(View.GONE);
			}
		}
	}
};

/**
 * An empty path hides the image view instead of loading it; otherwise the view is made visible
 * before ImageLoaderUtil loads into it.
 */
PowerAdapter.IAdapterLoadNetWorkImgCallBack adapterLoadNetWorkImgCallBack = new PowerAdapter.IAdapterLoadNetWorkImgCallBack() {
	public void loadImgCallBack(String path,ImageView imageView,int postion){
		if(TextUtils.isEmpty(path)){
			imageView.setVisibility(View.GONE);
		}else{
			imageView.setVisibility(View.VISIBLE); 
			ImageLoaderUtil.display(imageView, path);
		}
	}
};

}
