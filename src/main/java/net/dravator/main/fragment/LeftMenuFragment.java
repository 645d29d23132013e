/*
 * Left slide menu that lists section titles. onCreateView builds the list with an empty adapter.
 * onActivityCreated then fills it from the cached "homeItems" application param, or otherwise
 * requests the list with ShowLinkedModelAction. setItems keeps items and the adapter titles in the
 * same order, so a clicked position indexes items directly.
 */
package net.dravator.main.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import net.jalmedor.qhd.activity.R;
import net.dravator.main.activity.FragmentHomeActivity;
import net.dravator.temp.action.BaseAction;
import net.dravator.temp.action.ShowLinkedModelAction;
import net.dravator.temp.application.UIApplication;
import net.dravator.temp.bean.ShowLinkedModel;
import net.dravator.temp.data.TempHttpParams;

/**
 * 左菜单：栏目列表。栏目为启动页取得的 "homeItems"，没有时自己请求；点击后交给 ItemChangeListener 并关闭菜单。
 */
public class LeftMenuFragment extends Fragment {

	public interface ItemChangeListener {
		void onItemChange(ShowLinkedModel itemModel);
	}

	/**
	 * Must be set before the first click, which calls it without a null check.
	 */
	private ItemChangeListener itemChangeListener;
	private List<ShowLinkedModel> items = new ArrayList<ShowLinkedModel>();
	private ArrayAdapter<String> adapter;

	public void setItemChangeListener(ItemChangeListener listener) {
		itemChangeListener = listener;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		ListView listView = new ListView(getActivity());
		// Created here so that setItems, called later from onActivityCreated, has an adapter to
		// fill.
		adapter = new ArrayAdapter<String>(getActivity(), R.layout.left_menu_item);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The host must be a FragmentHomeActivity; after notifying the listener, the menu
				// slides back to the content.
				itemChangeListener.onItemChange(items.get(position));
				((FragmentHomeActivity) getActivity()).menu.showContent();
			}
		});
		return listView;
	}

	@SuppressWarnings("unchecked")
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		List<ShowLinkedModel> homeItems = (List<ShowLinkedModel>) UIApplication.application.getParam("homeItems");
		// The cached list wins and no request is made.
		if (homeItems != null) {
			setItems(homeItems);
			return;
		}
		final ShowLinkedModelAction action = new ShowLinkedModelAction(getActivity());
		action.setTaskListener(new BaseAction.TaskListener() {
			@Override
			public void onPreExecute() {
			}

			@Override
			public void onPostExecute() {
				// A null result leaves the menu empty.
				if (action.getData() != null) {
					setItems((List<ShowLinkedModel>) action.getData());
				}
			}
		});
		HashMap<String, Object> params = new HashMap<String, Object>();
		// Requests the home section list by action and key.
		params.put("action", TempHttpParams.ACTION_HOME);
		params.put("key", TempHttpParams.HOME_ITEM);
		action.setRequestParams(params);
		action.execute(true);
	}

	private void setItems(List<ShowLinkedModel> list) {
		// Clears before adding, so repeated calls replace rather than append; an empty list leaves
		// an empty menu.
		items.clear();
		items.addAll(list);
		adapter.clear();
		for (ShowLinkedModel model : list) {
			adapter.add(model.getTitle());
		}
	}
}
