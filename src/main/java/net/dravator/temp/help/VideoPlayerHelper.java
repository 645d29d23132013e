package net.dravator.temp.help;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

/**
 * 视频新闻（moduleType 16）的播放：交给系统的视频播放器
 */
public class VideoPlayerHelper {

	/**
	 * @param title 调用处传 null，未使用
	 */
	public static void palyVideo(String url, Activity activity, String title) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		// One call sets both, because setData or setType alone clears the other.
		intent.setDataAndType(Uri.parse(url), "video/*");
		activity.startActivity(intent);
	}
}
