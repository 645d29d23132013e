/*
 * Builds share text for news items, big pictures or the app itself, and opens the Umeng share
 * panel for several social platforms. getStance keeps one instance, replaces the static context on
 * every call and configures the shared controller only on first creation. Each share entry point
 * stores the news id in a static field, formats a string resource and calls share. share registers
 * the WeChat, Moments, QQ and QZone handlers, sets the same text, image and link for each
 * platform, and opens the panel. callbackListener records analytics per platform, posts a server
 * share log for some of them, and then unregisters itself.
 */
package net.dravator.temp.help;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.umeng.socialize.bean.CallbackConfig;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.media.QQShareContent;
import com.umeng.socialize.media.QZoneShareContent;
import com.umeng.socialize.media.SinaShareContent;
import com.umeng.socialize.media.TencentWbShareContent;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.sso.QZoneSsoHandler;
import com.umeng.socialize.sso.UMQQSsoHandler;
import com.umeng.socialize.weixin.controller.UMWXHandler;
import com.umeng.socialize.weixin.media.CircleShareContent;
import com.umeng.socialize.weixin.media.WeiXinShareContent;

import net.dravator.d0237.wxapi.WXData;
import net.jalmedor.qhd.activity.R;
import net.dravator.temp.bean.NewsDetailModel;
import net.dravator.temp.common.BeHaviorUtils;
import net.dravator.temp.data.TempHttpParams;

public class ShareUtil {

	private static ShareUtil shareUtil = null;
	/**
	 * Replaced on every getStance call, so shares use the latest context. share casts it to
	 * Activity, so it must be one.
	 */
	private static Context mContext;
	private static  UMSocialService controller;
	/**
	 * Static even though it is written through this. callbackListener reads it to tag server share
	 * logs. It is empty for app shares.
	 */
	private static String newsId = "";
	/**
	 * init runs only when the singleton is first created. Later calls only swap the context.
	 */
	public static ShareUtil getStance(Context context) {
		mContext = context;
		if (shareUtil == null) {
			shareUtil = new ShareUtil();
			init(context);
		}
		return shareUtil;
	}
	
	/**
	 * If this runs before getStance, the controller is created without the platform and location
	 * settings from init.
	 */
	public static UMSocialService getController() {
		if (controller == null) {
			controller =  UMServiceFactory.getUMSocialService("com.umeng.share"); 
		}
		return controller;
	}

	private static void init(Context context) {
		controller =  UMServiceFactory.getUMSocialService("com.umeng.share");
		// 分享时不附带地理位置
		controller.getConfig().setDefaultShareLocation(false);
		// Keeps Douban, Renren and Email out of the share panel.
		controller.getConfig().removePlatform(SHARE_MEDIA.DOUBAN);
		controller.getConfig().removePlatform(SHARE_MEDIA.RENREN);
		controller.getConfig().removePlatform(SHARE_MEDIA.EMAIL);		
	}

	/**
	 * 分享新闻详情
	 * @param detail
	 * @param newsId
	 * @return void
	 */
	public void shareNews(NewsDetailModel detail,String newsId) {
		this.newsId = newsId;
		// share_content takes the title and appConfing[9]. The short URL is appended to the text
		// and also used as the target link.
		String shareContent = mContext.getString(R.string.share_content);
		shareContent = String.format(shareContent, detail.getTitle(),
				TempHttpParams.appConfing[9]);
		share(shareContent + detail.getShortUrl(), detail.getShortUrl());
	}

	/**
	 * 分享大图
	 * @param content
	 * @param newsId
	 * @param url 分享链接
	 * @return void
	 */
	public void shareBigPic(String content,String newsId,String url) {
		this.newsId = newsId;
		String shareContent = mContext.getString(R.string.share_content);
		// Same format as shareNews, with caller text in place of a news title and the caller URL
		// as the link.
		shareContent = String.format(shareContent, content,
				TempHttpParams.appConfing[9]);
		share(shareContent + url, url);
	}
	/**
	 * 分享APP
	 * @return void
	 */
	public  void shareSoft() {
		// Clears the news id so a previous article's id is not reused. Passing a null url makes
		// share fall back to appConfing[4].
		this.newsId = "";
		String shareContent = mContext.getString(R.string.soft_share_content);
		shareContent = String.format(shareContent, TempHttpParams.appConfing[9],
				TempHttpParams.appConfing[4]);
		share(shareContent, null);
	}

