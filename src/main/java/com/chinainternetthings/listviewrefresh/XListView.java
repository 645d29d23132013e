/*
 * ListView with pull-down refresh and automatic load-more. A fixed header holds a refresh row,
 * whose height follows the drag, and a holder for a caller-supplied view; a fixed footer holds the
 * loading row. onTouchEvent grows the refresh row while the list is at its top. On release past
 * refreshThreshold it calls startRefresh and then onRefresh. onScroll calls onLoadMore when the
 * last row shows. stopRefresh ends both kinds of request and must be called before another one can
 * start.
 */
package com.chinainternetthings.listviewrefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * 下拉刷新、滑到底部加载更多的列表。
 * 自带一个头部行（刷新提示 + addXHeadView 加入的视图），所以条目位置比适配器位置大 1；
 * 底部行在允许加载更多时显示“正在加载…”。
 */
public class XListView extends ListView implements AbsListView.OnScrollListener {

	/**
	 * Both callbacks come from touch and scroll handling, and each must be answered with
	 * stopRefresh.
	 */
	public interface IXListViewListener {
		void onRefresh();

		void onLoadMore();
	}

	private IXListViewListener listViewListener;
	/** 刷新提示行，高度随下拉变化 */
	private LinearLayout refreshRow;
	private TextView tvRefresh;
	private ProgressBar refreshProgress;
	/** 放置 addXHeadView 的视图 */
	private FrameLayout xHeadHolder;
	private View xHeadView;
	private LinearLayout footerContent;
	private int refreshHeight;
	/**
	 * 60 dp in pixels, e.g. 120 at density 2.0; it also sizes the spinners (half of it) and the
	 * footer padding (a quarter of it).
	 */
	private int refreshThreshold;
	/**
	 * -1 means no gesture baseline yet; raw screen Y keeps the delta steady while the growing row
	 * shifts the list.
	 */
	private float lastY = -1;
	/**
	 * refreshing and loading block new pull and load-more requests until stopRefresh clears them.
	 */
	private boolean refreshing;
	private boolean loadEnable;
	private boolean loading;

	public XListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		refreshThreshold = (int) (60 * getResources().getDisplayMetrics().density);

		LinearLayout header = new LinearLayout(context);
		header.setOrientation(LinearLayout.VERTICAL);
		refreshRow = new LinearLayout(context);
		refreshRow.setGravity(Gravity.CENTER);
		refreshProgress = new ProgressBar(context);
		refreshProgress.setVisibility(View.GONE);
		tvRefresh = new TextView(context);
		refreshRow.addView(refreshProgress, new LinearLayout.LayoutParams(refreshThreshold / 2, refreshThreshold / 2));
		refreshRow.addView(tvRefresh);
		refreshRow.setVisibility(View.GONE);
		// Starts at height 0; setRefreshHeight edits these layout params directly.
		header.addView(refreshRow, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0));
		xHeadHolder = new FrameLayout(context);
		header.addView(xHeadHolder);
		addHeaderView(header, null, false);

		LinearLayout footer = new LinearLayout(context);
		footerContent = new LinearLayout(context);
		footerContent.setGravity(Gravity.CENTER);
		footerContent.setPadding(0, refreshThreshold / 4, 0, refreshThreshold / 4);
		footerContent.addView(new ProgressBar(context), new LinearLayout.LayoutParams(refreshThreshold / 2, refreshThreshold / 2));
		TextView tvLoad = new TextView(context);
		tvLoad.setText("正在加载…");
		footerContent.addView(tvLoad);
		footerContent.setVisibility(View.GONE);
		footer.addView(footerContent, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));
		addFooterView(footer, null, false);

		// The list listens to its own scrolling; another setOnScrollListener call would replace
		// this listener and stop load-more.
		setOnScrollListener(this);
	}

	public void setXListViewListener(IXListViewListener listViewListener) {
		this.listViewListener = listViewListener;
	}

	/**
	 * 把视图放进头部行；show 为 false 时先隐藏，等 showHeadView
	 */
	public void addXHeadView(View view, boolean show) {
		// Only the last view is remembered, so showHeadView and hideHeadView act on that view
		// alone and need this method called first.
		xHeadView = view;
		xHeadHolder.addView(view);
		view.setVisibility(show ? View.VISIBLE : View.GONE);
	}

	public void showHeadView() {
		xHeadView.setVisibility(View.VISIBLE);
	}

	public void hideHeadView() {
		xHeadView.setVisibility(View.GONE);
	}

	/** 显示正在刷新（不回调监听） */
	public void startRefresh() {
		refreshing = true;
		tvRefresh.setText("正在刷新…");
		refreshProgress.setVisibility(View.VISIBLE);
		// Opens the row to exactly the threshold height while the request runs.
		setRefreshHeight(refreshThreshold);
	}

	/** 结束刷新与加载更多 */
	public void stopRefresh() {
		refreshing = false;
		// loading is reset here too, so the end of a load-more also goes through stopRefresh.
		loading = false;
		refreshProgress.setVisibility(View.GONE);
		setRefreshHeight(0);
	}

	/** 是否还能加载更多（显示底部行） */
	public void setPullLoadEnable(boolean enable) {
		loadEnable = enable;
		footerContent.setVisibility(enable ? View.VISIBLE : View.GONE);
	}

	private void setRefreshHeight(int height) {
		// Upward drags are clamped to 0, where the row is GONE and takes no space.
		refreshHeight = Math.max(height, 0);
		refreshRow.getLayoutParams().height = refreshHeight;
		refreshRow.setVisibility(refreshHeight > 0 ? View.VISIBLE : View.GONE);
		refreshRow.requestLayout();
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (lastY == -1) {
			lastY = ev.getRawY();
		}
		int action = ev.getAction();
		if (action == MotionEvent.ACTION_MOVE) {
			float deltaY = ev.getRawY() - lastY;
			lastY = ev.getRawY();
			// 列表在最顶端时下拉
			if (!refreshing && getFirstVisiblePosition() == 0 && getChildAt(0).getTop() >= 0
					&& (refreshHeight > 0 || deltaY > 0)) {
				// Reached only when the header is the first visible row with its top on screen,
				// and either the row is already open or the finger moves down, so moving back up
				// shrinks an open row. The row grows by half the finger movement, truncated; with
				// a 120 px threshold the finger must travel about 240 px before the
				// release-to-refresh text appears.
				setRefreshHeight(refreshHeight + (int) (deltaY / 2));
				tvRefresh.setText(refreshHeight >= refreshThreshold ? "松开刷新" : "下拉刷新");
				setSelection(0);
				// Consuming the move keeps the list from scrolling while the row is being pulled.
				return true;
			}
		} else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
			// 抬起：拉够高度则刷新，否则收起
			lastY = -1;
			if (!refreshing) {
				// Without a listener, a full pull just collapses the row.
				if (refreshHeight >= refreshThreshold && listViewListener != null) {
					startRefresh();
					listViewListener.onRefresh();
				} else {
					setRefreshHeight(0);
				}
			}
		}
		return super.onTouchEvent(ev);
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// 底部行出现时加载下一页
		if (loadEnable && !loading && !refreshing && listViewListener != null
				&& firstVisibleItem + visibleItemCount >= totalItemCount && totalItemCount > 2) {
			// totalItemCount includes the header and footer, so a count above 2 means at least one
			// data row. For example, a header, 5 rows and a footer give 7, and first 3 plus 4
			// visible reaches it. loading is set first so that later scroll events do not call
			// again.
			loading = true;
			listViewListener.onLoadMore();
		}
	}
}
