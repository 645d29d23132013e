/*
 * Start-up screen that fetches configuration from the server and applies it to the app. onCreate
 * first hands off to the push redirect helper and records an app-entry event. It then runs a
 * BaseAction whose background step posts to an init URL and parses the reply as an InitListEntity.
 * On a successful status, the listener copies each non-empty field into its slot of the shared
 * TempHttpParams.appConfing array and stores the whole entity as JSON in shared preferences under
 * INIT_KEY.
 */
package net.dravator.temp.activity;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;

import net.dravator.temp.file.SharedPreferencesBase;
import com.google.gson.Gson;

import java.util.ArrayList;

import net.dravator.temp.action.BaseAction;
import net.dravator.temp.application.UIApplication;
import net.dravator.temp.bean.InitEntity;
import net.dravator.temp.bean.InitListEntity;
import net.dravator.temp.common.BeHaviorUtils;
import net.dravator.temp.common.Reflection;
import net.dravator.temp.data.GsonTools;
import net.dravator.temp.data.HttpPostHeader;
import net.dravator.temp.data.TempHttpParams;
import net.dravator.temp.push.PushSkipToActivityUtil;

import org.apache.http.message.BasicNameValuePair;

public class LoadActivity extends Activity {

	private BaseAction initAction;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		PushSkipToActivityUtil.skipToActivity(this);

		BeHaviorUtils.customEventStatistics(LoadActivity.this, "", TempHttpParams.Acqu_Enter_App,
				"进入客户端");
		UIApplication.getInstance().getPackageName();

		initAction = new BaseAction(this) {
			protected void doInbackground() {
				// The base address comes from a static field read by reflection from a class named
				// as a string, so this code compiles without that class on the classpath; the
				// posted parameter list is empty.
				String url = Reflection.getStaticProperty(
						"net.dravator.main.common.HttpParams",
						"ACTION_CONFIG_INIT")
						+ "/Main/GetServerParam?appSign=YOUR_APP_SIGN";
				ArrayList<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
				String result = HttpPostHeader.getInstance().doPost(params,
						url);
				// update stores the parsed result so that onPostExecute can read it through
				// getData.
				update(GsonTools.getObject(result, InitListEntity.class));
			}
		};
		initAction.setTaskListener(new BaseAction.TaskListener() {
			public void onPreExecute() {

			}

			public void onPostExecute() {
				Object result = initAction.getData();
				if (result != null) {
					InitListEntity entitys = (InitListEntity) result;
					if (entitys.getStatus() == TempHttpParams.STATE_SUCCESS) {
						InitEntity init = entitys.getData();
						// A field overwrites its slot only when it is non-empty, so a missing
						// value keeps whatever appConfing already held.
						if (init != null) {
							if(!TextUtils.isEmpty(init.getWeatherCityCode())){
								TempHttpParams.appConfing[2] = init.getWeatherCityCode();
							}
							// Concatenating with "" turns any value into a non-empty string, so
							// this test always passes and slot 1 is always written.
							if(!TextUtils.isEmpty(init.getAppId()+"")){
								TempHttpParams.appConfing[1] = init.getAppId()+"";
							}
							if(!TextUtils.isEmpty(init.getUrlInterface())){
								// A slash is appended, so the stored interface URL always ends
								// with a separator.
								TempHttpParams.appConfing[0] = init.getUrlInterface() + "/";
							}
							if(!TextUtils.isEmpty(init.getBaiduMapKey())){
								TempHttpParams.appConfing[3] = init.getBaiduMapKey();
							}
							if(!TextUtils.isEmpty(init.getUrlDownload())){
								TempHttpParams.appConfing[4] = init.getUrlDownload();
							}
							if(!TextUtils.isEmpty(init.getWeiXinAppId())){
								TempHttpParams.appConfing[5] = init.getWeiXinAppId();
							}
							if(!TextUtils.isEmpty(init.getUrlSinaWeiBo())){
								TempHttpParams.appConfing[8] = init.getUrlSinaWeiBo();
							}
							if(!TextUtils.isEmpty(init.getUrlRegistr())){
								TempHttpParams.appConfing[10] = init.getUrlRegistr();
							}
							if(!TextUtils.isEmpty(init.getZgwsSiteId())){
								TempHttpParams.appConfing[11] = init.getZgwsSiteId();
							}
							if(!TextUtils.isEmpty(init.getUrlAbout())){
								TempHttpParams.appConfing[12] = init.getUrlAbout();
							}
							if(!TextUtils.isEmpty(init.getRegistrType())){
								TempHttpParams.appConfing[13] = init.getRegistrType();
							}
							if(!TextUtils.isEmpty(init.getIcskey())){
								TempHttpParams.appConfing[15] = init.getIcskey();
							}
							if(!TextUtils.isEmpty(init.getSearchRange())){
								TempHttpParams.appConfing[18] = init.getSearchRange();
							}
							// The data is saved as JSON under INIT_KEY even when some fields were
							// empty and left their slots unchanged.
							SharedPreferencesBase.getInstance(LoadActivity.this).saveParams(
									TempHttpParams.INIT_KEY,
									new Gson().toJson(entitys.getData()));
						}
					}
				}
			}
		});
		initAction.execute(true);
	}

}
