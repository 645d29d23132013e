/*
 * Fetches one news item in the background, decodes its content and fills it into an HTML template
 * with the title, date, source, channel, video URL and news type. A loadNewsDetail overload stores
 * the request fields and then calls execute(true), and doInbackground reads those fields, so they
 * must be set before the task runs. Images in the page are started only after update has published
 * the model.
 */
package net.dravator.temp.action;

import android.content.Context;
import android.webkit.WebView;

import net.dravator.temp.bean.NewsDetailModel;
import net.dravator.temp.common.DecodeUitl;
import net.dravator.temp.common.HtmlImgLoadUtil;
import net.dravator.temp.common.NewsTemplateManager;
import net.dravator.temp.data.HttpRequestHelper;

/**
 * 新闻详情内容加载
 */
public class NewsDetailAction extends BaseAction {
	
	
	private String newsId;//新闻id
	private String action;//请求类型
	private String moduleType;//频道类型
	private WebView webView;

	public String getAction() {
		return action;
	}

	public void setAction(String action) {
		this.action = action;
	}

	public NewsDetailAction(Context context) {
		super(context);
	}

	public void loadNewsDetail(String newsId, WebView webView ,String action,String moduleType) {
		this.newsId = newsId;
		this.webView = webView;
		this.action = action;
		this.moduleType = moduleType;
		execute(true);
	}
	
	public void loadNewsDetail(String newsId, WebView webView ,String action) {
		this.newsId = newsId;
		this.webView = webView;
		this.action = action;
		// The three-argument overload sends an empty channel type, never null.
		this.moduleType = "";
		execute(true);
	}

	@Override
	public void doInbackground() {
		loadData();
	}

	/**
	 * 新闻主体内容
	 */
	private void loadData() {
		HtmlImgLoadUtil mHtmlImgLoadUtil = null;
		NewsDetailModel model = HttpRequestHelper.getNewsDetail(newsId,action,moduleType);
		if (model != null) {
			String decodeString=model.getContent();
			
			decodeString = DecodeUitl.decode(decodeString);
			String html = NewsTemplateManager.getInstance(context).replaceLabel(
					context,decodeString,model.getTitle(), model.getPublisDate(), model.getSource(),model.getModuleType(),model.getVideoUrl(),model.getNewsType());
			mHtmlImgLoadUtil = new HtmlImgLoadUtil(context,webView);
			html = mHtmlImgLoadUtil.parseHtml(html);
			model.setNews_detail(html);
		}
		
		// update runs even when the request returned null, so listeners must handle a null model.
		// In that case mHtmlImgLoadUtil stays null and no image loading starts.
		update(model);
		if(mHtmlImgLoadUtil!=null){
			mHtmlImgLoadUtil.loadImage();
		}
		
	}

}
