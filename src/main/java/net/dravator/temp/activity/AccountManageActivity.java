/*
 * Shows the user's avatar and opens the nickname and password screens. Changing the avatar is a
 * chain of steps. onActivityResult loads the picked file and starts ftpAction. That listener calls
 * submitFtpUploadinfo, which decrypts the FTP details and queues the upload. When
 * UploadThreadManager reports a count, headAtion sends the new image path to the server. Its
 * listener then stores the returned URL and redraws the avatar. imageListEntity, ftpInfo and img
 * carry state between these steps, so each must be set before the next step reads it.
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
import android.widget.RelativeLayout;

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

/**
 * 账户管理
 */
public class AccountManageActivity extends BaseActivity implements View.OnClickListener {

	private RelativeLayout rlUserHead;
	private RelativeLayout rlNickName;
	private RelativeLayout rlUpdatePwd;
	private ImageView ivUserHead;
	/**
	 * Holds the picked image, its circled bitmap and its local path, from onActivityResult until
	 * submitFtpUploadinfo queues it for upload.
	 */
	private ImageList imageListEntity;
	private boolean isSubmiting = false;
	private FtpUploadInfo ftpInfo;
	/**
	 * Relative remote path and size of the uploaded image. The upload-count listener sends the
	 * head request only when this is non-null.
	 */
	private Img img;
	private RequestAction headAtion;
	private FtpAction ftpAction; 
	private UploadThreadManager uploadThreadManager;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.account_manage_activity);
		super.initView();
		showLeftButton("账户管理", R.xml.white_back_click);
		initWidget(); 
	}
	
	private void initWidget() {
		rlUserHead = (RelativeLayout) findViewById(R.id.rlUserHead);
		rlNickName = (RelativeLayout) findViewById(R.id.rlNickName);
		rlUpdatePwd = (RelativeLayout) findViewById(R.id.rlUpdatePwd);
		ivUserHead = (ImageView) findViewById(R.id.ivUserHead);
		rlUserHead.setOnClickListener(this);
		rlNickName.setOnClickListener(this);
		rlUpdatePwd.setOnClickListener(this);
		// One upload manager serves the whole screen, and every avatar upload is queued on it.
		uploadThreadManager = new UploadThreadManager();
		ftpAction =  new FtpAction(this);
		ftpAction.setTaskListener(new BaseAction.TaskListener() {

			@Override
			public void onPreExecute() {

			}

			@Override
			public void onPostExecute() {
				// Null data means no FTP details came back, so nothing is uploaded.
				Object upEntity = ftpAction.getData();
				if (null != upEntity) {
					ftpInfo = (FtpUploadInfo) upEntity;
					submitFtpUploadinfo();
				}
			}
		});
		// The action is set once here, and the same ftpAction is re-executed for every picked
		// image.
		ftpAction.setAction(TempHttpParams.ACTION_PAIKEFTP);
		headAtion = new RequestAction(this);
		headAtion.setTaskListener(new BaseAction.TaskListener() {

			@Override
			public void onPreExecute() {
				System.out.println();
			}

			@Override
			public void onPostExecute() {
				if(headAtion.getData() != null){
					UserModelList userList = (UserModelList) headAtion.getData();
					UserModel model = userList.getData();
					if(model != null){
						// The URL is written to both the in-memory user and SharedPreferences.
						// onResume reads the in-memory user, so the new head image also shows when
						// the user returns to this screen.
						UIApplication.application.getUserModel().setImgUrl(model.getImgUrl());
						SharedPreferencesDao.saveUserHead(AccountManageActivity.this, model.getImgUrl());
						setUserImg();				
					}
					// The server message is shown even when no user model came back.
					ToastView.showToast(userList.getMsg());
				}
			}
		});
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// The avatar is reloaded on every resume, so changes made to the application user by other
		// screens appear here.
		setUserImg();
	}

	private void setUserImg() {
		UserModel entity = UIApplication.application.getUserModel();
		if (entity != null) {
			// A missing user, an empty URL and a failed load all fall back to default_user_head.
			if(!TextUtils.isEmpty(entity.getImgUrl())){
				ImageLoader.getInstance().displayImage(entity.getImgUrl(), ivUserHead , new ImageLoadingListener() {

						@Override
						public void onLoadingStarted(String imageUri, View view) {
							
						}
				
						@Override
						public void onLoadingFailed(String imageUri, View view,
								FailReason failReason) {
							ivUserHead.setImageResource(R.drawable.default_user_head);	
						}
				
						@Override
						public void onLoadingComplete(String imageUri, View view,
								Bitmap loadedImage) {
							// The downloaded image goes through BitMapCirUnits.doHandle, the same
							// step used for picked images, so both paths show the avatar the same
							// way.
							Bitmap circleBp = BitMapCirUnits.getIns().doHandle(loadedImage);
							ivUserHead.setImageBitmap(circleBp);
						}
				
						@Override
						public void onLoadingCancelled(String imageUri, View view) {
							
						}
					});
			}else{
				ivUserHead.setImageResource(R.drawable.default_user_head);
			}

		} else {
			ivUserHead.setImageResource(R.drawable.default_user_head);		
		}

	}

	@Override
	public void onClick(View v) {
		if(v.getId() == R.id.rlUserHead){
			// The picker opens only when LoginHelper.login returns true.
			if(LoginHelper.login(this, true, false)){
				Intent mIntent = new Intent(this,SelectPicActivity.class);
				// onActivityResult compares resultCode, not requestCode, with REQULT_CODE.
				// SelectPicActivity must therefore return that value as its result code.
				startActivityForResult(mIntent,SelectPicActivity.REQULT_CODE);	
			}		
		}else if (v.getId() == R.id.rlNickName) {
			launcher(this, UpdateUserInfoActivity.class, null);				
		}else if (v.getId() == R.id.rlUpdatePwd) {
			launcher(this, UpdatePasswordActivity.class, null);		
		}
		
	}
	
	public void submitFtpUploadinfo() {
		isSubmiting = true;
		FtpEntity ftpEntity = new FtpEntity();
		try {
			// Every FTP field is decrypted with DESUtils using the same key. Any exception returns
			// before a task or count listener is set up, so no upload or head request follows.
			ftpEntity.setFtpCreateNewDir(DESUtils.decryptDES(
					ftpInfo.getPath(), "YOUR_DES_KEY"));
			ftpEntity.setFtpUploadIp(DESUtils
					.decryptDES(ftpInfo.getIp(), "YOUR_DES_KEY"));
			String strPort = DESUtils.decryptDES(ftpInfo.getPort(), "YOUR_DES_KEY");
			// An empty decrypted port becomes "0" so parseInt does not throw. A non-numeric port
			// still throws and ends in the catch below.
			if (TextUtils.isEmpty(strPort)) {
				strPort = "0";
			}
			ftpEntity.setPort(Integer.parseInt(strPort));
			ftpEntity.setFtpLoginUid(DESUtils.decryptDES(ftpInfo.getUserName(),
					"YOUR_DES_KEY"));
			ftpEntity.setFtpLoginPwd(DESUtils.decryptDES(ftpInfo.getUserPwd(),
					"YOUR_DES_KEY"));
		} catch (Exception e1) {
			e1.printStackTrace();
			Log.v("DEG", e1.toString());
			return;
		}
		if (null != imageListEntity) {
			String localPath = imageListEntity.getMediaPath();
			if (!TextUtils.isEmpty(localPath)) {
				String remotePath = UploadManager.getFtpRemotePath(
						localPath, ftpEntity.getFtpCreateNewDir());
				// This keeps what follows the first dir-length characters of remotePath. For
				// example, with the directory "/a" (length 2), the remote path "/a/x.jpg" gives
				// "/x.jpg".
				String filePath = remotePath.substring(
						ftpEntity.getFtpCreateNewDir().length(),
						remotePath.length());
				img = new Img();
				img.setUrl(filePath);
				// Width and height come from the circled bitmap stored in onActivityResult, not
				// from the original file.
				img.setWidth(imageListEntity.getBitmap().getWidth());
				img.setHeight(imageListEntity.getBitmap().getHeight());
				UploadFileEntity uploadFileEntity = new UploadFileEntity();
				uploadFileEntity.setLocalFilePath(localPath);
				uploadFileEntity.setRemoteFilePath(remotePath);
				uploadThreadManager.addUploadTask(uploadFileEntity, this,
						ftpEntity);
			}
		}
		// Each call replaces the listener. The count value is ignored: any report while img is set
		// sends the head request through headAtion.
		uploadThreadManager.setUploadCountListener(new UploadThreadManager.UploadCountListener() {
					@Override
					public void count(int count) {
						if (img != null) {
							RequestpPara para = new RequestpPara();
							// The request carries the action, the FTP server id from ftpInfo and
							// the relative image URL. The response is parsed as UserModelList and
							// is not cached.
							para.getPara().put("action", TempHttpParams.ACTION_USER_HEAD);
							para.getPara().put("serverId",
									ftpInfo.getId());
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

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Both a non-null intent and a non-null extras bundle are required before the file path is
		// read.
		if (data != null && resultCode == SelectPicActivity.REQULT_CODE) {
			Bundle bundle = data.getExtras();
			if (bundle != null) {
				BitmapFactory.Options opt = new BitmapFactory.Options();
				opt.inJustDecodeBounds = true;
				String path = data.getStringExtra("filePath");	
				ByteArrayOutputStream baos = new ByteArrayOutputStream();
				try {
					Uri uri = Uri.fromFile(new File(path));
					Bitmap bitmap = MediaStore.Images.Media.getBitmap(
							getContentResolver(), uri);
					bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
					// The decoded bitmap is written back to the picked path, which is the local
					// file later uploaded.
					ImageDispose.saveBitmap(bitmap, path);
					baos.flush();
					baos.close();
					Bitmap circleBp = BitMapCirUnits.getIns().doHandle(bitmap);
					// The circled preview is shown at once, before any upload has happened.
					ivUserHead.setImageBitmap(circleBp);
					imageListEntity = new ImageList();
					imageListEntity.setBitmap(circleBp);
					imageListEntity.setMediaPath(path);
					imageListEntity
							.setMediaType(2);
	
				} catch (Exception e) {
					System.out.println(e.toString());
					// Any failure while loading the file shows a toast and returns, so ftpAction
					// never starts.
					ToastView.showToast(R.string.str_load_image_failed);
					return;
				}
				// The chain starts only after imageListEntity is set, because submitFtpUploadinfo
				// reads it.
				ftpAction.execute(true);
			}
		}
	}
}
