/*
 * Drives LocalActivity under Robolectric against the test server from AppHost.WithServer and
 * checks what tapping a listed app does. setUp puts "1" into slot 1 of TempHttpParams.appConfing,
 * starts the screen and waits for the "浏览器" row, so every test begins with the list loaded. rows
 * collects the visible texts and row finds one to click. One test follows a switch to "海港新闻"
 * through to a restarted FragmentHomeActivity, one follows an app that opens elsewhere through
 * download and then launch, and one shows a switch failing once the server stops.
 */
package net.dravator.main.activity;

import static apphost.AppHost.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.widget.TextView;

import apphost.AppHost;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.dravator.temp.application.UIApplication;
import net.dravator.temp.data.TempHttpParams;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LocalActivityTest extends AppHost.WithServer {
	/**
	 * The screen under test; the second test replaces it with a fresh instance after registering a
	 * launcher for the browser package.
	 */
	private Activity local;

	@Before
	public void setUp() throws Exception {
		// appConfing is static and shared across tests, so the slot is reset each time; the tests
		// then expect it to stay "1" whenever no switch succeeds.
		TempHttpParams.appConfing[1] = "1";
		local = AppHost.start(LocalActivity.class, null);
		waitFor(() -> rows(local).contains("浏览器"));
	}

	@Test
	public void choosingAnAppSwitchesToItAndRestartsHomeUnderItsName() throws Exception {
		assertEquals(Arrays.asList("地方", "本市", "本地新闻", "周边", "海港新闻", "浏览器"), rows(local));
		// Seeds a cached home list so the test can see that a successful switch clears it to null.
		UIApplication.application.setParam("homeItems", new ArrayList<Object>());
		row("海港新闻").performClick();
		assertTrue(local.isFinishing());
		// The restart is started asynchronously after the switch answer, so the screen is already
		// finishing before any Intent appears.
		waitFor(() -> shadowOf(local).peekNextStartedActivity() != null);
		assertEquals("2", TempHttpParams.appConfing[1]);
		assertNull(UIApplication.application.getParam("homeItems"));

		Intent restart = shadowOf(local).getNextStartedActivity();
		assertEquals(FragmentHomeActivity.class.getName(), restart.getComponent().getClassName());
		assertTrue((restart.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
		// Starting home from the captured Intent shows that it now lists the chosen app's name.
		Activity home = AppHost.start(FragmentHomeActivity.class, restart);
		waitFor(() -> rows(home).contains("海港新闻"));
	}

	@Test
	public void anAppThatOpensElsewhereStartsWhenInstalledAndIsDownloadedOtherwise() throws Exception {
		// With no launcher registered for the package, the tap queues a DownloadManager request
		// for the server's download path and toasts that the download started.
		row("浏览器").performClick();
		assertTrue(local.isFinishing());
		DownloadManager downloads = (DownloadManager) local.getSystemService(Context.DOWNLOAD_SERVICE);
		assertEquals(server.base() + "/download/browser.apk",
				shadowOf(shadowOf(downloads).getRequest(0)).getUri().toString());
		assertEquals("开始下载", ShadowToast.getTextOfLatestToast());

		ResolveInfo launcher = new ResolveInfo();
		launcher.activityInfo = new ActivityInfo();
		launcher.activityInfo.packageName = "com.example.browser";
		launcher.activityInfo.name = "com.example.browser.Main";
		// Registers a launcher activity for the package so the same tap on a fresh screen now
		// starts the installed app; the slot stays "1", because launching elsewhere is not a
		// switch.
		shadowOf(local.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_MAIN)
				.addCategory(Intent.CATEGORY_LAUNCHER).setPackage("com.example.browser"), launcher);
		local = AppHost.start(LocalActivity.class, null);
		waitFor(() -> rows(local).contains("浏览器"));
		row("浏览器").performClick();
		assertEquals("com.example.browser", shadowOf(local).getNextStartedActivity().getComponent().getPackageName());
		assertEquals("1", TempHttpParams.appConfing[1]);
	}

	@Test
	public void aFailedSwitchKeepsTheAppAndOpensNothing() throws Exception {
		// With the server down the switch request fails: the screen still finishes, but it starts
		// nothing and the slot keeps "1".
		server.stop();
		row("海港新闻").performClick();
		AppHost.settle(1500);
		assertTrue(local.isFinishing());
		assertNull(shadowOf(local).getNextStartedActivity());
		assertEquals("1", TempHttpParams.appConfing[1]);
	}

	/** The texts the screen shows. */
	private static List<String> rows(Activity screen) {
		List<String> texts = new ArrayList<String>();
		for (View v : AppHost.views(screen.getWindow().getDecorView())) {
			// Only shown, non-empty TextViews count, so hidden or blank views do not shift the
			// order the first test compares.
			if (v instanceof TextView && v.isShown() && ((TextView) v).getText().length() > 0) {
				texts.add(((TextView) v).getText().toString());
			}
		}
		return texts;
	}

	private View row(String text) {
		for (View v : AppHost.views(local.getWindow().getDecorView())) {
			// Matches by exact text without checking visibility and returns the first hit in
			// traversal order; null would make the caller's performClick throw.
			if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
				return v;
			}
		}
		return null;
	}
}
