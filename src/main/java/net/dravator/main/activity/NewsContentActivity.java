/*
 * Shows one news article. The intent extras pick the article id, request action and title.
 * NewsDetailAction fetches the detail, and its HTML is loaded into BaseLocalWebView while a
 * loading/error frame covers the page until the web view reports progress done. When the "isRadio"
 * extra is true, an audio bar also streams "radioUrl" through a MediaPlayer, and the play button's
 * Integer tag holds the player state (null means not prepared, otherwise PLAY or PAUSE) that the
 * click handler and lifecycle methods read. A PROGRESS_CHANGED Handler loop copies the play
 * position into the time label and seek bar, and is removed on pause, completion and destroy.
 */
package net.dravator.main.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import java.lang.reflect.Constructor;

import net.jalmedor.qhd.activity.R;
import net.dravator.temp.action.BaseAction;
import net.dravator.temp.action.NewsDetailAction;
import net.dravator.temp.activity.BaseActivity;
import net.dravator.temp.bean.NewsDetailModel;
import net.dravator.temp.common.Reflection;
import net.dravator.temp.data.TempHttpParams;
import net.dravator.temp.dialog.ToastView;
import net.dravator.temp.help.ShareUtil;
import net.dravator.temp.update.DownLoadApk;
import net.dravator.temp.view.BaseLocalWebView;
import net.dravator.temp.view.UIAlertView;

import org.xinhua.analytics.analytics.AnalyticsAgent;

