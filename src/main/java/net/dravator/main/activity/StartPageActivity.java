/*
 * Serves as a splash screen. It shows a default background, plus any start image saved by an
 * earlier launch. It starts several background requests whose results go into application params,
 * shared preferences and the static TempHttpParams.appConfing array. After a 3 second delay it
 * moves on to the novice guide or one of two home screens, then finishes. A newly downloaded start
 * image is written to the same file that onCreate reads, so it first appears on the next launch.
 * The splash screen does not wait for any of the requests before leaving.
 */
package net.dravator.main.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.io.File;
import java.io.FileOutputStream;
import java.util.HashMap;
import java.util.List;

import net.jalmedor.qhd.activity.R;
import net.dravator.main.action.InitAction;
import net.dravator.main.action.InitDataAction;
import net.dravator.main.common.Appconfig;
import net.dravator.main.entitiy.WeatherInitEntity;
import net.dravator.temp.action.BaseAction;
import net.dravator.temp.action.ShowLinkedModelAction;
import net.dravator.temp.action.StartImgAction;
import net.dravator.temp.activity.BaseActivity;
import net.dravator.temp.application.UIApplication;
import net.dravator.temp.bean.InitEntity;
import net.dravator.temp.bean.StartImgModel;
import net.dravator.temp.data.TempHttpParams;
import net.dravator.temp.file.SharedPreferencesBase;
import net.dravator.temp.help.CacheFileUtils;
import net.dravator.temp.help.FilePathUtil;

import org.xinhua.analytics.analytics.AnalyticsAgent;

public class StartPageActivity extends BaseActivity {

	private ImageView ivStartImg ;
	
	private ImageView ivIcon ;
	
	private StartImgAction imgDownAction ;
	
	private InitDataAction initDataAction;
	
	private ImageView loadImg ;
	
	private Bitmap startBitmap ;
	
	
	private ShowLinkedModelAction homeItemAction ;
	
	private InitAction initAction;
	
