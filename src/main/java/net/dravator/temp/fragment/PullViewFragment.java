/*
 * Base fragment for a pull-to-refresh grid whose subclasses supply the layout, the adapter, the
 * request parameters and the data binding. onCreateView finds the pull view and wires its header
 * and footer callbacks, and onActivityCreated then builds the RequestAction and starts the first
 * header refresh, so the view must exist before the activity-created step. A header refresh sets
 * isRefresh true and a footer load sets it false, and each then calls onloadData and requestData.
 * When a request finishes, the task listener stops the spinners and routes the result: null shows
 * the empty view, a String is read as a JSON status reply, and any other object goes to BindData.
 */
package net.dravator.temp.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;

import com.ab.base.adapter.PowerAdapter;

import net.jalmedor.qhd.activity.R;
import net.dravator.temp.action.BaseAction;
import net.dravator.temp.action.RequestAction;
import net.dravator.temp.application.UIApplication;
import net.dravator.temp.bean.RequestpPara;
import net.dravator.temp.data.TempHttpParams;
import net.dravator.temp.view.AbPullToRefreshView;
import net.dravator.temp.view.UIAlertView;
import net.dravator.temp.view.UINotDataView;

import org.json.JSONException;
import org.json.JSONObject;
import org.xinhua.analytics.analytics.AnalyticsAgent;

/**
 * @Description: 下拉刷新列表 基类
 * 
 */
