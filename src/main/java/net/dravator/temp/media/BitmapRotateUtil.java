/*
 * Reads the EXIF orientation tag at path. For the three plain rotations it returns a rotated copy
 * made by ImageDispose.toMatrix at scale 1 with no flip. Any other orientation, or a failed read,
 * returns the same bitmap.
 */
package net.dravator.temp.media;

import android.graphics.Bitmap;
import android.media.ExifInterface;

import java.io.IOException;

import net.dravator.temp.help.ImageDispose;

/**
 * 按照片的方向信息（EXIF）旋转
 */
public class BitmapRotateUtil {

	public static Bitmap checkBitmapAngleToAdjust(String path, Bitmap bitmap) {
		int degree;
		try {
			switch (new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION,
					ExifInterface.ORIENTATION_NORMAL)) {
			case ExifInterface.ORIENTATION_ROTATE_90:
				degree = 90;
				break;
			case ExifInterface.ORIENTATION_ROTATE_180:
				degree = 180;
				break;
			case ExifInterface.ORIENTATION_ROTATE_270:
				degree = 270;
				break;
			default:
				return bitmap;
			}
		} catch (IOException e) {
			return bitmap;
		}
		return ImageDispose.toMatrix(bitmap, degree, 1f, 0);
	}
}
