/*
 * Rewrites the img src values in article HTML and prefetches the uncached ones. parseHtml must run
 * before loadImage, because it fills the url list that loadImage downloads into the image loader's
 * disk cache.
 */
package net.dravator.temp.common;

import android.content.Context;
import android.webkit.WebView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.utils.DiskCacheUtils;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 正文图片：parseHtml 把已在图片磁盘缓存中的图片改为本地文件，其余照原地址显示并记下；
 * loadImage 把记下的图片下载进缓存，再次打开（或无网络）时页面使用本地图片
 */
public class HtmlImgLoadUtil {

	/**
	 * Group 1 keeps everything up to the opening quote and group 2 is the url up to the closing
	 * quote, so the quote and the rest of the tag stay untouched.
	 */
	private static final Pattern IMG_SRC = Pattern.compile(
			"(<img[^>]*?\\ssrc\\s*=\\s*[\"'])([^\"']+)", Pattern.CASE_INSENSITIVE);

	/**
	 * Grows with each parseHtml call and is never cleared here, so one instance serves one page.
	 */
	private List<String> imgUrls = new ArrayList<String>();

	/**
	 * Both arguments are ignored.
	 */
	public HtmlImgLoadUtil(Context context, WebView webView) {
	}

	public String parseHtml(String html) {
		Matcher matcher = IMG_SRC.matcher(html);
		StringBuffer sb = new StringBuffer();
		while (matcher.find()) {
			String url = matcher.group(2);
			File file = DiskCacheUtils.findInCache(url, ImageLoader.getInstance().getDiskCache());
			if (file != null) {
				url = "file://" + file.getAbsolutePath();
			} else {
				imgUrls.add(url);
			}
			// quoteReplacement stops a $ or backslash in a url or path from being read as a group
			// reference.
			matcher.appendReplacement(sb, Matcher.quoteReplacement(matcher.group(1) + url));
		}
		matcher.appendTail(sb);
		return sb.toString();
	}

	/**
	 * 在另一线程下载，不耽误页面显示
	 */
	public void loadImage() {
		new Thread() {
			@Override
			public void run() {
				for (String url : imgUrls) {
					try {
						// Each url is fetched on its own; a failure is printed and the loop moves
						// on to the next url.
						InputStream in = new URL(url).openStream();
						try {
							ImageLoader.getInstance().getDiskCache().save(url, in, null);
						} finally {
							in.close();
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		}.start();
	}
}
