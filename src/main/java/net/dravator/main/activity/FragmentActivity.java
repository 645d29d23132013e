/*
 * Hosts one content fragment chosen from a ShowLinkedModel passed in the intent extras under
 * "data". onCreate builds the fragment through TemplateLogic, styles the title bar for it and
 * commits it; lifecycle calls, activity results and title bar double taps are then routed to that
 * fragment according to its type.
 */
package net.dravator.main.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.View;

import net.jalmedor.qhd.activity.R;
import net.dravator.main.common.TemplateLogic;
import net.dravator.main.fragment.NewsPageFragment;
import net.dravator.main.fragment.WapFragment;
import net.dravator.temp.activity.BaseActivity;
import net.dravator.temp.bean.ShowLinkedModel;
import net.dravator.temp.fragment.BaseFragment;
import net.dravator.temp.fragment.ListWithAdvFragment;
import net.dravator.temp.fragment.SayingFragment;
import net.dravator.temp.media.MediaEntity;

import org.xinhua.analytics.analytics.AnalyticsAgent;

public class FragmentActivity extends BaseActivity implements View.OnClickListener {
	private Fragment fragment;
	private Bundle bundle;

	private int titleBarClickCount = 0;
	private Handler handler = new Handler();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.theme_shoot_detail_layout);
		super.onCreate(savedInstanceState);
		super.initView();
		rlTitleLayout.setOnClickListener(this);
		bundle = this.getIntent().getExtras();
		ShowLinkedModel item = null;
		if (bundle != null) {
			item = (ShowLinkedModel) bundle.getSerializable("data");
		}
		// Without an item an empty plain Fragment is shown, so the WapFragment branch below runs
		// only when item is set.
		if (item != null) {
			showLeftButton(item.getTitle(), R.xml.white_back_click);
			fragment = createFragment(item);
		} else {
			fragment = new Fragment();
		}
		if (fragment instanceof WapFragment) {
			// A WapFragment gets a dark title on a white bar, overriding the button style set just
			// above.
			showLeftButton(item.getTitle(), R.xml.detail_back_click);
			setTitleTextColor(Color.parseColor("#121212"));
			setTitleBackgroundColor(getResources().getColor(R.color.white));
		}
		getSupportFragmentManager().beginTransaction().replace(R.id.left_menu_frame, fragment).commit();
	}

	/**
	 * 根据模块名称创建对应的fragment
	 * 
	 * @param item
	 * @return
	 */
	public Fragment createFragment(ShowLinkedModel item) {
		return TemplateLogic.skipToTemplate(this, item, 2);
	}

	@Override
	protected void onResume() {
		super.onResume();
		AnalyticsAgent.onResume(this);

		// Only a ListWithAdvFragment gets these extra onResume and onPause calls from the
		// activity.
		if (fragment != null && fragment instanceof ListWithAdvFragment) {
			fragment.onResume();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (fragment != null && fragment instanceof ListWithAdvFragment) {
			fragment.onPause();
		}
		AnalyticsAgent.onPause(this);
	}

	/**
	 * 点击事件处理
	 * */
	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.rlTitleLayout) {// 点击titlebar
			// Double tap detection: every tap schedules a reset to zero after 350 ms. Taps at 0 ms
			// and 200 ms bring the count to 2 and trigger a refresh; a second tap at 400 ms finds
			// the count already reset by the first tap's timer and reaches only 1.
			titleBarClickCount++;
			handler.postDelayed(new Runnable() {
				@Override
				public void run() {
					titleBarClickCount = 0;
				}
			}, 350);
			if (titleBarClickCount >= 2) {
				if (fragment instanceof BaseFragment) {
					if (fragment instanceof NewsPageFragment) {
						((NewsPageFragment) fragment).refreshCurrentFragment();
					} else {
						// Other BaseFragment types scroll their list to the top before refreshing,
						// and do nothing when they have no list.
						if (((BaseFragment) fragment).getXListView() != null) {
							((BaseFragment) fragment).getXListView().setSelection(0);
							((BaseFragment) fragment).startRefresh();
						}
					}
				}
			}

		}
	}

	/**
	 * 获取相册、相机或录制的视频和音频
	 */

	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		super.onActivityResult(requestCode, resultCode, data);

		// A SayingFragment takes the picked media itself and hides its media chooser; a
		// WapFragment gets the raw result.
		if (fragment != null && fragment instanceof SayingFragment) {
			SayingFragment sayingFragment = (SayingFragment) fragment;
			if (sayingFragment.getSysMedia != null) {
				MediaEntity mediaEntity = sayingFragment.getSysMedia.onActivityResult(requestCode, resultCode, data);
				sayingFragment.pickUpMedia(mediaEntity);
				sayingFragment.getMediaChoiceView().hiden();
			}
		}
		if (fragment != null && fragment instanceof WapFragment) {
			fragment.onActivityResult(requestCode, resultCode, data);
		}
	}
}
