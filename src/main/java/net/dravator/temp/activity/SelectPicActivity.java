/*
 * Lets the user take a photo or pick one from the gallery, sends the picture to a crop screen, and
 * returns the path of the cropped file to the caller. Before cropping, the photo is scaled, turned
 * upright and re-saved in place. cropFilePath keeps the crop target across the round trips, and
 * imgPath keeps the camera output path from launching the camera until its result arrives. A crop
 * result is returned in the intent under filePath, with result code REQULT_CODE.
 */
package net.dravator.temp.activity;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import java.io.File;

import net.jalmedor.qhd.activity.R;
import net.dravator.temp.dialog.ToastView;
import net.dravator.temp.help.DemoUtils;
import net.dravator.temp.help.FileAccessor;
import net.dravator.temp.media.BitmapRotateUtil;
import net.dravator.temp.media.BitmapScaleUtil;
import net.dravator.temp.media.FileCache;
import net.dravator.temp.media.GetSysMedia;
import net.dravator.temp.media.MediaEntity;

/**
 * 选择照片激活列表
 */
public class SelectPicActivity extends Activity implements View.OnClickListener {
	private static final String IMAGE_FILE_NAME = "faceImage.jpg";

	// 请求码
	private static final int IMAGE_REQUEST_CODE = 0;
	private static final int CAMERA_REQUEST_CODE = 20000;
	private static final int RESULT_REQUEST_CODE = 2;
	public final int IMAGE_PROCESS = 10001;
	private Button btn_take_photo, btn_pick_photo, btn_cancel;
	// LinearLayout自定义控件
	private LinearLayout popLayout;
	private GetSysMedia getSysMedia;

	/** 拍照 */
	public static final int REQUEST_CODE_TAKE_PICTURE = 3;

	/** 从gallery选取照片 */
	public static final int REQUEST_CODE_LOAD_IMAGE = 4;
	/** 裁剪调整照片 */
	public static final int REQUEST_CODE_IMAGE_CROP = 5;

	/**
	 * Path of the photo to crop; set before the camera is launched, or resolved from the gallery
	 * result.
	 */
	private String imgPath;

	/**
	 * Where the crop output is written; it is created anew before each crop and passed back to the
	 * caller under filePath.
	 */
	private String cropFilePath;
	
