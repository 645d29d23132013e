/*
 * Shared wiring for list fragments. initXListView and initNotDataView look up views by id in the
 * given root and install listeners that call back into overridable methods. initXListView must run
 * before setAdater, startRefresh, stopRefresh or showLoadMore, since they all use listView.
 * initNotDataView needs a layout that holds both uiNotDataView and alertView.
 */
package net.dravator.temp.fragment;

import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

import com.chinainternetthings.listviewrefresh.XListView;

import net.jalmedor.qhd.activity.R;
import net.dravator.temp.view.UIAlertView;
import net.dravator.temp.view.UINotDataView;

/**
 * 列表 fragment 基类：XListView 下拉刷新（isRefresh = true）与加载更多（isRefresh = false）都调用
 * onLoadData，子类取到数据后调用 stopRefresh / showLoadMore；无数据时显示 uiNotDataView。
 */
public class BaseFragment extends Fragment implements AdapterView.OnItemClickListener {

	/** true 刷新（第一页），false 加载更多 */
	protected boolean isRefresh;
	protected XListView listView;
	protected UIAlertView alertView;
	protected UINotDataView uiNotDataView;

	/**
	 * 取得列表并设置刷新、加载更多与条目点击
	 */
	public void initXListView(View view) {
		listView = (XListView) view.findViewById(R.id.listView);
		listView.setOnItemClickListener(this);
		listView.setXListViewListener(new XListView.IXListViewListener() {
			@Override
			public void onRefresh() {
				// The flag is set before onLoadData so the subclass knows which page to ask for;
				// the two callbacks differ only in this value.
				isRefresh = true;
				onLoadData();
			}

			@Override
			public void onLoadMore() {
				isRefresh = false;
				onLoadData();
			}
		});
	}

	/**
	 * 无数据提示与提示条；点击无数据提示时重新加载
	 */
	public void initNotDataView(View view) {
		uiNotDataView = (UINotDataView) view.findViewById(R.id.uiNotDataView);
		alertView = (UIAlertView) view.findViewById(R.id.alertView);
		uiNotDataView.setClickLoadListener(new UINotDataView.IClickLoadListener() {
			@Override
			public void load() {
				// A subclass returns true from clickLoadData to handle the tap itself; the default
				// false falls back to startRefresh.
				if (!clickLoadData()) {
					startRefresh();
				}
			}
		});
	}

	/**
	 * 点击无数据提示时调用；返回 false 时做一次普通刷新
	 */
	public boolean clickLoadData() {
		return false;
	}

	/**
	 * @return 适配器没有条目时为 true（据此显示无数据提示）
	 */
	public boolean hasData(BaseAdapter adapter) {
		// Example: an adapter with 0 items gives true, one with 5 items gives false.
		return adapter.getCount() == 0;
	}

	public XListView getXListView() {
		return listView;
	}

	public void setAdater(BaseAdapter adapter) {
		listView.setAdapter(adapter);
	}

	/** 刷新：显示刷新提示并加载第一页 */
	public void startRefresh() {
		isRefresh = true;
		// Unlike the pull callback, this also calls listView.startRefresh, so the refresh header
		// shows when loading is started from code.
		listView.startRefresh();
		onLoadData();
	}

	public void stopRefresh() {
		listView.stopRefresh();
	}

	/** 是否还有下一页 */
	public void showLoadMore(boolean show) {
		listView.setPullLoadEnable(show);
	}

	/** 加载数据，子类按 isRefresh 请求第一页或下一页 */
	public void onLoadData() {
	}

	/** 列表位置比适配器位置大 1（XListView 的头部行） */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
	}
}
