/*
 * Shows one image file named by the filePath extra, with the file name as the title and its byte
 * size and pixel dimensions underneath. UpdateUI always redraws from what is on disk. ImageMatrix
 * writes a rotated, scaled or flipped copy back over the same file before redrawing, so the file
 * itself holds the current state of the image.
 */
package net.dravator.temp.activity;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.File;

import net.jalmedor.qhd.activity.R;
import net.dravator.temp.help.CacheFileUtils;
import net.dravator.temp.help.ImageDispose;
import net.dravator.temp.view.UIAlertView;

public class ImageZoomActivity extends Activity implements View.OnClickListener {

	private ImageButton IB_LogoImg;
	private ImageButton IB_Setup;

	File mfile;

	TextView TV_Title;
	private UIAlertView alertView;
	private ImageView headImg;

	String strFormat_ImageZoom;

	private int imgWidth;
	private int imgHeight;
	TextView TV_Info;

	float scale = 1.0f;
	float degree = 0.0f; // 角度
	int reverseflag = 0;
	float ScaleDefault;
	public static final int IMAGESUCCESS = 10001;
	public static final int CANCLE = 10002;
	private long delayMillis;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_imagezoom);
		TV_Title = (TextView) findViewById(R.id.TV_Title);
		alertView = (UIAlertView) findViewById(R.id.alertView);
		TV_Info = (TextView) findViewById(R.id.TV_Info);
		headImg = (ImageView) findViewById(R.id.img);

		Bundle bundle = getIntent().getExtras();
		if (bundle != null && !TextUtils.isEmpty(bundle.getString("filePath"))) {
			mfile = new File(bundle.getString("filePath"));
			TV_Title.setText(mfile.getName());
			UpdateUI(mfile);
		}
	}

	/**
	 * With no rotation, flip or scale, the file is simply shown again. Otherwise the image is
	 * decoded within 720 by 1280, transformed, saved over mfile and shown by reloading it, and
	 * both bitmaps are recycled once their pixels are no longer needed.
	 */
	private void ImageMatrix() {
		if (degree == 0 && reverseflag == 0 && scale == 1f) {
			UpdateUI(mfile);
		} else {
			Bitmap bm = ImageDispose.getBitmapFromFile(mfile, 720, 1280);
			Bitmap bmp = ImageDispose.toMatrix(bm, degree, scale, reverseflag);
			bm.recycle();
			System.gc();
			if (CacheFileUtils.SaveFile(mfile,
					ImageDispose.Bitmap2Bytes(bmp))) {
				UpdateUI(mfile);
			}
			bmp.recycle();
			System.gc();
		}
	}

	private void UpdateUI(File file) {
		// Decodes at full size; if BitmapFactory returns null, the size lookup throws and the
		// catch leaves the current view unchanged.
		if (file != null && CacheFileUtils.isImageFile(file.getName())) {
			try {
				Bitmap bitmap = BitmapFactory.decodeFile(file
						.getAbsolutePath());
				imgWidth = bitmap.getWidth();
				imgHeight = bitmap.getHeight();
				headImg.setImageBitmap(bitmap);
				TV_Info.setText(CacheFileUtils.Format_Size(String.valueOf(file.length())) + " [" + imgWidth + " x " + imgHeight + "]");
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public void onClick(View v) {
		v.getId();
	}

	private void disableView() {
		reverseflag = 0;
		degree = 0;
		// Resets rotation and flip, then shows the completion alert after 1.5 seconds.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				alertView.show(R.drawable.request_success, "完成する");
			}
		}, 1500);

	}

}
