/*
 * Shows the items of one column as a three-column grid of icon and title cells, using the
 * pull-to-refresh base fragment. onloadData builds a cached request for the column id, requestData
 * sends it, and BindData adds the parsed items to the adapter. After the first non-empty result,
 * pulling is turned off, so the grid loads once. A tap on a cell opens that item through
 * TemplateLogic, which is reached by reflection.
 */
package net.dravator.main.fragment;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;

import java.util.ArrayList;

import net.jalmedor.qhd.activity.R;
import net.dravator.main.adapter.ConventGridAdapter;
import net.dravator.temp.application.UIApplication;
import net.dravator.temp.bean.RequestpPara;
import net.dravator.temp.bean.ShowLinkedModel;
import net.dravator.temp.bean.ShowLinkedModelList;
import net.dravator.temp.common.Reflection;
import net.dravator.temp.data.TempHttpParams;
import net.dravator.temp.fragment.PullViewFragment;

public class ConventGridFragment extends PullViewFragment {

	/**
	 * The column id is handed to the base class, which exposes it as mid for the request in
	 * onloadData.
	 */
	public ConventGridFragment(String mid) {
		super(mid);
	}

	@Override
	protected void initAdapter() {
		// The field names and view ids pair up by position, so "imgUrl" fills ivIcon and "title"
		// fills ivActivityTxt.
		baseAdapter = new ConventGridAdapter(getActivity(),
				R.layout.convert_grid_item_layout, new int[] {
						R.id.ivIcon, R.id.ivActivityTxt }, ShowLinkedModel.class,
				new String[] { "imgUrl", "title" });
		((ConventGridAdapter) baseAdapter).isShowImgOrText(true, true);
		gridView.setNumColumns(3);
		gridView.setAdapter(baseAdapter);
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				ShowLinkedModel showModel = (ShowLinkedModel) baseAdapter
						.getItem(position);
				// TemplateLogic is called by its name as a string, so renaming that class or its
				// method breaks this call at run time rather than at compile time.
				Reflection.callSkipToTemplate(
						"net.dravator.main.common.TemplateLogic", "skipToTemplate",
						getActivity(), showModel, 1);
			}
		});
	}

	@Override
	public View setContentView(LayoutInflater inflater) {
		return inflater.inflate(R.layout.pull_gridview_layout, null);
	}

	@SuppressWarnings("unchecked")
	@Override
	protected void BindData(Object object) {
		ShowLinkedModelList model = (ShowLinkedModelList) object;
		if (model.getData() != null && model.getData().size() > 0) {
			ArrayList<ShowLinkedModel> items = (ArrayList<ShowLinkedModel>)model.getData();
			// Pull-to-refresh and load-more are both switched off after the first non-empty
			// result; an empty result leaves them on so the user can try again.
			baseAdapter.addAll(items,true);
			abPullToRefreshView.setPullRefreshEnable(false);
			abPullToRefreshView.setLoadMoreEnable(false);
		}
	}

	@Override
	protected void onloadData() {
		para = new RequestpPara();
		para.getPara().put("action", TempHttpParams.ACTION_SHOWLIST);
		para.getPara().put("id", mid);
		para.setTargetClass(ShowLinkedModelList.class);
		// 缓存设置
		para.isCache = true;
		para.setCacheKey(TempHttpParams.ACTION_SHOWLIST);
		requestAction.setRequestpPara(para);
	}

	@Override
	protected void requestData() {
		// The request is sent even without a network, and the network error is shown after it has
		// been sent.
		if (null != requestAction)
			requestAction.execute(isRefresh);
		if (!UIApplication.application.isHasNetWork()) {
			stopRefresh();
			alertView.show(R.drawable.network_error, R.string.network_error);
		}
	}
}
