/*
 * Static helpers for external storage: a mounted-state check, creating a file together with any
 * missing parent directories, and a buffered stream copy that photo copying relies on to close
 * both streams.
 */
package net.dravator.temp.file;

import android.os.Environment;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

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
			// mkdirs returns false when the directory already exists, so its result is ignored.
			// createNewFile then leaves an existing file as it is.
			file.getParentFile().mkdirs();
			file.createNewFile();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return file;
	}

	/**
	 * 把 in 的内容全部写入 out，之后关闭两者
	 */
	public static void copy(InputStream in, OutputStream out) throws IOException {
		try {
			byte[] buffer = new byte[4096];
			int len;
			// read returns -1 only at end of stream, and len can be less than 4096, so only the
			// first len bytes of the buffer are written.
			while ((len = in.read(buffer)) != -1) {
				out.write(buffer, 0, len);
			}
		} finally {
			in.close();
			// Both streams are closed even when the copy throws, so the caller must not reuse
			// either one.
			out.close();
		}
	}
}
