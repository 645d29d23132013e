/*
 * A grid adapter built on PowerAdapter, which is given the item layout, view ids, model class and
 * column names. The constructor registers two callbacks. An image callback loads each network
 * image through ImageLoaderUtil. A view binder shows or hides the icon and text views according to
 * the flags set by isShowImgOrText. ItemClick opens a ShowLinkedModel through the same reflective
 * TemplateLogic call that ConventAdapter uses.
 */
package net.dravator.main.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ab.base.adapter.PowerAdapter;
import com.chinainternetthings.utils.ImageLoaderUtil;

import net.jalmedor.qhd.activity.R;
import net.dravator.temp.bean.ShowLinkedModel;
import net.dravator.temp.common.Reflection;

/**
 * @Description: 网格列表适配器
 */
public class ConventGridAdapter extends PowerAdapter<ShowLinkedModel> {

   private Context context;

	public ConventGridAdapter(Context ctx, int itemLayoutId, int[] toIds,
			Class<?> mClass, String[] setValueColumnsName) {
		super(ctx, itemLayoutId, toIds, mClass, setValueColumnsName);
		this.context = ctx;

		// The two callback fields are set by their initializers before the constructor body runs,
		// so they are non-null when registered here.
		setAdapterLoadNetWorkImgCallBack(adapterLoadNetWorkImgCallBack);
		setViewBinder(viewBinder);
	}

	/**
	 * Both flags start false, so the icon and the text are hidden until isShowImgOrText is called.
	 * They are read only when rows are bound, so a change affects rows bound after it.
	 */
	private boolean isShowImg;
	private boolean isShowTv;

	/**
	 * 设置是否显示图标和文字
	 * @param isShowImg 是否显示图标
	 * @param isShowTv 是否显示文字
	 */
	public void isShowImgOrText(boolean isShowImg, boolean isShowTv) {
		this.isShowImg = isShowImg;
		this.isShowTv = isShowTv;
	}

	/**
	 * The binder acts only on the ivIcon and ivActivityTxt ids; other item views are left as they
	 * are.
	 */
	PowerAdapter.ViewBinder viewBinder = new PowerAdapter.ViewBinder() {

		@Override
		public void binderViewValue(View parentView, View itemView, int position) {

			if (itemView.getId() == R.id.ivIcon) {
				if (isShowImg) {
					itemView.setVisibility(View.VISIBLE);
				} else {
					itemView.setVisibility(View.GONE);
				}
			} else if (itemView.getId() == R.id.ivActivityTxt) {
				TextView mTextView = (TextView) itemView;
				if (isShowTv) {
					itemView.setVisibility(View.VISIBLE);
				} else {
					itemView.setVisibility(View.GONE);
				}
			}
		}
	};

	PowerAdapter.IAdapterLoadNetWorkImgCallBack adapterLoadNetWorkImgCallBack = new PowerAdapter.IAdapterLoadNetWorkImgCallBack() {

		@Override
		public void loadImgCallBack(String imagePath, ImageView imageView,
				int position) {
			// The image path is passed to the loader unchanged.
			ImageLoaderUtil.display(imageView, imagePath);
		}
	};

	/** 网格视图条目点击事件 */
	public class ItemClick implements View.OnClickListener {
		ShowLinkedModel showModel;

		public ItemClick(ShowLinkedModel showModel) {
			this.showModel = showModel;
		}

		@Override
		public void onClick(View v) {
			// The model and the constant 1 are passed to skipToTemplate, found by class and method
			// name at run time.
			Reflection.callSkipToTemplate("net.dravator.main.common.TemplateLogic", "skipToTemplate",
					  v.getContext(), showModel, 1);
		}
	}
}
