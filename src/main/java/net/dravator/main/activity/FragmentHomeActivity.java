/*
 * Runs the main screen: a sliding menu activity with a main content view, a left menu for choosing
 * columns and a right menu that shows the user name. Choosing an item in the left menu only
 * records it and updates the title; the content fragment is switched when the menu closes, by
 * OnMenuClosedListener comparing the item id with currId. The activity also starts location
 * updates, checks for app updates, forwards analytics lifecycle calls and media picks, and on
 * destroy clears stored user details for level 2 users.
 */
package net.dravator.main.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;

import com.ab.view.slidingmenu.SlidingFragmentActivity;
import com.ab.view.slidingmenu.SlidingMenu;
import net.dravator.temp.action.BaseAction;

import net.jalmedor.qhd.activity.R;
import net.dravator.main.fragment.HomeFragment;
import net.dravator.main.fragment.LeftMenuFragment;
import net.dravator.main.fragment.RightMenuFragment;
import net.dravator.main.fragment.UIMainFragmentView;
import net.dravator.temp.application.UIApplication;
import net.dravator.temp.bean.ShowLinkedModel;
import net.dravator.temp.bean.UserModel;
import net.dravator.temp.common.ExitAppEvent;
import net.dravator.temp.common.KeyboardManager;
import net.dravator.temp.common.MyLocationUtil;
import net.dravator.temp.file.SharedPreferencesDao;
import net.dravator.temp.fragment.PublicOpinionFragment;
import net.dravator.temp.fragment.SayingFragment;
import net.dravator.temp.help.TitleTxtHelper;
import net.dravator.temp.media.MediaEntity;
import net.dravator.temp.push.GexinSdkInit;
import net.dravator.temp.update.UpdateApkVerUtil;
import net.dravator.temp.view.TitleBarAnimView;

import org.xinhua.analytics.analytics.AnalyticsAgent;

/**
 * 主架构Activity.
 */
public class FragmentHomeActivity extends SlidingFragmentActivity {

	public SlidingMenu menu;

	UIMainFragmentView mainFragmentView;
	BaseAction reChangeAction;

	public String columnTitle = ""; // 栏目标题
	private int currId = -1; // 记录当前id
	public ShowLinkedModel itemModel = null;
	public String appName = ""; //应用的名字
	private LeftMenuFragment leftMenuFragment;
	private RightMenuFragment rightMenuFragment;
	/** 定义一个工具组件，以便升级app */
	private UpdateApkVerUtil updateApkVerUtil;
	/** 隐藏or显示 标题 */
	private TitleBarAnimView titleBarAnimView;
	private MyLocationUtil locationUtil;

	@SuppressLint("NewApi")
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Marks the app as opened and starts push setup and location tracking before the layout is
		// built; the location listener is stopped in onDestroy.
		UIApplication.application.setHasOpenApp(true);
		GexinSdkInit.geXinSdkinit(this);
		locationUtil = new MyLocationUtil(this);
		locationUtil.startLocation();
		
