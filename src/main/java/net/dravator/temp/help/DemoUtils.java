/*
 * Copies the picture that a picker result points to into a new file in dir and returns its path.
 * GetSysMedia uses it for both album and camera results.
 */
package net.dravator.temp.help;

import android.content.Context;
import android.content.Intent;

import java.io.File;
import java.io.FileOutputStream;

import net.dravator.temp.file.FileRwUtil;

/**
 * 相册选取的图片
 */
public class DemoUtils {

	/**
	 * 把相册选取的图片复制到 dir 下（之后的旋转、压缩不改动相册里的原图）
	 * @return 复制后的路径，失败时为 null
	 */
	public static String resolvePhotoFromIntent(Context context, Intent data, String dir) {
		if (data == null || data.getData() == null) {
			return null;
		}
		// The timestamp in the name keeps successive picks from overwriting each other.
		File file = new File(dir, "IMG_" + System.currentTimeMillis() + ".jpg");
		try {
			file.getParentFile().mkdirs();
			// copy closes both streams. If openInputStream throws FileNotFoundException, it is
			// caught below and null is returned.
			FileRwUtil.copy(context.getContentResolver().openInputStream(data.getData()), new FileOutputStream(file));
			return file.getAbsolutePath();
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
}
