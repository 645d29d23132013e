/*
 * Overwrites the file at path with the bitmap as JPEG at QUALITY 80, below the 100 that
 * ImageDispose uses. Errors are only printed.
 */
package net.dravator.temp.media;

import android.graphics.Bitmap;

import java.io.FileOutputStream;

/**
 * 图片质量
 */
public class BitmapScaleUtil {

	private static final int QUALITY = 80;

	/**
	 * 以 JPEG（质量 80）重新写入 path
	 */
	public static void resetBitmapQuality(Bitmap bitmap, String path) {
		try {
			FileOutputStream out = new FileOutputStream(path);
			bitmap.compress(Bitmap.CompressFormat.JPEG, QUALITY, out);
			out.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