	private final String key = "startImg";
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.start_pager_activity);
		super.onCreate(savedInstanceState);
		
		
		//初始化
		ivStartImg = (ImageView)findViewById(R.id.ivStartImg);
		
		ivIcon = (ImageView)findViewById(R.id.ivStartIcon);
		ivIcon.setVisibility(View.GONE);
		
		
		// The default drawable is set on ivStartImg first, so the screen has content before any
		// saved image is decoded into loadImg.
		ivStartImg.setImageResource(R.drawable.start_img_bg);

		loadImg = (ImageView)findViewById(R.id.loadImg);
		
		// This path is the one downloadFile writes to, so the file exists only after a download on
		// some earlier launch completed.
		final String filePath = FilePathUtil.DOWNLOAD_PIC_CACHE+"StartPage.jpg";
		if(isFileExists(filePath)){
			CacheFileUtils.ClearCache(FilePathUtil.CACHE_IMG_DIR);
			ImageLoader.getInstance().displayImage("file://"+filePath, loadImg);
		}
		
		
		
	   homeItemAction = new ShowLinkedModelAction(StartPageActivity.this);
	   homeItemAction.setTaskListener(new BaseAction.TaskListener() {
		   
		   @Override
		   public void onPreExecute() {

		    }
		   
		    @Override
		    public void onPostExecute() {
		    	// The home items list is stored under "homeItems" only when it is non-empty; a
		    	// null or empty result leaves any earlier value in place.
		    	Object object = homeItemAction.getData();
		        if (object != null) 
		        {
		        	List allItem = (List) object;
		        	if(allItem == null||allItem.size() == 0)
		        	{
		        		return;
		        	}
		        	
		        	UIApplication.application.setParam("homeItems", allItem);
		        		
		        }
		    }
	    });
	   
	   HashMap<String, Object> requestParams = new HashMap<String, Object>();
	   requestParams.put("action",TempHttpParams.ACTION_HOME);
	   requestParams.put("key", TempHttpParams.HOME_ITEM);
	   homeItemAction.setRequestParams(requestParams);
	   homeItemAction.execute(true);
		
		
		// After 3000 ms message 0 reaches the handler, which navigates and finishes whatever the
		// state of the requests started here.
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				handler.sendEmptyMessage(0);
			}
		}, 3000);
		
		// The start image URL is fetched only with a network connection. Its image is saved for
		// later use and not shown on this launch.
		if(UIApplication.application.isHasNetWork()){
			imgDownAction = new StartImgAction(StartPageActivity.this);
			imgDownAction.setTaskListener(new BaseAction.TaskListener() {
				
				@Override
				public void onPreExecute() {
					
				}
				
				@Override
				public void onPostExecute() {
					Object object = imgDownAction.getData();
					if(null != object && object instanceof StartImgModel){
						StartImgModel model = (StartImgModel)object;
						if(!TextUtils.isEmpty(model.getImgUrl()))
							downloadFile(model.getImgUrl());
					}
				}
			});
			imgDownAction.startImageDownload();
		}
		// init() runs with or without a network connection, while initDataAction below is executed
		// only when one is available.
		init();
		
        initDataAction = new InitDataAction(this);
        initDataAction.setTaskListener(new BaseAction.TaskListener(){

            @Override
            public void onPreExecute() {

            }

            @Override
            public void onPostExecute() {
                // Each non-empty field overwrites a fixed slot in the static appConfing array, and
                // an empty field leaves the slot's previous value. Slot 8 differs: it is reset to
                // "" when the Weibo URL is empty. Slot 0 gets a "/" appended, so a value ending in
                // "/api" is stored ending in "/api/".
                Object object = initDataAction.getData();
                if (object != null) {
                    InitEntity item = (InitEntity) object;
                    
                    if(!TextUtils.isEmpty(item.getWeatherCityCode())){
                        TempHttpParams.appConfing[2] = item.getWeatherCityCode();
                    }
                    
                    if(!TextUtils.isEmpty(item.getAppId()+"")){
                        TempHttpParams.appConfing[1] = item.getAppId()+"";
                    }
                    if(!TextUtils.isEmpty(item.getUrlInterface())){
                        TempHttpParams.appConfing[0] = item.getUrlInterface()+"/";
                    }
                    if(!TextUtils.isEmpty(item.getBaiduMapKey())){
                    	TempHttpParams.appConfing[3] = item.getBaiduMapKey();
                    }
                    if(!TextUtils.isEmpty(item.getUrlDownload())){
                    	TempHttpParams.appConfing[4] = item.getUrlDownload();
                    }
                    if(!TextUtils.isEmpty(item.getWeiXinAppId())){
                    	TempHttpParams.appConfing[5] = item.getWeiXinAppId();
                    }
                    
                    if(!TextUtils.isEmpty(item.getUrlSinaWeiBo())){
                    	TempHttpParams.appConfing[8] = item.getUrlSinaWeiBo();
                    }else{
                    	TempHttpParams.appConfing[8]="";
                    }

                    if(!TextUtils.isEmpty(item.getUrlRegistr())){
                        TempHttpParams.appConfing[10] = item.getUrlRegistr();
                    }
                    
                    if(!TextUtils.isEmpty(item.getZgwsSiteId())){
                    	TempHttpParams.appConfing[11] = item.getZgwsSiteId();
                    }
                    
                    if(!TextUtils.isEmpty(item.getUrlAbout())){
                    	TempHttpParams.appConfing[12] = item.getUrlAbout();
                    }
                    
                    if(!TextUtils.isEmpty(item.getRegistrType())){
                        TempHttpParams.appConfing[13] = item.getRegistrType();
                    }
                    
                    if(!TextUtils.isEmpty(item.getIcskey())){
                        TempHttpParams.appConfing[15] = item.getIcskey();
                    }
                    
                    
                }
            }
        });
        if(UIApplication.application.isHasNetWork()){
        	initDataAction.execute(true);
        }
        
	}
	
	/**
	 * Requests init data with the application context. When a result arrives, it saves its
	 * LocalAppSwitch value to shared preferences; a null result saves nothing.
	 */
	private void init(){
		initAction = new InitAction(getApplication());
		initAction.setTaskListener(new BaseAction.TaskListener() {
			
			@Override
			public void onPreExecute() {
				
			}
			
			@Override
			public void onPostExecute() {
				Object obj = initAction.getData();
				if(obj != null){
					WeatherInitEntity weatherInitEntity = (WeatherInitEntity) obj;
					SharedPreferencesBase sharedPreferencesBase = SharedPreferencesBase
							.getInstance(getApplication());
					sharedPreferencesBase.saveParams("LocalAppSwitch",
							weatherInitEntity.getLocalAppSwitch());
				}
			}
		});
		initAction.execute(true);
	}
	
    @Override
    protected void onResume() {
        super.onResume();
        // The page start and resume calls pair with the page end and pause calls in onPause, so
        // the splash time is recorded per visit.
        AnalyticsAgent.onPageStart(this, getClass().getName());
		AnalyticsAgent.onResume(this);
    }
	
    @Override
    protected void onPause() {
        super.onPause();
        AnalyticsAgent.onPageEnd(this, getClass().getName());
		AnalyticsAgent.onPause(this);
    }
    
    @Override
    public boolean onKeyBack(int keyCode, KeyEvent event) {
    	return true;
    }
    
    /**
     * Returns true for any existing path, directories included.
     */
    public boolean isFileExists(String path){
		boolean isSuc = false;
		File f = new File(path);
		if(f.exists()){
			isSuc = true;
		}
		return isSuc;
	}
    
    /**
     * Loads the image with memory and disk caching turned off. On success it re-encodes the bitmap
     * as JPEG at quality 70 and overwrites StartPage.jpg. Load failures and cancellations are
     * ignored, and a failed write is only logged.
     */
    public void downloadFile(String url){
		DisplayImageOptions options = new DisplayImageOptions.Builder().cacheInMemory(false).cacheOnDisc(false).build();  
		ImageLoader.getInstance().loadImage(url, options, new ImageLoadingListener() {
			
			@Override
			public void onLoadingStarted(String arg0, View arg1) {
				
			}
			
			@Override
			public void onLoadingFailed(String arg0, View arg1, FailReason arg2) {
				
			}
			
			@Override
			public void onLoadingComplete(String arg0, View arg1, Bitmap arg2) {
				final String filePath = FilePathUtil.DOWNLOAD_PIC_CACHE+"StartPage.jpg";
				// Keeps everything up to and including the last "/", so "/x/cache/StartPage.jpg"
				// gives "/x/cache/", which is created if missing.
				String dirPath = filePath.substring(0, filePath.lastIndexOf("/") + 1);
				File dirFile = new File(dirPath);
				if (!dirFile.exists()) {
					dirFile.mkdirs();
				}
				File mFile = new File(filePath);
				try {
					FileOutputStream mFileOutputStream = new FileOutputStream(mFile);
					// The stream is flushed only when compress reports success, but it is closed
					// in both cases.
					if (arg2
							.compress(Bitmap.CompressFormat.JPEG, 70,
									mFileOutputStream))
					{
						mFileOutputStream.flush();
					}
					mFileOutputStream.close();
					Log.i("syso", "下载完成");
				} catch (Exception e) {
					Log.i("syso", "下载失败");
	 
				}
			}
			
			@Override
			public void onLoadingCancelled(String arg0, View arg1) {
				
			}
		});
	}

	/**
	 * The handler is built when the activity is constructed and treats every message the same way,
	 * though only message 0 is sent. While the stored isNoviceGuide flag is false, it opens the
	 * guide with skipTag "home" and then saves the flag as true. Once the flag is set, later
	 * launches pick the home screen from Appconfig.homeTemplate. finish() runs on every branch.
	 */
	Handler handler = new Handler(new Handler.Callback() {
		@Override
		public boolean handleMessage(Message msg) {
			boolean isNoviceGuide = SharedPreferencesBase.getInstance(
					StartPageActivity.this).getBooleanParams(
							"isNoviceGuide");
			
			if (!isNoviceGuide) {
				Bundle bundle = new Bundle();
				bundle.putString("skipTag", "home");
				launcher(StartPageActivity.this, NoviceGuideActivity.class, bundle);
				SharedPreferencesBase.getInstance(StartPageActivity.this)
						.saveParams("isNoviceGuide", true);
			} else if (Appconfig.homeTemplate == Appconfig.AppHomeTemplate.TEMPLATELEFTRIGHT) {
				FragmentHomeActivity.launcher(StartPageActivity.this);
			} else {
				HomeActivity.launcher(StartPageActivity.this);
			}
			finish();
			return false;
		}
	});

}