public class NewsContentActivity extends BaseActivity implements
		View.OnClickListener {

	private String id;

	private String title;

	private String action;

	/**
	 * When isRadio is false the audio views, player and handler are never created, so later code
	 * checks them for null.
	 */
	private boolean isRadio;
	private String radioUrl = "";

	private UIAlertView alertView;

	private TextView tvTitle;

	private TextView tvClickLoad;

	private BaseLocalWebView localWebView;

	private NewsDetailAction newsDetailAction = null;

	private NewsDetailModel newsDetailEntity = null;

	private LinearLayout llLoadingLayout;

	private FrameLayout frameLoadLayout;

	private boolean isLoading = false;

	private RelativeLayout videoLayout;
	private SeekBar videoSeekBar;
	private ImageView btnPlay;
	private MediaPlayer mediaPlayer;
	private TextView totalTime;
	private TextView currTime;
	private Handler myHandler;

	/**
	 * These values are stored as the play button's tag. The tag is null before the first
	 * successful prepare and again after playback completes.
	 */
	private static final int PLAY = 1;
	private static final int PAUSE = 2;
	private static final int PROGRESS_CHANGED = 3;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The layout is attached before super.onCreate and initView. initWidget must run before
		// initGestureEvent because it is what assigns localWebView.
		setContentView(R.layout.news_content_activity);
		super.onCreate(savedInstanceState);
		super.initView();
		initWidget();
		initGestureEvent(localWebView, this);
	}

	/**
	 * Starts the article screen with only the "id" extra, so title and action read back as null
	 * and isRadio as false. The context is cast to Activity for the slide animation, so it must be
	 * one.
	 */
	public static void pushInLauncher(Context context, String newsId) {

		Intent intent = new Intent(context, NewsContentActivity.class);
		intent.putExtra("id", newsId);
		context.startActivity(intent);
		((Activity) context).overridePendingTransition(R.anim.push_left_in,
				R.anim.push_out);
	}

	public void initWidget() {

		Bundle _mBundle = getIntent().getExtras();

		// Each extra falls back to an empty value only when the intent has no extras at all. A
		// missing key inside existing extras yields null, or false for isRadio.
		id = _mBundle == null ? "" : _mBundle.getString("id");

		title = _mBundle == null ? "" : _mBundle.getString("title");

		action = _mBundle == null ? "" : _mBundle.getString("action");

		isRadio = _mBundle == null ? false : _mBundle.getBoolean("isRadio");

		radioUrl = _mBundle == null ? "" : _mBundle.getString("radioUrl");

		videoLayout = (RelativeLayout) findViewById(R.id.videoLay);

		if (isRadio) {
			videoLayout.setVisibility(View.VISIBLE);

			initMediaPlay();
			videoSeekBar = (SeekBar) findViewById(R.id.seeBar);

			// Seeking stays disabled until onPrepared has set the bar's maximum to the track
			// duration.
			videoSeekBar.setEnabled(false);

			videoSeekBar
					.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

						@Override
						public void onStopTrackingTouch(SeekBar arg0) {
							if (null != mediaPlayer) {
								// Progress is in milliseconds because the maximum is the duration
								// from getDuration, so it goes straight to seekTo.
								mediaPlayer.seekTo(arg0.getProgress());
							}
						}

						@Override
						public void onStartTrackingTouch(SeekBar arg0) {

						}

						@Override
						public void onProgressChanged(SeekBar arg0,
								int progress, boolean fromUser) {

						}
					});

			btnPlay = (ImageView) findViewById(R.id.ibtnPlayer);
			totalTime = (TextView) findViewById(R.id.totalTime);
			currTime = (TextView) findViewById(R.id.currTime);
			btnPlay.setOnClickListener(this);

			// Keeps the time label and seek bar in step with playback
			myHandler = new Handler() {
				@Override
				public void handleMessage(Message msg) {

					switch (msg.what) {
					case PROGRESS_CHANGED:
						// Each message reads the current position in ms, so 65000 shows as
						// "00:01:05", and then posts itself again. The loop keeps running until
						// removeMessages is called.
						int position = mediaPlayer.getCurrentPosition();
						currTime.setText(parseTime(position));
						videoSeekBar.setProgress(position);
						myHandler.sendEmptyMessage(PROGRESS_CHANGED);
						break;
					default:
						break;
					}

					super.handleMessage(msg);
				}
			};
		}

		showAllButton(title, R.xml.detail_back_click,
				R.xml.share_blue_click);
		setTitleTextColor(Color.parseColor("#121212"));
		setTitleBackgroundRes(R.color.white);
		btnRight.setOnClickListener(this);
		// The share button is hidden for the ACTION_WANGSHIDETAIL request action.
		if (TempHttpParams.ACTION_WANGSHIDETAIL.equals(action)) {
			btnRight.setVisibility(View.GONE);
		}

		localWebView = (BaseLocalWebView) findViewById(R.id.localWebView);
		localWebView.setVisibility(View.GONE);

		frameLoadLayout = (FrameLayout) findViewById(R.id.frameLoadLayout);

		tvClickLoad = (TextView) findViewById(R.id.tvClickLoad);

		llLoadingLayout = (LinearLayout) findViewById(R.id.llLoadingLayout);
		tvTitle = (TextView) findViewById(R.id.tvTitle);
		alertView = (UIAlertView) findViewById(R.id.alertView);

		localWebView
				.setWebViewLoadProgressLisenter(new BaseLocalWebView.WebViewLoadProgressLisenter() {

					@Override
					public void loadState(boolean isLoadOk) {
						webViewLoadError();
					}

					@Override
					public void cancelProgress() {
						frameLoadLayout.setVisibility(View.GONE);
						localWebView.setVisibility(View.VISIBLE);
					}
				});

		// The bridge class is looked up by name and built through its Activity constructor. If the
		// class is absent or construction throws, the page still loads without "jsInterface".
		try {
			Class<?> tarClass = Reflection
					.getClass("net.dravator.main.common.JavaScriptInterface");
			if (tarClass != null) {
				Class<?>[] paramTypes = { Activity.class };
				Object[] params = { NewsContentActivity.this };
				Constructor<?> con = tarClass.getConstructor(paramTypes);
				Object javaInterface = con.newInstance(params);
				localWebView
						.addJavascriptInterface(javaInterface, "jsInterface");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		localWebView
				.setWebViewClient(new WebViewClient() {

					@Override
					public boolean shouldOverrideUrlLoading(WebView view,
							String url) {
						// Returning true for every URL keeps the web view from navigating itself.
						// Links ending in apk start a download, tel: links are dropped, and
						// anything else goes to an ACTION_VIEW intent.
						if (!TextUtils.isEmpty(url)) {
							if (url.endsWith("apk")) {
								DownLoadApk.downloadApk(url,
										NewsContentActivity.this);
							} else if (!url.startsWith("tel:")) {
								// 正文中的链接交给浏览器，不在带 jsInterface 的页面中打开
								startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
							}
						}
						return true;
					}

				});
		newsDetailAction = new NewsDetailAction(NewsContentActivity.this);
		newsDetailAction.setTaskListener(new BaseAction.TaskListener() {

			@Override
			public void onPreExecute() {
				loadingWeb();
			}

			@Override
			public void onPostExecute() {
				// Clears the retry guard set in webViewLoadError's click handler, so another retry
				// can be sent.
				isLoading = false;
				Object object = newsDetailAction.getData();
				if (object != null) {
					// Kept for the share button, which does nothing until this is set.
					newsDetailEntity = (NewsDetailModel) object;
					localWebView.loadHtml(newsDetailEntity.getNews_detail());
				} else {
					webViewLoadError();
				}
			}
		});
		// The first request is sent straight away. isLoading stays false here, so the guard only
		// covers retries.
		newsDetailAction.loadNewsDetail(id, localWebView, action);
	}

	/**
	 * The player is created once and reused. Its data source is only set when the play button is
	 * pressed with a null tag.
	 */
	private void initMediaPlay() {
		mediaPlayer = new MediaPlayer();
		mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);

		mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {

			@Override
			public boolean onError(MediaPlayer arg0, int arg1, int arg2) {
				ToastView.showToast("音频流已损坏，解析错误！");
				// Returning false makes the player go on to call the completion listener, which
				// resets the button and tag.
				return false;
			}
		});

		mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

			@Override
			public void onCompletion(MediaPlayer arg0) {
				// Completion stops the progress loop and resets the tag to null. The next click
				// then takes the reset/setDataSource/prepareAsync path, which the stopped player
				// needs before it can play again.
				if (myHandler != null && myHandler.hasMessages(PROGRESS_CHANGED)) {
					myHandler.removeMessages(PROGRESS_CHANGED);
				}
				btnPlay.setTag(null);
				btnPlay.setImageResource(R.xml.read_player_click);

				videoSeekBar.setProgress(0);
				currTime.setText("00:00:00");
				mediaPlayer.stop();
			}
		});
	}

	private String parseTime(int duration) {
		// Converts milliseconds to HH:MM:SS. For 3725000 ms: 3725 s gives hour 1, min 62 reduced
		// to 2 and sec 5, so "01:02:05". Hours are not wrapped, so 100 hours or more prints three
		// digits.
		int tempDuratioin = duration / 1000;
		int hour = tempDuratioin / 60 / 60;
		int min = tempDuratioin / 60;
		int sec = tempDuratioin % 60;
		min = min % 60;
		return String.format("%02d:%02d:%02d", hour, min, sec);
	}

	public void webViewLoadError() {
		frameLoadLayout.setVisibility(View.VISIBLE);
		localWebView.setVisibility(View.GONE);
		llLoadingLayout.setVisibility(View.GONE);
		alertView.show(R.drawable.network_error, R.string.network_error);
		tvClickLoad.setVisibility(View.VISIBLE);
		// Tapping the error frame repeats the same request. isLoading blocks further taps until
		// onPostExecute runs.
		frameLoadLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (!isLoading) {
					isLoading = true;
					newsDetailAction.loadNewsDetail(id, localWebView, action);
				}
			}

		});
	}

	public void loadingWeb() {
		frameLoadLayout.setVisibility(View.VISIBLE);
		// Both the loading frame and the web view are shown. cancelProgress later hides only the
		// frame.
		localWebView.setVisibility(View.VISIBLE);
		llLoadingLayout.setVisibility(View.VISIBLE);
		tvClickLoad.setVisibility(View.GONE);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.btnBack) {
			finishactivity(this);
		} else if (v.getId() == R.id.ibtnPlayer) {
			// The button stays disabled while each action runs. On the prepare path it is only
			// re-enabled by onPrepared or by an exception while setting the source.
			btnPlay.setEnabled(false);
			if (btnPlay.getTag() != null) {
				Integer status = (Integer) btnPlay.getTag();
				// A PLAY tag pauses only if the player is actually playing. Any other non-null tag
				// (PAUSE) restarts playback and the progress loop.
				if (status == PLAY) {
					if (mediaPlayer.isPlaying()) {
						mediaPlayer.pause();

						if (myHandler != null
								&& myHandler.hasMessages(PROGRESS_CHANGED)) {
							myHandler.removeMessages(PROGRESS_CHANGED);
						}

						btnPlay.setTag(PAUSE);
						btnPlay.setImageResource(R.xml.read_player_click);
					}
				} else {
					mediaPlayer.start();
					btnPlay.setTag(PLAY);

					if (myHandler != null
							&& !myHandler.hasMessages(PROGRESS_CHANGED)) {
						myHandler.sendEmptyMessage(PROGRESS_CHANGED);
					}

					btnPlay.setImageResource(R.xml.read_pause_click);
				}
				btnPlay.setEnabled(true);
			} else {
				try {
					// reset returns the player to idle from any state, including stopped after
					// completion, so that setDataSource is allowed.
					mediaPlayer.reset();
					mediaPlayer.setDataSource(radioUrl);
					mediaPlayer.prepareAsync();
					btnPlay.setImageResource(R.xml.read_pause_click);
				} catch (Exception e) {
					e.printStackTrace();
					btnPlay.setEnabled(true);
				}

				// Every click with a null tag sets this listener again, replacing the previous
				// one.
				mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {

					@Override
					public void onPrepared(MediaPlayer arg0) {
						totalTime.setText("/"
								+ parseTime(mediaPlayer.getDuration()));

						if (myHandler != null
								&& !myHandler.hasMessages(PROGRESS_CHANGED)) {
							myHandler.sendEmptyMessage(PROGRESS_CHANGED);
						}

						// Makes seek bar units milliseconds, matching getCurrentPosition and
						// seekTo.
						videoSeekBar.setMax(mediaPlayer.getDuration());

						mediaPlayer.start();
						btnPlay.setTag(PLAY);
						btnPlay.setEnabled(true);
						videoSeekBar.setEnabled(true);
					}
				});
			}
		} else if (v.getId() == R.id.btnRight) {
			// Sharing needs the loaded detail, so a click before the request succeeds is ignored.
			if (newsDetailEntity != null) {
				ShareUtil.getStance(this).shareNews(newsDetailEntity,
						String.valueOf(newsDetailEntity.getId()));
			}
		}
	}

	@Override
	public boolean onKeyBack(int keyCode, KeyEvent event) {
		return super.onKeyBack(keyCode, event);
	}

	@Override
	protected void onResume() {
		super.onResume();
		AnalyticsAgent.onPageStart(this, this.getClass().getName());
		AnalyticsAgent.onResume(this);

		// Playback resumes only if the tag still says PLAY. onPause pauses the player but leaves
		// the tag unchanged.
		if (btnPlay != null && btnPlay.getTag() != null) {
			Integer status = (Integer) btnPlay.getTag();
			if (status == PLAY) {
				if (mediaPlayer != null) {
					mediaPlayer.start();
					if (myHandler != null
							&& !myHandler.hasMessages(PROGRESS_CHANGED)) {
						myHandler.sendEmptyMessage(PROGRESS_CHANGED);
					}
				}
			}
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		AnalyticsAgent.onPageEnd(this, this.getClass().getName());
		AnalyticsAgent.onPause(this);
		// The loop is stopped together with the player, and onResume restarts both when the tag is
		// PLAY.
		if (myHandler != null && myHandler.hasMessages(PROGRESS_CHANGED)) {
			myHandler.removeMessages(PROGRESS_CHANGED);
		}

		if (mediaPlayer != null && mediaPlayer.isPlaying()) {
			mediaPlayer.pause();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		// Pending progress messages are removed before release, because each one would call
		// getCurrentPosition on the player.
		if (myHandler != null && myHandler.hasMessages(PROGRESS_CHANGED)) {
			myHandler.removeMessages(PROGRESS_CHANGED);
		}

		if (mediaPlayer != null) {
			mediaPlayer.release();
		}
		mediaPlayer = null;
	}
}
