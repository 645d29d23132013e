package com.ab.view.slidingmenu;

import android.content.Context;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Stand-in for the sliding menu library's SlidingMenu: a FrameLayout holding a left menu, a right
 * (secondary) menu and the content above them. showMenu / showSecondaryMenu move the content aside
 * by the view width less the behind offset and show that menu; showContent puts it back. The
 * opened / closed listeners fire when the state changes. Touch: a horizontal fling opens a menu
 * (mode 0 left only, 1 right only, 2 both; touch mode 0 only from the screen edge, 1 anywhere,
 * 2 never), and a tap on the moved-aside content closes it. It does not slide, drag, fade or draw
 * the shadow: the change is immediate.
 */
public class SlidingMenu extends FrameLayout {

	private static final int LEFT = 0;
	private static final int RIGHT = 1;
	private static final int TOUCHMODE_MARGIN = 0;
	private static final int TOUCHMODE_NONE = 2;

	public interface OnOpenedListener {
		void onOpened();
	}

	public interface OnClosedListener {
		void onClosed();
	}

	private FrameLayout menuFrame;
	private FrameLayout secondaryFrame;
	private FrameLayout contentFrame;
	/** 当前显示的菜单，null 表示显示内容 */
	private View showing;
	private int mode = LEFT;
	private int touchMode = TOUCHMODE_MARGIN;
	private int behindOffset;
	private int margin;
	private OnOpenedListener openedListener;
	private OnClosedListener closedListener;
	private GestureDetector gestureDetector;

	public SlidingMenu(Context context) {
		super(context);
		menuFrame = new FrameLayout(context);
		secondaryFrame = new FrameLayout(context);
		contentFrame = new FrameLayout(context);
		menuFrame.setVisibility(View.GONE);
		secondaryFrame.setVisibility(View.GONE);
		addView(menuFrame, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.LEFT));
		addView(secondaryFrame, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.RIGHT));
		addView(contentFrame, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		margin = (int) (48 * getResources().getDisplayMetrics().density);
		gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
				if (showing != null || touchMode == TOUCHMODE_NONE || e1 == null
						|| Math.abs(velocityX) < Math.abs(velocityY)) {
					return false;
				}
				boolean anywhere = touchMode != TOUCHMODE_MARGIN;
				if (velocityX > 0 && (anywhere || e1.getX() < margin)) {
					showMenu();
				} else if (velocityX < 0 && (anywhere || e1.getX() > getWidth() - margin)) {
					showSecondaryMenu();
				}
				return true;
			}
		});
	}

	public void setContent(View view) {
		contentFrame.removeAllViews();
		contentFrame.addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	public void setMenu(int layoutRes) {
		menuFrame.removeAllViews();
		LayoutInflater.from(getContext()).inflate(layoutRes, menuFrame);
	}

	public void setSecondaryMenu(int layoutRes) {
		secondaryFrame.removeAllViews();
		LayoutInflater.from(getContext()).inflate(layoutRes, secondaryFrame);
	}

	/** 0 左菜单，1 右菜单，2 左右菜单 */
	public void setMode(int mode) {
		// Any mode value is stored as given here, unlike the library's SlidingMenu, which throws
		// IllegalStateException for anything but LEFT (0), RIGHT (1) or LEFT_RIGHT (2); in this
		// stub a value other than 0 or 1 lets both showMenu and showSecondaryMenu open their menu.
		this.mode = mode;
	}

	/** 0 屏幕边缘，1 全屏，2 不能滑出菜单 */
	public void setTouchModeAbove(int touchMode) {
		// Any touch mode is stored as given here, unlike the library, which throws
		// IllegalStateException for anything but TOUCHMODE_MARGIN (0), TOUCHMODE_FULLSCREEN (1) or
		// TOUCHMODE_NONE (2); in this stub a value other than 0 or 2 counts as full screen in the
		// fling handler.
		this.touchMode = touchMode;
	}

	/** 不画阴影 */
	public void setShadowWidthRes(int resId) {
	}

	/** 不画阴影 */
	public void setShadowDrawable(int resId) {
	}

	public void setBehindOffsetRes(int resId) {
		behindOffset = getResources().getDimensionPixelSize(resId);
		((LayoutParams) menuFrame.getLayoutParams()).rightMargin = behindOffset;
		((LayoutParams) secondaryFrame.getLayoutParams()).leftMargin = behindOffset;
		requestLayout();
	}

	/** 菜单打开时不再滑动，没有渐变可做 */
	public void setFadeDegree(float degree) {
	}

	public void setOnOpenedListener(OnOpenedListener listener) {
		openedListener = listener;
	}

	public void setOnClosedListener(OnClosedListener listener) {
		closedListener = listener;
	}

	public boolean isMenuShowing() {
		return showing != null;
	}

	public void showMenu() {
		if (mode != RIGHT) {
			open(menuFrame);
		}
	}

	public void showSecondaryMenu() {
		if (mode != LEFT) {
			open(secondaryFrame);
		}
	}

	public void showContent() {
		if (showing == null) {
			return;
		}
		showing = null;
		update();
		if (closedListener != null) {
			closedListener.onClosed();
		}
	}

	private void open(View menu) {
		if (showing == menu) {
			return;
		}
		showing = menu;
		update();
		if (openedListener != null) {
			openedListener.onOpened();
		}
	}

	private void update() {
		menuFrame.setVisibility(showing == menuFrame ? View.VISIBLE : View.GONE);
		secondaryFrame.setVisibility(showing == secondaryFrame ? View.VISIBLE : View.GONE);
		int distance = getWidth() - behindOffset;
		contentFrame.setTranslationX(showing == null ? 0 : showing == menuFrame ? distance : -distance);
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		update();
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (showing != null) {
			// 菜单打开时，点在内容上的触摸由这里接收，用来关闭菜单
			float x = ev.getX() - contentFrame.getTranslationX();
			return x >= 0 && x <= getWidth();
		}
		gestureDetector.onTouchEvent(ev);
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (showing != null && ev.getAction() == MotionEvent.ACTION_UP) {
			showContent();
		}
		return showing != null;
	}
}
