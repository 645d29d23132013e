/*
 * Builds a carousel from a ViewPager with a translucent title strip laid over its bottom edge.
 * setData copies the ShowLinkedModel items into the shared list, installs or refreshes the adapter
 * and shows the first title. Page changes update the title, and a tap on an image passes that
 * page's position to the click listener. Autoplay is delegated to LargeSlideControl, which is
 * given the pager and is started or stopped by the caller.
 */
package net.dravator.temp.view;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.chinainternetthings.utils.ImageLoaderUtil;

import java.util.ArrayList;
import java.util.List;

import net.jalmedor.qhd.activity.R;
import net.dravator.temp.adv.LargeSlideControl;
import net.dravator.temp.bean.ShowLinkedModel;

/**
 * 首页顶部轮播：每张显示 ShowLinkedModel 的图片，底部为当前一张的标题，自动翻页，
 * 点击回调 LargeSlideControl.CallBackViewPagerOnclickListener
 */
public class HomeTravelView extends FrameLayout {

	private ViewPager viewPager;
	private TextView tvTitle;
	/**
	 * Typed as Object but holds only ShowLinkedModel items: showTitle and the adapter cast every
	 * element, and getAlAdvertinfos exposes this same live list.
	 */
	private List<Object> alAdvertinfos = new ArrayList<Object>();
	private LargeSlideControl slideControl;
	private LargeSlideControl.CallBackViewPagerOnclickListener onclickListener;

	public HomeTravelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		viewPager = new ViewPager(context);
		addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		tvTitle = new TextView(context);
		tvTitle.setTextColor(Color.WHITE);
		tvTitle.setBackgroundColor(Color.parseColor("#66000000"));
		tvTitle.setSingleLine(true);
		tvTitle.setPadding(16, 8, 16, 8);
		addView(tvTitle, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
		viewPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				showTitle(position);
			}
		});
		slideControl = new LargeSlideControl(viewPager);
	}

	public ViewPager getViewPager() {
		return viewPager;
	}

	public List<Object> getAlAdvertinfos() {
		return alAdvertinfos;
	}

	public void setViewPagerOnclickListener(LargeSlideControl.CallBackViewPagerOnclickListener listener) {
		onclickListener = listener;
	}

	public void setData(ArrayList<ShowLinkedModel> list) {
		alAdvertinfos.clear();
		alAdvertinfos.addAll(list);
		// The first call installs the adapter and later calls notify it; because getItemPosition
		// returns POSITION_NONE, the pager rebuilds every page with the new data.
		if (viewPager.getAdapter() == null) {
			viewPager.setAdapter(new TravelAdapter());
		} else {
			viewPager.getAdapter().notifyDataSetChanged();
		}
		viewPager.setCurrentItem(0);
		// Called directly, because setCurrentItem(0) while already on page 0 does not fire
		// onPageSelected.
		showTitle(0);
	}

	public void executeStartPlay() {
		slideControl.startPlay();
	}

	public void executeStopPlay() {
		slideControl.stopPlay();
	}

	private void showTitle(int position) {
		// An out-of-range position, such as 0 with an empty list, shows an empty title instead of
		// throwing.
		tvTitle.setText(position < alAdvertinfos.size() ? ((ShowLinkedModel) alAdvertinfos.get(position)).getTitle() : "");
	}

	private class TravelAdapter extends PagerAdapter {

		@Override
		public int getCount() {
			return alAdvertinfos.size();
		}

		@Override
		public int getItemPosition(Object object) {
			return POSITION_NONE;
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public Object instantiateItem(ViewGroup container, final int position) {
			ImageView imageView = new ImageView(getContext());
			imageView.setScaleType(ImageView.ScaleType.FIT_XY);
			ImageLoaderUtil.display(imageView, ((ShowLinkedModel) alAdvertinfos.get(position)).getImgUrl(),
					R.drawable.home_big_bg);
			imageView.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (onclickListener != null) {
						// position is captured for each page, so a tap on the third image reports
						// 2.
						onclickListener.callback(position);
					}
				}
			});
			container.addView(imageView);
			return imageView;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			// Pages are removed when destroyed and created fresh when instantiated; no view is
			// reused.
			container.removeView((View) object);
		}
	}
}