	public void share(String shareContent, String url) {// url 进过缩短的 新闻链接
		UMImage image = new UMImage(mContext, R.drawable.ic_launcher);
		// 分享的url的基准，可以替换
		String contentUrl = TempHttpParams.appConfing[4];
		if (!TextUtils.isEmpty(url)) {
			contentUrl = url;
		}
		
		// Set before the panel opens, so the WeChat side can read the current id.
		WXData.getInstance().setNewsId(this.newsId);
		String appId = mContext.getResources().getString(R.string.weixin_appId);
		String appSecret = mContext.getResources().getString(
				R.string.weixin_appSecret);
		// 添加微信平台
		UMWXHandler wxHandler = new UMWXHandler(mContext, appId, appSecret);
		wxHandler.addToSocialSDK();
		// 添加微信朋友圈
		UMWXHandler wxCircleHandler = new UMWXHandler(mContext, appId,
				appSecret);
		wxCircleHandler.setToCircle(true);
		wxCircleHandler.addToSocialSDK();

		String QQAPPID = mContext.getResources()
				.getString(R.string.qq_appId);
		String QQAPPKEY = mContext.getResources().getString(
				R.string.qq_appKey);
		// qq
		UMQQSsoHandler qqSsoHandler = new UMQQSsoHandler((Activity) mContext,
				QQAPPID, QQAPPKEY);
		qqSsoHandler.addToSocialSDK();

		// QQ空间
		QZoneSsoHandler qZoneSsoHandler = new QZoneSsoHandler(
				(Activity) mContext, QQAPPID, QQAPPKEY);
		qZoneSsoHandler.addToSocialSDK();

		// Each platform gets the same text as both title and body, with the same launcher icon and
		// link. setShareMedia is called once per content type.
		WeiXinShareContent weixinContent = new WeiXinShareContent();
		weixinContent.setShareContent(shareContent);
		weixinContent.setTitle(shareContent);
		weixinContent.setShareImage(image);
		weixinContent.setTargetUrl(contentUrl);
		controller.setShareMedia(weixinContent);

		CircleShareContent circleMedia = new CircleShareContent();
		circleMedia.setTitle(shareContent);
		circleMedia.setShareContent(shareContent);
		circleMedia.setTargetUrl(contentUrl);
		circleMedia.setShareImage(image);
		controller.setShareMedia(circleMedia);

		QQShareContent qqShareContent = new QQShareContent();
		qqShareContent.setShareContent(shareContent);
		qqShareContent.setTitle(shareContent);
		qqShareContent.setShareImage(image);
		qqShareContent.setTargetUrl(contentUrl);
		controller.setShareMedia(qqShareContent);

		// 设置QQ空间分享内容
		QZoneShareContent qzone = new QZoneShareContent();
		qzone.setShareContent(shareContent);
		qzone.setTargetUrl(contentUrl);
		qzone.setTitle(shareContent);
		qzone.setShareImage(image);
		controller.setShareMedia(qzone);

		TencentWbShareContent tencentWbShareContent = new TencentWbShareContent();
		tencentWbShareContent.setShareContent(shareContent);
		tencentWbShareContent.setTargetUrl(contentUrl);
		tencentWbShareContent.setShareImage(image);
		tencentWbShareContent.setTitle(shareContent);
		controller.setShareMedia(tencentWbShareContent);

		SinaShareContent sinaShareContent = new SinaShareContent();
		sinaShareContent.setShareContent(shareContent);
		sinaShareContent.setTitle(shareContent);
		sinaShareContent.setShareImage(image);
		sinaShareContent.setTargetUrl(contentUrl);
		controller.setShareMedia(sinaShareContent);

		controller.openShare((Activity) mContext, false);

	}
	/**
	 * onComplete always logs a general share event, then a channel-specific event. Only Sina, SMS
	 * and QZone also post a server share log with the stored newsId. eCode is not consulted.
	 */
	static CallbackConfig.ICallbackListener callbackListener = new SocializeListeners.SnsPostListener() {

		@Override
		public void onStart() {
		}

		@Override
		public void onComplete(SHARE_MEDIA platform, int eCode,
				SocializeEntity entity) {
			BeHaviorUtils.customEventStatistics(mContext, "", TempHttpParams.Acqu_Share_News, "稿件分享");
			if (platform == SHARE_MEDIA.SINA) {
				BeHaviorUtils.customEventStatistics(mContext, "",TempHttpParams.Acqu_Share_News, "新浪微博渠道");
				UtilsMethod.submitShareLog(mContext, newsId, platform +"");
			} else if (platform == SHARE_MEDIA.WEIXIN) {
				BeHaviorUtils.customEventStatistics(mContext, "", TempHttpParams.Acqu_Share_News, "微信好友渠道");
			} else if (platform == SHARE_MEDIA.WEIXIN_CIRCLE) {
				BeHaviorUtils.customEventStatistics(mContext, "", TempHttpParams.Acqu_Share_News, "微信朋友圈渠道");
			} else if (platform == SHARE_MEDIA.TENCENT) {
				BeHaviorUtils.customEventStatistics(mContext, "", TempHttpParams.Acqu_Share_News, "腾讯微博渠道");
			} else if (platform == SHARE_MEDIA.SMS) {
				BeHaviorUtils.customEventStatistics(mContext,  "", TempHttpParams.Acqu_Share_News, "短信渠道");
				UtilsMethod.submitShareLog(mContext, newsId, platform +"");
			}else if (platform == SHARE_MEDIA.QZONE) {
				BeHaviorUtils.customEventStatistics(mContext,  "", TempHttpParams.Acqu_Share_News, "QQ空间渠道");
				UtilsMethod.submitShareLog(mContext, newsId, platform +"");
			}
			// Removes itself after the first completion, so it reports one share per registration.
			controller.getConfig().unregisterLisreners(callbackListener);
		}

	};

}