@SuppressLint("ValidFragment")
public abstract class PullViewFragment extends BaseFragment implements
		AbPullToRefreshView.OnHeaderRefreshListener, AbPullToRefreshView.OnFooterLoadListener {

	/** 列表布局 */
	protected GridView gridView;

	/** 下拉控件 */
	public AbPullToRefreshView abPullToRefreshView;
	/** 适配器的控制器 */
	protected PowerAdapter baseAdapter;
	/** 请求取控制器 */
	protected RequestAction requestAction;
	/** 下拉提示布局 */
	protected FrameLayout pullViewLayout;

	/**
	 * The listener may be null: both callbacks are null-checked before use.
	 */
	public void setRequsetListener(RequsetListener requsetListener) {
		this.requsetListener = requsetListener;
	}

	/** 请求参数 */
	protected RequestpPara para;

	/**
	 * Set only by the one-argument constructor, so it stays null when the no-argument constructor
	 * is used.
	 */
	protected String mid;

	/** 请求事件 */
	protected RequsetListener requsetListener;

	/**
	 * Called from the task listener installed in initData: onPreExecute when the request starts,
	 * and onPostExecute after the result has updated the UI.
	 */
	public interface RequsetListener {

		void onPreExecute();

		void onPostExecute();
	}

	public PullViewFragment() {
	}

	public PullViewFragment(String mid) {
		super();
		this.mid = mid;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The layout must contain pullView and mPullRefreshView, because both are cast and used
		// without null checks. setProgressStyle dereferences abPullToRefreshView, so it has to
		// follow the lookup.
		View view = setContentView(inflater);
		initNotDataView(view);
		pullViewLayout = (FrameLayout) view.findViewById(R.id.pullView);
		abPullToRefreshView = (AbPullToRefreshView) view
				.findViewById(R.id.mPullRefreshView);
		abPullToRefreshView.setOnHeaderRefreshListener(this);
		abPullToRefreshView.setOnFooterLoadListener(this);
		setProgressStyle(R.drawable.progress_circular);
		// Runs last, so subclass overrides see the pull view already found and wired.
		initView(view);
		return view;
	}

	public abstract View setContentView(LayoutInflater inflater);

	public void initView(View view) {
		// The grid is optional. When present, its item clicks go to this fragment's onItemClick.
		gridView = (GridView) view.findViewById(R.id.mGridView);
		if (gridView != null)
			gridView.setOnItemClickListener(this);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// requestAction must exist before initData, which attaches the task listener to it and
		// starts the first refresh.
		requestAction = new RequestAction(getActivity());
		initAdapter();
		initData();
	}

	/**
	 * @title 设置下拉刷新进度
	 * @param rescouceId
	 * @return void
	 */
	protected void setProgressStyle(int rescouceId) {
		// The header and footer use the same drawable id, so both spinners look alike.
		abPullToRefreshView
				.getHeaderView()
				.setHeaderProgressBarDrawable(
						getActivity().getResources().getDrawable(rescouceId));
		abPullToRefreshView.getFooterView().setFooterProgressBarDrawable(
				getResources().getDrawable(rescouceId));
	}

	/**
	 * @title 设置整个布局的背景颜色
	 * @param color
	 * @return void
	 */
	public void setBgColor(int color) {
		// Only valid after onCreateView has assigned pullViewLayout.
		pullViewLayout.setBackgroundColor(color);
	}

	/**
	 *
	 * @Title: initNotDataView
	 * @Description: 无数据时显示
	 * @param view
	 *            void
	 */
	@Override
	public void initNotDataView(View view) {
		uiNotDataView = (UINotDataView) view.findViewById(R.id.uiNotDataView);
		alertView = (UIAlertView) view.findViewById(R.id.alertView);
		// The empty view is optional. Its tap first tries clickLoadData, and only when that
		// returns false does it start a header refresh, which re-runs the request.
		if (uiNotDataView != null) {
			uiNotDataView
					.setClickLoadListener(new UINotDataView.IClickLoadListener() {
						@Override
						public void load() {
							if (!clickLoadData()) {
								abPullToRefreshView.headerRefreshing();
							}
						}
					});
		}
	}

	/**
	 * @title 初始化数据
	 * @return void
	 */
	protected void initData() {
		requestAction.setTaskListener(new BaseAction.TaskListener() {

			@Override
			public void onPreExecute() {
				if (requsetListener != null) {
					requsetListener.onPreExecute();
				}
			}

			@Override
			public void onPostExecute() {
				// Stops both header and footer states first, whatever the outcome.
				stopRefresh();
				Object object = requestAction.getData();
				if (object != null) {
					uiNotDataView.gone();
					// A String result is a server status reply, not bindable data.
					if (object instanceof String) {
						// 没有数据
						try {
							JSONObject json = new JSONObject(object.toString());
							// "No data" means different things by mode. On a refresh it shows the
							// empty view. On a footer load it turns off load-more, hides the
							// footer and reports that all data is shown.
							if (json.getInt("status") == TempHttpParams.STATE_DATAISNULL) {
								if (isRefresh) {
									alertView.show(R.drawable.network_error,
											"没有数据");
									uiNotDataView.show();
								} else {
									// 显示 以上全部数据
									abPullToRefreshView.setLoadMoreEnable(false);
									abPullToRefreshView.getFooterView().hide();
									alertView.show(R.drawable.network_error,
											"以上是全部数据");
								}
							} else {// 显示 后台请求错误数据
								// Other statuses show the "data" field as the message when it is
								// non-empty. A missing field throws JSONException, which is only
								// logged.
								if (!TextUtils.isEmpty(json.getString("data"))) {
									alertView.show(R.drawable.network_error,
											json.getString("data"));
								}
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					} else {
						// 绑定数据
						BindData(object);
					}
				} else {
					// A null result means nothing was loaded, so the empty view is shown.
					uiNotDataView.show();
				}
				// The listener is notified last, after the UI reflects the result.
				if (requsetListener != null) {
					requsetListener.onPostExecute();
				}
			}
		});
		// 发起网络请求
		abPullToRefreshView.headerRefreshing();
	}

	/**
	 * 初始化适配器
	 * 
	 */
	protected abstract void initAdapter();

	/**
	 * @title 请求数据
	 * @return void
	 */
	protected void requestData() {
		// para must already be filled by onloadData. The request runs even when offline, and the
		// network check afterwards only ends the spinners and shows the alert.
		requestAction.setRequestpPara(para);
		requestAction.execute(isRefresh);
		if (!UIApplication.application.isHasNetWork()) {
			stopRefresh();
			alertView.show(R.drawable.network_error, R.string.network_error);
		}
	}

	/**
	 * @Title: BindData
	 * @Description: 数据绑定
	 * @param object
	 *            void
	 */
	protected abstract void BindData(Object object);

	@Override
	public void stopRefresh() {
		// Ends both states because the caller does not track which one was active.
		abPullToRefreshView.onHeaderRefreshFinish();
		abPullToRefreshView.onFooterLoadFinish();
	}

	@Override
	public void onFooterLoad(AbPullToRefreshView view) {
		// false marks paging, which tells onPostExecute to report the end of the data rather than
		// show the empty view.
		isRefresh = false;
		onloadData();
		requestData();
	}

	@Override
	public void onHeaderRefresh(AbPullToRefreshView view) {
		// true marks a full reload, so an empty reply shows the empty view.
		isRefresh = true;
		onloadData();
		requestData();
	}

	/**
	 * @title 下拉刷新时,参数封装
	 * @return void
	 */
	protected abstract void onloadData();

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		super.onItemClick(parent, view, position, id);
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// The page is keyed by the concrete subclass name, so each subclass is counted as its own
		// page. It is paired with onPageEnd in onPause.
		AnalyticsAgent.onPageStart(getActivity(), getClass().getName());
	}
	
	@Override
	public void onPause() {
		super.onPause();
		AnalyticsAgent.onPageEnd(getActivity(), getClass().getName());
	}
}
