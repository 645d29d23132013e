/*
 * Shows one news article in a local web view and adds the reading-page tools around it: comments,
 * likes, collecting, sharing, font size and, for audio articles, a small player. initWidget reads
 * the intent extras, wires every view and async action, then starts the article request; each
 * action reports back through its TaskListener's onPostExecute, where the UI is updated. When the
 * page finishes loading, the comment list is fetched and pushed into the page through a JavaScript
 * call. Player state lives in the play button's tag and in myHandler's repeating progress message,
 * which the lifecycle methods pause, resume and clear.
 */
package net.dravator.main.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnPreparedListener;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnLongClickListener;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import java.io.File;

import net.jalmedor.qhd.activity.R;
import net.dravator.main.common.JavaScriptInterface;
import net.dravator.temp.action.BaseAction.TaskListener;
import net.dravator.temp.action.CollectionNewsAction;
import net.dravator.temp.action.CommentAction;
import net.dravator.temp.action.NewsDetailAction;
import net.dravator.temp.action.RequestAction;
import net.dravator.temp.activity.BaseActivity;
import net.dravator.temp.activity.CommentActivity;
import net.dravator.temp.application.UIApplication;
import net.dravator.temp.bean.CollectionNewsModel;
import net.dravator.temp.bean.NewsDetailModel;
import net.dravator.temp.bean.RequestpPara;
import net.dravator.temp.bean.StatusModel;
import net.dravator.temp.common.BeHaviorUtils;
import net.dravator.temp.common.NewsTemplateManager;
import net.dravator.temp.common.SimpleDate;
import net.dravator.temp.data.TempHttpParams;
import net.dravator.temp.dialog.ToastView;
import net.dravator.temp.file.FileRwUtil;
import net.dravator.temp.file.SharedPreferencesBase;
import net.dravator.temp.help.CacheFileUtils;
import net.dravator.temp.help.FilePathUtil;
import net.dravator.temp.help.NewsDetailFontUtil;
import net.dravator.temp.help.NewsDetailFontUtil.IFontSizeListener;
import net.dravator.temp.help.ShareUtil;
import net.dravator.temp.update.DownLoadApk;
import net.dravator.temp.view.BaseLocalWebView;
import net.dravator.temp.view.BaseLocalWebView.WebViewLoadProgressLisenter;
import net.dravator.temp.view.UIAlertView;
import net.dravator.temp.view.UICommentInputView;
import net.dravator.temp.view.UICommentInputView.IcommentViewVisiableListener;

import org.xinhua.analytics.analytics.AnalyticsAgent;

/**
 * 文字详情
 */
