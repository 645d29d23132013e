/*
 * Lets the signed-in user pick a new head picture, upload it over FTP and register it with the
 * server. The right button opens SelectPicActivity after a login check. onActivityResult loads the
 * chosen file, re-saves it, shows a circular copy, stores it in imageListEntity and starts
 * ftpAction. ftpAction's callback stores ftpInfo and calls submitFtpUploadinfo, which decrypts the
 * connection fields and queues the upload. Its count listener then sends the image URL through
 * headAtion, whose callback updates the stored user model and redraws the view. ftpInfo,
 * imageListEntity and img carry state between these asynchronous steps.
 */
package net.dravator.temp.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.dravator.des.DESUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;

import net.jalmedor.qhd.activity.R;
import net.dravator.temp.action.BaseAction;
import net.dravator.temp.action.FtpAction;
import net.dravator.temp.action.RequestAction;
import net.dravator.temp.application.UIApplication;
import net.dravator.temp.bean.FtpUploadInfo;
import net.dravator.temp.bean.ImageList;
import net.dravator.temp.bean.Img;
import net.dravator.temp.bean.RequestpPara;
import net.dravator.temp.bean.UserModel;
import net.dravator.temp.bean.UserModelList;
import net.dravator.temp.data.TempHttpParams;
import net.dravator.temp.dialog.ToastView;
import net.dravator.temp.file.SharedPreferencesDao;
import net.dravator.temp.help.BitMapCirUnits;
import net.dravator.temp.help.ImageDispose;
import net.dravator.temp.help.LoginHelper;
import net.dravator.temp.upload.FtpEntity;
import net.dravator.temp.upload.UploadFileEntity;
import net.dravator.temp.upload.UploadManager;
import net.dravator.temp.upload.pool.UploadThreadManager;

public class UserHeadActivtiy extends BaseActivity {
	// Key used to decrypt the FTP server info returned by the server
	private static final String DES_KEY = "DES_KEY_PLACEHOLDER";

