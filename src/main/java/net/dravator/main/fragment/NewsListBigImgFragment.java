/*
 * Shows one column's news in a large-image list, reading the column id from the "newsId" argument
 * that newInstance sets. onActivityCreated builds the adapter and the NewsListBigImgAction with
 * its result listener, then calls startRefresh, which leads to onLoadData. onLoadData sends a
 * request only when the application reports a network; otherwise it shows an alert. The listener
 * replaces the rows on a refresh and appends them on load-more, then sets whether more can be
 * loaded. Tapping an item stores it as read and opens its detail screen.
 */
package net.dravator.main.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import java.util.HashMap;
import java.util.List;

import net.jalmedor.qhd.activity.R;
import net.dravator.main.action.NewsListBigImgAction;
import net.dravator.main.adapter.NewsListBigImgAdapter;
import net.dravator.main.common.TemplateLogic;
import net.dravator.temp.action.BaseAction;
import net.dravator.temp.application.UIApplication;
import net.dravator.temp.bean.NewsModel;
import net.dravator.temp.data.TempHttpParams;
import net.dravator.temp.file.SharedPreferencesDao;
import net.dravator.temp.fragment.BaseFragment;

import org.xinhua.analytics.analytics.AnalyticsAgent;

/**
 * 大图新闻栏目新闻列表
 */
public class NewsListBigImgFragment extends BaseFragment implements AdapterView.OnItemClickListener {

	private NewsListBigImgAdapter newsListBigImgAdapter;
	private NewsListBigImgAction newsListBigImgAction;
	
    /**
     * The id stored here is sent as "mid" in every list request.
     */
    public static NewsListBigImgFragment newInstance(String id) {
    	NewsListBigImgFragment newsListBigImgFragment = new NewsListBigImgFragment();
        Bundle bundle = new Bundle();
        bundle.putString("newsId", id);
        newsListBigImgFragment.setArguments(bundle);
        return newsListBigImgFragment;
    }
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.shoot_news_page_item_layout,
				container, false);
		super.initXListView(view);
		super.initNotDataView(view);
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		newsListBigImgAdapter = new NewsListBigImgAdapter(getActivity());
		// Hands the adapter to the base list handling.
		setAdater(newsListBigImgAdapter);
		newsListBigImgAction = new NewsListBigImgAction(getActivity());
		newsListBigImgAction.setTaskListener(new BaseAction.TaskListener() {
			@Override
			public void onPreExecute() {
			}
			@Override
			public void onPostExecute() {
				stopRefresh();
				Object object = newsListBigImgAction.getData();
				if (object != null) {
					List<NewsModel> newsDatas = (List<NewsModel>) object;
					// dataSize stays 0 when the list is null, so hasGirdViewNextPage gets 0.
					int dataSize = 0;
					if (newsDatas != null) {
						dataSize = newsDatas.size();
						if (dataSize > 0) {
							// A refresh replaces the rows, while load-more appends. An empty page
							// keeps the old rows.
							if (isRefresh) {
								newsListBigImgAdapter.listData.clear();
							}
							newsListBigImgAdapter.listData.addAll(newsDatas);
						}
					}
					newsListBigImgAdapter.notifyDataSetChanged();
					// 控制上拉加载更多
					showLoadMore(newsListBigImgAction.hasGirdViewNextPage(dataSize));
					// The no-data view is hidden whenever data is non-null, even if it is empty.
					uiNotDataView.gone();
					
				} else {
					// The no-data view appears only on a null result during a refresh, when
					// hasData reports true.
					if (isRefresh && hasData(newsListBigImgAdapter)) {
						uiNotDataView.show();
					}
					showLoadMore(false);
				}
			}
		});
		startRefresh();
	}

	@Override
	public void onLoadData() {
		super.onLoadData();
		// Without a network no request is sent: refreshing stops and an error alert is shown
		// instead.
		if (UIApplication.application.isHasNetWork()) {
			uiNotDataView.gone();
			HashMap<String, Object> requestParams = new HashMap<String, Object>();
			requestParams.put("action", TempHttpParams.ACTION_NEWSLIST);
			requestParams.put("pageSize", TempHttpParams.PAGE_SIZE);
			requestParams.put("mid", getArguments().getString("newsId"));
			newsListBigImgAction.setRequestParams(requestParams);
			newsListBigImgAction.execute(isRefresh);
		} else {
			stopRefresh();
			alertView.show(R.drawable.network_error, R.string.network_error);
			if (hasData(newsListBigImgAdapter)) {
				uiNotDataView.show();
			}
		}
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		super.onItemClick(parent, view, position, id);
		// Subtracts one because the list position counts a leading row before the first news item.
		NewsModel newsModle = (NewsModel) newsListBigImgAdapter.getItem(position - 1);
		//将已读状态存入文件
		SharedPreferencesDao.setReading(getActivity(), String.valueOf(newsModle.getId()));
		TemplateLogic.skipToDetail(getActivity(), newsModle);
		// The rows are redrawn 500 ms later, after the read mark has been stored.
		new Handler().postDelayed(new Runnable() {
		    public void run() {
		    	newsListBigImgAdapter.notifyDataSetChanged();
		    }
		}, 500);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Pairs with onPageEnd in onPause to time the visible page.
		AnalyticsAgent.onPageStart(getActivity(), getClass().getName());
	}

	@Override
	public void onPause() {
		super.onPause();
		AnalyticsAgent.onPageEnd(getActivity(), getClass().getName());
	}
}
