/*
 * Shows a web page in a BaseLocalWebView with back, forward and refresh buttons and an overlay
 * that switches between loading and retry. The constructor fixes linkUrl, adding HttpPostHeader's
 * common parameters when hasComParam is 1. onCreateView builds the widgets, then onActivityCreated
 * calls loadUrl. The web view's progress listener and its WebViewClient move the overlay between
 * the loadingWeb and webViewLoadError states. Links to the same host stay in the view, apk links
 * are downloaded and other links open externally. A JavaScriptInterface is exposed to pages as
 * "jsInterface".
 */
package net.dravator.main.fragment;

import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import net.jalmedor.qhd.activity.R;
import net.dravator.main.common.JavaScriptInterface;
import net.dravator.temp.application.UIApplication;
import net.dravator.temp.data.HttpPostHeader;
import net.dravator.temp.fragment.BaseFragment;
import net.dravator.temp.update.DownLoadApk;
import net.dravator.temp.view.BaseLocalWebView;
import net.dravator.temp.view.UIAlertView;

import org.xinhua.analytics.analytics.AnalyticsAgent;

public class WapFragment extends BaseFragment implements View.OnClickListener {
	private ImageButton ibtnBack, ibtnGo, ibtnRefresh;
	private BaseLocalWebView localWebView;
	private UIAlertView alertView;
	/**
	 * Keeps the link exactly as given. onActivityResult rebuilds its URL from this value, while
	 * linkUrl may already have parameters added.
	 */
	private String wapUrl = null;
	private boolean isFirstLoad = true;
	private RelativeLayout rayBottom;
	private String redEnvelope = null;
	public WapFragment() {
		super();
	}
    private FrameLayout frameLoadLayout;//页面加载布局
    private LinearLayout llLoadingLayout;
    private TextView tvClickLoad; 
	private String linkUrl;
	private boolean isHideBottom;
	private JavaScriptInterface.VoteListener voteListener;
	public void setVoteListener(JavaScriptInterface.VoteListener voteListener) {
		this.voteListener = voteListener;
	}
	
	public void setRedEnvelope(String redEnvelope) {
		this.redEnvelope = redEnvelope;
	}
	
