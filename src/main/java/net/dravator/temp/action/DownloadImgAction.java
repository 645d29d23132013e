/*
 * Downloads one image. download stores the URL and calls execute. doInbackground opens an HTTP
 * connection and streams the body into a file named after the URL's last path segment.
 */
package net.dravator.temp.action;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import net.dravator.temp.file.FileRwUtil;
import net.dravator.temp.help.FilePathUtil;

/**
 * 把图片下载到存储卡的 pictures 目录；getData 为 Boolean（是否保存成功）
 */
public class DownloadImgAction extends BaseAction {

	private String url;

	public DownloadImgAction(Context context) {
		super(context);
	}

	/**
	 * 发起下载，结果在 TaskListener.onPostExecute 中取
	 */
	public void download(String url) {
		this.url = url;
		execute(true);
	}

	@Override
	protected void doInbackground() {
		try {
			File dir = new File(FilePathUtil.SDCARD_ROOT_PATH + "pictures/");
			// The mkdirs result is ignored; a directory that already exists is fine.
			dir.mkdirs();
			// 以地址的最后一段为文件名
			File file = new File(dir, url.substring(url.lastIndexOf('/') + 1));
			HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
			FileRwUtil.copy(conn.getInputStream(), new FileOutputStream(file));
			conn.disconnect();
			update(true);
		} catch (Exception e) {
			e.printStackTrace();
			// Any failure, including a malformed URL or a file that cannot be written, gives false
			// rather than null.
			update(false);
		}
	}
}
