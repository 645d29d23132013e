/*
 * Static helpers that open an installed app or download its APK, and send share and collection
 * logs to the server. Each log method builds a BaseAction that POSTs newsId, and channel where
 * given, to a path under appConfing[0]. Both share-log methods use the static weixinShareCount to
 * send only every other WeChat call.
 */
package net.dravator.temp.help;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.utils.Log;

import java.util.ArrayList;

import net.dravator.temp.action.BaseAction;
import net.dravator.temp.bean.StatusModel;
import net.dravator.temp.data.HttpPostHeader;
import net.dravator.temp.data.TempHttpParams;
import net.dravator.temp.dialog.ToastView;
import net.dravator.temp.update.DownLoadApk;

import org.apache.http.message.BasicNameValuePair;

public class UtilsMethod {

	/**
	 * 启动app
	 * 
	 * @param packetName
	 * @param url
	 */
	public static void skipMethod(Context context, String packetName, String url) {
		// url must not be null, because it is trimmed before the package check even when the app
		// is installed.
		url = url.trim();
		Intent starter = context.getPackageManager()
				.getLaunchIntentForPackage(packetName);
		// getLaunchIntentForPackage returns null when the package is absent or has no launcher
		// activity. In that case the APK download is used instead.
		if (starter != null) {
			context.startActivity(starter);
		} else {
			// With an empty url, nothing happens.
			if (!TextUtils.isEmpty(url)) {
				// 跳转内部下载
				DownLoadApk.downloadApk(url, context);
			}
		}
	}
	public static void submitShareLog(final Context context,
			final String id, final String channel) {
		// The response of the POST is ignored.
		BaseAction baseAction = new BaseAction(context) {
			@Override
			protected void doInbackground() {
				String url = "" + TempHttpParams.appConfing[0] + "Other/SetShare";
				ArrayList<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
				params.add(new BasicNameValuePair("newsId", id));
				params.add(new BasicNameValuePair("channel", "" + channel));
				HttpPostHeader.getInstance().doPost(params, url);
			}
		};
		// 微信分享只在每两次回调中提交一次
		if (channel.equals( ""+SHARE_MEDIA.WEIXIN)) {
			if(weixinShareCount == 0){
				weixinShareCount += 1;
				baseAction.execute(true);
			}else{
				weixinShareCount = 0;
			}
		} else
			baseAction.execute(true);
	}
	
	/**
	 * Shared by both share-log methods, so WeChat calls to either one advance the same
	 * alternation.
	 */
	static int weixinShareCount = 0;
	
	/**
	 * 收藏
	 * @param context
	 * @param id
	 */
	public static void submitCollectLog(final Context context,
			final String id) {
		BaseAction baseAction = new BaseAction(context) {
			@Override
			protected void doInbackground() {
				String url = "" + TempHttpParams.appConfing[0]+"other/setcollection";
				ArrayList<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
				params.add(new BasicNameValuePair("newsId", id));
				// The result is only printed. The caller gets no feedback.
				String result = HttpPostHeader.getInstance().doPost(params, url);
				System.out.println(""+result);
			}
		};
		baseAction.execute(true);
	}
	
	/**
	 * 分享
	 * @param context
	 * @param id
	 * @param channel
	 */
	public static void submitShareLog_shuangliu(final Context context,
			final String id, final String channel) {
		final BaseAction baseAction = new BaseAction(context) {
			@Override
			protected void doInbackground() {
				String url = "" + TempHttpParams.appConfing[0]+"other/setshare";
				Log.i("shuangliu","url="+url);
				ArrayList<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
				params.add(new BasicNameValuePair("newsId", id));
				params.add(new BasicNameValuePair("channel", "" + channel));
				// The reply is logged when non-null, then parsed into a StatusModel and passed to
				// update(). A parse failure is swallowed, and update is then skipped.
				String result = HttpPostHeader.getInstance().doPost(params, url);
				if(result instanceof String){
					Log.i("shuangliu", "share result="+result);
				}
				try {
					StatusModel status = new Gson().fromJson(result, StatusModel.class);
					update(status);
				} catch (Exception e) {
				}
			}
		};
		baseAction.setTaskListener(new BaseAction.TaskListener() {
			@Override
			public void onPreExecute() {
			}
			@Override
			public void onPostExecute() {
				// Shows a toast only when getData() returned a StatusModel. A null result shows
				// nothing.
				Object data = baseAction.getData();
				if (null != data) {
					StatusModel status = (StatusModel) data;
					ToastView.showToast(status.getMsg());
				}
			}
		});
		// The same every-other-call WeChat rule as submitShareLog, here matching on the enum name.
		if (channel.equals(SHARE_MEDIA.WEIXIN.name())) {
			if(weixinShareCount == 0){
				weixinShareCount += 1;
				baseAction.execute(true);
			}else{
				weixinShareCount = 0;
			}
		} else
			baseAction.execute(true);
	}

}