	private ImageView ivUserHead;
	/**
	 * Set only by ftpAction's callback; later read for both the connection fields and the serverId
	 * parameter.
	 */
	private FtpUploadInfo ftpInfo;
	private FtpAction ftpAction;
	private RequestAction headAtion;
	private UploadThreadManager uploadThreadManager;
	/**
	 * Null until a picture has loaded; while null, submitFtpUploadinfo queues no upload.
	 */
	private ImageList imageListEntity;
	/**
	 * Holds the URL relative to the FTP directory; the count listener sends a request only once
	 * this is set.
	 */
	private Img img;
	@SuppressWarnings("unused")
	private boolean isSubmiting = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.user_head_activity);
		super.initView();
		showAllButton("头像",R.xml.white_back_click, R.drawable.more_icon_white);

		initWidget();
		
	}

	@Override
	public void onClickRight() {
		super.onClickRight();
		// When LoginHelper.login returns false the picker is not opened.
		if (LoginHelper.login(this, true, false)) {
			Intent intent = new Intent(this, SelectPicActivity.class);
			startActivityForResult(intent,SelectPicActivity.REQULT_CODE);
		}
	}
	
	private void initWidget() {

		ivUserHead = (ImageView) findViewById(R.id.ivUserHead);
		setUserImg();
		
		uploadThreadManager = new UploadThreadManager();
		ftpAction = new FtpAction(this);
		ftpAction.setTaskListener(new BaseAction.TaskListener() {

			@Override
			public void onPreExecute() {
			}

			@Override
			public void onPostExecute() {
				Object obj = ftpAction.getData();
				// A null result ends the chain here, so no upload is queued.
				if (obj != null) {
					ftpInfo = (FtpUploadInfo) obj;
					submitFtpUploadinfo();
				}
			}
		});

		ftpAction.setAction(TempHttpParams.ACTION_PAIKEFTP);
		
		headAtion = new RequestAction(this);
		 headAtion.setTaskListener(new BaseAction.TaskListener() {
			 
			 @Override
		        public void onPreExecute() {
		            System.out.println();
		            }

		        @Override
		        public void onPostExecute() {
		            if (headAtion.getData() != null) { //判断大对象
		            	UserModelList userList = (UserModelList) headAtion.getData(); //返回给对象
			            	UserModel model = userList.getData();
			            // The in-memory model and the saved preference both get the new URL before
			            // setUserImg re-reads the model; the toast below shows whenever data is
			            // non-null, even with a null model.
			            if(model != null){
			            	UIApplication.application.getUserModel().setImgUrl(model.getImgUrl());
			            	SharedPreferencesDao.saveUserHead(UserHeadActivtiy.this, model.getImgUrl());
							setUserImg();
			            }
			            ToastView.showToast(userList.getMsg());
		            }
		        }
		    });
	}
	
	
	public void submitFtpUploadinfo() {
		isSubmiting = true;
		FtpEntity ftpEntity = new FtpEntity();
		try {
			// Every field is decrypted with the same key; any exception here, including from
			// parseInt, logs and returns before anything is queued.
			ftpEntity.setFtpCreateNewDir(DESUtils.decryptDES(ftpInfo.getPath(),
					DES_KEY));
			ftpEntity.setFtpUploadIp(DESUtils.decryptDES(ftpInfo.getIp(),
					DES_KEY));
			String port = DESUtils.decryptDES(ftpInfo.getPort(),
					DES_KEY);
			// An empty port becomes "0" so parseInt does not throw on it; a non-numeric value
			// still throws and is caught above.
			if (TextUtils.isEmpty(port)) {
				port = "0";
			}
			ftpEntity.setPort(Integer.parseInt(port));
			ftpEntity.setFtpLoginUid(DESUtils.decryptDES(ftpInfo.getUserName(),
					DES_KEY));
			ftpEntity.setFtpLoginPwd(DESUtils.decryptDES(ftpInfo.getUserPwd(),
					DES_KEY));

		} catch (Exception e) {
			e.printStackTrace();
			Log.v("DEG", e.toString());
			return;

		}

		if (imageListEntity != null) {
			String localfilePath = imageListEntity.getMediaPath();
			if (!TextUtils.isEmpty(localfilePath)) {
				String remoteFile = UploadManager.getFtpRemotePath(
						localfilePath, ftpEntity.getFtpCreateNewDir());

				// Strips the leading directory from the remote path; for a remote path
				// "/head/x.jpg" and directory "/head", url becomes "/x.jpg".
				String url = remoteFile.substring(
						ftpEntity.getFtpCreateNewDir().length(),
						remoteFile.length());
				img = new Img();
				img.setUrl(url);
				// Dimensions come from the stored circular bitmap, not from the file on disk.
				img.setWidth(imageListEntity.getBitmap().getWidth());
				img.setHeight(imageListEntity.getBitmap().getHeight());
				UploadFileEntity uploadFileEntity = new UploadFileEntity();
				uploadFileEntity.setLocalFilePath(localfilePath);
				uploadFileEntity.setRemoteFilePath(remoteFile);
				uploadThreadManager.addUploadTask(uploadFileEntity, this,
						ftpEntity);
			}
		}

		// The count value is not read; any callback sends the head request as long as img was set.
		uploadThreadManager
				.setUploadCountListener(new UploadThreadManager.UploadCountListener() {

					@Override
					public void count(int count) {
						if (img != null) {
							RequestpPara para = new RequestpPara();
							para.getPara().put("action", TempHttpParams.ACTION_USER_HEAD);
							para.getPara()
									.put("serverId", ftpInfo.getId());
							para.getPara().put("imgUrl", img.getUrl());

							para.setTargetClass(UserModelList.class);
							para.isIndepenAnalysis = false;
							para.isCache = false;
							headAtion.setRequestpPara(para);
							headAtion.execute(true);
						}
					}
				});
	}
	
	/**
	 * Falls back to the default drawable when there is no user model, the URL is empty or loading
	 * fails; a loaded image is shown through the circular transform.
	 */
	private void setUserImg(){
		UserModel userEntity = UIApplication.application.getUserModel();
		if(userEntity != null){
			if (!TextUtils.isEmpty(userEntity.getImgUrl())) {
				ImageLoader.getInstance().displayImage(userEntity.getImgUrl(),
						ivUserHead, new ImageLoadingListener() {

							@Override
							public void onLoadingStarted(String imageUri, View view) {

							}

							@Override
							public void onLoadingFailed(String imageUri, View view,
									FailReason failReason) {
								ivUserHead.setImageResource(R.drawable.default_user_head);
							}

							@Override
							public void onLoadingComplete(String imageUri,
									View view, Bitmap loadedImage) {
								Bitmap dCircleBitmap = BitMapCirUnits.getIns().doHandle(loadedImage);
								ivUserHead.setImageBitmap(dCircleBitmap);
							}

							@Override
							public void onLoadingCancelled(String imageUri,
									View view) {
								
							}
						});
			}else{
				ivUserHead.setImageResource(R.drawable.default_user_head);
			}
		}else{
			ivUserHead.setImageResource(R.drawable.default_user_head);
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Continues only when the picker returned data with resultCode equal to
		// SelectPicActivity.REQULT_CODE.
		if (data == null || resultCode!=SelectPicActivity.REQULT_CODE){
			return;
		}

		Bundle extras = data.getExtras();
		if (extras != null) {
			Bitmap photo;
			BitmapFactory.Options newOpts = new BitmapFactory.Options();
			newOpts.inJustDecodeBounds = true;
			String filePath = data.getStringExtra("filePath");

			ByteArrayOutputStream baos = new ByteArrayOutputStream();

			try {
				Uri originalUri = Uri.fromFile(new File(filePath));
				photo = MediaStore.Images.Media.getBitmap(getContentResolver(),

				originalUri);

				photo.compress(Bitmap.CompressFormat.JPEG, 100, baos);

				// The decoded photo is written back to filePath, so the later FTP upload sends the
				// file as saved here.
				ImageDispose.saveBitmap(photo, filePath);

				baos.flush();
				baos.close();

				Bitmap dCircleBitmap = BitMapCirUnits.getIns().doHandle(photo);
				ivUserHead.setImageBitmap(dCircleBitmap);
				imageListEntity = new ImageList();
				imageListEntity.setBitmap(dCircleBitmap);
				imageListEntity.setMediaPath(filePath);

				imageListEntity.setMediaType(2);

			} catch (Exception e) {
				System.out.println(e.toString());
				ToastView.showToast(R.string.str_load_image_failed);
				return;

			}
			// The FTP info is requested only after imageListEntity is ready, because its callback
			// goes straight on to submitFtpUploadinfo.
			ftpAction.execute(true);
			return;

		}
	}
	
}