		Bundle bundle = this.getIntent().getExtras();
		if(bundle != null){
			// An optional "appName" extra later becomes the column title for application items.
			appName = bundle.getString("appName", "");
		}
		
		
		initSldingMenu();

	}

	public void initSldingMenu() {

		setContentView(R.layout.fragment_home_activity);

		// customize the SlidingMenu
		menu = getSlidingMenu();
		// OnMenuClosedListener sets these mode and touch values again after a close, depending on
		// the chosen item.
		menu.setMode(2);
		menu.setTouchModeAbove(1);
		menu.setShadowWidthRes(R.dimen.shadow_width);
		menu.setShadowDrawable(R.drawable.shadow);
		menu.setBehindOffsetRes(R.dimen.slidingmenu_offset);
		menu.setFadeDegree(0.35f);
		mainFragmentView = (UIMainFragmentView) findViewById(R.id.mainFragmentView);
		leftMenuFragment = new LeftMenuFragment();

		// 设置左菜单
		setBehindContentView(R.layout.left_menu);

		getSupportFragmentManager().beginTransaction().replace(R.id.left_menu_frame, leftMenuFragment).commit();

		// 设置右菜单
		rightMenuFragment = new RightMenuFragment();
		menu.setSecondaryMenu(R.layout.right_menu);
		getSupportFragmentManager().beginTransaction().replace(R.id.right_menu_frame, rightMenuFragment).commit(); // 设置右菜单
		// The left menu reports selections to OnItemChangeListener, which stores the item that the
		// close listener later opens.
		leftMenuFragment.setItemChangeListener(new OnItemChangeListener());
		setMenuCloseListener();
		updateApkVerUtil = new UpdateApkVerUtil();
		updateApkVerUtil.autoUpdateVerCheck(FragmentHomeActivity.this);
		titleBarAnimView = new TitleBarAnimView();
	}
	
	
	

	
	

	/**
	 * 启动主界面
	 * 
	 * @param context
	 */
	public static void launcher(Context context) {

		// The context must be an Activity, since it is cast to one to apply the slide-in
		// transition.
		Intent intent = new Intent(context, FragmentHomeActivity.class);
		context.startActivity(intent);
		((Activity) context).overridePendingTransition(R.anim.push_left_in, R.anim.push_out);

	}

	/**
	 * 设置菜单关闭和打开时的监听
	 */
	public void setMenuCloseListener() {
		menu.setOnClosedListener(new OnMenuClosedListener());
		// 菜单打开时触发的动作
		menu.setOnOpenedListener(new SlidingMenu.OnOpenedListener() {
			@Override
			public void onOpened() {
				// When a menu opens, the soft keyboard is hidden for the search field of a
				// PublicOpinionFragment or for a SayingFragment.
				Fragment fragment = mainFragmentView.getCurrentFragment();
				if (fragment != null) {
					if (fragment instanceof PublicOpinionFragment) {
						PublicOpinionFragment publicOpinionFragment = (PublicOpinionFragment) fragment;
						KeyboardManager.getStance().hidenSoftKeyboard(getApplicationContext(), publicOpinionFragment.getEtSearch().getWindowToken());
					} else if (fragment instanceof SayingFragment) {
						SayingFragment sayingFragment = (SayingFragment) fragment;
						sayingFragment.hideKeyBord();
					}
				}
			}
		});
	}

	/**
	 * 
	 * @param ScrollView
	 *            如果隐藏了标题，要监听界面的滑动
	 */
	public void setTitleView(View ScrollView, TitleBarAnimView.TitleBarAnimListener titleBarAnimListener) {
		titleBarAnimView.setTitleView(ScrollView, titleBarAnimListener);
	}

	/**
	 * 
	 * @param onScrollOrientationListener
	 *            监听界面的滑动方向
	 */
	public void setScrollOrientationListener(TitleBarAnimView.ScrollOrientationListener onScrollOrientationListener) {
		titleBarAnimView.setScrollOrientationListener(onScrollOrientationListener);
	}

	public void setTitle(String title) {
		// The title changes only while the title bar is shown; otherwise the call has no effect.
		if (titleBarAnimView.isShowTitleBar()) {
			mainFragmentView.setTitle(title);
		}
	}

	/**
	 * 还原标题
	 */
	public void resetTitle() {
		// Rebuilds the page title from columnTitle, which OnItemChangeListener sets.
		mainFragmentView.setPageTitle(TitleTxtHelper.title(columnTitle));
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// 更新用户名
		if (requestCode == 1 && data != null && data.getExtras() != null) {
			rightMenuFragment.setUserName();
		}

		Fragment fragment = mainFragmentView.getCurrentFragment();
		if (fragment != null && fragment instanceof SayingFragment) {
			SayingFragment sayingFragment = (SayingFragment) fragment;
			if (sayingFragment.getSysMedia != null) {
				MediaEntity mediaEntity = sayingFragment.getSysMedia.onActivityResult(requestCode, resultCode, data);
				sayingFragment.pickUpMedia(mediaEntity);
				sayingFragment.getMediaChoiceView().hiden();
			}
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		AnalyticsAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		AnalyticsAgent.onPause(this);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {

			// Back first closes an open menu and consumes the key.
			if (menu.isMenuShowing()) {
				menu.showContent();
				return true;
			}
			// 单击退出应用
			if (ExitAppEvent.exit()) {
				UIApplication.application.onTerminate();
				finish();
				overridePendingTransition(0, R.anim.shrink_fade_out);
			} else {
				return true;
			}

		} else if (keyCode == KeyEvent.KEYCODE_MENU) {
			// The menu key opens the menu and is still passed on to super.
			menu.showMenu();
		}
		return super.onKeyDown(keyCode, event);
	}

	public String getColumnTitle() {
		return columnTitle;
	}

	/**
	 * 菜单关闭后切换到选中的栏目
	 */
	public class OnMenuClosedListener implements SlidingMenu.OnClosedListener {

		@Override
		public void onClosed() {
			if (itemModel != null) {

				// The fragment is swapped only when the selected id differs from the last one
				// shown, so opening and closing the menu on the same item keeps the current page.
				if (currId != itemModel.getId()) {
					mainFragmentView.changeFragment(itemModel);
					currId = itemModel.getId();
				}
				// Items of module type "11004" or "15001" get touch mode 0 above the content and
				// all others get 1; the mode stays 2 in every branch.
				if ("11004".equals(itemModel.getShowModuleType())) {
					menu.setMode(2);
					menu.setTouchModeAbove(0);
				} else if ("15001".equals(itemModel.getShowModuleType())) {
					menu.setMode(2);
					menu.setTouchModeAbove(0);
				} else {
					menu.setMode(2);
					menu.setTouchModeAbove(1);
				}
				// 刚启动app还没选中栏目
			} else if (mainFragmentView.getCurrentFragment() instanceof HomeFragment) {
				menu.setMode(2);
				menu.setTouchModeAbove(0);
			}
		}
	}

	public class OnItemChangeListener implements LeftMenuFragment.ItemChangeListener {

		@Override
		public void onItemChange(ShowLinkedModel itemModel) {
			// Items with an empty title are ignored entirely.
			if (TextUtils.isEmpty(itemModel.getTitle())) {
				return;
			}
			// For module type "700001" the title is the appName extra, falling back to the
			// app_name string when that is empty.
			if("700001".equals(itemModel.getShowModuleType())){ //应用
				if(TextUtils.isEmpty(appName)){
					columnTitle = getResources().getString(R.string.app_name);
				}else{
					columnTitle = appName;
				}
			} else {
				columnTitle = itemModel.getTitle();
			
			}
			FragmentHomeActivity.this.itemModel = itemModel;
			// Only the title changes here; currId is updated by the close listener, so the check
			// compares against the page still shown.
			if (currId != itemModel.getId()) {
				resetTitle();
			}
		}

	}
	
	/*
	 * 应用退出前，删除本地用户信息
	 */ 
	@Override
	public void onDestroy(){
		Log.v("DEG","应用退出了");
		locationUtil.stopListener();
		// For a user of level 2, the stored name, id, email, phone and level are removed and the
		// in-memory user model is cleared; users of other levels keep their stored details.
		if(UIApplication.getInstance().getUserModel()!=null){
				UserModel usermodel = UIApplication.getInstance().getUserModel();
				if(usermodel.getLevel() == 2){
					SharedPreferencesDao.removeUserName(this);
					SharedPreferencesDao.removeUserId(this);
					SharedPreferencesDao.removeUserEmail(this);
					SharedPreferencesDao.removeUserPhone(this);
					SharedPreferencesDao.removeUserLevel(this);
					UIApplication.getInstance().setUserModel(null);
				}
		}
		super.onDestroy();
		
	}
}