public class NewsDetailActivity extends BaseActivity implements OnClickListener{
	/**
	 * Filled from the intent extras in initWidget; id is the news id sent with the detail,
	 * comment, like and collection requests.
	 */
	private String title,id,newsType,action;
	private UIAlertView alertView;
	private ImageButton btnBack;
	private BaseLocalWebView localWebView;
	private Button btnRight;
	private FrameLayout frameLoadLayout;
	private NewsDetailAction newsDetailAction=null;
	private LinearLayout llIbtnLayout,llLoadingLayout;
	private TextView tvTitle;
	private NewsTemplateManager newsTemplateManager;
	private RelativeLayout rlCommentBarLayout,rlTitleLayout;
	/**
	 * Mirrors whether the current news is in the collection; set by the collection listener and
	 * read by setCollection and the collection button.
	 */
	private boolean hasCollection=false;
	private CollectionNewsAction collectionNewsAction;
	private NewsDetailModel newsDetailModel=null;
	/**
	 * True when the page was opened from a push message; skipToPush then may open the start page
	 * before finishing.
	 */
	private boolean push=false;
	private NewsDetailFontUtil newsDetailFontUtil;
	private CommentAction commentAction;
	private RequestAction commentListAction,upAction;
	private UICommentInputView uiCommentView;
	private TextView tvClickLoad;
	/**
	 * When isRadio is true the audio bar is shown and radioUrl is the stream given to the
	 * MediaPlayer.
	 */
	private boolean isRadio;
	private String radioUrl;
	private MediaPlayer mediaPlayer;
	private ImageView btnPlay;
	private TextView currTime,totalTime;
	private SeekBar videoSeekBar;
	private RelativeLayout videoLayout;
	private ImageButton ibtnShare,ibtnCollection,ibtnFont,ibtnCommentNum,ibtnUp,ibtnInput;
	/**
	 * isLoading blocks repeat taps on the retry area while a reload runs; isIbtnLayoutShow tracks
	 * whether the share/collect/font popup row is visible.
	 */
	private boolean isLoading=false,isIbtnLayoutShow=false;
	/**
	 * PLAY and PAUSE are stored as the play button's tag to remember the player state;
	 * PROGRESS_CHANGED is the message code of the progress loop.
	 */
	private static final int PLAY=1;
	private static final int PAUSE=2;
	private static final int PROGRESS_CHANGED=3;
	/**
	 * Created only for audio articles, so it stays null otherwise and every use checks for null
	 * first.
	 */
	private Handler myHandler; 
	private TextView tvCommentNum,tvUpNum;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The layout is set before anything else so that initWidget, which runs last, can find all
		// views by id.
		setContentView(R.layout.news_detail_activity);
		super.onCreate(savedInstanceState);
		initWidget();
	}
	
	/**
	 * 推送发起方法 
	 */
	public static void pushInLauncher(Context context,String id) {
		Intent intent=new Intent(context, NewsDetailActivity.class);
		intent.putExtra("id", id);
		context.startActivity(intent);
		((Activity)context).overridePendingTransition(R.anim.push_left_in, R.anim.push_out);
	}
   
	public void initWidget(){    
		// With no extras every field gets an empty or false default; with extras present,
		// getString returns null for a missing key, so these fields can still be null.
		Bundle bundle=getIntent().getExtras(); 
    	title=bundle==null?"":bundle.getString("title");
    	push=bundle==null?false:bundle.getBoolean("push");
    	id=bundle==null?"":bundle.getString("id");
    	newsType=bundle==null?"":bundle.getString("newsType");
    	action = bundle==null?"":bundle.getString("action");
    	isRadio=bundle==null?false:bundle.getBoolean("isRadio");
    	radioUrl=bundle==null?"":bundle.getString("radioUrl");
    	
    	videoLayout=(RelativeLayout)findViewById(R.id.videoLay);
		if(isRadio){
			videoLayout.setVisibility(View.VISIBLE);
			videoSeekBar=(SeekBar)findViewById(R.id.seeBar);
			// Seeking stays off until onPrepared enables it, because the bar has no duration as
			// its max before that.
			videoSeekBar.setEnabled(false);
			videoSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
				
				@Override
				public void onStopTrackingTouch(SeekBar seekBar) {
					if(mediaPlayer!=null){
						// The bar's max is the duration in milliseconds, so its progress is passed
						// straight to seekTo as a position in milliseconds.
						mediaPlayer.seekTo(seekBar.getProgress());
					}
				}
				
				@Override
				public void onStartTrackingTouch(SeekBar seekBar) {
					
				}
				
				@Override
				public void onProgressChanged(SeekBar seekBar,int progress, boolean fromUser) {
					
				}
			});
			btnPlay=(ImageView)findViewById(R.id.ibtnPlayer);
			totalTime = (TextView)findViewById(R.id.totalTime);
			currTime=(TextView)findViewById(R.id.currTime);
			btnPlay.setOnClickListener(this);
			
			initMediaPlay();
			
            // Each PROGRESS_CHANGED message updates the time label and seek bar, then sends itself
            // again, so the loop runs until the message is removed on pause, completion or
            // destroy.
            myHandler = new Handler(){
					@Override
					public void handleMessage(Message msg) {
						switch (msg.what) {
						case PROGRESS_CHANGED:
									int position=mediaPlayer.getCurrentPosition();									
									currTime.setText(parseTime(position));
									videoSeekBar.setProgress(position);
									myHandler.sendEmptyMessage(PROGRESS_CHANGED);
							break;
						}
						super.handleMessage(msg);
					}
			}; 
		}
    	
		rlCommentBarLayout=(RelativeLayout)findViewById(R.id.rlCommentBarLayout);
		rlTitleLayout=(RelativeLayout)findViewById(R.id.rlTitleLayout);
		rlTitleLayout.setOnClickListener(this);
		llIbtnLayout=(LinearLayout)findViewById(R.id.llIbtnLayout);
		localWebView=(BaseLocalWebView)findViewById(R.id.localWebView);
		localWebView.loadCache(false); 
		// Kept hidden until the load callback shows it, so the loading frame covers the page area
		// first.
		localWebView.setVisibility(View.GONE);
		
		btnBack=(ImageButton)findViewById(R.id.btnBack);
		btnBack.setOnClickListener(this);
		btnRight=(Button)findViewById(R.id.btnRight);
		btnRight.setOnClickListener(this);
		ibtnCollection=(ImageButton)findViewById(R.id.ibtnCollection);
		ibtnCollection.setOnClickListener(this);
		ibtnFont=(ImageButton)findViewById(R.id.ibtnFont);
		ibtnFont.setOnClickListener(this);
		ibtnShare=(ImageButton)findViewById(R.id.ibtnShare);
		ibtnShare.setOnClickListener(this);
		ibtnCommentNum=(ImageButton)findViewById(R.id.ibtnCommentNum);
		ibtnCommentNum.setOnClickListener(this);
		tvCommentNum=(TextView)findViewById(R.id.tvCommentNum);
		frameLoadLayout=(FrameLayout)findViewById(R.id.frameLoadLayout);
		tvClickLoad=(TextView)findViewById(R.id.tvClickLoad);
		llLoadingLayout=(LinearLayout)findViewById(R.id.llLoadingLayout);
		tvTitle=(TextView)findViewById(R.id.tvTitle);
		tvTitle.setText(title);
		ibtnInput=(ImageButton)findViewById(R.id.ibtnInput);
		ibtnInput.setOnClickListener(this);
		ibtnUp=(ImageButton)findViewById(R.id.ibtnUp);
		ibtnUp.setEnabled(false);
		ibtnUp.setOnClickListener(this);
		tvUpNum=(TextView)findViewById(R.id.tvUpNum);
		
		tvUpNum.setVisibility(View.VISIBLE);
		ibtnUp.setVisibility(View.VISIBLE);
		alertView=(UIAlertView )findViewById(R.id.alertView);
		newsTemplateManager=NewsTemplateManager.getInstance(this); 
		localWebView.setWebViewLoadProgressLisenter(new WebViewLoadProgressLisenter() {
			@Override
			public void cancelProgress() {
				frameLoadLayout.setVisibility(View.GONE);
				localWebView.setVisibility(View.VISIBLE);
			}
			
			@Override
			public void loadState(boolean isLoadOk) {
				webViewLoadError();
			}
		});
		//为webview注册JS接口对象 
		localWebView.addJavascriptInterface(new JavaScriptInterface(this,comment_handler),"jsInterface");
		localWebView.setOnLongClickListener(new OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {
				// Returning true consumes the long press, so the web view's own long-press
				// handling does not run.
				return true;
			}
		});
		
		localWebView.setWebViewClient(new WebViewClient(){
			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				// Comments are only fetched after the page exists, because the result is handed to
				// the page's loadComments function.
				commentListAction.execute(true);
			}

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Always returns true, so the web view itself never navigates: apk links are
				// downloaded, tel: links are ignored, and every other link opens in an outside
				// app.
				if(!TextUtils.isEmpty(url)){
					if(url.endsWith("apk")){
						DownLoadApk.downloadApk(url, NewsDetailActivity.this);
					}else if(!url.startsWith("tel:")){
						// 正文中的链接交给浏览器，不在带 jsInterface 的页面中打开
						startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
					}
				}
				return true;
			}
			
			@Override
			public void onReceivedError(WebView view, int errorCode,String description, String failingUrl) {
				super.onReceivedError(view, errorCode, description, failingUrl);
				// Loading stops and the page is cleared before the retry screen is shown, so a
				// half-loaded page is not left behind.
				view.stopLoading();
				view.clearView();
				webViewLoadError();
        	}
			@Override
			public void onReceivedSslError(WebView view,SslErrorHandler handler, SslError error) {
				super.onReceivedSslError(view, handler, error);
				// Any SSL error cancels the request instead of proceeding.
				handler.cancel();
				Log.v("DEG",error.toString());
			}
		});
		
		upAction=new RequestAction(this);
		upAction.setTaskListener(new TaskListener() {
			@Override
			public void onPreExecute() {
			}
			
			@Override
			public void onPostExecute() {
				// A null result counts as a failed like and re-enables the button; a StatusModel
				// with a non-success status shows its message and also re-enables it.
				Object object=upAction.getData();
				if(null!=object){
					StatusModel sm=(StatusModel)object;
					if(sm.getStatus()==TempHttpParams.STATE_SUCCESS){
						if(null!=newsDetailModel){
							BeHaviorUtils.customEventStatistics(NewsDetailActivity.this, String.valueOf(newsDetailModel.getId()),
									TempHttpParams.Acqu_DianZan_news, "点赞");
							SharedPreferencesBase sp=SharedPreferencesBase.getInstance(getApplication());
							// The news id is stored as both key and value; any non-empty value
							// under that key later marks the news as already liked.
							sp.saveParams(String.valueOf(newsDetailModel.getId()), String.valueOf(newsDetailModel.getId()));
							// The shown count is the loaded count plus one, e.g. 41 becomes 42;
							// newsDetailModel itself is not changed.
							int num=newsDetailModel.getUpNum()+1;
							tvUpNum.setText(String.valueOf(num));
							ibtnUp.setBackgroundResource(R.drawable.news_up_press);
						}
						alertView.show(R.drawable.request_success, String.valueOf(sm.getMsg()));
						ibtnUp.setEnabled(false);
					}else{
						alertView.show(R.drawable.network_error, String.valueOf(sm.getMsg()));
						ibtnUp.setEnabled(true);
					}
				}else{
					alertView.show(R.drawable.network_error,"点赞失败");
					ibtnUp.setEnabled(true);
				}
			}
		});
	
		newsDetailAction = new NewsDetailAction(this);
		newsDetailAction.setTaskListener(new TaskListener() {
			@Override
			public void onPreExecute() {
				// loadingWeb shows the spinner, or the retry screen right away when there is no
				// network.
				loadingWeb();
			}
			
			@Override
			public void onPostExecute() {
				// Cleared first so the retry area accepts taps again, whether the load worked or
				// not.
				isLoading = false;
				Object object=newsDetailAction.getData();
				if(null!=object){
					newsDetailModel=(NewsDetailModel)object; 
					//webview加载内容 
					localWebView.loadHtml(newsDetailModel.getNews_detail()); 
					//缓存时写入文件 直接调用CacheFileUtils
					File file=FileRwUtil.createFile("a.html", FilePathUtil.SDCARD_ROOT_PATH+"html/");
					CacheFileUtils.SaveFile(file,newsDetailModel.getNews_detail());
					tvCommentNum.setText(newsDetailModel.getCommentCount()); 
					// Counts over 999 are shown as 999+, e.g. 1500 appears as 999+ while 999
					// appears as is.
					if(newsDetailModel.getUpNum()>999){
						tvUpNum.setText("999+");
					}else{
						tvUpNum.setText(String.valueOf(newsDetailModel.getUpNum()));
					}
					// Asks whether this news is already collected; the answer arrives in the
					// collection listener and sets the collection icon.
					collectionNewsAction.findById(id,newsDetailModel.getModilarTitle());
					SharedPreferencesBase sp=SharedPreferencesBase.getInstance(getApplication());
					// A stored value for this news id means it was liked on this device, so the
					// button shows the pressed image and stays disabled.
					if(!TextUtils.isEmpty(sp.getStrParams(String.valueOf(newsDetailModel.getId()), ""))){
						ibtnUp.setBackgroundResource(R.drawable.news_up_press);
						ibtnUp.setEnabled(false);
					}else{
						ibtnUp.setEnabled(true);
					}
				}else{
					webViewLoadError();
				}
			}
		});
	
		uiCommentView=(UICommentInputView)findViewById(R.id.uiCommentView);
		uiCommentView.setCommentViewVisiableListener(new IcommentViewVisiableListener() {
			@Override
			public void showState(boolean isShow) {
				// While the input is open, the back, menu, comment-count and input buttons stop
				// taking clicks.
				if(isShow){
					disableView();
				}else{
					enableView();
				}
			}
			@Override
			public void submit(String strContent) {
				// The progress alert stays until the comment listener shows the server's reply.
				alertView.showProgress(R.string.status_sending);
				commentAction.submitComment(strContent, id);
			}
		});
		
		// The request starts here, before collectionNewsAction, commentAction and
		// commentListAction are assigned further down; their listeners are used only from
		// callbacks that run later.
		newsDetailAction.loadNewsDetail(id,localWebView,action);
		collectionNewsAction=new CollectionNewsAction(this);
		collectionNewsAction.setTaskListener(new TaskListener() {
			@Override
			public void onPreExecute() {
			}
			
			@Override
			public void onPostExecute() {
				// Holds the add or remove result; the collected state only changes when it is
				// true, and the icon is redrawn in every case.
				boolean flag = false;
				Object object=collectionNewsAction.getData();
				if(null!=object){
					switch (collectionNewsAction.getDoType()) {
						// 查询收藏状态
						case 4:
							hasCollection = 	(Boolean)object;
							setCollection();
							break;
						// 添加收藏
						case 3:
							flag =(Boolean)object;
							if(flag){
								hasCollection = true;
								alertView.show(R.drawable.collection_success, R.string.status_collection_suceess);
							}
							setCollection();
							break;
						// 取消收藏
						case 2:
							flag =(Boolean)object;
							if(flag){
								hasCollection = false;
								alertView.show(R.drawable.cancel_collection, R.string.status_cancel_collection_suceess);
							}
							setCollection();
							break;
					}
				}
			}
		});
		
		commentAction=new CommentAction(this);
		commentAction.setTaskListener(new TaskListener() {
			@Override
			public void onPreExecute() {
				disableView();
			}
			
			@Override
			public void onPostExecute() {
				
				Object object=commentAction.getData();
				if(null!=object){
					// On success the input is cleared, the event is counted and the comment list
					// is fetched again so the new comment appears in the page.
					StatusModel sm=(StatusModel)object;
					if(TempHttpParams.STATE_SUCCESS==sm.getStatus()){
						uiCommentView.submitFinish();
						if(null!=newsDetailModel){
							BeHaviorUtils.customEventStatistics(NewsDetailActivity.this, String.valueOf(newsDetailModel.getId()),
									TempHttpParams.Acqu_Comment_News, "评论");
						}
						alertView.show(R.drawable.request_success, sm.getData());
						commentListAction.execute(true);
					}else{
						alertView.show(R.drawable.network_error, sm.getData());
					}
				}
				// Runs even when the result is null, so the buttons disabled in onPreExecute
				// always become usable again.
				enableView();
			}
		});
		 
		commentListAction=new RequestAction(this);
		// The same request object is reused for every comment refresh, after page load and after
		// each new comment, always with this page's id.
		RequestpPara requestpPara=new RequestpPara();
		requestpPara.getPara().put("action", "news/GetNewsCommentList");
		requestpPara.getPara().put("newsId", id);
		requestpPara.isIndepenAnalysis=true;
		commentListAction.setRequestpPara(requestpPara);
		commentListAction.setTaskListener(new TaskListener() {
			@Override
			public void onPreExecute() {
			}
			@Override
			public void onPostExecute() {
				Object o=commentListAction.getData();
				if(o!=null){
					// The result is inserted into the script text unquoted, so it must already be
					// a JavaScript value; a result of [] produces javascript:loadComments([]);.
					localWebView.loadUrl("javascript:loadComments("+o+");");
				} 
			}
		});
		
		newsDetailFontUtil=new NewsDetailFontUtil(this);
		newsDetailFontUtil.setFontSizeListener(new IFontSizeListener() {
			@Override
			public void setFontSize(int fontSizeId) {
				// The chosen size is applied through the template manager to the current web view.
				newsTemplateManager.settingFontSize(fontSizeId,localWebView);
			}
			@Override
			public void fontChange(boolean isBig) {
				// The icon shows which way the next tap will change the font: enlarge when isBig
				// is true, reduce otherwise.
				if(isBig){
					ibtnFont.setBackgroundResource(R.drawable.font_add_default);
				}else{
					ibtnFont.setBackgroundResource(R.drawable.font_jian_default);
				}
			}
		});
	}
	
	/**
	 * 初始化播放器
	 */
	private void initMediaPlay(){
		mediaPlayer = new MediaPlayer();
		mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
		mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
			@Override
			public boolean onError(MediaPlayer mp, int what, int extra) {
				ToastView.showToast("音频流已损坏，解析错误！");
				// Returning false tells MediaPlayer the error was not handled, so
				// OnCompletionListener also runs and resets the player UI.
				return false;
			}
		});
		mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                    if(myHandler!=null&&myHandler.hasMessages(PROGRESS_CHANGED)){
                    	myHandler.removeMessages(PROGRESS_CHANGED);
                    }
                    // Clearing the tag makes the next play tap take the full reset, setDataSource
                    // and prepareAsync path again.
                    btnPlay.setTag(null);
                    btnPlay.setImageResource(R.xml.read_player_click);
                    videoSeekBar.setProgress(0);
                    currTime.setText("00:00:00"); 
                    mediaPlayer.stop();
            }
		});
	}
	
	private  String parseTime(int duration){
		// Splits milliseconds into hours, minutes and seconds: 3725000 gives 3725 s, 62 min, so 1
		// hour, 2 minutes and 5 seconds, shown as 01:02:05.
		int totalSeconds=duration/1000;
		int totalMinutes=totalSeconds/60;
		int hours=totalMinutes/60;
		int seconds=totalSeconds%60;
		int minutes=totalMinutes%60;
		return String.format("%02d:%02d:%02d", hours,minutes,seconds);
	}
    
    /**
	 *	 webview加载失败页面
	 */
	public void webViewLoadError() {
		// Shows the tap-to-reload screen and hides the web view and spinner.
		frameLoadLayout.setVisibility(View.VISIBLE);
		localWebView.setVisibility(View.GONE);
		llLoadingLayout.setVisibility(View.GONE);
		tvClickLoad.setVisibility(View.VISIBLE);
		frameLoadLayout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// isLoading is only set here, so a second tap is ignored until onPostExecute of
				// the reload clears it.
				if(!isLoading){
					isLoading = true;
					newsDetailAction.loadNewsDetail(id,localWebView,action); 
				}
			}
		});
	}
	
	/**
	 * webview 正加在内容 
	 */
	public void loadingWeb() {
		// With no network the retry screen is shown at once instead of the spinner.
		if(!UIApplication.getInstance().isNetworkConnected()){
			webViewLoadError();			
		}else{
			frameLoadLayout.setVisibility(View.VISIBLE);
			localWebView.setVisibility(View.VISIBLE);
			llLoadingLayout.setVisibility(View.VISIBLE);
			tvClickLoad.setVisibility(View.GONE);
		}
	}
	
	/**
	 * 初始化收藏按钮状态 
	 */
	public void setCollection(){
		if(hasCollection){
			ibtnCollection.setBackgroundResource(R.drawable.collection);
		}else{
			ibtnCollection.setBackgroundResource(R.drawable.collection_null);
		}	
	}
	
	@Override
	public void onClick(View v) {
		if(v.getId()==R.id.ibtnPlayer){
			//防止重复操作
			btnPlay.setEnabled(false);
			//播放按钮上一次的状态(点击之前的状态)，为null则表示点击播放按钮将开始在线播放
			if(btnPlay.getTag()!=null){
				//根据上一次的状态在播放与暂停之间切换
				Integer flag=(Integer)btnPlay.getTag();
				 // Tag PLAY pauses if the player is playing and stops the progress loop; if it is
				 // not playing, nothing changes but the button is re-enabled.
				 if(flag==PLAY){
					 if(mediaPlayer.isPlaying()){
						 mediaPlayer.pause();
						 if(myHandler!=null&&myHandler.hasMessages(PROGRESS_CHANGED)){
		                    	myHandler.removeMessages(PROGRESS_CHANGED);
		                 }
						 btnPlay.setTag(PAUSE);
						 btnPlay.setImageResource(R.xml.read_player_click);
					 }
				 }else{
					 // Any tag other than PLAY, which here is PAUSE, resumes playback and restarts
					 // the progress loop.
					 mediaPlayer.start();
					 btnPlay.setTag(PLAY);
					if(myHandler!=null&&!myHandler.hasMessages(PROGRESS_CHANGED)){
						myHandler.sendEmptyMessage(PROGRESS_CHANGED);
					}
					btnPlay.setImageResource(R.xml.read_pause_click);
				}	
				 btnPlay.setEnabled(true);
				 return;
			}else{
				//为空，表示点击播放按钮将开始在线播放
				try {
					// reset is needed before setDataSource; if any step throws, the button is
					// re-enabled and the tag stays null, so the next tap tries again.
					mediaPlayer.reset();
					mediaPlayer.setDataSource(radioUrl);
					mediaPlayer.prepareAsync();
					btnPlay.setImageResource(R.xml.read_pause_click);
				} catch (Exception e) {
					e.printStackTrace();
					btnPlay.setEnabled(true);
				}
				//准备完成后开始播放
				mediaPlayer.setOnPreparedListener(new OnPreparedListener() {
					@Override
					public void onPrepared(MediaPlayer mp) {
						totalTime.setText("/"+parseTime(mediaPlayer.getDuration()));
						if(myHandler!=null&&!myHandler.hasMessages(PROGRESS_CHANGED)){
							myHandler.sendEmptyMessage(PROGRESS_CHANGED);
						}
						videoSeekBar.setMax(mediaPlayer.getDuration());
						mediaPlayer.start();
						btnPlay.setTag(PLAY);
						//可以点击 播放暂停了
						btnPlay.setEnabled(true);
						videoSeekBar.setEnabled(true);
					}
				});
			}
		}else if(v.getId()==R.id.btnBack){ 
			// Leaves the same way as the back key, including the start-page check for push
			// launches.
			this.skipToPush();
			return;
		}else if(v.getId()==R.id.ibtnCommentNum){
			CommentActivity.commentLauncher(this, id);
		}else if(v.getId()==R.id.ibtnInput){
			uiCommentView.show();
			disableView();
		}else if(v.getId()==R.id.ibtnCollection){
			// Without a loaded article nothing happens and the popup row stays open.
			if(null!=newsDetailModel){
				if(hasCollection){
					// When collected, the entry is removed by id and type; otherwise a new entry
					// is built from the article and saved, and the popup row is closed afterwards.
					collectionNewsAction.del(id,newsDetailModel.getModilarTitle());
					BeHaviorUtils.customEventStatistics(this, String.valueOf(newsDetailModel.getId()),
							TempHttpParams.QUXIAO_COLLECTION, "取消稿件收藏");
				}else{
					CollectionNewsModel collectionNewsEntity=new CollectionNewsModel();
					collectionNewsEntity.setNewsId(String.valueOf(newsDetailModel.getId()));
					collectionNewsEntity.setTitle(newsDetailModel.getTitle());
					collectionNewsEntity.setNewsType(newsDetailModel.getModilarTitle());
					collectionNewsEntity.setType(newsDetailModel.getNewsType());
					collectionNewsEntity.setImageUrlOne(newsDetailModel.getImgUrl());
					collectionNewsEntity.setDate(SimpleDate.getMonthDayDate());
					collectionNewsEntity.setType(newsDetailModel.getNewsType());
					collectionNewsEntity.setRadioUrl(radioUrl);
					collectionNewsAction.save(collectionNewsEntity);
					BeHaviorUtils.customEventStatistics(this, String.valueOf(newsDetailModel.getId()),
							TempHttpParams.Acqu_Collect_News, "稿件收藏");
				}
				llIbtnLayout.setVisibility(View.GONE);
				isIbtnLayoutShow=false;
			}
		}else if(v.getId()==R.id.ibtnFont){
			newsDetailFontUtil.font();
			llIbtnLayout.setVisibility(View.GONE);
			isIbtnLayoutShow=false;
		}else if(v.getId()==R.id.ibtnShare){
			if(null!=newsDetailModel){
				ShareUtil.getStance(this).shareNews(newsDetailModel, String.valueOf(newsDetailModel.getId()));
				llIbtnLayout.setVisibility(View.GONE);
				isIbtnLayoutShow=false;
			}
		}else if(v.getId()==R.id.ibtnUp){
			// A fresh like request is built each tap; the button stays disabled until the like
			// listener decides to re-enable it.
			RequestpPara requestpPara=new RequestpPara();
			requestpPara.getPara().put("action", TempHttpParams.ACTION_NEWSUP);
			requestpPara.getPara().put("id", id);
			requestpPara.setTargetClass(StatusModel.class);
			requestpPara.isCache=false;
			requestpPara.setCacheKey("General/GetShowById");
			upAction.setRequestpPara(requestpPara);
			upAction.execute(true);
			ibtnUp.setEnabled(false);
		}else if(v.getId()==R.id.btnRight){
			if(isIbtnLayoutShow){
				llIbtnLayout.setVisibility(View.GONE); 
			}else{
				llIbtnLayout.setVisibility(View.VISIBLE); 
			}
			// Flips the popup flag to match the visibility just set.
			isIbtnLayoutShow=isIbtnLayoutShow?false:true;
		}else if(v.getId()==R.id.rlTitleLayout){
			// Each tap adds one and schedules a reset after 350 ms; a tap at 0 ms and another at
			// 200 ms give a count of 2, so the web view scrolls to the top.
			titleBarClickCount += 1; 
			handler.postDelayed(new Runnable() {
				@Override
				public void run() {
					titleBarClickCount =0;
				}
			}, 350);
			
			if(titleBarClickCount >=2){
				localWebView.scrollTo(0, 0);
			}
		}
	}
	
	/**
	 * 双击标题栏回到顶部
	 */
	
	private Handler handler = new Handler();
	private int titleBarClickCount=0;
	
	/**
	 * 不可点击屏幕做一些操作
	 */
	public void disableView() {
		// Only these four buttons are blocked; share, collect, font and like keep working while
		// the comment input is open.
		ibtnInput.setClickable(false);
		btnBack.setClickable(false);
		btnRight.setClickable(false);
		ibtnCommentNum.setClickable(false);
	}
	
	/**
	 * 可点击做后续操作
	 */
	public void enableView() {
		ibtnInput.setClickable(true);
		btnBack.setClickable(true);
		btnRight.setClickable(true);
		ibtnCommentNum.setClickable(true);
	}
	
	@Override
	public boolean onKeyBack(int keyCode, KeyEvent event) {
		// When back() returns false the page is left; the method always returns true, so the key
		// is treated as handled.
		if (!uiCommentView.back()) {
			this.skipToPush();
		}
		return true;
	}
	
	/**
	 * 跳转（判断是否是从推送进入本页面，如果是且应用未打开则启动启动页）
	 */
	private void skipToPush(){
		// A push launch while the app is not open first starts StartPageActivity, so closing this
		// page does not leave the user with nothing behind it.
		if(push){
			if(!UIApplication.application.isHasOpenApp()){ 
				launcher(this,StartPageActivity.class,null); 
			} 
		}
		finishactivity(this);	
	}
	
	/**
	 * 评论回调
	 */
	private Handler comment_handler=new Handler(){
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// 设置评论内容
			case 3:
				// msg.obj must be a String; it names the user being replied to before the input is
				// opened.
				String toUser = (String) msg.obj;
				System.out.println(toUser);
				uiCommentView.setToUser(toUser);
				uiCommentView.show();
				break;
			}
			super.handleMessage(msg);
		};
	};	
	
	@Override
	protected void onResume() {
		super.onResume();
		AnalyticsAgent.onPageStart(this, getClass().getName());
		AnalyticsAgent.onResume(this);
		// onPause leaves the tag at PLAY, so playback that was running before the pause starts
		// again here, along with the progress loop.
		if(null!=btnPlay&&btnPlay.getTag()!=null){
			Integer flag=(Integer)btnPlay.getTag();
			if(flag==PLAY&&mediaPlayer!=null){
				mediaPlayer.start();
				if(myHandler!=null&&!myHandler.hasMessages(PROGRESS_CHANGED)){
					myHandler.sendEmptyMessage(PROGRESS_CHANGED);
				}
			}
		}
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		AnalyticsAgent.onPageEnd(this, getClass().getName());
		AnalyticsAgent.onPause(this);
		// The progress loop is stopped before pausing so it does not keep updating while the page
		// is hidden.
		if(myHandler!=null&&myHandler.hasMessages(PROGRESS_CHANGED)){
        	myHandler.removeMessages(PROGRESS_CHANGED);
        }
		if(mediaPlayer!=null&&mediaPlayer.isPlaying()){
			mediaPlayer.pause();
		}
	}
	
	@Override
	protected void onDestroy() {
		// The web view and player are released, and mediaPlayer is set to null so later checks
		// skip it.
		super.onDestroy();
		if(localWebView!=null){
			localWebView.destroy();
		}
		if(myHandler!=null&&myHandler.hasMessages(PROGRESS_CHANGED)){
         	myHandler.removeMessages(PROGRESS_CHANGED);
        }
		if(mediaPlayer!=null){
			mediaPlayer.release();
		}	
		mediaPlayer=null;
	}
}
