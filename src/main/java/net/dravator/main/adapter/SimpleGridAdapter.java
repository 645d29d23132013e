/*
 * Binds ShowLinkedModel items into a PowerAdapter grid, loading each image path with
 * ImageLoaderUtil and attaching a click handler to every row's ibtnClickActivity view. A tap calls
 * skipToTemplate on net.dravator.main.common.TemplateLogic through Reflection.callSkipToTemplate,
 * passing the view's context, the row's model and 1.
 */
package net.dravator.main.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.ab.base.adapter.PowerAdapter;
import com.chinainternetthings.utils.ImageLoaderUtil;

import net.jalmedor.qhd.activity.R;
import net.dravator.temp.bean.ShowLinkedModel;
import net.dravator.temp.common.Reflection;

public class SimpleGridAdapter extends PowerAdapter<ShowLinkedModel> {

	public SimpleGridAdapter(Context context, int layoutId, int[] toIds, Class<?> objectClass, String[] columnNames) {
		super(context, layoutId, toIds, objectClass, columnNames);
		this.setAdapterLoadNetWorkImgCallBack(adapterLoadNetWorkImgCallBack);
		this.setViewBinder(viewBinder);
	}

	ViewBinder viewBinder = new ViewBinder() {

		@Override
		public void binderViewValue(View parentView, View itemView, int position) {
			if (itemView.getId() == R.id.ibtnClickActivity) {
				ShowLinkedModel model = getItem(position);
				// Replaced on every bind so a recycled row opens the model it now shows.
				itemView.setOnClickListener(new ItemClick(model));
			}
		}
	};

	IAdapterLoadNetWorkImgCallBack adapterLoadNetWorkImgCallBack = new IAdapterLoadNetWorkImgCallBack() {

		@Override
		public void loadImgCallBack(final String imagePath, ImageView imageView, int position) {
			// Image visibility is left unchanged here, even for an empty path.
			ImageLoaderUtil.display(imageView, imagePath);
		}
	};

	public class ItemClick implements View.OnClickListener {
		ShowLinkedModel showModel;

		public ItemClick(ShowLinkedModel showModel) {
			this.showModel = showModel;
		}

		@Override
		public void onClick(View v) {
			Reflection.callSkipToTemplate("net.dravator.main.common.TemplateLogic", "skipToTemplate", v.getContext(), showModel, 1);

		}

	}

}
