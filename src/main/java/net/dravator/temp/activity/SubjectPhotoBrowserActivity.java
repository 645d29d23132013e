/*
 * Shows the photos of one subject, named by the "themeId" extra, in the pager that the base class
 * provides, with a header and a footer for comments, likes, sharing and downloading. oninIt starts
 * three requests at once: the photo list, the like count with the share link, and a check on
 * whether the subject is collected. Each action's listener updates the views and fields when its
 * result arrives. The photo list fills alDetailImgEntities, and the download button indexes that
 * list by the pager's current item, so downloading can only work after that load. A like is
 * recorded in shared preferences under the subject id, which keeps the like button disabled on
 * later visits.
 */
package net.dravator.temp.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chinainternetthings.activity.PhotoBrowserBaseActivity;
import com.chinainternetthings.utils.ImageLoaderUtil;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import net.jalmedor.qhd.activity.R;
import net.dravator.temp.action.BaseAction;
import net.dravator.temp.action.CollectionNewsAction;
import net.dravator.temp.action.DownloadImgAction;
import net.dravator.temp.action.RequestAction;
import net.dravator.temp.action.TakePhotoAction;
import net.dravator.temp.application.UIApplication;
import net.dravator.temp.bean.RequestpPara;
import net.dravator.temp.bean.ShootDetailImgModel;
import net.dravator.temp.bean.ShootDetailModle;
import net.dravator.temp.bean.StatusModel;
import net.dravator.temp.common.BeHaviorUtils;
import net.dravator.temp.common.Reflection;
import net.dravator.temp.data.TempHttpParams;
import net.dravator.temp.dialog.ToastView;
import net.dravator.temp.file.FileRwUtil;
import net.dravator.temp.file.SharedPreferencesBase;
import net.dravator.temp.help.ShareUtil;
import net.dravator.temp.view.PageGestureEvent;

import org.xinhua.analytics.analytics.AnalyticsAgent;

/**
 * 显示专题的相册
 */
public class SubjectPhotoBrowserActivity extends PhotoBrowserBaseActivity implements View.OnClickListener {
	/**
	 * Photos of the subject, set when the list request returns; it stays null until then, which
	 * hasData checks before any download.
	 */
	private List<ShootDetailImgModel> alDetailImgEntities;
	private TakePhotoAction themeShootAction;
	private RequestAction upAction;// 点赞
	private DownloadImgAction downloadImgAction;// 下载
	private TakePhotoAction getUpNumAction;// 点赞数目
	private PageGestureEvent pageGestureEvent;
	private String themeId = "";// 专题ID
	private String shareUrl;
	private String title = "";
	private boolean hasCollection = false;// 是否收藏
	private CollectionNewsAction collectionNewsAction;
	private View headView, footView;
	private ImageButton ibtnUp;
	/**
	 * Like count from the detail request; after a successful like the screen shows this value plus
	 * one.
	 */
	private int upSize = 0;// 点赞数目
	private Button btnRight;
	private TextView tvUpNum;
	/**
	 * Read from the "push" extra; when true, finish may open the start page before closing.
	 */
	private boolean push = false;

	/**
	 * 显示此界面
	 * 
	 * @param origin
	 *            上一个界面
	 * @param target
	 *            此界面
	 * @param bundle
	 *            传递的参数
	 */
	public static void launcher(Context origin, Class<?> target, Bundle bundle) {
		// Extras are attached only when a bundle is given; origin must be an Activity, because it
		// is cast to one to set the transition.
		Intent intent = new Intent(origin, target);
		if (bundle != null) {
			intent.putExtras(bundle);
		}
		origin.startActivity(intent);
		((Activity) origin).overridePendingTransition(R.anim.push_left_in, R.anim.push_out);
	}

