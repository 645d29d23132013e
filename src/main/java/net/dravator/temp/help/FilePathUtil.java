package net.dravator.temp.help;

import android.os.Environment;

/**
 * 存储卡上的目录（均以 "/" 结尾）
 */
public class FilePathUtil {

	/** 应用根目录 */
	public static String SDCARD_ROOT_PATH = Environment.getExternalStorageDirectory().getAbsolutePath() + "/NewsClient/";

	/** 下载的图片（启动图） */
	public static String DOWNLOAD_PIC_CACHE = SDCARD_ROOT_PATH + "download/";

	/** 图片缓存 */
	public static String CACHE_IMG_DIR = SDCARD_ROOT_PATH + "cache/img/";
}
