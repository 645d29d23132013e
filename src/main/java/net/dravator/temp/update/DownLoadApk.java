/*
 * Enqueues the URL with DownloadManager and registers a receiver for ACTION_DOWNLOAD_COMPLETE on
 * the application context. When its own download id completes, the receiver unregisters itself and
 * opens the package installer on the downloaded file's content Uri.
 */
package net.dravator.temp.update;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Build;

import net.dravator.temp.dialog.ToastView;

/**
 * 用系统 DownloadManager 下载 APK，下载完成后打开安装界面
 */
public class DownLoadApk {

	public static void downloadApk(String url, Context context) {
		// Registering on the application context keeps the receiver independent of the calling
		// activity finishing.
		final Context appContext = context.getApplicationContext();
		final DownloadManager manager = (DownloadManager) appContext
				.getSystemService(Context.DOWNLOAD_SERVICE);
		DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
		request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
		final long downloadId = manager.enqueue(request);
		ToastView.showToast("开始下载");
		BroadcastReceiver receiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context ctx, Intent intent) {
				// The broadcast can also arrive for other downloads; those are ignored, and the
				// receiver stays registered until its own id completes.
				if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
					return;
				}
				appContext.unregisterReceiver(this);
				Uri apk = manager.getUriForDownloadedFile(downloadId);
				// getUriForDownloadedFile returns null when the download did not succeed.
				if (apk == null) {
					ToastView.showToast("下载失败");
					return;
				}
				Intent install = new Intent(Intent.ACTION_VIEW);
				install.setDataAndType(apk, "application/vnd.android.package-archive");
				// NEW_TASK is needed to start an activity from a non-activity context, and the
				// read grant lets the installer open the content Uri.
				install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
				appContext.startActivity(install);
			}
		};
		IntentFilter filter = new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
		// 完成的广播由系统下载程序发出
		if (Build.VERSION.SDK_INT >= 33) {
			appContext.registerReceiver(receiver, filter, Context.RECEIVER_EXPORTED);
		} else {
			appContext.registerReceiver(receiver, filter);
		}
	}
}
