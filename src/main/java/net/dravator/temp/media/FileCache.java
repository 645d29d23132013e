/*
 * A stateless singleton. createCacheFilePath needs UIApplication.application to be set already,
 * and creates the external cache directory on every call if it is missing.
 */
package net.dravator.temp.media;

import java.io.File;

import net.dravator.temp.application.UIApplication;

/**
 * 缓存目录
 */
public class FileCache {

	private static FileCache ins = new FileCache();

	public static FileCache getIns() {
		return ins;
	}

	/**
	 * @return 缓存目录（以 / 结尾），不存在时创建
	 */
	public String createCacheFilePath() {
		File dir = UIApplication.application.getExternalCacheDir();
		dir.mkdirs();
		return dir.getAbsolutePath() + "/";
	}
}
