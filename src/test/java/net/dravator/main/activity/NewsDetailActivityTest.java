/*
 * Exercises the article screen NewsDetailActivity and the screens it leads to (CommentActivity,
 * NewsContentActivity) against the test server, reached either by taps from FragmentHomeActivity
 * or directly through open. Robolectric's WebView does not render, so loaded waits for the HTML
 * handed to loadDataWithBaseURL and then fires the progress and page-finished callbacks itself.
 * html reads that HTML back, and comments reads the last javascript:loadComments(...) URL the
 * screen pushed into the page. Likes, collections and font size are checked again on a second
 * instance of the screen, opened later in the same test, to show they were stored.
 */
package net.dravator.main.activity;

import static apphost.AppHost.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import apphost.AppHost;

import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.media.BaseShareContent;

import net.dravator.main.common.JavaScriptInterface;
import net.dravator.temp.activity.CommentActivity;
import net.dravator.temp.data.TempHttpParams;
import net.dravator.temp.view.BaseLocalWebView;
import net.jalmedor.qhd.activity.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1000dp")
public class NewsDetailActivityTest extends AppHost.WithServer {

	@Test
	public void homeRowOpensTheArticleWhoseCommentsLoadAndTakeANewOne() throws Exception {
		Activity home = AppHost.start(FragmentHomeActivity.class, null);
		tap(home, "城市新貌：海滨大道完成改造");
		Activity detail = AppHost.next(home);
		final BaseLocalWebView web = loaded(detail);
		String html = html(web);
		// The page HTML is built from the article's fields, so the title, the source with its
		// time, and the body text must all appear in what the WebView was given.
		assertTrue(html, html.contains("<h1>城市新貌：海滨大道完成改造</h1>")
				&& html.contains("本地日报&nbsp;&nbsp;2026-12-14 09:30") && html.contains("海滨大道改造工程已全部完工"));
		assertEquals("2", text(detail, R.id.tvCommentNum));
		assertEquals("12", text(detail, R.id.tvUpNum));
		assertTrue(web.isShown());
		assertFalse(detail.findViewById(R.id.frameLoadLayout).isShown());
		// Comments reach the page only after it has finished, as a separate loadComments call, so
		// the test polls for them.
		waitFor(() -> comments(web).contains("终于通车了！"));

		// ibtnInput opens the comment bar; once the post is answered, the new comment shows up in
		// the next loadComments call and the bar closes.
		detail.findViewById(R.id.ibtnInput).performClick();
		send(detail, "写得好");
		waitFor(() -> comments(web).contains("写得好"));
		assertFalse(detail.findViewById(R.id.uiCommentView).isShown());
	}

	@Test
	public void anEmptyCommentIsRefusedAndAReplyNamesItsUser() throws Exception {
		Activity detail = open("1001");
		final BaseLocalWebView web = loaded(detail);
		detail.findViewById(R.id.ibtnInput).performClick();
		// A blank comment is refused locally with a toast; after a pause the server's seed still
		// holds only two comments for 1001, so nothing was posted.
		send(detail, "  ");
		assertEquals("请输入评论内容", ShadowToast.getTextOfLatestToast());
		AppHost.settle(300);
		assertEquals(2, server.seed.getAsJsonObject("comments").getAsJsonArray("1001").size());
		// back closes the input, not the article
		detail.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertFalse(detail.findViewById(R.id.uiCommentView).isShown());
		assertFalse(detail.isFinishing());

		// the page's 回复 link
		((JavaScriptInterface) shadowOf(web).getJavascriptInterface("jsInterface")).replyComment("老王");
		AppHost.settle(100);
		assertTrue(detail.findViewById(R.id.uiCommentView).isShown());
		send(detail, "同意");
		waitFor(() -> comments(web).contains("回复@老王：同意"));
	}

