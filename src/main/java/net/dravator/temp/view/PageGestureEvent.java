/*
 * Detects horizontal flings on a view and reports their direction. setGestureTouchView attaches a
 * touch listener that feeds every event to one GestureDetector, whose onFling checks distance and
 * angle before calling the listener.
 */
package net.dravator.temp.view;

import android.app.Activity;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

/**
 * 识别视图上的左右滑动
 */
public class PageGestureEvent {

	private GestureDetector detector;

	private GestureOrientationListener listener;

	public interface GestureOrientationListener {
		/**
		 * @param left true 向左滑动，false 向右滑动
		 */
		void orientation(boolean left);
	}

	public PageGestureEvent(Activity activity) {
		detector = new GestureDetector(activity, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
				if (e1 == null) {
					return false;
				}
				float dx = e2.getX() - e1.getX();
				// A fling counts only if it travels more than 100 px horizontally, and further
				// horizontally than vertically: dx -150 with dy 40 reports left.
				if (Math.abs(dx) > 100 && Math.abs(dx) > Math.abs(e2.getY() - e1.getY()) && listener != null) {
					listener.orientation(dx < 0);
				}
				return false;
			}
		});
	}

	public void setGestureTouchView(View view, GestureOrientationListener listener) {
		this.listener = listener;
		view.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				detector.onTouchEvent(event);
				// Returns false, so the view still handles its own touches and clicks.
				return false;
			}
		});
	}
}
