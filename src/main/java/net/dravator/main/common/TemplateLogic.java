/*
 * Turns a module-type code into a screen. skipToTemplate reads the code from a ShowLinkedModel and
 * does one of two things. For type 1 it launches an activity with a shared Bundle. For any other
 * type it returns a Fragment for the caller to embed. initHomeStyle chooses the home Fragment from
 * the global Appconfig.homeStyle. skipToDetail opens one news item as a detail page, a web page, a
 * video or an image-text page, chosen by the item's module type. Both skip methods record a
 * statistics event before they branch.
 */
package net.dravator.main.common;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;

import com.chinainternetthings.fragment.XianChangListFragment;

import net.dravator.main.activity.FragmentActivity;
import net.dravator.main.activity.NewsContentActivity;
import net.dravator.main.activity.NewsDetailActivity;
import net.dravator.main.activity.NewsPageActivity;
import net.dravator.main.activity.SettingActivity;
import net.dravator.main.activity.WapDetailActivity;
import net.dravator.main.entitiy.TiaoZhuanEntity;
import net.dravator.main.fragment.AtlasNewsFragment;
import net.dravator.main.fragment.ConventGridFragment;
import net.dravator.main.fragment.ConventListFragment;
import net.dravator.main.fragment.HomeFragment;
import net.dravator.main.fragment.NMHomeFragment;
import net.dravator.main.fragment.NMTxtNewsFragment;
import net.dravator.main.fragment.NewsListBigImgFragment;
import net.dravator.main.fragment.NewsOnlyTitleFragment;
import net.dravator.main.fragment.NewsPageFragment;
import net.dravator.main.fragment.SimpleGirdViewFragment;
import net.dravator.main.fragment.WapFragment;
import net.dravator.temp.activity.ImageTextActivity;
import net.dravator.temp.activity.ShootDetailActivity;
import net.dravator.temp.bean.NewsModel;
import net.dravator.temp.bean.ShowLinkedModel;
import net.dravator.temp.common.BeHaviorUtils;
import net.dravator.temp.common.TemplateDef;
import net.dravator.temp.data.GsonTools;
import net.dravator.temp.data.TempHttpParams;
import net.dravator.temp.fragment.BigImgAndTitleFragment;
import net.dravator.temp.fragment.BigImgNoTitleFragment;
import net.dravator.temp.fragment.CityFragment;
import net.dravator.temp.fragment.ConvenienceFragment;
import net.dravator.temp.fragment.ExposureFragment;
import net.dravator.temp.fragment.ImgListFragment;
import net.dravator.temp.fragment.ListWithAdvFragment;
import net.dravator.temp.fragment.MyBaoliaoFragment;
import net.dravator.temp.fragment.NearbyFragment;
import net.dravator.temp.fragment.PodCastFragment;
import net.dravator.temp.fragment.PublicOpinionFragment;
import net.dravator.temp.fragment.SayingFragment;
import net.dravator.temp.fragment.SimpleConvenienceFragment;
import net.dravator.temp.fragment.SubjectFragment;
import net.dravator.temp.fragment.ThemePhotoFragment;
import net.dravator.temp.fragment.WaterfallFlowFragment;
import net.dravator.temp.help.UtilsMethod;
import net.dravator.temp.help.VideoPlayerHelper;
import net.dravator.temp.zgws.MakeHomeNewsFragment;

public class TemplateLogic implements TemplateDef{

	/**
	 * These codes are compared with equals() against getShowModuleType(), so a match needs the
	 * exact string; other codes in skipToTemplate are written as literals.
	 */
	public static final String NewOnlyTitleTemplate = "10012";//只有标题模板（无图片）
	public static final String ATLASNEWS = "13005";
	public static final String CHEHUATYPE = "19004";
	public static final String EGovernment = "18008";
	public static final String ConvenTwoCloumns = "18009";
	public static final String TIAOZHUAN = "20001";//调到第三方应用
	public static final String NEWSBIGIMG = "10014";//大图新闻
	
