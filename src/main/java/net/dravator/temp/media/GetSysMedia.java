/*
 * Connects the system album, camera and crop screens to one activity. The host starts album or
 * camera with these request codes and passes its onActivityResult arguments on. onActivityResult
 * copies the picked image into FileAccessor's image directory through DemoUtils and wraps the path
 * in a MediaEntity. findCutPic then starts the system crop, which writes to the given Uri.
 */
package net.dravator.temp.media;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;

import net.dravator.temp.help.DemoUtils;
import net.dravator.temp.help.FileAccessor;
import net.dravator.temp.help.ImageDispose;

/**
 * 从系统取图片：相册、相机的结果（activity 的 onActivityResult 交给 onActivityResult 取出），
 * 按比例解码，调用系统裁剪。
 */
public class GetSysMedia {

	public static final int ALBUM_REQUEST_CODE = 10000;
	public static final int CAMERA_REQUEST_CODE = 20000;
	/** 裁剪，SelectPicActivity 收到后带回裁剪的文件 */
	public static final int CROP_REQUEST_CODE = 50000;

	private Activity activity;

	public GetSysMedia(Activity activity) {
		this.activity = activity;
	}

	/**
	 * 按 720 x 1280 以内解码
	 */
	public Bitmap scaleBitmap(String path) {
		// The original is halved until it fits; for example 1080 x 1920 decodes at 540 x 960.
		return ImageDispose.getBitmapFromFile(new File(path), 720, 1280);
	}

	/**
	 * @return 相册或相机返回的图片（结果 Intent 指向的图片，复制到图片目录）；取消、失败或其他请求时为 null
	 */
	public MediaEntity onActivityResult(int requestCode, int resultCode, Intent data) {
		// Album and camera take the same path. The image must come back as the data Uri of the
		// result Intent; a null Intent, a null Uri or a failed copy gives null.
		if (resultCode != Activity.RESULT_OK
				|| (requestCode != ALBUM_REQUEST_CODE && requestCode != CAMERA_REQUEST_CODE)) {
			return null;
		}
		String path = DemoUtils.resolvePhotoFromIntent(activity, data, FileAccessor.getInstance().IMESSAGE_IMAGE);
		if (path == null) {
			return null;
		}
		MediaEntity mediaEntity = new MediaEntity();
		mediaEntity.setMediaPath(path);
		return mediaEntity;
	}

	/**
	 * 系统裁剪：1:1，320 x 320，JPEG 写入 out
	 */
	public void findCutPic(Activity activity, String localPath, Uri out) {
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(Uri.parse(localPath), "image/*");
		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		intent.putExtra("outputX", 320);
		intent.putExtra("outputY", 320);
		intent.putExtra("return-data", false);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, out);
		intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
		activity.startActivityForResult(intent, CROP_REQUEST_CODE);
	}
}
