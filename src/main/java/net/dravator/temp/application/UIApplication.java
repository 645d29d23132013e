/*
 * Process-wide state kept on the Application. onCreate publishes the instance in the static field,
 * sets up Universal Image Loader with memory and disk caching, and rebuilds the logged-in user
 * from SharedPreferencesDao when a non-zero user id is stored. Other code reaches the user model,
 * the open-app flag and an in-memory key/value map through getInstance. The map is never saved, so
 * its values are gone when the process ends.
 */
package net.dravator.temp.application;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.HashMap;

import net.dravator.temp.bean.UserModel;
import net.dravator.temp.file.SharedPreferencesDao;

/**
 * 全局状态：登录用户、网络状态、是否已打开主界面、内存参数（如 "homeItems"）、版本号。
 */
public class UIApplication extends Application {

	/**
	 * Null until onCreate runs.
	 */
	public static UIApplication application;

	/** 登录或修改帐号后置为 true */
	public static boolean isUserUpdate = false;

	/**
	 * A plain HashMap kept in memory only.
	 */
	private HashMap<String, Object> params = new HashMap<String, Object>();

	private UserModel userModel;

	private boolean hasOpenApp = false;

	@Override
	public void onCreate() {
		super.onCreate();
		application = this;
		DisplayImageOptions options = new DisplayImageOptions.Builder()
				.cacheInMemory(true).cacheOnDisk(true).build();
		ImageLoader.getInstance().init(new ImageLoaderConfiguration.Builder(this)
				.defaultDisplayImageOptions(options).build());
		// 恢复上次登录的用户
		if (SharedPreferencesDao.getUserId(this) != 0) {
			userModel = new UserModel();
			userModel.setUserId(SharedPreferencesDao.getUserId(this));
			userModel.setUserName(SharedPreferencesDao.getUserName(this));
			userModel.setEmail(SharedPreferencesDao.getUserEmail(this));
			userModel.setLevel(SharedPreferencesDao.getUserLevel(this));
			userModel.setImgUrl(SharedPreferencesDao.getUserHead(this));
		}
	}

	public static UIApplication getInstance() {
		return application;
	}

	public boolean isHasNetWork() {
		ConnectivityManager manager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = manager.getActiveNetworkInfo();
		// A null NetworkInfo means there is no active network; otherwise the result is whether
		// that network is connected.
		return info != null && info.isConnected();
	}

	public boolean isNetworkConnected() {
		// Gives the same answer as isHasNetWork.
		return isHasNetWork();
	}

	public void setParam(String key, Object value) {
		params.put(key, value);
	}

	public Object getParam(String key) {
		return params.get(key);
	}

	public void removeParam(String key) {
		params.remove(key);
	}

	public UserModel getUserModel() {
		return userModel;
	}

	public void setUserModel(UserModel userModel) {
		this.userModel = userModel;
	}

	public boolean isHasOpenApp() {
		return hasOpenApp;
	}

	public void setHasOpenApp(boolean hasOpenApp) {
		this.hasOpenApp = hasOpenApp;
	}

	public String getVersion() {
		try {
			return getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			// Returns an empty string when the app's own package info cannot be found.
			return "";
		}
	}
}
