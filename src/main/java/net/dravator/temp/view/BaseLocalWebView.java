/*
 * Configures a WebView for scripted and local-file pages and reports loading to a single listener.
 * loadHtml renders markup with the asset folder as base, and the chrome client calls
 * cancelProgress when a visible page reaches 100. refresh chooses between reporting that there is
 * no network, asking the caller to load a first page, and reloading. The listener must be set
 * before any page loads or refresh is called.
 */
package net.dravator.temp.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;

import net.dravator.temp.application.UIApplication;

/**
 * 新闻与网页的 WebView：开启脚本与本地文件；loadHtml 显示模板页面；页面加载完（进度 100）时
 * 回调 cancelProgress；beforePage、nextPage、refresh 为后退、前进、刷新
 */
public class BaseLocalWebView extends WebView {

	private WebViewLoadProgressLisenter progressLisenter;

	public interface WebViewLoadProgressLisenter {
		/** 页面已显示 */
		void cancelProgress();

		/** 刷新时：false 无网络不能加载；true 还没有页面，由调用方加载 */
		void loadState(boolean isLoadOk);
	}

	public BaseLocalWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
		WebSettings settings = getSettings();
		settings.setJavaScriptEnabled(true);
		settings.setAllowFileAccess(true);
		settings.setDefaultTextEncodingName("utf-8");
		setWebChromeClient(new WebChromeClient() {
			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				super.onProgressChanged(view, newProgress);
				// 加载出错时调用方已隐藏 WebView 并显示出错提示，不再取消
				if (newProgress == 100 && getVisibility() == View.VISIBLE) {
					progressLisenter.cancelProgress();
				}
			}
		});
	}

	public void setWebViewLoadProgressLisenter(WebViewLoadProgressLisenter listener) {
		progressLisenter = listener;
	}

	/**
	 * @param enable false 时不使用缓存
	 */
	public void loadCache(boolean enable) {
		// LOAD_CACHE_ELSE_NETWORK serves cached copies even when they are stale, while
		// LOAD_NO_CACHE always fetches from the network.
		getSettings().setCacheMode(enable ? WebSettings.LOAD_CACHE_ELSE_NETWORK : WebSettings.LOAD_NO_CACHE);
	}

	/**
	 * 显示模板生成的页面（可引用 assets 与本地图片）
	 */
	public void loadHtml(String html) {
		loadDataWithBaseURL("file:///android_asset/", html, "text/html", "utf-8", null);
	}

	public void beforePage() {
		if (canGoBack()) {
			goBack();
		}
	}

	public void nextPage() {
		if (canGoForward()) {
			goForward();
		}
	}

	public void refresh() {
		// Network is checked first, so without it nothing reloads, even when a page is already
		// showing.
		if (!UIApplication.application.isHasNetWork()) {
			progressLisenter.loadState(false);
		} else if (getUrl() == null) {
			// 显示出来，页面加载完时才会取消出错提示
			setVisibility(View.VISIBLE);
			progressLisenter.loadState(true);
		} else {
			reload();
		}
	}
}
