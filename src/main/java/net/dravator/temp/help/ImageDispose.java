/*
 * getBitmapFromFile decodes twice: first bounds only, then with a power-of-two sample size.
 * toMatrix builds a scale, flip and rotate matrix into a new bitmap. The other two methods write
 * JPEG at quality 100 to memory or to a file.
 */
package net.dravator.temp.help;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 图片处理：按大小解码、旋转缩放翻转、转字节、保存
 */
public class ImageDispose {

	/**
	 * 按比例解码，宽高不超过 maxWidth x maxHeight
	 */
	public static Bitmap getBitmapFromFile(File file, int maxWidth, int maxHeight) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(file.getAbsolutePath(), options);
		int sampleSize = 1;
		// Example: a 3000 x 4000 image with a 720 x 1280 limit takes sampleSize through 2, 4 and
		// 8. At 8 it is 375 x 500, which fits, so the second decode returns about 375 x 500.
		while (options.outWidth / sampleSize > maxWidth || options.outHeight / sampleSize > maxHeight) {
			sampleSize *= 2;
		}
		options.inSampleSize = sampleSize;
		options.inJustDecodeBounds = false;
		return BitmapFactory.decodeFile(file.getAbsolutePath(), options);
	}

	/**
	 * 旋转 degree 度、缩放 scale 倍；reverseflag 1 左右翻转，2 上下翻转
	 */
	public static Bitmap toMatrix(Bitmap bitmap, float degree, float scale, int reverseflag) {
		Matrix matrix = new Matrix();
		// A negative scale on one axis mirrors that axis. Because postRotate follows postScale,
		// the flip is applied before the rotation.
		matrix.postScale(reverseflag == 1 ? -scale : scale, reverseflag == 2 ? -scale : scale);
		matrix.postRotate(degree);
		return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
	}

	public static byte[] Bitmap2Bytes(Bitmap bitmap) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
		return out.toByteArray();
	}

	/**
	 * 以 JPEG 保存到 path
	 */
	public static void saveBitmap(Bitmap bitmap, String path) throws IOException {
		FileOutputStream out = new FileOutputStream(path);
		bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
		out.close();
	}
}
