/*
 * Fetches one page of NewsModel items: doInbackground writes the current page number into the
 * parameter map, asks HttpRequestHelper for the list and passes the result to update.
 */
package net.dravator.main.action;

import android.content.Context;

import java.util.HashMap;
import java.util.List;

import net.dravator.temp.action.BaseAction;
import net.dravator.temp.bean.NewsModel;
import net.dravator.temp.data.HttpRequestHelper;

public class AtlasNewsAction extends BaseAction {
	/**
	 * Kept by reference, so the pageNo write also changes the caller's map; if the setter is never
	 * called, the request gets null.
	 */
	private HashMap<String, Object> requestParams;

	public AtlasNewsAction(Context context) {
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
	protected void doInbackground() {

		if (requestParams != null) {
			requestParams.put("pageNo", getCurrentPage());
		}

		List<NewsModel> listData = HttpRequestHelper
				.getNewsModleList(requestParams);// 取数据
		update(listData);// 数据更新
	}

}
