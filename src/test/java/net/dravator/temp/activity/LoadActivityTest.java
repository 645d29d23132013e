/*
 * Checks the launch screen. With a newsId extra, it fetches the config, writes it to the static
 * TempHttpParams.appConfing and to the saved "init" preference, and starts the news detail screen
 * for that article. Without the extra and with the server stopped, nothing is started or saved.
 * The server comes from AppHost.WithServer, and the detail screen's back key must start the start
 * page.
 */
package net.dravator.temp.activity;

import static apphost.AppHost.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;

import apphost.AppHost;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import net.dravator.main.activity.NewsDetailActivity;
import net.dravator.main.activity.StartPageActivity;
import net.dravator.temp.application.UIApplication;
import net.dravator.temp.file.SharedPreferencesBase;
import net.dravator.temp.help.FilePathUtil;
import net.dravator.temp.data.TempHttpParams;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LoadActivityTest extends AppHost.WithServer {
	private SharedPreferencesBase prefs;

	@Before
	public void setUp() throws Exception {
		// appConfing is static and outlives a test, so its first 18 entries are blanked; the later
		// checks then see only what this launch wrote.
		Arrays.fill(TempHttpParams.appConfing, 0, 18, "");
		prefs = SharedPreferencesBase.getInstance(UIApplication.application);
	}

	@Test
	public void pushedNewsOpensItsArticleAndTheConfigIsApplied() throws Exception {
		Intent push = new Intent(UIApplication.application, LoadActivity.class).putExtra("newsId", "1001");
		Activity load = AppHost.start(LoadActivity.class, push);
		// The config arrives asynchronously; a non-empty "init" preference marks that it has been
		// saved.
		waitFor(() -> !prefs.getStrParams("init", "").isEmpty());
		// The saved urlInterface is base + "/api" with no slash, while appConfing[0] is base +
		// "/api/", so applying it adds the trailing slash.
		assertEquals(server.base() + "/api/", TempHttpParams.appConfing[0]);
		assertEquals("1", TempHttpParams.appConfing[1]);
		assertTrue(prefs.getStrParams("init").contains("\"urlInterface\":\"" + server.base() + "/api\""));

		Intent detail = shadowOf(load).getNextStartedActivity();
		assertEquals(NewsDetailActivity.class.getName(), detail.getComponent().getClassName());
		// the article's page is written where the detail screen keeps it
		File page = new File(FilePathUtil.SDCARD_ROOT_PATH + "html/a.html");
		// Deleted first, so the wait below can only end on a page written by this detail screen.
		page.delete();
		Activity article = AppHost.start(NewsDetailActivity.class, detail);
		waitFor(() -> page.exists());
		assertTrue(new String(Files.readAllBytes(page.toPath()), "UTF-8").contains("海滨大道"));
		// back from a pushed article starts the app when it was not open
		article.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals(StartPageActivity.class.getName(),
				shadowOf(article).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void withoutPushOpensNothingAndAFailedConfigSavesNothing() throws Exception {
		// Stopping the server before the launch makes the config request fail.
		server.stop();
		Activity load = AppHost.start(LoadActivity.class, null);
		// Gives the failed request, and any delayed start, time to happen before the checks.
		AppHost.settle(1500);
		assertNull(shadowOf(load).getNextStartedActivity());
		assertEquals("", prefs.getStrParams("init", ""));
		assertEquals("", TempHttpParams.appConfing[0]);
	}
}
