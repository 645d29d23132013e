/*
 * Runs a BaseAction whose background step posts the installed versionCode with
 * TempHttpParams.ACTION_UPDATE and hands the response to update. onPostExecute then parses
 * action.getData as JSON and shows the download dialog only when status equals STATE_HAS_NEW_VER.
 * Any other status, a null result or a parse error shows nothing.
 */
package net.dravator.temp.update;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;

import java.util.HashMap;

import net.dravator.temp.action.BaseAction;
import net.dravator.temp.data.HttpRequestHelper;
import net.dravator.temp.data.TempHttpParams;

import org.json.JSONObject;

/**
 * 版本检查：把本机 versionCode 发给 general/GetVerInfo；4002 有新版本时（data 含 verName、
 * description、url）提示下载，4001 或请求失败时不提示。
 */
public class UpdateApkVerUtil {

	public void autoUpdateVerCheck(final Context context) {
		final BaseAction action = new BaseAction(context) {
			@Override
			protected void doInbackground() {
				HashMap<String, Object> params = new HashMap<String, Object>();
				params.put("action", TempHttpParams.ACTION_UPDATE);
				try {
					params.put("verCode", context.getPackageManager()
							.getPackageInfo(context.getPackageName(), 0).versionCode);
				} catch (PackageManager.NameNotFoundException e) {
					params.put("verCode", 0);
				}
				update(HttpRequestHelper.post(params));
			}
		};
		action.setTaskListener(new BaseAction.TaskListener() {
			@Override
			public void onPreExecute() {
			}

			@Override
			public void onPostExecute() {
				Object json = action.getData();
				if (json == null) {
					return;
				}
				try {
					JSONObject object = new JSONObject(json.toString());
					if (object.getInt("status") == TempHttpParams.STATE_HAS_NEW_VER) {
						showUpdateDialog(context, object.getJSONObject("data"));
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		action.execute(true);
	}

	/**
	 * context must be able to show a dialog window, since an AlertDialog is built on it directly.
	 */
	private void showUpdateDialog(final Context context, JSONObject data) throws Exception {
		// url is read with getString, so a missing url throws and no dialog appears, while
		// optString gives "" for a missing verName or description.
		final String url = data.getString("url");
		new AlertDialog.Builder(context)
				.setTitle("发现新版本 " + data.optString("verName"))
				.setMessage(data.optString("description"))
				.setPositiveButton("下载", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// The download starts only from the positive button; the negative button
						// just dismisses the dialog.
						DownLoadApk.downloadApk(url, context);
					}
				})
				.setNegativeButton("以后再说", null)
				.show();
	}
}
