/*
 * Shows the guide pages: one ViewPager page per drawable in welcomeIcon, each built from
 * item_guide_item. The enter button is visible and clickable only on the last page. The "skipTag"
 * extra decides where that button leads: when it equals "skipTag" the guide just closes, otherwise
 * the home screen chosen by Appconfig.homeTemplate is launched first. The back key result follows
 * the same test.
 */
package net.dravator.main.activity;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import java.io.InputStream;
import java.util.ArrayList;

import net.jalmedor.qhd.activity.R;
import net.dravator.main.common.Appconfig;
import net.dravator.temp.activity.BaseActivity;
import net.dravator.temp.adapter.GuideAdapter;

public class NoviceGuideActivity extends BaseActivity implements View.OnClickListener {

	private ViewPager guideViewPager;

	private ArrayList<View> alViews;

	/**
	 * This order is the page order. Adding a drawable adds a page and moves the enter button to
	 * the new last page.
	 */
	private int[] welcomeIcon = { R.drawable.guide_one, R.drawable.guide_two,
			R.drawable.guide_three, R.drawable.guide_four };

	private Bundle _mBundle;
	private String skipTag = "";

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Removes the pager's child views when the activity is destroyed.
		if (guideViewPager != null) {
			guideViewPager.removeAllViews();
			guideViewPager.destroyDrawingCache();
		}
	}

	/**
	 * Decodes a raw resource at 2 bytes per pixel with RGB_565 instead of 4 for ARGB_8888. Returns
	 * null when the resource id is not found.
	 */
	public Drawable readDrawable(Context context, int resourceId) {

		InputStream input = null;
		try {
			BitmapFactory.Options opt = new BitmapFactory.Options();
			opt.inPreferredConfig = Bitmap.Config.RGB_565;
			opt.inPurgeable = true;
			opt.inInputShareable = true;
			// 获取资源图片
			input = context.getResources().openRawResource(resourceId);
			return new BitmapDrawable(BitmapFactory
					.decodeStream(input, null, opt));
		} catch (Resources.NotFoundException e) {
			e.printStackTrace();
		} finally {
			try {
				input.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return null;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Window features must be requested before content is set, so this call comes before
		// setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_noviceguide);
		super.onCreate(savedInstanceState);
		_mBundle = getIntent().getExtras();
		if (_mBundle != null) {
			// Appending "" turns a missing key's null into the text "null", so skipTag is never
			// null and the equals checks below cannot throw. Only the exact value "skipTag" takes
			// the close-only path.
			skipTag = _mBundle.getString("skipTag") + "";
		}
		initData();
	}

	public void initData() {
		guideViewPager = (ViewPager) findViewById(R.id.guideViewPager);
		alViews = new ArrayList<View>();
		alViews.clear();
		LayoutInflater layoutInflater = LayoutInflater.from(this);
		int size = welcomeIcon.length;
		for (int i = 0; i < size; i++) {
			int imageId = welcomeIcon[i];

			RelativeLayout view = (RelativeLayout) layoutInflater.inflate(
					R.layout.item_guide_item, null);
			// The tag holds the page index as a string, for example "3" for the last of the four
			// pages.
			view.setTag(i + "");
			ImageView ivGuideImg = (ImageView) view
					.findViewById(R.id.ivGuideImg);
			ivGuideImg.setImageResource(imageId);
			ImageView ivwelcome = (ImageView) view.findViewById(R.id.ivEnterApp);
			// Only the last page shows the enter button
			if (i == (size - 1)) {
				ivwelcome.setOnClickListener(this);
				ivwelcome.setVisibility(View.VISIBLE);
			} else {
				ivwelcome.setVisibility(View.GONE);
			}
			alViews.add(view);

		}
		GuideAdapter myAdapter = new GuideAdapter(alViews);
		guideViewPager.setAdapter(myAdapter);
		myAdapter.notifyDataSetChanged();
		guideViewPager.setCurrentItem(0);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.ivEnterApp) {
			if (skipTag.equals("skipTag")) {
				finishactivity(NoviceGuideActivity.this);
			} else {
				if (Appconfig.homeTemplate == Appconfig.AppHomeTemplate.TEMPLATELEFTRIGHT) {
					FragmentHomeActivity.launcher(NoviceGuideActivity.this);
				} else {
					HomeActivity.launcher(NoviceGuideActivity.this);
				}
				finishactivity(NoviceGuideActivity.this);
			}
		}
	}

	@Override
	public boolean onKeyBack(int keyCode, KeyEvent event) {
		// Returns false when opened with "skipTag" and true on the other path, the same split the
		// enter button uses.
		if (skipTag.equals("skipTag")) {
			return false;
		} else {
			return true;
		}
	}

}
