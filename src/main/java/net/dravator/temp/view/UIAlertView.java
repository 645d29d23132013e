/*
 * A hint bar that switches between an icon mode and a progress mode, both sharing one text view.
 * show posts hideRunnable to run after SHOW_TIME, which hides the bar and tells the listener.
 * showProgress keeps the bar up by cancelling any pending hide.
 */
package net.dravator.temp.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * 状态提示条：show 显示图标与文字，片刻后隐藏并回调 IAnimListener.stopAnim；showProgress 显示进度与文字，直到下一次 show。
 */
public class UIAlertView extends LinearLayout {

	/**
	 * Milliseconds an icon message stays visible.
	 */
	private static final int SHOW_TIME = 1500;

	private ImageView ivIcon;

	private ProgressBar progressBar;

	private TextView tvText;

	private IAnimListener animListener;

	/**
	 * One shared instance, so removeCallbacks in show and showProgress can cancel the hide that is
	 * already pending.
	 */
	private Runnable hideRunnable = new Runnable() {
		@Override
		public void run() {
			setVisibility(View.GONE);
			if (animListener != null) {
				animListener.stopAnim();
			}
		}
	};

	public interface IAnimListener {
		void stopAnim();
	}

	public UIAlertView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setGravity(Gravity.CENTER);
		setPadding(20, 20, 20, 20);
		setBackgroundColor(Color.parseColor("#CC000000"));
		ivIcon = new ImageView(context);
		progressBar = new ProgressBar(context);
		tvText = new TextView(context);
		tvText.setTextColor(Color.WHITE);
		tvText.setPadding(16, 0, 0, 0);
		addView(ivIcon);
		addView(progressBar);
		addView(tvText);
		setVisibility(View.GONE);
	}

	public void setAnimListener(IAnimListener animListener) {
		this.animListener = animListener;
	}

	public void show(int iconRes, int textRes) {
		show(iconRes, getContext().getString(textRes));
	}

	public void show(int iconRes, String text) {
		ivIcon.setImageResource(iconRes);
		ivIcon.setVisibility(View.VISIBLE);
		progressBar.setVisibility(View.GONE);
		tvText.setText(text);
		setVisibility(View.VISIBLE);
		// Removing the pending hide first restarts the timer: a second show 1 s after the first
		// stays up for 1.5 s, not 0.5 s.
		removeCallbacks(hideRunnable);
		postDelayed(hideRunnable, SHOW_TIME);
	}

	public void showProgress(int textRes) {
		ivIcon.setVisibility(View.GONE);
		progressBar.setVisibility(View.VISIBLE);
		tvText.setText(textRes);
		setVisibility(View.VISIBLE);
		// No hide is posted, so the progress stays up until show is called or the view is hidden
		// by other code.
		removeCallbacks(hideRunnable);
	}
}
