package net.dravator.main.common;

import android.app.Activity;
import android.os.Handler;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import net.dravator.main.fragment.WapFragment;

/**
 * 页面脚本接口（注册名 jsInterface）：新闻详情的评论回复经 handler 发出消息 3（obj 为回复对象）；
 * 网页（WapFragment）可设置红包参数，投票页可要求回到页面时刷新
 */
public class JavaScriptInterface {

	/** 回复评论的消息 */
	public static final int MSG_REPLY = 3;

	public interface VoteListener {
		void userVote();
	}

	private Handler handler;

	private WapFragment wapFragment;

	private WebView webView;

	public JavaScriptInterface(Activity activity) {
	}

	public JavaScriptInterface(Activity activity, Handler handler) {
		this.handler = handler;
	}

	public JavaScriptInterface(Activity activity, WapFragment wapFragment, WebView webView) {
		this.wapFragment = wapFragment;
		this.webView = webView;
	}

	/**
	 * 回复某人的评论
	 */
	@JavascriptInterface
	public void replyComment(String toUser) {
		if (handler != null) {
			handler.obtainMessage(MSG_REPLY, toUser).sendToTarget();
		}
	}

	@JavascriptInterface
	public void setRedEnvelope(String redEnvelope) {
		if (wapFragment != null) {
			wapFragment.setRedEnvelope(redEnvelope);
		}
	}

	/**
	 * 投票页：用户回到页面时刷新，显示最新投票
	 */
	@JavascriptInterface
	public void refreshOnVote() {
		if (wapFragment != null) {
			wapFragment.setVoteListener(new VoteListener() {
				@Override
				public void userVote() {
					webView.reload();
				}
			});
		}
	}
}