	/**
	 * @param context 上下文
	 * @param linkedModel 数据实体类
	 * @param type 0 获取fragment ，1切换fragmentActivity
	 */
	public static Fragment skipToTemplate(Context context,ShowLinkedModel linkedModel,int type) {
		
		// The model is read before any check, so linkedModel must not be null. The id is turned
		// into a string by concatenation with "". Every activity launched below receives this same
		// bundle under the keys data, id, title and moduleType, plus any keys a branch adds.
		Bundle bundle = new Bundle();
		bundle.putSerializable("data", linkedModel);
		bundle.putString("id", linkedModel.getLinkedDataId()+"");
		bundle.putString("title", linkedModel.getTitle());
		bundle.putString("moduleType",linkedModel.getShowModuleType());
		
		
		String linkedType = linkedModel.getShowModuleType();
		// A null or empty module type returns null, not an empty Fragment, so callers that embed
		// the result must handle null. Unknown non-empty codes return a blank Fragment instead.
		if(TextUtils.isEmpty(linkedType))
		{
			return null;
		}
		Log.i("skipToTemplate", "title="+linkedModel.getTitle()+";moduleType="+linkedModel.getShowModuleType()+";type="+type);
		
		// Every non-empty code except "15001" records a column click event, including codes that
		// match no branch below.
		if (!"15001".equals(linkedType)) {
			BeHaviorUtils.customEventStatistics(context, linkedType, TempHttpParams.Acqu_Click_Column, linkedModel.getTitle());
		}
		// Most branches follow one pattern. type 1 launches an activity and then falls through to
		// the final return of a blank Fragment. Any other value, not only 0, returns the specific
		// fragment.
		if("10002".equals(linkedType))//新闻列表（左文右图）
		{
			if(type==1)
			{
				FragmentActivity.launcher(context, FragmentActivity.class, bundle);
			}
			else
			{
				// The same fragment is used for "10007" below, but there the first argument is
				// true and the action lists news with ads.
				return new NMTxtNewsFragment(false,linkedModel.getLinkedDataId()+"", TempHttpParams.ACTION_NEWSLIST,  linkedModel.getShowModuleType());
			}
			
		}
		else if("10003".equals(linkedType))//左图右文
		{
			if(type==1)
			{
				FragmentActivity.launcher(context, FragmentActivity.class, bundle);
			}
			else
			{
				// "10003" and the CHEHUATYPE branch build the same fragment with the same
				// arguments.
				return new BigImgAndTitleFragment(linkedModel.getLinkedDataId()+"", TempHttpParams.ACTION_NEWSLIST, linkedModel.getShowModuleType());
			}
			
		}
		else if("10004".equals(linkedType))//纯图上文下
		{
			if(type==1)
			{
				FragmentActivity.launcher(context, FragmentActivity.class, bundle);
			}
			else
			{
				// The second argument is "0" here and "1" in the "19001" branch. Otherwise the two
				// builds are the same.
				return new BigImgNoTitleFragment(linkedModel.getLinkedDataId()+"","0", linkedModel.getShowModuleType());
			}
			
		}
		else if("10007".equals(linkedType))
		{
			if(type==1)
			{
				FragmentActivity.launcher(context, FragmentActivity.class, bundle);
			}
			else
			{
				return new NMTxtNewsFragment(true, linkedModel.getLinkedDataId()+"", TempHttpParams.ACTION_NEWSLISTANDADV, linkedModel.getShowModuleType());
			}
			
			
		}
		else if("11001".equals(linkedType))//单条新闻详情
		{
			if(type==1)
			{
				// The title key is overwritten, so the detail screen shows this fixed text instead
				// of the model's title. With a type other than 1, codes 11001, 11002 and 11003
				// open nothing and return the blank Fragment.
				bundle.putString("title", "详情");
				bundle.putString("action", TempHttpParams.ACTION_NEWSDETAIL);
				NewsDetailActivity.launcher(context, NewsDetailActivity.class, bundle);
			}
		}
		else if("11002".equals(linkedType))//单条新闻详情（去除底部热评部分）
		{
			if(type==1)
			{
				bundle.putString("action", TempHttpParams.ACTION_NEWSDETAIL);
				NewsContentActivity.launcher(context, NewsContentActivity.class, bundle);
			}
		}
		else if("11003".equals(linkedType))//专题列表新闻详情
		{
			if(type==1)
			{
				// The linked id is stored a second time under themeId, alongside the id key set
				// above.
				bundle.putString("themeId", linkedModel.getLinkedDataId()+"");
				ShootDetailActivity.launcher(context, ShootDetailActivity.class, bundle);
			}
		}
		else if("11004".equals(linkedType))//外联新闻
		{
			if(type==1)
			{
				FragmentActivity.launcher(context, FragmentActivity.class, bundle);
			}
			else
			{
				// This fragment is built from the model's outLink and getHasComParam(), not from
				// the linked data id.
				return new WapFragment(linkedModel.getOutLink(),false,linkedModel.getHasComParam());
			}
			
			
		}
		else if("13001".equals(linkedType))//瀑布流
		{
			if(type==1)
			{
				FragmentActivity.launcher(context, FragmentActivity.class, bundle);
			}
			else
			{
				// Math.random() gives a new value on each call, so two fragments built for the
				// same id get different second arguments.
				return new WaterfallFlowFragment(linkedModel.getLinkedDataId()+"",Math.random());
			}
			
		}
		else if("13002".equals(linkedType))//播客
		{
			if(type==1)
			{
				FragmentActivity.launcher(context, FragmentActivity.class, bundle);
			}
			else
			{
				return new PodCastFragment(linkedModel.getLinkedDataId()+"");
			}
			
		}
		else if("13003".equals(linkedType))//专题新闻
		{
			if(type==1)
			{
				FragmentActivity.launcher(context, FragmentActivity.class, bundle);
			}
			else
			{
				return new SubjectFragment(linkedModel.getLinkedDataId()+"");
			}
			
		}
		else if("13004".equals(linkedType))//图片新闻
		{
			if(type==1)
			{
				FragmentActivity.launcher(context, FragmentActivity.class, bundle);
			}
			else
			{
				return new ImgListFragment(linkedModel.getLinkedDataId()+"");
			}
			
			
		}
		else if("14001".equals(linkedType))//热搜
		{
			if(type==1)
			{
				FragmentActivity.launcher(context, FragmentActivity.class, bundle);
			}
			else
			{
				return new CityFragment(linkedModel.getLinkedDataId()+"");
			}
			
			
		}
		else if("14002".equals(linkedType))//图文广告列表
		{
			if(type==1)
			{
				FragmentActivity.launcher(context, FragmentActivity.class, bundle);
			}
			else
			{
				return new ListWithAdvFragment(linkedModel.getLinkedDataId()+"");
			}
			
			
		}
		else if("15001".equals(linkedType))//新闻页组合（第三种）
		{
			if(type==1)
			{
				// Only this code launches NewsPageActivity. Its fragment gets false, while the
				// COMBINATION home style in initHomeStyle builds the same fragment with true.
				NewsPageActivity.launcher(context, NewsPageActivity.class, bundle);
			}
			else
			{
				return new NewsPageFragment(linkedModel.getLinkedDataId()+"",false);
			}
			
		}
		else if (CHEHUATYPE.equals(linkedType)) {//车话
            if(type==1)
            {
            	FragmentActivity.launcher(context, FragmentActivity.class, bundle);
            }
            else
            {
          	  return new BigImgAndTitleFragment(linkedModel.getLinkedDataId()+"", TempHttpParams.ACTION_NEWSLIST, linkedModel.getShowModuleType());
            }
          
		}
		else if("16001".equals(linkedType))//红外转发
		{
			if(type==1)
			{
				FragmentActivity.launcher(context, FragmentActivity.class, bundle);
			}
			else
			{
				return new MakeHomeNewsFragment();
			}
			
		}
		else if("17001".equals(linkedType))//民生新闻
		{
			if(type==1)
			{
				FragmentActivity.launcher(context, FragmentActivity.class, bundle);
			}
			else
			{
              return new ConvenienceFragment(linkedModel.getLinkedDataId()+"");
			}
		
			
		}
		else if("18002".equals(linkedType))//现场列表
		{
			if(type==1)
			{
				FragmentActivity.launcher(context, FragmentActivity.class, bundle);
			}
			else
			{
				return new ConventGridFragment(linkedModel.getLinkedDataId()+"");
			}
			
		}
		else if("17004".equals(linkedType))//秀场
		{
			if(type==1)
			{
				FragmentActivity.launcher(context, FragmentActivity.class, bundle);
			}
			else
			{
				
				return new SayingFragment(linkedModel.getLinkedDataId()+"");
			}
			
		}
		else if("17002".equals(linkedType))//怼一怼
		{
			if(type==1)
			{
				FragmentActivity.launcher(context, FragmentActivity.class, bundle);
			}
			else
			{
				
				return new PublicOpinionFragment();
			}
			
		}
		else if("17008".equals(linkedType))//简单民生
		{
			// For "17008", type 1 launches nothing and only the blank Fragment is returned.
			if(type==1)
			{
				
			}
			else
			{
				
				return new SimpleConvenienceFragment(linkedModel.getLinkedDataId()+"");
			}
			
		}
		else if("17009".equals(linkedType))//我的爆料
		{
			if(type==1)
			{
				FragmentActivity.launcher(context, FragmentActivity.class, bundle);
			}
			else
			{
				return new MyBaoliaoFragment(linkedModel.getLinkedDataId()+"", TempHttpParams.ACTION_MYNEWSLIST_NEWS,linkedModel.getShowModuleType());
			}
			
		}
		else if("18001".equals(linkedType))//您身边的朋友
		{
			if(type==1)
			{
				FragmentActivity.launcher(context, FragmentActivity.class, bundle);
			}
			else
			{
				return new NearbyFragment();
			}
			
		}
		else if(ATLASNEWS.equals(linkedType))//图集整页
		{
			if(type==1)
			{
				FragmentActivity.launcher(context, FragmentActivity.class, bundle);
			}
			else
			{
				// AtlasNewsFragment is built through newInstance() and does not use the model's
				// id. The ADVROTATION home style in initHomeStyle uses the same call.
				return AtlasNewsFragment.newInstance();
			}
			
		}
		else if("19001".equals(linkedType))//横滑新闻
		{
			if(type==1)
			{
				FragmentActivity.launcher(context, FragmentActivity.class, bundle);
			}
			else
			{
				return new BigImgNoTitleFragment(linkedModel.getLinkedDataId()+"","1",linkedModel.getShowModuleType());
			}
			
		}
		else if("19002".equals(linkedType))//视频新闻
		{
			if(type==1)
			{
				FragmentActivity.launcher(context, FragmentActivity.class, bundle);
			}
			else
			{
				return new BigImgAndTitleFragment(linkedModel.getLinkedDataId()+"",TempHttpParams.ACTION_PICLIST,linkedModel.getShowModuleType());
			}
			
		}
		else if("19003".equals(linkedType))//专题图片
		{
			if(type==1)
			{
				FragmentActivity.launcher(context, FragmentActivity.class, bundle);
			}
			else
			{
				return new ThemePhotoFragment(linkedModel.getLinkedDataId()+"",TempHttpParams.ACTION_PICLIST);
			}
			
		}
		else if("17005".equals(linkedType))//设置
		{
			if(type==1)
			{
				// There is no fragment for settings. With a type other than 1 this branch returns
				// the blank Fragment.
				SettingActivity.launcher(context, SettingActivity.class, bundle);
			}
			
		}
		else if("17007".equals(linkedType))
		{
			if(type==1)
			{
				FragmentActivity.launcher(context, FragmentActivity.class, bundle);
			}
			else
			{
				return new ExposureFragment(TempHttpParams.ACTION_NEWSLIST,linkedModel.getLinkedDataId()+"",linkedModel.getShowModuleType());
			}
			
		}
		else if("16002".equals(linkedType))
		{
			if(type==1)
			{
				FragmentActivity.launcher(context, FragmentActivity.class, bundle);
			}
			else
			{
				
				return new XianChangListFragment();
			}
			
		}
		else if("10005".equals(linkedType))
		{
			// nothing to open for this template
		}
		else if("700001".equals(linkedType))
		{
			// With type 1 the home code opens nothing. With other types the result depends on the
			// global home style; only the COMBINATION style reads the model.
			if(type==1)
			{
				
			}
			else
			{
				return initHomeStyle(linkedModel);
			}
			
		}
		else if (EGovernment.equals(linkedType)) {//政务
            if(type==1)
            {
            	FragmentActivity.launcher(context, FragmentActivity.class, bundle);
            }
            else
            {
          	  // The id is passed with the fixed value 4. The same fragment class is not used
          	  // elsewhere in this code.
          	  return new SimpleGirdViewFragment(linkedModel.getLinkedDataId()+"",4);
            }
          
		}
		else if(NewOnlyTitleTemplate.equals(linkedType))
		{
			if(type==1)
			{
				FragmentActivity.launcher(context, FragmentActivity.class, bundle);
			}
			else
			{
				return new NewsOnlyTitleFragment(false,linkedModel.getLinkedDataId()+"", TempHttpParams.ACTION_NEWSLIST,  linkedModel.getShowModuleType());
			}
		}
		else if (ConvenTwoCloumns.equals(linkedType)) {//现场列表2列
            if(type==1)
            {
            	FragmentActivity.launcher(context, FragmentActivity.class, bundle);
            }
            else
            {
            	return new ConventListFragment(linkedModel.getLinkedDataId()+"");
            }
          
		}
		else if (TIAOZHUAN.equals(linkedType)) {//跳转到第三方应用
            // This branch ignores type entirely. The outLink text is parsed as JSON into a
            // TiaoZhuanEntity, and its package name and Android URL are handed to
            // UtilsMethod.skipMethod. An empty outLink or a null parse result skips the jump. In
            // every case control reaches the final blank Fragment.
            if(!TextUtils.isEmpty(linkedModel.getOutLink()))
            {
            	TiaoZhuanEntity entity = GsonTools.getObject(linkedModel.getOutLink(), TiaoZhuanEntity.class);
            	if(entity!=null)
            	{
            		UtilsMethod.skipMethod(context, entity.getPackageName(), entity.getAndroidUrl());
            	}
            	
            }
          
		}
		else if (NEWSBIGIMG.equals(linkedType)) {//大图新闻
            if(type==1)
            {
            	FragmentActivity.launcher(context, FragmentActivity.class, bundle);
            }
            else
            {
            	return NewsListBigImgFragment.newInstance(linkedModel.getLinkedDataId()+"");
            }
          
		}
		else
		{
			// Unknown non-empty codes return a blank Fragment, so callers get something they can
			// embed.
			return new Fragment();
		}
		
		// Every branch that does not return reaches this line. That covers each type 1 launch and
		// codes such as "10005" that do nothing.
		return new  Fragment();
		
		
	}
	
