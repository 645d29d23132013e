/*
 * Shows the items of one column, with images, in a single-page pull list. onActivityCreated
 * creates the adapter and a request action whose listener fills the list, then calls loadData.
 * loadData starts a refresh only when the list is empty, and onLoadData sends the request for the
 * column id. Load-more is always turned off, so only one page is ever shown.
 */
package net.dravator.main.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.HashMap;

import net.jalmedor.qhd.activity.R;
import net.dravator.main.adapter.ConventAdapter;
import net.dravator.temp.action.BaseAction;
import net.dravator.temp.action.ShowLinkedModelAction;
import net.dravator.temp.application.UIApplication;
import net.dravator.temp.bean.ShowLinkedModel;
import net.dravator.temp.data.TempHttpParams;
import net.dravator.temp.fragment.BaseFragment;

public class ConventListFragment extends BaseFragment {

	private ConventAdapter conventAdapter;
	private ShowLinkedModelAction modleAction;
	private String mid;
	private LayoutInflater inflater;
	/**
	 * The column id is kept in mid and sent as the id parameter of every request.
	 */
	public ConventListFragment(String mid) {
		this.mid = mid;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater
				.inflate(R.layout.fragment_convent_list, null);
		this.inflater = inflater;
		super.initXListView(view);
		super.initNotDataView(view);
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		conventAdapter = new ConventAdapter(getActivity());
		setAdater(conventAdapter);
		listView.setBackgroundColor(Color.parseColor("#eaeaea"));
		modleAction = new ShowLinkedModelAction(getActivity());
		modleAction.setTaskListener(new BaseAction.TaskListener() {

			@Override
			public void onPreExecute() {
			}

			@SuppressWarnings("unchecked")
			@Override
			public void onPostExecute() {
				stopRefresh();
				Object object = modleAction.getData();
				if (object != null) {
					ArrayList<ShowLinkedModel> models = (ArrayList<ShowLinkedModel>) object;
					if (models != null && models.size() > 0) {
						// Old rows are cleared only when a refresh brings back at least one item,
						// so an empty result keeps the current rows.
						if (isRefresh)
						conventAdapter.clear();
						conventAdapter.addAll(models,true);
					}
					uiNotDataView.gone();
					showLoadMore(false);
				} else {
					// A failed refresh shows the no-data view only when hasData(adapter) is true;
					// other failures change nothing except hiding load-more.
					if (isRefresh && hasData(conventAdapter))
						uiNotDataView.show();
					showLoadMore(false);
				}
			}
		});
		loadData();
	}

	/**
	 * This does nothing before onActivityCreated has created the adapter, and nothing once the
	 * list has rows, so calling it again does not reload a filled list.
	 */
	public void loadData() {
		if (conventAdapter!=null && conventAdapter.getCount() == 0)
			startRefresh();
	}

	@Override
	public void onLoadData() {
		super.onLoadData();
		HashMap<String, Object> requestParams = new HashMap<String, Object>();
		requestParams.put("action", TempHttpParams.ACTION_SHOWLIST);
		requestParams.put("id", mid);
		// needimg is sent as "1" on every request for this list.
		requestParams.put("needimg", "1");
		modleAction.setRequestParams(requestParams);
		// The request is sent whether or not a network is available, and only the error alert
		// depends on the network check that follows.
		modleAction.execute(isRefresh);
		if (UIApplication.application.isHasNetWork())
			uiNotDataView.gone();
		else {
			stopRefresh();
			alertView.show(R.drawable.network_error, R.string.network_error);
		}
	}

}