	/**
	 * Only hasComParam == 1 adds the common parameters; any other value uses linkUrl unchanged.
	 */
	public WapFragment(String linkUrl,boolean isHide,int hasComParam) {
		super();
		this.wapUrl = linkUrl;
		if(hasComParam == 1){
			this.linkUrl = HttpPostHeader.getInstance().getUrlWithParams(linkUrl);
		}else {
			this.linkUrl = linkUrl;
		}
		
		isHideBottom = isHide;
	}

	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.wap_detail_fragment, null);
		initWidget(view);
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// rayBottom is set in initWidget during onCreateView, which runs before this method, so it
		// is not null here.
		if (isHideBottom) {
			rayBottom.setVisibility(View.GONE);
		}
		loadUrl();
	}

	public void initWidget(View view) {
		alertView = (UIAlertView) view.findViewById(R.id.alertView);
		localWebView = (BaseLocalWebView) view.findViewById(R.id.localWebView);
		// Stays hidden until loadingWeb or cancelProgress makes it visible.
		localWebView.setVisibility(View.GONE);
		ibtnBack = (ImageButton) view.findViewById(R.id.ibtnBack);
		ibtnBack.setOnClickListener(this);

		ibtnGo = (ImageButton) view.findViewById(R.id.ibtnGo);
		ibtnGo.setOnClickListener(this);

		ibtnRefresh = (ImageButton) view.findViewById(R.id.ibtnRefresh);
		ibtnRefresh.setOnClickListener(this);

		rayBottom = (RelativeLayout) view.findViewById(R.id.rlBottomLayout);

		frameLoadLayout = (FrameLayout) view
				.findViewById(R.id.frameLoadLayout);// 页面加载布局
		tvClickLoad = (TextView) view.findViewById(R.id.tvClickLoad); // 页面加载布局
		llLoadingLayout = (LinearLayout) view
				.findViewById(R.id.llLoadingLayout);// 页面加载布局

		localWebView
				.setWebViewLoadProgressLisenter(new BaseLocalWebView.WebViewLoadProgressLisenter() {

					@Override
					public void cancelProgress() {
						frameLoadLayout.setVisibility(View.GONE);
						localWebView.setVisibility(View.VISIBLE);
					}

					@Override
					public void loadState(boolean isSuccess) {
						// A failed load shows the retry overlay. A successful one reloads linkUrl,
						// posted to the view's message queue so that it runs after this callback
						// has returned.
						if (!isSuccess) {
							webViewLoadError();
						} else {
							localWebView.post(new Runnable() {
								@Override
								public void run() {
									localWebView.loadUrl(linkUrl);

								}
							});
						}

					}
				});
		// Returning true consumes the long press, so the WebView's default long-press handling
		// never runs.
		localWebView.setOnLongClickListener(new View.OnLongClickListener() {

			@Override
			public boolean onLongClick(View v) {
				return true;
			}
		});
		localWebView.setWebViewClient(new WebViewClient() {

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				if (!TextUtils.isEmpty(url)) {
					// Matches any URL whose last three characters are "apk", with or without a dot
					// before them.
					if (url.endsWith("apk")) {
						DownLoadApk.downloadApk(url, getActivity());
					} else if(url.startsWith("tel:")){
						// tel: links are ignored
						
					}else if (TextUtils.equals(Uri.parse(url).getHost(), Uri.parse(linkUrl).getHost())) {
						view.loadUrl(url);
					} else {
						// 站外链接交给浏览器，不在带 jsInterface 的页面中打开
						startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
					}

				}
				// Every branch returns true, so the WebView never navigates by itself. Only the
				// same-host branch loads anything here, and an empty URL is dropped.
				return true;

			}


			public void onReceivedSslError(WebView view,
					SslErrorHandler handler, SslError error) {

				// The page with the certificate error is not loaded. The error is only logged, and
				// the retry overlay is not shown.
				handler.cancel();

				Log.v("DEG", error.toString());
			}

			public void onReceivedError(WebView view, int errorCode,
					String description, String failingUrl) {

				super.onReceivedError(view, errorCode, description, failingUrl);

				// Stops the load and clears the failed page before the retry overlay is shown.
				view.stopLoading();
				view.clearView();

				webViewLoadError();
			}
		});
		localWebView.addJavascriptInterface(
				new JavaScriptInterface(getActivity(), this, localWebView),
				"jsInterface");
	}

	  /**
     * 加载url,请求页面数据
     */
    public void loadUrl() {
        // Without a network connection no load is attempted; the alert and the retry overlay are
        // shown straight away.
        if (UIApplication.application.isHasNetWork()) {
            loadingWeb();
            localWebView.loadUrl(linkUrl);

        } else {
            alertView.show(R.drawable.network_error, R.string.network_error);
            webViewLoadError();
        }
    }
    
    
    /**
     * <p>
     * Description: webView 加载 错误
     * </p>
     */
    public void webViewLoadError() {
        frameLoadLayout.setVisibility(View.VISIBLE);
        localWebView.setVisibility(View.GONE);
        llLoadingLayout.setVisibility(View.GONE);
        tvClickLoad.setVisibility(View.VISIBLE);
        // Each error replaces the overlay's click listener, so a tap always triggers exactly one
        // loadUrl call.
        frameLoadLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                loadUrl();
            }
        });

    }
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		localWebView.getSettings().setJavaScriptEnabled(false);
		localWebView.destroy();
	}

	/**
	 * Shows the spinner layer and the web view together and hides the retry text; cancelProgress
	 * removes the overlay later.
	 */
	public void loadingWeb() {
		frameLoadLayout.setVisibility(View.VISIBLE);
		localWebView.setVisibility(View.VISIBLE);
		llLoadingLayout.setVisibility(View.VISIBLE);
		tvClickLoad.setVisibility(View.GONE);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.ibtnBack) {// 返回
			localWebView.beforePage();
		} else if (v.getId() == R.id.ibtnGo) {// 前进
			localWebView.nextPage();
		} else if (v.getId() == R.id.ibtnRefresh) {// 刷新
			localWebView.refresh();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Called on every resume, including the first, whenever a listener has been set.
		if (voteListener != null) {
			voteListener.userVote();
		}
		// onPageStart on resume and onPageEnd on pause form a pair, keyed by the class name.
		AnalyticsAgent.onPageStart(getActivity(), getClass().getName());
	}

	@Override
	public void onPause() {
		super.onPause();

		AnalyticsAgent.onPageEnd(getActivity(), getClass().getName());
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Reloads from wapUrl with fresh parameters. For example, with redEnvelope "abc" the URL
		// becomes that result plus "&redEnvelope=abc"; the value is joined with "&", not "?".
		if (requestCode == 1) {
			String url = HttpPostHeader.getInstance().getUrlWithParams(wapUrl);
			if (!TextUtils.isEmpty(redEnvelope)) {
				url = url + "&redEnvelope=" + redEnvelope;
				Log.i("redEnvelope", url);
			}
			localWebView.loadUrl(url);
		}

	}
}
