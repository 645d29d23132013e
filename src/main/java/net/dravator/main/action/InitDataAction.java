/*
 * Loads the server configuration: it posts an empty parameter list to the config URL, which
 * carries the app sign in its query, parses the reply with Gson into an InitListEntity and passes
 * the InitEntity it holds to update.
 */
package net.dravator.main.action;

import android.content.Context;
import android.text.TextUtils;

import java.util.ArrayList;

import net.dravator.main.common.HttpParams;
import net.dravator.temp.action.BaseAction;
import net.dravator.temp.bean.InitEntity;
import net.dravator.temp.bean.InitListEntity;
import net.dravator.temp.data.GsonTools;
import net.dravator.temp.data.HttpPostHeader;
import net.dravator.temp.data.TempHttpParams;

import org.apache.http.message.BasicNameValuePair;

/***
 * 功能:请求配置信息
 */
public class InitDataAction extends BaseAction{

	public InitDataAction(Context context) {
		super(context);
	}

	@Override
	protected void doInbackground() {
		String url =HttpParams.ACTION_CONFIG_INIT+"/Main/GetServerParam?appSign=" + TempHttpParams.appConfing[14];
		ArrayList<BasicNameValuePair> params=new ArrayList<BasicNameValuePair>();
		String data=HttpPostHeader.getInstance().doPost(params, url);
		// An empty or null reply skips parsing, so update is not called for that run.
		if(!TextUtils.isEmpty(data)){
			InitListEntity initListEntity=GsonTools.getObject(data, InitListEntity.class);
			InitEntity configData = initListEntity.getData();
			update(configData);
		} 
	}
}
