/*
 * Tabbed news page for one section. onActivityCreated asks for the sub-sections of the section id
 * and shows a spinner meanwhile. It builds one fragment per sub-section with
 * TemplateLogic.skipToTemplate and passes fragments and models, in matching order, to addData.
 * refreshCurrentFragment scrolls the current tab's list to the top and refreshes it.
 */
package net.dravator.main.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import java.util.ArrayList;
import java.util.HashMap;

import net.dravator.main.common.TemplateLogic;
import net.dravator.temp.action.BaseAction;
import net.dravator.temp.action.ShowLinkedModelAction;
import net.dravator.temp.bean.ShowLinkedModel;
import net.dravator.temp.data.TempHttpParams;
import net.dravator.temp.fragment.BaseFragment;

/**
 * 新闻页组合：栏目 linkedDataId 的子栏目作为标签页，每页是该子栏目模板的 fragment（同 NewsPageActivity）
 */
public class NewsPageFragment extends BasePageFragment {

	private ShowLinkedModelAction horizontalAction;
	private String id;

	/**
	 * @param isHome 是否作为首页（首页标题由 UIMainFragmentView 决定）
	 */
	public NewsPageFragment(String linkedDataId, boolean isHome) {
		// The section whose children become the tabs.
		this.id = linkedDataId;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		horizontalAction = new ShowLinkedModelAction(getActivity());
		horizontalAction.setTaskListener(new BaseAction.TaskListener() {

			@Override
			public void onPreExecute() {
				// proloading comes from BasePageFragment and is hidden again when the result
				// arrives.
				proloading.setVisibility(View.VISIBLE);
			}

			@SuppressWarnings("unchecked")
			@Override
			public void onPostExecute() {
				proloading.setVisibility(View.GONE);
				Object object = horizontalAction.getData();
				// A null result leaves the page without tabs and with the spinner hidden.
				if (object != null) {
					ArrayList<Object> allItem = (ArrayList<Object>) object;
					ArrayList<Fragment> alArrayList = new ArrayList<Fragment>();
					for (int i = 0; i < allItem.size(); i++) {
						// Fragment i matches allItem entry i, and addData receives both lists
						// together.
						alArrayList.add(TemplateLogic.skipToTemplate(getActivity(), (ShowLinkedModel) allItem.get(i), 2));
					}
					addData(alArrayList, allItem);
				}
			}
		});
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("action", TempHttpParams.ACTION_SHOWLIST);
		map.put("id", id);
		horizontalAction.setRequestParams(map);
		horizontalAction.execute(true);
	}

	/**
	 * 当前标签页回到顶部并刷新
	 */
	public void refreshCurrentFragment() {
		Fragment fragment = getCurrentFragment();
		// Only BaseFragment tabs that have a list are refreshed; other tabs are left as they are.
		if (fragment instanceof BaseFragment && ((BaseFragment) fragment).getXListView() != null) {
			((BaseFragment) fragment).getXListView().setSelection(0);
			((BaseFragment) fragment).startRefresh();
		}
	}
}
