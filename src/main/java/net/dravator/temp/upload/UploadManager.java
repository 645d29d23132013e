/*
 * Builds a remote path under dir named by the current time in milliseconds, keeping the local
 * file's extension.
 */
package net.dravator.temp.upload;

/**
 * 上传路径
 */
public class UploadManager {

	/**
	 * @return dir 下以时间命名的文件，扩展名同本地文件
	 */
	public static String getFtpRemotePath(String localPath, String dir) {
		int dot = localPath.lastIndexOf('.');
		// A dot counts only after the last slash: "/a.b/file" gives no extension, "/x/p.jpg" gives
		// ".jpg".
		String ext = dot > localPath.lastIndexOf('/') ? localPath.substring(dot) : "";
		return dir + "/" + System.currentTimeMillis() + ext;
	}
}
