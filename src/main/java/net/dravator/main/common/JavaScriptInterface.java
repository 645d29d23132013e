/*
 * Object exposed to page scripts; replyComment forwards a reply target to the handler as message
 * what 3, with the name as obj.
 */
package net.dravator.main.common;

import android.app.Activity;
import android.os.Handler;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import net.dravator.main.fragment.WapFragment;

/**
 * 页面脚本接口（注册名 jsInterface）：新闻详情模板的评论回复经 handler 发出消息 3（obj 为回复对象）
 */
public class JavaScriptInterface {

	public interface VoteListener {
		void userVote();
	}

	private Handler handler;

	public JavaScriptInterface(Activity activity) {
	}

	public JavaScriptInterface(Activity activity, Handler handler) {
		this.handler = handler;
	}

	public JavaScriptInterface(Activity activity, WapFragment wapFragment, WebView webView) {
	}

	/**
	 * 回复某人的评论（只有 NewsDetailActivity 的页面载入评论）
	 */
	@JavascriptInterface
	public void replyComment(String toUser) {
		// Only the Activity-and-Handler constructor stores a handler, so this method needs an
		// instance created that way.
		handler.obtainMessage(3, toUser).sendToTarget();
	}
}
