/*
 * Watches a view's vertical drags in order to show or hide a title bar. Each move that passes the
 * touch slop since the last reported point reports a direction. The title bar listener is called
 * only when that direction flips the shown state, so repeated upward moves hide the bar once.
 */
package net.dravator.temp.view;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

/**
 * 随界面滑动隐藏或显示标题栏：内容向上滑时隐藏，向下滑时显示。
 * 标题栏的动画由 TitleBarAnimListener 完成，滑动方向另报给 ScrollOrientationListener。
 */
public class TitleBarAnimView {

	public interface TitleBarAnimListener {
		/** @param show true 显示标题栏，false 隐藏 */
		void onTitleBarAnim(boolean show);
	}

	public interface ScrollOrientationListener {
		/** @param up true 内容向上滑动 */
		void onScrollOrientation(boolean up);
	}

	private boolean showTitleBar = true;
	private ScrollOrientationListener scrollOrientationListener;

	public boolean isShowTitleBar() {
		return showTitleBar;
	}

	public void setScrollOrientationListener(ScrollOrientationListener listener) {
		scrollOrientationListener = listener;
	}

	/**
	 * @param scrollView 监听其滑动的界面
	 */
	public void setTitleView(View scrollView, final TitleBarAnimListener listener) {
		final int touchSlop = ViewConfiguration.get(scrollView.getContext()).getScaledTouchSlop();
		scrollView.setOnTouchListener(new View.OnTouchListener() {
			private float lastY;

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					lastY = event.getY();
				} else if (event.getAction() == MotionEvent.ACTION_MOVE
						&& Math.abs(event.getY() - lastY) > touchSlop) {
					boolean up = event.getY() < lastY;
					// lastY advances only after a reported step, so small moves add up until
					// together they pass the slop.
					lastY = event.getY();
					if (scrollOrientationListener != null) {
						scrollOrientationListener.onScrollOrientation(up);
					}
					if (showTitleBar == up) {
						showTitleBar = !up;
						listener.onTitleBarAnim(showTitleBar);
					}
				}
				// Returns false, so the scrolled view still receives and handles the events.
				return false;
			}
		});
	}
}
