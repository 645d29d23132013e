/*
 * Checks WapDetailActivity, which shows a linked page in a WebView with back, forward and refresh
 * buttons, both when reached from a link item of a home column and when started directly while
 * offline. Robolectric's WebView keeps no history of its own, so the test pushes entries with
 * pushEntryToHistory and fires the progress and link callbacks by hand. The buttons are then
 * checked against that history and against the reload count.
 */
package net.dravator.main.activity;

import static net.dravator.main.activity.NewsDetailActivityTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.TextView;

import apphost.AppHost;

import net.dravator.temp.data.TempHttpParams;
import net.dravator.temp.view.BaseLocalWebView;
import net.jalmedor.qhd.activity.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1000dp")
public class WapDetailActivityTest extends AppHost.WithServer {

	@Test
	public void aLinkItemOfAColumnOpensItsPageWhoseBackForwardAndRefreshWork() throws Exception {
		FragmentHomeActivity home = (FragmentHomeActivity) AppHost.start(FragmentHomeActivity.class, null);
		// Opening the side menu shows the "要闻" column, and tap only clicks text that is shown.
		home.menu.showMenu();
		tap(home, "要闻");
		tap(home, "市政府网站：办事指南");
		Activity wap = AppHost.next(home);
		AppHost.settle(300);
		assertEquals("市政府网站：办事指南", ((TextView) wap.findViewById(R.id.tvTitle)).getText().toString());
		BaseLocalWebView web = (BaseLocalWebView) wap.findViewById(R.id.localWebView);
		ShadowWebView shadow = shadowOf(web);
		String page = shadow.getLastLoadedUrl();
		// The screen adds a clientType query to the link before loading it.
		assertTrue(page, page.startsWith(server.base() + "/page/about.html?clientType="));

		// the browser shows the page; the user follows its link
		shadow.getWebChromeClient().onProgressChanged(web, 100);
		assertTrue(web.isShown());
		shadow.pushEntryToHistory(page);
		String next = server.base() + "/page/about2.html";
		// A link on the same site loads in place and becomes the last loaded URL.
		shadow.getWebViewClient().shouldOverrideUrlLoading(web, next);
		assertEquals(next, shadow.getLastLoadedUrl());
		shadow.pushEntryToHistory(next);
		// a link off the column's site opens in the browser
		shadow.getWebViewClient().shouldOverrideUrlLoading(web, "http://www.example.org/");
		assertEquals(next, shadow.getLastLoadedUrl());
		assertEquals("http://www.example.org/", shadowOf(wap).getNextStartedActivity().getDataString());

		// Back and forward move through the two pushed entries; refresh reloads the page instead
		// of loading a new one.
		wap.findViewById(R.id.ibtnBack).performClick();
		assertEquals(page, web.getUrl());
		wap.findViewById(R.id.ibtnGo).performClick();
		assertEquals(next, web.getUrl());
		wap.findViewById(R.id.ibtnRefresh).performClick();
		assertEquals(1, shadow.getReloadInvocations());
	}

	@Test
	public void offlineThePageOffersARetryAndRefreshLoadsItOnceOnline() throws Exception {
		ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo network = manager.getActiveNetworkInfo();
		// With no active network the screen loads nothing on start, and refresh shows the retry
		// prompt.
		shadowOf(manager).setActiveNetworkInfo(null);
		String link = server.base() + "/page/about.html";
		Activity wap = AppHost.start(WapDetailActivity.class, new Intent(RuntimeEnvironment.getApplication(),
				WapDetailActivity.class).putExtra("title", "关于").putExtra("linkUrl", link).putExtra("isHide", false));
		BaseLocalWebView web = (BaseLocalWebView) wap.findViewById(R.id.localWebView);
		assertNull(shadowOf(web).getLastLoadedUrl());
		wap.findViewById(R.id.ibtnRefresh).performClick();
		assertTrue(wap.findViewById(R.id.tvClickLoad).isShown());

		// Once the saved network info is restored, refresh loads the link with clientType added,
		// and progress 100 then hides the loading layout.
		shadowOf(manager).setActiveNetworkInfo(network);
		wap.findViewById(R.id.ibtnRefresh).performClick();
		AppHost.settle(100);
		assertTrue(shadowOf(web).getLastLoadedUrl().startsWith(link + "?clientType="));
		shadowOf(web).getWebChromeClient().onProgressChanged(web, 100);
		assertTrue(web.isShown());
		assertFalse(wap.findViewById(R.id.frameLoadLayout).isShown());
	}
}
