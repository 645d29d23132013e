/*
 * Draws a filled circle on a square ARGB_8888 canvas, then draws the centred source with SRC_IN so
 * only the pixels inside the circle remain. The shared instance holds no state.
 */
package net.dravator.temp.help;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;

/**
 * 圆形头像
 */
public class BitMapCirUnits {

	private static BitMapCirUnits ins = new BitMapCirUnits();

	public static BitMapCirUnits getIns() {
		return ins;
	}

	/**
	 * 取图片中间的正方形，裁成圆形
	 */
	public Bitmap doHandle(Bitmap bitmap) {
		int size = Math.min(bitmap.getWidth(), bitmap.getHeight());
		Bitmap output = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(output);
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		canvas.drawCircle(size / 2f, size / 2f, size / 2f, paint);
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		// Example: for a 200 x 100 source, size is 100 and the offset is (-50, 0), so the middle
		// 100 x 100 square lands on the circle.
		canvas.drawBitmap(bitmap, (size - bitmap.getWidth()) / 2f, (size - bitmap.getHeight()) / 2f, paint);
		return output;
	}
}