	/**
	 * The choice depends only on the static Appconfig.homeStyle, so the same model can yield
	 * different fragments under different settings. The method never returns null: COMBINATION
	 * with a null model, and any unmatched style, both fall back to a blank Fragment. Only
	 * COMBINATION reads the model, using its linked id with true as the second argument.
	 */
	public static Fragment initHomeStyle(ShowLinkedModel linkedModel)
	{
		Fragment fragment = null;
		if(Appconfig.homeStyle==Appconfig.HomeStyle.DEFAULT)
		{
			fragment = new HomeFragment();
		}
		else if(Appconfig.homeStyle==Appconfig.HomeStyle.ADVROTATION)
		{
			
			fragment = AtlasNewsFragment.newInstance();
		}
		else if(Appconfig.homeStyle==Appconfig.HomeStyle.COMBINATION)
		{
			if(linkedModel!=null)
			{
				fragment = new NewsPageFragment(linkedModel.getLinkedDataId()+"",true);
			}
			else
			{
				fragment = new Fragment();
			}
			
		}
		else if(Appconfig.homeStyle==Appconfig.HomeStyle.NMATION)
		{
			fragment = new NMHomeFragment();
		}
		else
		{
			fragment = new Fragment();
		}
		
		return fragment;
	}
	
	/**
	 * 统一的跳转详情方法
	 * @param newsModle
	 */
  public static void skipToDetail(Context context,NewsModel newsModle)
  {
	    // This bundle serves every branch that does not open a link. The link branches build a
	    // separate exBundle with title, linkUrl and isHide set to false.
	    Bundle bundle = new Bundle();

		// The click event is recorded before the module type is checked, for every call, so
		// newsModle must not be null.
		BeHaviorUtils.customEventStatistics(context, newsModle.getId()+"", TempHttpParams.Acqu_Click_News, "新闻稿件点击");
	  
		// Module type 2 first checks isLink. A value of 1 opens the link URL in WapDetailActivity,
		// and any other value opens NewsDetailActivity.
		if(newsModle.getModuleType()==2)
		{
			if(newsModle.getIsLink()==1)
			{
				Bundle exBundle = new Bundle();
				exBundle.putString("title", newsModle.getTitle());
				exBundle.putString("linkUrl", newsModle.getLinkUrl());
				exBundle.putBoolean("isHide", false);
				WapDetailActivity.launcher(context, WapDetailActivity.class, exBundle);
			}
			else
			{
				bundle.putString("title", "详情");
				bundle.putString("id", newsModle.getId()+"");
				bundle.putString("action", TempHttpParams.ACTION_NEWSDETAIL);
				// 100003: radio news
				if(newsModle.getNewsType() == 100003 && !TextUtils.isEmpty(newsModle.getVideoUrl()))
				{
					// The radio extras are added only when both conditions hold. For example, news
					// type 100003 with an empty video URL opens as a plain detail page with no
					// isRadio key.
					bundle.putBoolean("isRadio", true);
					bundle.putString("radioUrl", newsModle.getVideoUrl());
				}
				NewsDetailActivity.launcher(context, NewsDetailActivity.class, bundle);
			}
		}else if(newsModle.getModuleType()==4
				||newsModle.getModuleType()==8){
			
				bundle.putString("title", "详情");
				bundle.putString("id", newsModle.getId()+"");
				bundle.putString("action", TempHttpParams.ACTION_NEWSDETAIL);
				if(newsModle.getNewsType() == 100003 && !TextUtils.isEmpty(newsModle.getVideoUrl()))
				{
					bundle.putBoolean("isRadio", true);
					bundle.putString("radioUrl", newsModle.getVideoUrl());
				}
				NewsContentActivity.launcher(context, NewsContentActivity.class, bundle);
		}else if(newsModle.getModuleType()==16)
		{
			String url = newsModle.getVideoUrl();
			// The context is cast to Activity, so for module type 16 the caller must pass an
			// Activity. Any other context throws ClassCastException before playback starts.
			VideoPlayerHelper.palyVideo(url, (Activity) context, null);
		}
		else if(newsModle.getModuleType()==-1)
		{
			// Module type -1 passes the id under mid, not id, and keeps the item's own title
			// instead of the fixed detail title.
			bundle.putString("title", newsModle.getTitle());
			bundle.putString("mid", newsModle.getId()+"");
			ImageTextActivity.launcher(context, ImageTextActivity.class, bundle);
		}
		else
		{

			// All other module types, including 0 and unknown values, take the same isLink and
			// radio path as module type 2 and end in WapDetailActivity or NewsDetailActivity.
			if(newsModle.getIsLink()==1)
			{
				Bundle exBundle = new Bundle();
				exBundle.putString("title", newsModle.getTitle());
				exBundle.putString("linkUrl", newsModle.getLinkUrl());
				exBundle.putBoolean("isHide", false);
				WapDetailActivity.launcher(context, WapDetailActivity.class, exBundle);
			}
			else
			{
				bundle.putString("title", "详情");
				bundle.putString("id", newsModle.getId()+"");
				bundle.putString("action", TempHttpParams.ACTION_NEWSDETAIL);
				if(newsModle.getNewsType() == 100003 && !TextUtils.isEmpty(newsModle.getVideoUrl()))
				{
					bundle.putBoolean("isRadio", true);
					bundle.putString("radioUrl", newsModle.getVideoUrl());
				}
				NewsDetailActivity.launcher(context, NewsDetailActivity.class, bundle);
			}
			
		}
	  
  }
	
}
