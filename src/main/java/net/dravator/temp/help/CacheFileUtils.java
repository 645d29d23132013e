/*
 * Independent static helpers with no shared state. Write failures are turned into a false result
 * rather than thrown.
 */
package net.dravator.temp.help;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Locale;

/**
 * 文件与缓存：写文件、判断图片文件、大小格式化、清空缓存目录
 */
public class CacheFileUtils {

	/**
	 * 写入字节（覆盖），需要时建立上级目录
	 * 
	 * @return 是否成功
	 */
	public static boolean SaveFile(File file, byte[] data) {
		try {
			File dir = file.getParentFile();
			// getParentFile is null for a path with no separator, and then no directory is made.
			if (dir != null && !dir.exists()) {
				dir.mkdirs();
			}
			FileOutputStream out = new FileOutputStream(file);
			out.write(data);
			out.close();
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}

	/**
	 * 写入文本（UTF-8）
	 */
	public static boolean SaveFile(File file, String data) {
		try {
			return SaveFile(file, data.getBytes("UTF-8"));
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}

	/**
	 * 按扩展名判断是否图片
	 */
	public static boolean isImageFile(String name) {
		// Locale.ROOT keeps lower-casing independent of the device language, so for example a
		// Turkish locale cannot change how "I" maps.
		String lower = name.toLowerCase(Locale.ROOT);
		return lower.endsWith(".jpg") || lower.endsWith(".jpeg") || lower.endsWith(".png")
				|| lower.endsWith(".gif") || lower.endsWith(".bmp");
	}

	/**
	 * 字节数转为 B/K/M/G
	 */
	public static String Format_Size(String size) {
		// Example: "500" gives 500B and "1536" gives 1.50K. A non-numeric string throws
		// NumberFormatException to the caller.
		double bytes = Double.parseDouble(size);
		if (bytes < 1024) {
			return (long) bytes + "B";
		} else if (bytes < 1024 * 1024) {
			return String.format(Locale.ROOT, "%.2fK", bytes / 1024);
		} else if (bytes < 1024 * 1024 * 1024) {
			return String.format(Locale.ROOT, "%.2fM", bytes / (1024 * 1024));
		}
		return String.format(Locale.ROOT, "%.2fG", bytes / (1024 * 1024 * 1024));
	}

	/**
	 * 删除目录下的所有文件（保留目录本身）
	 */
	public static void ClearCache(String dir) {
		File[] files = new File(dir).listFiles();
		// listFiles is null when dir does not exist or is not a directory, and then nothing
		// happens.
		if (files == null) {
			return;
		}
		for (File file : files) {
			if (file.isDirectory()) {
				// Sub-directories are emptied first because File.delete removes a directory only
				// when it is empty.
				ClearCache(file.getAbsolutePath());
			}
			file.delete();
		}
	}
}
