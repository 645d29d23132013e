/*
 * Requests the launch-image data. startImageDownload only calls execute(true). doInbackground
 * posts the launch action on its own and maps the reply to StartImgModel through
 * HttpRequestHelper.getData; this class itself does not fetch any image bytes.
 */
package net.dravator.temp.action;

import android.content.Context;

import java.util.HashMap;

import net.dravator.temp.bean.StartImgModel;
import net.dravator.temp.data.HttpRequestHelper;
import net.dravator.temp.data.TempHttpParams;

/**
 * 取启动图信息；getData 为 StartImgModel（失败时为 null）
 */
public class StartImgAction extends BaseAction {

	public StartImgAction(Context context) {
		super(context);
	}

	/**
	 * 发起请求，结果在 TaskListener.onPostExecute 中取
	 */
	public void startImageDownload() {
		execute(true);
	}

	@Override
	protected void doInbackground() {
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("action", TempHttpParams.ACTION_LAUNCH);
		StartImgModel model = HttpRequestHelper.getData(HttpRequestHelper.post(params), StartImgModel.class);
		update(model);
	}
}
