/*
 * Advances a ViewPager on its own using a Runnable that reposts itself on a Handler. startPlay
 * cancels any pending run and posts one after PLAY_TIME. Each run moves one page and posts itself
 * again, until stopPlay removes it.
 */
package net.dravator.temp.adv;

import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;

/**
 * 大图轮播：startPlay 后每隔几秒翻到下一张（最后一张后回到第一张），stopPlay 停止；
 * 点击某一张时由 CallBackViewPagerOnclickListener 回调其位置
 */
public class LargeSlideControl {

	/**
	 * Delay between pages, in milliseconds.
	 */
	private static final int PLAY_TIME = 4000;

	public interface CallBackViewPagerOnclickListener {
		void callback(int curPosition);
	}

	private ViewPager viewPager;
	/**
	 * Bound to the looper of the thread that builds this object, so it must be built on a thread
	 * with a looper.
	 */
	private Handler handler = new Handler();

	private Runnable nextRunnable = new Runnable() {
		@Override
		public void run() {
			PagerAdapter adapter = viewPager.getAdapter();
			if (adapter != null && adapter.getCount() > 1) {
				// Wraps by modulo; with 5 pages, page 4 goes to 0.
				viewPager.setCurrentItem((viewPager.getCurrentItem() + 1) % adapter.getCount());
			}
			// Reposted even when there was nothing to flip, so play resumes by itself once the
			// adapter has pages.
			handler.postDelayed(this, PLAY_TIME);
		}
	};

	public LargeSlideControl(ViewPager viewPager) {
		this.viewPager = viewPager;
	}

	public void startPlay() {
		// Stops two chains from running at once when startPlay is called twice.
		stopPlay();
		handler.postDelayed(nextRunnable, PLAY_TIME);
	}

	public void stopPlay() {
		handler.removeCallbacks(nextRunnable);
	}
}
