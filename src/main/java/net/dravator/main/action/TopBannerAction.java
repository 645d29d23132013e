/*
 * Requests ShowLinkedModel links with the home action and HOME_ADVROTATION_KEY, then passes the
 * list to update.
 */
package net.dravator.main.action;

import android.content.Context;

import java.util.HashMap;
import java.util.List;

import net.dravator.temp.action.BaseAction;
import net.dravator.temp.bean.ShowLinkedModel;
import net.dravator.temp.data.HttpRequestHelper;
import net.dravator.temp.data.TempHttpParams;

/**
 * 查询专栏
 */
public class TopBannerAction extends BaseAction {

	public TopBannerAction(Context context) {
		super(context);
	}

	@Override
	protected void doInbackground() {
		// A fresh map is built on every run and no pageNo is added, so the same query is sent
		// whatever the current page.
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("action", TempHttpParams.ACTION_HOME);
		params.put("key", TempHttpParams.HOME_ADVROTATION_KEY);
		List<ShowLinkedModel> listData = HttpRequestHelper.getShowLinkedModelList(params);
		update(listData);
	}
}
