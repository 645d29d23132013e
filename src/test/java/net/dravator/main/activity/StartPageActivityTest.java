/*
 * Runs the splash screen StartPageActivity from a cold process against the test server and checks
 * what it stores for later launches. setUp blanks the first eighteen config slots and deletes the
 * saved start image. afterDelay advances the main looper past the splash delay and captures the
 * screen the splash hands over to. On a first launch only the config request takes effect, since
 * the others go out before the API base is known; a later launch in the same process sees them
 * land.
 */
package net.dravator.main.activity;

import static apphost.AppHost.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import apphost.AppHost;

import com.google.gson.JsonArray;

import java.io.File;
import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import net.dravator.temp.application.UIApplication;
import net.dravator.temp.bean.ShowLinkedModel;
import net.dravator.temp.file.SharedPreferencesBase;
import net.dravator.temp.help.CacheFileUtils;
import net.dravator.temp.help.FilePathUtil;
import net.dravator.temp.data.TempHttpParams;
import net.jalmedor.qhd.activity.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartPageActivityTest extends AppHost.WithServer {
	/**
	 * The file the splash saves its start image to, deleted before each test so its presence shows
	 * a fresh save.
	 */
	private File startImg;
	private SharedPreferencesBase prefs;

	@Before
	public void setUp() throws Exception {
		// a cold process: nothing known of the config yet, no start image saved
		Arrays.fill(TempHttpParams.appConfing, 0, 18, "");
		startImg = new File(FilePathUtil.DOWNLOAD_PIC_CACHE + "StartPage.jpg");
		startImg.delete();
		prefs = SharedPreferencesBase.getInstance(UIApplication.application);
	}

	@Test
	public void firstLaunchGuidesLaterLaunchesGoHomeWithTheSavedResults() throws Exception {
		Activity splash = AppHost.start(StartPageActivity.class, null);
		// The config answer fills slot 0 with the API base, sets slot 1 to "1" and slot 4 to the
		// app download URL.
		waitFor(() -> TempHttpParams.appConfing[0].equals(server.base() + "/api/"));
		assertEquals("1", TempHttpParams.appConfing[1]);
		assertEquals(server.base() + "/download/app.apk", TempHttpParams.appConfing[4]);
		// the other requests went out before the API base was known
		AppHost.settle(500);
		assertNull(UIApplication.application.getParam("homeItems"));
		assertFalse(startImg.exists());

		// A first launch hands over to the guide, which is started from the captured Intent.
		Activity guide = AppHost.start(NoviceGuideActivity.class, afterDelay(splash));
		ViewPager pager = (ViewPager) guide.findViewById(R.id.guideViewPager);
		// The guide has four pages; the enter button is clicked only where it is shown, after
		// paging to the last one.
		assertEquals(4, pager.getAdapter().getCount());
		pager.setCurrentItem(3);
		AppHost.settle(200);
		for (View v : AppHost.views(pager)) {
			if (v.getId() == R.id.ivEnterApp && v.isShown()) {
				v.performClick();
			}
		}
		assertEquals(FragmentHomeActivity.class.getName(),
				shadowOf(guide).getNextStartedActivity().getComponent().getClassName());

		// the next launch in the same process: the other three land, home opens directly
		splash = AppHost.start(StartPageActivity.class, null);
		// Waits for all three results: the home items, the saved start image, and LocalAppSwitch
		// stored as "1".
		waitFor(() -> UIApplication.application.getParam("homeItems") != null && startImg.exists()
				&& "1".equals(prefs.getStrParams("LocalAppSwitch")));
		assertEquals("首页", ((ShowLinkedModel) ((List<?>) UIApplication.application.getParam("homeItems")).get(0)).getTitle());
		assertEquals(FragmentHomeActivity.class.getName(), afterDelay(splash).getComponent().getClassName());

		// the launch after shows the saved start image and clears the image cache, which keeps it
		File cached = new File(FilePathUtil.CACHE_IMG_DIR + "a/b.png");
		// Puts a file into the image cache; the next launch deletes it but keeps the start image
		// it displays.
		CacheFileUtils.SaveFile(cached, "x");
		splash = AppHost.start(StartPageActivity.class, null);
		ImageView loadImg = (ImageView) splash.findViewById(R.id.loadImg);
		waitFor(() -> loadImg.getDrawable() != null);
		assertFalse(cached.exists());
		assertTrue(startImg.exists());
	}

	@Test
	public void answersWithoutDataKeepWhatWasThere() throws Exception {
		// The API base is known from the start, so every request goes out in this launch.
		TempHttpParams.appConfing[0] = server.base() + "/api/";
		List<Object> items = Collections.<Object>singletonList("kept");
		UIApplication.application.setParam("homeItems", items);
		prefs.saveParams("LocalAppSwitch", "0");
		prefs.saveParams("isNoviceGuide", true);
		// An empty list, a missing image URL and no init entry give answers without data, so
		// nothing stored may change.
		server.seed.getAsJsonObject("shows").add("Jiugongge", new JsonArray());
		server.seed.getAsJsonObject("splash").remove("imgUrl");
		server.seed.remove("init");

		Activity splash = AppHost.start(StartPageActivity.class, null);
		waitFor(() -> "1".equals(TempHttpParams.appConfing[1]));
		AppHost.settle(1500);
		// assertSame shows the very same list was kept, not replaced by an empty one.
		assertSame(items, UIApplication.application.getParam("homeItems"));
		assertEquals("0", prefs.getStrParams("LocalAppSwitch"));
		assertFalse(startImg.exists());
		assertEquals(FragmentHomeActivity.class.getName(), afterDelay(splash).getComponent().getClassName());
	}

	@Test
	public void configServerDownKeepsTheSettings() throws Exception {
		server.stop();
		// With the server down, slot 0 stays "" and slot 1 keeps "7"; the hand-over still happens,
		// and it goes to the guide.
		TempHttpParams.appConfing[1] = "7";
		Activity splash = AppHost.start(StartPageActivity.class, null);
		AppHost.settle(1500);
		assertEquals("", TempHttpParams.appConfing[0]);
		assertEquals("7", TempHttpParams.appConfing[1]);
		assertEquals(NoviceGuideActivity.class.getName(), afterDelay(splash).getComponent().getClassName());
	}

	/** Lets the splash's delay pass; the Intent of the screen it hands over to. */
	private static Intent afterDelay(Activity splash) {
		// Idling 3000 ms passes the splash delay; the splash must already be finishing before its
		// next Intent is read.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
		assertTrue(splash.isFinishing());
		return shadowOf(splash).getNextStartedActivity();
	}
}