	@Test
	public void theCommentButtonListsTheCommentsOrNone() throws Exception {
		Activity detail = open("1001");
		loaded(detail);
		detail.findViewById(R.id.ibtnCommentNum).performClick();
		// The comment button starts CommentActivity, whose list adapter is set only after the
		// comments arrive.
		final ListView list = (ListView) AppHost.next(detail).findViewById(R.id.lvComment);
		waitFor(() -> list.getAdapter() != null);
		assertEquals(2, list.getAdapter().getCount());
		// Each list item is the user and the time joined by two spaces, then a newline and the
		// comment text.
		assertEquals("海边人  2026-12-14 10:00\n终于通车了！", list.getAdapter().getItem(0));

		// Article 1002 has no comments, so the adapter is empty and tvNoComment shows.
		Activity none = AppHost.start(CommentActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), CommentActivity.class).putExtra("newsId", "1002"));
		final ListView empty = (ListView) none.findViewById(R.id.lvComment);
		waitFor(() -> empty.getAdapter() != null);
		assertEquals(0, empty.getAdapter().getCount());
		assertTrue(none.findViewById(R.id.tvNoComment).isShown());
	}

	@Test
	public void aLikeCountsOnceAndIsRemembered() throws Exception {
		final Activity detail = open("1001");
		loaded(detail);
		View up = detail.findViewById(R.id.ibtnUp);
		assertTrue(up.isEnabled());
		// The button disables at once, before the server answers, so a second tap cannot count
		// twice; the count moves from 12 to 13 only when the answer arrives.
		up.performClick();
		assertFalse(up.isEnabled());
		waitFor(() -> "13".equals(text(detail, R.id.tvUpNum)));
		assertFalse(up.isEnabled());

		// A new instance reads the stored like: the count is 13 and the button is disabled from
		// the start.
		Activity again = open("1001");
		loaded(again);
		assertEquals("13", text(again, R.id.tvUpNum));
		assertFalse(again.findViewById(R.id.ibtnUp).isEnabled());
	}

	@Test
	public void collectAndUncollectToggleAndAreRemembered() throws Exception {
		final Activity first = open("1001");
		loaded(first);
		// Lets any pending collection state arrive before the starting drawable is checked.
		AppHost.settle(300);
		assertEquals(R.drawable.collection_null, background(first, R.id.ibtnCollection));
		first.findViewById(R.id.ibtnCollection).performClick();
		waitFor(() -> background(first, R.id.ibtnCollection) == R.drawable.collection);

		// Each toggle is checked on a fresh instance to show it was stored, not just drawn.
		final Activity second = open("1001");
		loaded(second);
		waitFor(() -> background(second, R.id.ibtnCollection) == R.drawable.collection);
		second.findViewById(R.id.ibtnCollection).performClick();
		waitFor(() -> background(second, R.id.ibtnCollection) == R.drawable.collection_null);

		Activity third = open("1001");
		loaded(third);
		AppHost.settle(300);
		assertEquals(R.drawable.collection_null, background(third, R.id.ibtnCollection));
	}

	@Test
	public void theFontSizeStepsUpThenBackAndIsRemembered() throws Exception {
		Activity detail = open("1002");
		final BaseLocalWebView web = loaded(detail);
		// Article 1002 starts at 17px; each tap goes up 3px (17 to 20, then 23), and the third
		// steps back down to 20, applied through setFontSize rather than by reloading the page.
		assertTrue(html(web).contains("font-size: 17px"));
		// Waits for the comments first so that the last loaded URL afterwards comes from the font
		// button alone.
		waitFor(() -> comments(web).length() > 0);
		View font = detail.findViewById(R.id.ibtnFont);
		String[] steps = { "20px", "23px", "20px" };
		for (String size : steps) {
			font.performClick();
			assertEquals("javascript:setFontSize('" + size + "')", shadowOf(web).getLastLoadedUrl());
		}
		// After a step down, the button shows the font_jian_default drawable.
		assertEquals(R.drawable.font_jian_default, background(detail, R.id.ibtnFont));

		// The last size, 20px, is stored and built into the next page's HTML.
		assertTrue(html(loaded(open("1002"))).contains("font-size: 20px"));
	}

	@Test
	public void shareTakesTheTitleAndShortUrl() throws Exception {
		Activity detail = open("1001");
		loaded(detail);
		UMSocialService service = UMServiceFactory.getUMSocialService("com.umeng.share");
		// openShareCount and shareMedia are read from the share service so that only this share is
		// measured.
		int opened = service.openShareCount;
		// btnRight is clicked before ibtnShare. The share text is the title, the fixed suffix and
		// the article's page URL, and that URL is also the target.
		detail.findViewById(R.id.btnRight).performClick();
		detail.findViewById(R.id.ibtnShare).performClick();
		assertEquals(opened + 1, service.openShareCount);
		BaseShareContent content = service.shareMedia.get(0);
		String url = server.base() + "/page/news1001.html";
		assertEquals("城市新貌：海滨大道完成改造（来自客户端）" + url, content.shareContent);
		assertEquals(url, content.targetUrl);
	}

	@Test
	public void aRadioRowShowsThePlayerBarInsteadOfAVideo() throws Exception {
		Activity home = AppHost.start(FragmentHomeActivity.class, null);
		tap(home, "新闻广播：早间新闻");
		Activity detail = AppHost.next(home);
		String html = html(loaded(detail));
		// A radio item shows videoLay, and its page carries the text but no video tag.
		assertTrue(detail.findViewById(R.id.videoLay).isShown());
		assertTrue(html.contains("今日早间新闻") && !html.contains("<video"));
	}

	@Test
	public void anItemOfAPictureColumnOpensTheContentPageWhichShares() throws Exception {
		final Activity home = AppHost.start(FragmentHomeActivity.class, null);
		// The advert button is created and shown only after home has loaded, so the test waits for
		// both.
		waitFor(() -> home.findViewById(R.id.ibtnAdvert) != null && home.findViewById(R.id.ibtnAdvert).isShown());
		home.findViewById(R.id.ibtnAdvert).performClick();
		Activity column = AppHost.next(home);
		tap(column, "图文：老街新颜");
		Activity content = AppHost.next(column);
		assertTrue(content instanceof NewsContentActivity);
		BaseLocalWebView web = loaded(content);
		assertTrue(html(web).contains("<h1>图文：老街新颜</h1>") && html(web).contains("老街改造后焕然一新。"));
		assertTrue(web.isShown());
		// a link in the text opens in the browser
		shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "http://www.example.org/");
		assertEquals("http://www.example.org/", shadowOf(content).getNextStartedActivity().getDataString());
		content.findViewById(R.id.btnRight).performClick();
		assertEquals("图文：老街新颜（来自客户端）" + server.base() + "/page/news1006.html",
				UMServiceFactory.getUMSocialService("com.umeng.share").shareMedia.get(0).shareContent);
	}

	@Test
	public void aFailedLoadOffersARetryThatLoads() throws Exception {
		// Points the API base at an address the test server does not serve, so the load fails and
		// the retry prompt tvClickLoad shows in place of the WebView.
		TempHttpParams.appConfing[0] = "http://127.0.0.1:1/api/";
		final Activity detail = open("1001");
		waitFor(() -> detail.findViewById(R.id.tvClickLoad).isShown());
		assertFalse(detail.findViewById(R.id.localWebView).isShown());

		TempHttpParams.appConfing[0] = server.base() + "/api/";
		// With the base restored, tapping the loading layout fetches the article again.
		detail.findViewById(R.id.frameLoadLayout).performClick();
		assertTrue(html(loaded(detail)).contains("海滨大道改造工程已全部完工"));
	}

	@Test
	public void aPushedArticleOpensByItsId() throws Exception {
		Activity push = Robolectric.setupActivity(Activity.class);
		// pushInLauncher starts the article from any activity, passing the id as the "id" extra.
		NewsDetailActivity.pushInLauncher(push, "1001");
		assertEquals("1001", shadowOf(push).getNextStartedActivity().getStringExtra("id"));
	}

	private static Activity open(String id) {
		// Builds the same extras a row passes: a title, the article id and the action to fetch it
		// with.
		return AppHost.start(NewsDetailActivity.class, new Intent(RuntimeEnvironment.getApplication(),
				NewsDetailActivity.class).putExtra("title", "详情").putExtra("id", id).putExtra("action", "News/GetNewsDetail"));
	}

	/** Waits for the article, then lets the page finish as a browser would: progress 100, then onPageFinished. */
	static BaseLocalWebView loaded(Activity screen) throws Exception {
		final BaseLocalWebView web = (BaseLocalWebView) screen.findViewById(R.id.localWebView);
		final ShadowWebView shadow = shadowOf(web);
		// The article is fetched off the main thread, so the HTML appears only after some time.
		waitFor(() -> shadow.getLastLoadDataWithBaseURL() != null);
		// Progress 100 comes first, then onPageFinished, the order a browser reports them in.
		shadow.getWebChromeClient().onProgressChanged(web, 100);
		shadow.getWebViewClient().onPageFinished(web, web.getUrl());
		return web;
	}

	static String html(BaseLocalWebView web) {
		return shadowOf(web).getLastLoadDataWithBaseURL().data;
	}

	/** The comment list last handed to the page. */
	private static String comments(BaseLocalWebView web) {
		String url = shadowOf(web).getLastLoadedUrl();
		// Returns "" when the last URL is not a loadComments call, so contains checks simply fail
		// and waitFor keeps polling.
		return url != null && url.startsWith("javascript:loadComments(") ? url : "";
	}

	private static void send(Activity detail, String comment) {
		// Acts in traversal order: the EditText must come before the Button, or the click would
		// send before the text is set.
		for (View v : AppHost.views(detail.findViewById(R.id.uiCommentView))) {
			if (v instanceof EditText) {
				((EditText) v).setText(comment);
			} else if (v instanceof Button) {
				v.performClick();
			}
		}
	}

	private static String text(Activity screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	private static int background(Activity screen, int id) {
		// Compares the resource id the background drawable was created from, which changes when
		// the screen swaps drawables.
		return shadowOf(screen.findViewById(id).getBackground()).getCreatedFromResId();
	}

	/** Taps the text once shown, as a user would: its clickable row, or its item of a list. */
	static void tap(Activity screen, String text) throws Exception {
		// Retries up to 200 times, settling 50 ms between tries (about 10 s in all), before
		// failing.
		for (int i = 0; i < 200; i++, AppHost.settle(50)) {
			for (View v : AppHost.views(screen.getWindow().getDecorView())) {
				if (v instanceof TextView && v.isShown() && text.equals(((TextView) v).getText().toString())) {
					// Climbs from the text to the first ancestor that has a click listener, or to
					// the child directly under an AdapterView, whichever comes first; the loop
					// stops at the root, whose parent is not a View.
					for (View c = v; c.getParent() instanceof View; c = (View) c.getParent()) {
						if (c.hasOnClickListeners()) {
							c.performClick();
							return;
						}
						if (c.getParent() instanceof AdapterView) {
							AdapterView<?> list = (AdapterView<?>) c.getParent();
							// The item click uses the adapter position of that row, as a real tap
							// would.
							int position = list.getPositionForView(c);
							list.performItemClick(c, position, list.getItemIdAtPosition(position));
							return;
						}
					}
				}
			}
		}
		fail("not shown: " + text);
	}
}