	/**
	 * Result code the caller receives together with the cropped path.
	 */
	public static int REQULT_CODE = 99;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.select_picpopup_activity);
		btn_take_photo = (Button) this.findViewById(R.id.btn_take_photo);
		btn_pick_photo = (Button) this.findViewById(R.id.btn_pick_photo);
		btn_cancel = (Button) this.findViewById(R.id.btn_cancel);
		getSysMedia = new GetSysMedia(this);
		popLayout = (LinearLayout) this.findViewById(R.id.pop_layout);
		// 防止点击背景退出
		popLayout.setOnClickListener(new View.OnClickListener() {

			// An empty click handler still makes the layout consume touches, so taps inside the
			// menu never reach onTouchEvent and do not close the screen.
			@Override
			public void onClick(View v) {

			}
		});
		// 取消按钮
		btn_cancel.setOnClickListener(this);
		// 照片按钮
		btn_pick_photo.setOnClickListener(this);
		// 拍照按钮
		btn_take_photo.setOnClickListener(this);
	}

	// 点击任意地方弹出菜单界面消失
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Touches that no view consumes, i.e. outside the menu, close the screen.
		finish();
		return true;
	}

	// 自定义菜单点击实现拍照和图片获取功能
	@TargetApi(19)
	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.btn_take_photo) {
			// 拍照
			handleTackPicture();
		}
		else if (v.getId() == R.id.btn_pick_photo) {
			// 图库选取
			handleSelectImageIntent();
		}
		else if (v.getId() == R.id.btn_cancel) {
			finish();
		}

	}
	/**
	 * 启动相机 拍照
	 */
	private void handleTackPicture() {
		/**
		 * 判断是否存在SD卡
		 */
		if (FileAccessor.isExistExternalStore()) {
			// Without external storage nothing is launched, and the button does nothing.
			Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			File file = FileAccessor.getTackPicFilePath();
			imgPath = null;
			if (file != null) {
				Uri uri = Uri.fromFile(file);
				if (uri != null) {
					intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
				}
				// Remembered because the camera writes to the EXTRA_OUTPUT file; the take-picture
				// result reads this path rather than the returned intent. Without a file, imgPath
				// stays null, so no earlier pick is cropped in its place.
				imgPath = file.getAbsolutePath();
			}
			startActivityForResult(intent, REQUEST_CODE_TAKE_PICTURE);
		}
	}

	/**
	 * 只是跳转到相册具体选择相片交给onActiviyResult处理 挑选照片
	 **/
	private void handleSelectImageIntent() {
		Intent i = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
		startActivityForResult(i, REQUEST_CODE_LOAD_IMAGE);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Cancelled results skip all handling but are still passed to super.
		if (resultCode != RESULT_CANCELED) {// 不为取消关闭
			switch (requestCode) {
			
			case RESULT_REQUEST_CODE:// 截图
				// Result of the system crop started by startPhotoZoom; with data present, the crop
				// path is attached and the screen closes.
				if (data != null) {
					data.putExtra("filePath", cropFilePath);
					setResult(REQULT_CODE, data);
					SelectPicActivity.this.finish();
				}

				break;
			case REQUEST_CODE_TAKE_PICTURE:
			case REQUEST_CODE_LOAD_IMAGE: // 选择照片
				// Gallery picks resolve their path from the returned intent; camera results reuse
				// the imgPath saved before launch.
				if (requestCode == REQUEST_CODE_LOAD_IMAGE) {
					imgPath = DemoUtils.resolvePhotoFromIntent(this, data, FileAccessor.getInstance().IMESSAGE_IMAGE);
				}
				if (!TextUtils.isEmpty(imgPath)) {
					File file = new File(imgPath);
					if (file != null && file.exists()) {
						try {
							// The picture is scaled, turned upright and rewritten at imgPath, so
							// the crop screen reads the adjusted file.
							Bitmap bitmap = getSysMedia.scaleBitmap(imgPath);
							if (bitmap != null) {
								// 旋转适配
								bitmap = BitmapRotateUtil.checkBitmapAngleToAdjust(imgPath, bitmap);
								// 设置最终的质量
								BitmapScaleUtil.resetBitmapQuality(bitmap, imgPath);
							}

							// Each crop writes crop.jpg into the directory that FileCache creates.
							cropFilePath = FileCache.getIns().createCacheFilePath() + "crop.jpg";
							try {
								String localPath = "file://" + imgPath;
								// 启动裁剪
								getSysMedia.findCutPic(SelectPicActivity.this, localPath, Uri.fromFile(new File(cropFilePath)));
							}
							catch (Exception e) {
								ToastView.showToast(R.string.str_load_image_failed);
							}

						}
						catch (Exception e) {
							e.printStackTrace();
						}
						// Breaks only after a crop was attempted for an existing file; an empty
						// path or a missing file falls through to the return below, which skips
						// super.onActivityResult.
						break;
					}
				}
				return;
			case GetSysMedia.ALBUM_REQUEST_CODE:
			case CAMERA_REQUEST_CODE: {
				if (GetSysMedia.ALBUM_REQUEST_CODE != requestCode && CAMERA_REQUEST_CODE != requestCode) {
					if (data != null) {
						if (GetSysMedia.CROP_REQUEST_CODE == requestCode) {
							// 跳转到 ImageZoomActivity
							Intent intent = new Intent(SelectPicActivity.this, ImageZoomActivity.class);
							intent.putExtra("filePath", cropFilePath);
							startActivityForResult(intent, IMAGE_PROCESS);

						}

					}
					break;
				}
				// GetSysMedia turns its own album or camera result into a media entity, whose path
				// is then cropped the same way.
				MediaEntity userHead = getSysMedia.onActivityResult(requestCode, resultCode, data);
				if (userHead != null) {
					cropFilePath = FileCache.getIns().createCacheFilePath() + "crop.jpg";
					try {
						String localPath = "file://" + userHead.getMediaPath();
						// 启动裁剪
						getSysMedia.findCutPic(SelectPicActivity.this, localPath, Uri.fromFile(new File(cropFilePath)));

					}
					catch (Exception e) {
						ToastView.showToast(R.string.str_load_image_failed);
					}
				}
				break;
			}
			default:
				// The crop screen's result arrives under GetSysMedia.CROP_REQUEST_CODE; the crop
				// path is attached and the screen closes with REQULT_CODE.
				if (data != null && GetSysMedia.CROP_REQUEST_CODE == requestCode) {
					data.putExtra("filePath", cropFilePath);
					setResult(REQULT_CODE, data);
					SelectPicActivity.this.finish();
				}
				break;
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	// 隐式启动系统裁剪，目的是裁剪图片
	public void startPhotoZoom(Uri uri) {
		// Asks the system crop activity for a square 320 by 320 crop, returned as a bitmap in the
		// result extras under RESULT_REQUEST_CODE.
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");// uri是已经选择的图片Uri
		intent.putExtra("crop", "true");
		// 裁剪框的比例，1：1

		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		intent.putExtra("outputX", 320);//截取后图片分辨率320
		intent.putExtra("outputY", 320);//截取后图片分辨率320
		intent.putExtra("return-data", true);//true 直接返回bitmap
		startActivityForResult(intent, RESULT_REQUEST_CODE);
	}

	/**
	 * 从裁剪返回的数据中取出图片
	 * 
	 * @param data
	 */

	private void getImageToView(Intent data) {
		// The crop activity returns its bitmap under the data extra when return-data was
		// requested.
		Bundle extras = data.getExtras();
		if (extras != null) {
			Bitmap photo = extras.getParcelable("data");
			new BitmapDrawable(photo);
		}

	}
}
