/*
 * Fetches a page of ShowLinkedModel links: each run copies the current page into the given
 * parameter map as pageNo, requests the list through HttpRequestHelper and hands it to update.
 */
package net.dravator.main.action;

import android.content.Context;

import java.util.HashMap;
import java.util.List;

import net.dravator.temp.action.BaseAction;
import net.dravator.temp.bean.ShowLinkedModel;
import net.dravator.temp.data.HttpRequestHelper;

public class AtlasNewsBannerAction extends BaseAction {
	private HashMap<String, Object> requestParams;

	public AtlasNewsBannerAction(Context context) {
		super(context);

	}

	/**
	 * 设置参数
	 * 
	 * @param requestParams
	 */
	public void setRequestParams(HashMap<String, Object> requestParams) {
		this.requestParams = requestParams;
	}

	@Override
	public void doInbackground() {
		// With no map set, no page number is sent and the request receives null; a set map is the
		// caller's own object.
		if (requestParams != null) {
			requestParams.put("pageNo", getCurrentPage());
		}
		List<ShowLinkedModel> list = HttpRequestHelper.getShowLinkedModelList(requestParams);// 取数据
		update(list);// 数据更新
	}
}
