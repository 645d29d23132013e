/*
 * Base screen for swiping through full-size images, one per ViewPager page. onCreate binds the
 * layout views, routes pager events to the abstract hooks and only then calls oninIt, where the
 * subclass adds its bars and calls setAdapter. setAdapter turns each item into a URL. Every page
 * is a FrameLayout tagged with its URL that holds an ImageView and a ProgressBar. loadImageBitmap
 * starts the load, and the subclass calls showImage(url) when it finishes to hide that page's
 * spinner. Removed pages trigger recycleBitmap, and taps on a page toggle both bars once
 * setHasAnimTitle(true) has been called.
 */
package com.chinainternetthings.activity;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import java.util.ArrayList;
import java.util.List;

import net.jalmedor.qhd.activity.R;
import net.dravator.temp.view.UIAlertView;

/**
 * 全屏图片浏览：ViewPager 每页一张图，上方标题栏、下方工具栏由子类加入；
 * 子类在 oninIt 中初始化，在 loadImageBitmap 中加载图片，加载完成后调用 showImage。
 */
public abstract class PhotoBrowserBaseActivity extends Activity {

	protected UIAlertView alertView;
	protected ViewPager pictureBrowseViewPager;
	protected LinearLayout llBottomLayout;
	private LinearLayout llHeadLayout;
	private RelativeLayout rlExternalLayout;
	/**
	 * Taps on pages do nothing until setHasAnimTitle(true) is called.
	 */
	private boolean hasAnimTitle = false;
	/**
	 * Page URLs in pager order; the adapter reads this list for its count, for page creation and
	 * in destroyItem, and every setAdapter call refills it.
	 */
	private List<String> urls = new ArrayList<String>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.photo_browser_layout);
		alertView = (UIAlertView) findViewById(R.id.alertView);
		pictureBrowseViewPager = (ViewPager) findViewById(R.id.pictureBrowseViewPager);
		llHeadLayout = (LinearLayout) findViewById(R.id.llHeadLayout);
		llBottomLayout = (LinearLayout) findViewById(R.id.llBottomLayout);
		rlExternalLayout = (RelativeLayout) findViewById(R.id.rlExternalLayout);
		// This is the pager's only listener; a subclass that calls setOnPageChangeListener itself
		// replaces it, and the abstract page hooks then stop being called.
		pictureBrowseViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {
				PhotoBrowserBaseActivity.this.onPageSelected(position);
			}

			@Override
			public void onPageScrolled(int position, float offset, int offsetPixels) {
				PhotoBrowserBaseActivity.this.onPageScrolled(position, offset, offsetPixels);
			}

			@Override
			public void onPageScrollStateChanged(int state) {
				PhotoBrowserBaseActivity.this.onPageScrollStateChanged(state);
			}
		});
		// Called after every view field is bound, so the subclass may call setAdapter and add head
		// or foot views here.
		oninIt();
	}

	/** 子类初始化（数据请求、标题栏、工具栏） */
	protected abstract void oninIt();

	/** 把 url 的图片加载到 imgView，完成后调用 showImage(url) */
	protected abstract void loadImageBitmap(String url, ImageView imgView);

	/** 页面移除时调用，可释放该图片 */
	protected abstract void recycleBitmap(String url);

	protected abstract void onPageScrollStateChanged(int state);

	protected abstract void onPageSelected(int position);

	protected abstract void onPageScrolled(int position, float offset, int offsetPixels);

	/**
	 * 每项一页，图片地址取自各项的 getImgUrl()
	 */
	protected void setAdapter(List<?> items) {
		urls.clear();
		try {
			for (Object item : items) {
				// Each item needs a public no-argument getImgUrl that returns a String. A missing
				// method, a non-String result or an exception inside it becomes a
				// RuntimeException. urls then keeps only the earlier items and no adapter is set;
				// for example, if the second of three items fails, urls holds one URL.
				urls.add((String) item.getClass().getMethod("getImgUrl").invoke(item));
			}
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
		pictureBrowseViewPager.setAdapter(new PagerAdapter() {

			@Override
			public int getCount() {
				return urls.size();
			}

			@Override
			public boolean isViewFromObject(View view, Object object) {
				return view == object;
			}

			@Override
			public Object instantiateItem(ViewGroup container, int position) {
				String url = urls.get(position);
				FrameLayout page = new FrameLayout(PhotoBrowserBaseActivity.this);
				// showImage finds the page by this tag; if two items share a URL, one showImage
				// call hides both spinners.
				page.setTag(url);
				ImageView imageView = new ImageView(PhotoBrowserBaseActivity.this);
				imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
				page.addView(imageView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
						ViewGroup.LayoutParams.MATCH_PARENT));
				// 加载完成前显示进度
				ProgressBar progressBar = new ProgressBar(PhotoBrowserBaseActivity.this);
				// The ProgressBar must stay the second child, because showImage hides child index
				// 1.
				page.addView(progressBar, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
						ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
				page.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						toggleTitle();
					}
				});
				container.addView(page);
				// Loading starts after the page is attached, so a showImage call made straight
				// from loadImageBitmap can already find it.
				loadImageBitmap(url, imageView);
				return page;
			}

			@Override
			public void destroyItem(ViewGroup container, int position, Object object) {
				container.removeView((View) object);
				// Runs after the page is detached; the URL is looked up in urls by position.
				recycleBitmap(urls.get(position));
			}
		});
	}

	/**
	 * 图片已加载：隐藏该页的进度
	 */
	protected void showImage(String url) {
		// Only the pages the pager currently holds are scanned; if the page for url has already
		// been destroyed, the call does nothing.
		for (int i = 0; i < pictureBrowseViewPager.getChildCount(); i++) {
			ViewGroup page = (ViewGroup) pictureBrowseViewPager.getChildAt(i);
			if (url.equals(page.getTag())) {
				page.getChildAt(1).setVisibility(View.GONE);
			}
		}
	}

	protected void addViewheadview(View view) {
		llHeadLayout.addView(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
	}

	protected void addViewfootview(View view) {
		llBottomLayout.addView(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
	}

	/** 在图片区域之上加入视图（使用 RelativeLayout.LayoutParams） */
	protected void addContentExternalView(View view) {
		rlExternalLayout.addView(view);
	}

	/** true 时点击图片淡入淡出地显示或隐藏标题栏与工具栏 */
	protected void setHasAnimTitle(boolean hasAnimTitle) {
		this.hasAnimTitle = hasAnimTitle;
	}

	private void toggleTitle() {
		if (!hasAnimTitle) {
			return;
		}
		// The direction follows the head bar: if it is visible, both bars hide, otherwise both
		// show. The foot bar therefore always ends in the same state as the head bar.
		boolean show = llHeadLayout.getVisibility() != View.VISIBLE;
		// One 300 ms fade is shared by both bars so that they animate together.
		AlphaAnimation animation = show ? new AlphaAnimation(0f, 1f) : new AlphaAnimation(1f, 0f);
		animation.setDuration(300);
		for (View view : new View[] { llHeadLayout, llBottomLayout }) {
			view.setVisibility(show ? View.VISIBLE : View.GONE);
			view.startAnimation(animation);
		}
	}
}
