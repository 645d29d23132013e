/*
 * Background action that posts the weather action, parses the reply as WeatherInitEntity and hands
 * it to update so that BaseAction listeners can read it.
 */
package net.dravator.main.action;

import android.content.Context;

import java.util.HashMap;

import net.dravator.main.entitiy.WeatherInitEntity;
import net.dravator.temp.action.BaseAction;
import net.dravator.temp.data.HttpRequestHelper;
import net.dravator.temp.data.TempHttpParams;

/***
 * 功能:启动时的初始化请求，结果为 WeatherInitEntity（含地方应用开关）
 */
public class InitAction extends BaseAction {

	public InitAction(Context context) {
		super(context);
	}

	@Override
	protected void doInbackground() {
		HashMap<String, Object> params = new HashMap<String, Object>();
		// Only the action name is sent.
		params.put("action", TempHttpParams.ACTION_WEATHER);
		WeatherInitEntity entity = HttpRequestHelper.getData(HttpRequestHelper.post(params), WeatherInitEntity.class);
		update(entity);
	}
}