	@Override
	protected void loadImageBitmap(String url, final ImageView imgView) {
		// The loader draws the image into imgView, and showImage is called with the URI once
		// loading completes; failures and cancellations do nothing here.
		ImageLoaderUtil.displayImage(imgView, url, new ImageLoadingListener() {

			@Override
			public void onLoadingStarted(String imageUri, View view) {
			}

			@Override
			public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
			}

			@Override
			public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
				showImage(imageUri);
			}

			@Override
			public void onLoadingCancelled(String imageUri, View view) {
			}
		}, null);
	}

	/**
	 * These base-class hooks are left empty on this screen.
	 */
	protected void recycleBitmap(String url) {
	}

	protected void onPageScrollStateChanged(int arg0) {
	}

	protected void onPageSelected(int arg0) {
	}

	protected void onPageScrolled(int arg0, float arg1, int arg2) {
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back closes with a slide-out-right transition and returns true, so the base handler does
		// not also handle the key.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			overridePendingTransition(0, R.anim.push_right_out);
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void finish() {
		// If the screen came from a push and the application reports no open app, the start page
		// is launched first, so the user lands in the app instead of leaving it.
		if (push && !UIApplication.application.isHasOpenApp()) {
			launcher(this, Reflection.getClass("net.dravator.main.activity.StartPageActivity"), null);
		}
		super.finish();
		// Callers that call overridePendingTransition again after finish, such as onKeyDown,
		// replace this transition with their own.
		overridePendingTransition(R.anim.push_left_in, R.anim.push_out);
	}

	public void onClick(View v) {
		if (v.getId() == R.id.ibtnShare) {// 分享
			ShareUtil.getStance(SubjectPhotoBrowserActivity.this).shareBigPic(title, themeId, shareUrl);
		} else if (v.getId() == R.id.ibtnDownload) {// 下载
			// Download needs the network, a loaded non-empty list and a storage card, checked in
			// that order; the saved photo is the one at the pager's current index.
			if (UIApplication.application.isHasNetWork()) {
				if (hasData()) {
					if (FileRwUtil.sdcardState()) {
						alertView.showProgress(R.string.save_phone_ing);
						int pos = pictureBrowseViewPager.getCurrentItem();
						ShootDetailImgModel shootDetailImgEntity = alDetailImgEntities.get(pos);
						downloadImgAction.download(shootDetailImgEntity.getImgUrl());
					} else {
						alertView.show(R.drawable.request_success, R.string.error_save_null_sdcard);
					}
				}
			} else {
				ToastView.showToast(R.string.network_error);
			}
		} else if (v.getId() == R.id.ibtnUp) {// 点赞
			// Sends the like action with the subject id, asks for a StatusModel without cache,
			// then disables the button so repeat taps cannot send again; the listener enables it
			// again only on failure.
			RequestpPara para = new RequestpPara();
			para.getPara().put("action", TempHttpParams.ACTION_NEWSUP);
			para.getPara().put("id", themeId);
			para.setTargetClass(StatusModel.class);
			para.isCache = false;
			para.setCacheKey("General/GetShowById");
			upAction.setRequestpPara(para);
			upAction.execute(true);
			ibtnUp.setEnabled(false);
		} else if (v.getId() == R.id.ibtnBack) {// 后退
			finish();
		} else if (v.getId() == R.id.btnRight) {// 评论
			// "50005" is the comment type and is the same value used for the collection lookup at
			// the end of setup.
			PhotoListCommentActivity.commentLauncher(this, themeId, "50005");// 获取评论的类型
		} else if (v.getId() == R.id.ibtnCollection) {// 收藏
			if (!hasData()) {
				return;
			}
		}
	}

	/**
	 * True only after the list has loaded and holds at least one photo.
	 */
	public boolean hasData() {
		return alDetailImgEntities != null && alDetailImgEntities.size() > 0;
	}

	/**
	 * Fallback for a null or empty list: it shows a load-failed alert, hides the comment count and
	 * the footer, and adds a placeholder image centred vertically in the content area.
	 */
	private void loadNoImage() {
		alertView.show(R.drawable.network_error, R.string.str_load_image_failed);
		btnRight.setVisibility(View.GONE);
		footView.setVisibility(View.GONE);
		ImageView imageView = new ImageView(this);
		imageView.setImageResource(R.drawable.zgws_img_list_bg);
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
		imageView.setLayoutParams(params);
		addContentExternalView(imageView);
	}

	@Override
	protected void oninIt() {
		// The subject id, push flag and title come from the launching intent's extras.
		Bundle bundle = getIntent().getExtras();
		themeId = bundle.getString("themeId");// 获取专题的ID
		push = bundle == null ? false : bundle.getBoolean("push");
		title = bundle.getString("title");// 获取专题的标题
		themeShootAction = new TakePhotoAction(this);// 获取专题的相册
		themeShootAction.setTaskListener(new BaseAction.TaskListener() {// 获取专题的图片的数据

					@Override
					public void onPreExecute() {
						alertView.showProgress(R.string.str_loading_photo);
					}

					@Override
					public void onPostExecute() {
						// On a result the data is cast to a list of photos; the comment count
						// shown is taken from the first photo.
						Object data = themeShootAction.getData();// 获取数据
						if (data != null) {// 返回数据
							alDetailImgEntities = (ArrayList<ShootDetailImgModel>) data;
							if (alDetailImgEntities.size() > 0) {// 如果第一张图片存在
								alertView.show(R.drawable.request_success, R.string.str_load_image_success);
								btnRight.setText(alDetailImgEntities.get(0).getCount() + "");// 显示评论的数目
								SubjectPhotoBrowserActivity.super.setAdapter(alDetailImgEntities);// 图片浏览控件适配器
								footView.setVisibility(View.VISIBLE);
								pictureBrowseViewPager.setCurrentItem(0);// 选中第一项

								//判断是否点赞过
								SharedPreferencesBase spb = SharedPreferencesBase.getInstance(getApplication());
								// Any non-empty value stored under the subject id means a like was
								// already sent, so the button shows as pressed and stays disabled;
								// otherwise it is enabled, after being disabled during setup.
								if (!TextUtils.isEmpty(spb.getStrParams(themeId, ""))) {
									ibtnUp.setBackgroundResource(R.drawable.news_up_press);
									ibtnUp.setEnabled(false);
								} else {
									ibtnUp.setEnabled(true);
								}

							} else {
								loadNoImage();
							}
						} else {
							loadNoImage();
						}
					}
				});
		themeShootAction.getShootDetailImgList(themeId);

		getUpNumAction = new TakePhotoAction(this);
		getUpNumAction.setTaskListener(new BaseAction.TaskListener() {// 点赞数目

			@Override
			public void onPreExecute() {
			}

			@Override
			public void onPostExecute() {
				// shareUrl stays null until this result arrives, and share receives that value if
				// it is tapped earlier.
				Object obj = getUpNumAction.getData();
				if (obj != null) {
					ShootDetailModle shootDetailEntity = (ShootDetailModle) obj;
					upSize = shootDetailEntity.getUpNum();
					tvUpNum.setText(upSize + "");// 设置点赞数目
					shareUrl = shootDetailEntity.getShareUrl();
				}
			}
		});
		getUpNumAction.getShootDetail(themeId, TempHttpParams.ACTION_PAIKEDETAIL);

		upAction = new RequestAction(this);
		upAction.setTaskListener(new BaseAction.TaskListener() {// 点赞

					@Override
					public void onPreExecute() {
					}

					@Override
					public void onPostExecute() {
						Object obj = upAction.getData();
						if (obj != null) {
							StatusModel statusEntity = (StatusModel) obj;
							// On success the like is logged as a behaviour event, and the subject
							// id is saved under itself so later visits find it. The count shows
							// upSize + 1 (for example 12 becomes 13), and the button stays
							// disabled.
							if (statusEntity.getStatus() == TempHttpParams.STATE_SUCCESS) {
								BeHaviorUtils.customEventStatistics(SubjectPhotoBrowserActivity.this, themeId, TempHttpParams.Acqu_DianZan_news,
										"点赞");//新用户行为
								SharedPreferencesBase spb = SharedPreferencesBase.getInstance(getApplication());
								spb.saveParams(themeId, themeId + "");//保存点赞过的ID
								int size = upSize + 1;
								tvUpNum.setText(size + "");// 设置点赞数目
								ibtnUp.setBackgroundResource(R.drawable.news_up_press);
								alertView.show(R.drawable.request_success, statusEntity.getMsg() + "");// 显示点赞成功
								ibtnUp.setEnabled(false);
							} else {
								alertView.show(R.drawable.network_error, statusEntity.getMsg() + "");// 显示失败
								ibtnUp.setEnabled(true);
							}
						} else {
							alertView.show(R.drawable.network_error, "点赞失败");// 显示失败
							ibtnUp.setEnabled(true);
						}
					}
				});

		// The header and footer are handed to the base class before the lookups below; the
		// activity-level findViewById calls look for buttons inside these views.
		headView = LayoutInflater.from(this).inflate(R.layout.subject_photo_top_layout, null);
		addViewheadview(headView);
		ImageButton ibtnBack = (ImageButton) findViewById(R.id.ibtnBack);
		ibtnBack.setOnClickListener(this);
		btnRight = (Button) findViewById(R.id.btnRight);
		btnRight.setOnClickListener(this);

		footView = LayoutInflater.from(this).inflate(R.layout.subject_photo_bottom_layout, null);
		addViewfootview(footView);
		ImageButton ibtnDownload = (ImageButton) footView.findViewById(R.id.ibtnDownload);
		ibtnDownload.setOnClickListener(this);
		ImageButton ibtnShare = (ImageButton) footView.findViewById(R.id.ibtnShare);
		ibtnShare.setOnClickListener(this);
		ibtnUp = (ImageButton) findViewById(R.id.ibtnUp);
		// Disabled until the photo list result decides whether this subject was already liked.
		ibtnUp.setEnabled(false);
		ibtnUp.setOnClickListener(this);
		tvUpNum = (TextView) findViewById(R.id.tvUpNum);
		tvUpNum.setVisibility(View.VISIBLE);
		ibtnUp.setVisibility(View.VISIBLE);

		pageGestureEvent = new PageGestureEvent(this);
		// A rightward swipe (left is false) on the first photo closes the screen the same way as
		// the back key.
		pageGestureEvent.setGestureTouchView(pictureBrowseViewPager, new PageGestureEvent.GestureOrientationListener() {// 监听页面滑动事件

					@Override
					public void orientation(boolean left) {
						if (!left && pictureBrowseViewPager.getCurrentItem() == 0) {
							finish();
							overridePendingTransition(0, R.anim.push_right_out);
						}
					}
				});

		downloadImgAction = new DownloadImgAction(this);
		downloadImgAction.setTaskListener(new BaseAction.TaskListener() {// 下载图片

					@Override
					public void onPreExecute() {
					}

					@Override
					public void onPostExecute() {
						// The result is a Boolean success flag, and it picks the saved or failed
						// message; a null result shows nothing here.
						Object data = downloadImgAction.getData();
						if (data != null) {
							boolean success = (Boolean) data;
							if (success) {
								alertView.show(R.drawable.request_success, R.string.success_save_photo);
							} else {
								alertView.show(R.drawable.request_success, R.string.error_save_photo);
							}
						}
					}
				});

		setHasAnimTitle(true);// 设置具有动画的标题
		llBottomLayout.setBackgroundResource(R.drawable.subject_img_browser_bottom_bg);// 设置底部背景

		collectionNewsAction = new CollectionNewsAction(this);// 收藏
		collectionNewsAction.setTaskListener(new BaseAction.TaskListener() {

			@Override
			public void onPreExecute() {

			}

			@Override
			public void onPostExecute() {
				Object obj = collectionNewsAction.getData();
				if (obj != null) {
					// The Boolean result is stored in hasCollection, and the action's doType picks
					// the message: type 3 reports whether saving succeeded.
					hasCollection = (Boolean) obj;
					switch (collectionNewsAction.getDoType()) {
					case 2:
						// 取消收藏
						if (hasCollection) {
							alertView
									.show(R.drawable.cancel_collection, R.string.status_cancel_collection_suceess);
						}
						hasCollection = !hasCollection;
						break;
					case 3:
						// 收藏
						if (hasCollection) {
							alertView.show(R.drawable.collection_success, R.string.status_collection_suceess);
						} else {
							alertView.show(R.drawable.network_error, R.string.status_collection_error);
						}
						break;
					default:
						break;
					}
				}
			}
		});
		// Checks at startup whether this subject, with type "50005", is already collected.
		collectionNewsAction.findById(themeId, "50005");// 是否已经收藏
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Page timing starts here and ends in onPause for both analytics agents, so the two calls
		// must stay paired.
		AnalyticsAgent.onPageStart(this, this.getClass().getName());
		AnalyticsAgent.onResume(this);
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		AnalyticsAgent.onPageEnd(this, this.getClass().getName());
		AnalyticsAgent.onPause(this);
		MobclickAgent.onPause(this);
	}

}
