/*
 * A lazily created singleton whose constructor fixes the image directory under the app's external
 * files directory. getTackPicFilePath creates that directory on demand and returns a new
 * timestamped file in it. UIApplication.application must be set before the first getInstance.
 */
package net.dravator.temp.help;

import java.io.File;

import net.dravator.temp.application.UIApplication;
import net.dravator.temp.file.FileRwUtil;

/**
 * 存储路径：外部存储是否可用、拍照文件、图片目录
 */
public class FileAccessor {

	private static FileAccessor instance;

	/** 拍照、相册选取的图片目录 */
	public String IMESSAGE_IMAGE;

	private FileAccessor() {
		IMESSAGE_IMAGE = UIApplication.application.getExternalFilesDir(null) + "/image/";
	}

	public static synchronized FileAccessor getInstance() {
		if (instance == null) {
			instance = new FileAccessor();
		}
		return instance;
	}

	public static boolean isExistExternalStore() {
		return FileRwUtil.sdcardState();
	}

	/**
	 * @return 拍照保存的文件，目录不能创建时为 null
	 */
	public static File getTackPicFilePath() {
		File dir = new File(getInstance().IMESSAGE_IMAGE);
		// mkdirs runs only when the directory is missing; null tells the caller it could not be
		// made.
		if (!dir.exists() && !dir.mkdirs()) {
			return null;
		}
		return new File(dir, "IMG_" + System.currentTimeMillis() + ".jpg");
	}
}
