/*
 * Loads column entries in the same way as the news list. The caller's map gets pageNo from
 * BaseAction's counter, and HttpRequestHelper.getShowLinkedModelList turns the reply into the
 * list.
 */
package net.dravator.temp.action;

import android.content.Context;

import java.util.HashMap;
import java.util.List;

import net.dravator.temp.bean.ShowLinkedModel;
import net.dravator.temp.data.HttpRequestHelper;

/**
 * 栏目列表：按 requestParams（action、id 或 key）取 ShowLinkedModel，getData() 为 ArrayList<ShowLinkedModel>，失败为 null
 */
public class ShowLinkedModelAction extends BaseAction {
	private HashMap<String, Object> requestParams;

	public ShowLinkedModelAction(Context context) {
		super(context);
	}

	public void setRequestParams(HashMap<String, Object> requestParams) {
		this.requestParams = requestParams;
	}

	@Override
	protected void doInbackground() {
		// Overwrites pageNo in the caller's own map on each run. The map must be set before
		// execute.
		requestParams.put("pageNo", getCurrentPage());
		List<ShowLinkedModel> list = HttpRequestHelper.getShowLinkedModelList(requestParams);
		update(list);
	}
}
