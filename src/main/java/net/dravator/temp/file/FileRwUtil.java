package net.dravator.temp.file;

import android.os.Environment;

import java.io.File;

/**
 * 存储卡文件
 */
public class FileRwUtil {

	/**
	 * @return 存储卡是否可读写
	 */
	public static boolean sdcardState() {
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}

	/**
	 * 在目录 dir 下建立文件 name（目录不存在时一并建立）
	 */
	public static File createFile(String name, String dir) {
		File file = new File(dir, name);
		try {
			file.getParentFile().mkdirs();
			file.createNewFile();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return file;
	}
}
