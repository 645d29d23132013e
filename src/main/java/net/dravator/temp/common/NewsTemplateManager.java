/*
 * Loads the article template once and fills it for each article. getInstance reads the asset on
 * the first call and keeps the text; replaceLabel substitutes the placeholders, and
 * settingFontSize later changes the size inside a page already loaded, through the page's own
 * script.
 */
package net.dravator.temp.common;

import android.content.Context;
import android.text.TextUtils;
import android.webkit.WebView;

import java.io.ByteArrayOutputStream;

import net.dravator.temp.file.FileRwUtil;
import net.dravator.temp.file.SharedPreferencesDao;

/**
 * 新闻详情模板（assets/news_template.html）：replaceLabel 把标题、来源、时间、正文填入模板，
 * settingFontSize 调用页面的 setFontSize 改变正文字号
 */
public class NewsTemplateManager {

	private static final String TEMPLATE = "news_template.html";

	/** 字号，下标为 NewsDetailFontUtil 的 fontSizeId */
	private static final int[] FONT_SIZES = { 17, 20, 23 };

	private static NewsTemplateManager instance;

	private String template;

	private NewsTemplateManager(Context context) {
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			// A missing or unreadable asset becomes a RuntimeException, so the first getInstance
			// call fails loudly.
			FileRwUtil.copy(context.getAssets().open(TEMPLATE), out);
			template = out.toString("UTF-8");
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	/**
	 * Synchronized so two threads cannot build two instances; later calls ignore context.
	 */
	public static synchronized NewsTemplateManager getInstance(Context context) {
		if (instance == null) {
			instance = new NewsTemplateManager(context);
		}
		return instance;
	}

	/**
	 * @return 填好的页面；字号为保存的字号
	 */
	public String replaceLabel(Context context, String content, String title, String publishDate,
			String source, int moduleType, String videoUrl, int newsType) {
		String media = "";
		// 广播（100003）由页面的播放条播放，其他带视频地址的稿件在正文前放视频
		if (!TextUtils.isEmpty(videoUrl) && newsType != 100003) {
			// The url is HTML-encoded so a quote in it cannot end the src attribute.
			media = "<video src=\"" + TextUtils.htmlEncode(videoUrl) + "\" controls></video>";
		}
		// 正文最后填入，正文里的文字不会被当作标签替换
		return template.replace("{fontSize}", fontSize(SharedPreferencesDao.getFontSize(context)))
				.replace("{title}", TextUtils.htmlEncode(title))
				.replace("{source}", TextUtils.htmlEncode(source))
				.replace("{date}", TextUtils.htmlEncode(publishDate))
				.replace("{media}", media)
				.replace("{content}", content);
	}

	public void settingFontSize(int fontSizeId, WebView webView) {
		// The page must define setFontSize and the WebView must run JavaScript for this to take
		// effect.
		webView.loadUrl("javascript:setFontSize('" + fontSize(fontSizeId) + "')");
	}

	private String fontSize(int fontSizeId) {
		// fontSizeId 1 gives "20px"; an id outside 0 to 2 throws ArrayIndexOutOfBoundsException.
		return FONT_SIZES[fontSizeId] + "px";
	}
}
