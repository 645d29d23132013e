/*
 * Loads one page of news. The caller's parameter map is reused on every execute, with pageNo
 * overwritten from BaseAction's counter, so the argument passed to execute chooses between refresh
 * and next page.
 */
package net.dravator.temp.action;

import android.content.Context;

import java.util.HashMap;
import java.util.List;

import net.dravator.temp.bean.NewsModel;
import net.dravator.temp.data.HttpRequestHelper;

/**
 * 新闻列表：按 requestParams（action、mid、pageSize 等）取当前页，getData() 为 ArrayList<NewsModel>，失败为 null
 */
public class NewsModelAction extends BaseAction {
	private HashMap<String, Object> requestParams;

	public NewsModelAction(Context context) {
		super(context);
	}

	public void setRequestParams(HashMap<String, Object> requestParams) {
		this.requestParams = requestParams;
	}

	@Override
	protected void doInbackground() {
		// Writes into the caller's own map, so the caller sees pageNo change. setRequestParams
		// must be called before execute.
		requestParams.put("pageNo", getCurrentPage());
		List<NewsModel> listData = HttpRequestHelper.getNewsModleList(requestParams);
		update(listData);
	}
}
