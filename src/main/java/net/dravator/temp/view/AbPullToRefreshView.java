/*
 * Wraps a single scrollable child between a hidden header and a hidden footer, and turns a drag
 * past the child's ends into a refresh or load-more request. onInterceptTouchEvent decides from
 * the drag direction whether to take over the gesture, and onTouchEvent acts on release.
 * headerRefreshing or footerLoading then shows the matching bar and calls its listener. The
 * refreshing and loading flags let only one request run at a time, until the caller reports it
 * finished through the matching finish method.
 */
package net.dravator.temp.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * 下拉刷新、上拉加载更多的容器：包住一个列表（XML 中的唯一子 View）。列表在顶部时下拉、
 * 在底部时上拉，松手后显示头部或底部的进度并回调监听；onHeaderRefreshFinish /
 * onFooterLoadFinish 后隐藏进度。
 */
public class AbPullToRefreshView extends LinearLayout {

	public interface OnHeaderRefreshListener {
		void onHeaderRefresh(AbPullToRefreshView view);
	}

	public interface OnFooterLoadListener {
		void onFooterLoad(AbPullToRefreshView view);
	}

	/** 头部/底部：进度与文字，平时隐藏 */
	private static class StateView extends LinearLayout {
		ProgressBar progressBar;

		StateView(Context context, String text) {
			super(context);
			setGravity(Gravity.CENTER);
			setPadding(0, 16, 0, 16);
			progressBar = new ProgressBar(context);
			addView(progressBar, new LayoutParams(48, 48));
			TextView textView = new TextView(context);
			textView.setText(text);
			textView.setPadding(16, 0, 0, 0);
			addView(textView);
			setVisibility(View.GONE);
		}
	}

	public static class Header extends StateView {
		Header(Context context) {
			super(context, "正在刷新…");
		}

		public void setHeaderProgressBarDrawable(Drawable drawable) {
			progressBar.setIndeterminateDrawable(drawable);
		}
	}

	public static class Footer extends StateView {
		Footer(Context context) {
			super(context, "正在加载…");
		}

		public void setFooterProgressBarDrawable(Drawable drawable) {
			progressBar.setIndeterminateDrawable(drawable);
		}

		public void hide() {
			setVisibility(View.GONE);
		}
	}

	private Header header;
	private Footer footer;
	private View contentView;
	private boolean pullRefreshEnable = true;
	private boolean loadMoreEnable = true;
	private boolean refreshing;
	private boolean loading;
	private OnHeaderRefreshListener headerRefreshListener;
	private OnFooterLoadListener footerLoadListener;
	private int touchSlop;
	/**
	 * Y of the last ACTION_DOWN seen by onInterceptTouchEvent; onTouchEvent measures the release
	 * distance from the same point.
	 */
	private float downY;
	/** 拖动方向：1 下拉，-1 上拉，0 未拖动 */
	private int pullDirection;

	public AbPullToRefreshView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		header = new Header(context);
		footer = new Footer(context);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// Must run after inflation: the XML child is still at index 0 here, before the header is
		// inserted in front of it.
		contentView = getChildAt(0);
		// Zero height with weight 1 lets the list take whatever height the header and footer
		// leave.
		contentView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
		addView(header, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		addView(footer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
	}

	public Header getHeaderView() {
		return header;
	}

	public Footer getFooterView() {
		return footer;
	}

	public void setPullRefreshEnable(boolean enable) {
		pullRefreshEnable = enable;
	}

	public void setLoadMoreEnable(boolean enable) {
		loadMoreEnable = enable;
	}

	public void setOnHeaderRefreshListener(OnHeaderRefreshListener listener) {
		headerRefreshListener = listener;
	}

	public void setOnFooterLoadListener(OnFooterLoadListener listener) {
		footerLoadListener = listener;
	}

	/**
	 * 显示头部进度并开始刷新
	 */
	public void headerRefreshing() {
		// No request starts while either one is running, so repeated pulls, or a pull during a
		// load, are ignored.
		if (!refreshing && !loading) {
			refreshing = true;
			header.setVisibility(View.VISIBLE);
			headerRefreshListener.onHeaderRefresh(this);
		}
	}

	private void footerLoading() {
		if (!refreshing && !loading) {
			loading = true;
			footer.setVisibility(View.VISIBLE);
			footerLoadListener.onFooterLoad(this);
		}
	}

	public void onHeaderRefreshFinish() {
		// Callers must call this when their refresh ends; until then refreshing stays true and
		// every later pull is ignored.
		refreshing = false;
		header.setVisibility(View.GONE);
	}

	public void onFooterLoadFinish() {
		loading = false;
		footer.setVisibility(View.GONE);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downY = ev.getY();
			pullDirection = 0;
			break;
		case MotionEvent.ACTION_MOVE:
			float dy = ev.getY() - downY;
			// A downward drag counts only while the content cannot scroll further up, that is,
			// while it shows its top. A direction, once set, is not cleared by a smaller later
			// move, so interception lasts until the gesture ends.
			if (dy > touchSlop && pullRefreshEnable && !contentView.canScrollVertically(-1)) {
				pullDirection = 1;
			} else if (dy < -touchSlop && loadMoreEnable && !contentView.canScrollVertically(1)) {
				pullDirection = -1;
			}
			break;
		}
		// Returning true hands the rest of the gesture to onTouchEvent, and the child receives
		// ACTION_CANCEL.
		return pullDirection != 0;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		int action = ev.getAction();
		if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
			// 拉过一段距离才松手触发
			if (action == MotionEvent.ACTION_UP && Math.abs(ev.getY() - downY) > touchSlop * 4) {
				if (pullDirection == 1) {
					headerRefreshing();
				} else if (pullDirection == -1) {
					footerLoading();
				}
			}
			// Cleared on both release and cancel, so the next gesture starts without interception.
			pullDirection = 0;
		}
		// Always consumes the event, so the remaining events of the gesture keep arriving here.
		return true;
	}
}

