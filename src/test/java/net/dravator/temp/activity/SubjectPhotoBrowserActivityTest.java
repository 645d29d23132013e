/*
 * Exercises the photo browser on set 3001 through the server of AppHost.WithServer. open() starts
 * the browser as the atlas list does and waits for the images and the set's detail. Each test then
 * clicks the like, download, share or comment buttons and checks the alert view, the counts and
 * the started screens. Some tests first change shared state: the API base in
 * TempHttpParams.appConfing[0], the seed's comments, or the storage state in ShadowEnvironment.
 */
package net.dravator.temp.activity;

import static apphost.AppHost.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import apphost.AppHost;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.umeng.socialize.media.BaseShareContent;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import net.dravator.temp.data.TempHttpParams;
import net.dravator.temp.help.FilePathUtil;
import net.dravator.temp.help.ShareUtil;
import net.jalmedor.qhd.activity.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowEnvironment;

/** The photo browser on the seed's photo set 3001 (3 images, no comments, 4 likes). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1000dp")
public class SubjectPhotoBrowserActivityTest extends AppHost.WithServer {
	@Test
	public void aLikeCountsOnceIsRememberedAndAFailedOneCanBeRetried() throws Exception {
		Activity browser = open("3001");
		View up = browser.findViewById(R.id.ibtnUp);
		assertTrue(up.isEnabled());

		// No action is registered under /none/, so the like request gets a 404 and fails.
		TempHttpParams.appConfing[0] = server.base() + "/none/"; // answers 404
		up.performClick();
		// After a failure the button comes back enabled so the like can be retried, and the count
		// stays at the seed's 4.
		waitFor(() -> up.isEnabled());
		assertEquals("点赞失败", alert(browser));
		assertEquals("4", text(browser, R.id.tvUpNum));

		TempHttpParams.appConfing[0] = server.base() + "/api/";
		up.performClick();
		// The button is disabled at once on click, before the server answers.
		assertFalse(up.isEnabled());
		waitFor(() -> "5".equals(text(browser, R.id.tvUpNum)));
		assertEquals("5", text(browser, R.id.tvUpNum));
		// After a success it stays disabled.
		assertFalse(up.isEnabled());

		// A fresh browser on the same set shows the new count and a disabled like button, so the
		// like is remembered across screens.
		Activity again = open("3001");
		assertEquals("5", text(again, R.id.tvUpNum));
		assertFalse(again.findViewById(R.id.ibtnUp).isEnabled());
	}

	@Test
	public void downloadSavesTheCurrentImageOnlyWithStorage() throws Exception {
		Activity browser = open("3001");
		((ViewPager) browser.findViewById(R.id.pictureBrowseViewPager)).setCurrentItem(1);
		File saved = new File(FilePathUtil.SDCARD_ROOT_PATH + "pictures/4a90e2.png");
		// Deleted first, so the existence checks below reflect only this test's clicks.
		saved.delete();

		// With storage reported as removed, the download gives the no-sdcard alert and writes
		// nothing.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
		browser.findViewById(R.id.ibtnDownload).performClick();
		assertEquals(browser.getString(R.string.error_save_null_sdcard), alert(browser));
		assertFalse(saved.exists());

		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		browser.findViewById(R.id.ibtnDownload).performClick();
		waitFor(() -> browser.getString(R.string.success_save_photo).equals(alert(browser)));
		assertEquals(browser.getString(R.string.success_save_photo), alert(browser));
		byte[] png = Files.readAllBytes(saved.toPath());
		// The first four bytes of the PNG signature show that an image was saved and not some
		// other answer.
		assertArrayEquals(new byte[] { (byte) 0x89, 'P', 'N', 'G' }, Arrays.copyOf(png, 4));
	}

	@Test
	public void shareTextHasTheTitleAndTheSetsShareUrl() throws Exception {
		Activity browser = open("3001");
		// The count is read before the click, so shares opened by earlier tests don't matter.
		int opened = ShareUtil.getController().openShareCount;
		browser.findViewById(R.id.ibtnShare).performClick();
		assertEquals(opened + 1, ShareUtil.getController().openShareCount);
		String url = server.base() + "/page/photo3001.html";
		// share_content formatted with the title open() passes and appConfing[9], followed by the
		// set's page URL.
		String expected = browser.getString(R.string.share_content, "海滨图集", TempHttpParams.appConfing[9]) + url;
		// Every medium in shareMedia must carry the same text and target URL.
		for (BaseShareContent content : ShareUtil.getController().shareMedia) {
			assertEquals(expected, content.shareContent);
			assertEquals(url, content.targetUrl);
		}
	}

	@Test
	public void aTapHidesAndShowsTheBarsAndCommentsListTheSets() throws Exception {
		JsonObject comment = new JsonObject();
		comment.addProperty("userName", "游客");
		comment.addProperty("date", "2026-12-15 09:00");
		comment.addProperty("content", "景色真美");
		JsonArray list = new JsonArray();
		list.add(comment);
		// The comment goes into the seed's "comments" under the set id before the browser opens,
		// so the comment list loads it from the server.
		server.seed.getAsJsonObject("comments").add("3001", list);
		Activity browser = open("3001");
		ViewPager pager = (ViewPager) browser.findViewById(R.id.pictureBrowseViewPager);
		// A tap on the current page hides the back and like buttons; a second tap shows them
		// again.
		pager.getChildAt(0).performClick();
		assertFalse(browser.findViewById(R.id.ibtnBack).isShown());
		assertFalse(browser.findViewById(R.id.ibtnUp).isShown());
		pager.getChildAt(0).performClick();
		assertTrue(browser.findViewById(R.id.ibtnBack).isShown());
		assertTrue(browser.findViewById(R.id.ibtnUp).isShown());

		browser.findViewById(R.id.btnRight).performClick();
		Activity comments = AppHost.next(browser);
		assertTrue(comments instanceof PhotoListCommentActivity);
		ListView lvComment = (ListView) comments.findViewById(R.id.lvComment);
		// The comments load asynchronously, and the adapter is set only when they arrive.
		waitFor(() -> lvComment.getAdapter() != null);
		assertEquals(1, lvComment.getAdapter().getCount());
		// Each row joins user name and date with two spaces, then puts the content on the next
		// line.
		assertEquals("游客  2026-12-15 09:00\n景色真美", lvComment.getAdapter().getItem(0));
	}

	@Test
	public void aSetWithoutImagesShowsThePlaceholderWithoutTools() throws Exception {
		// Opened without a title; set 9999 yields no images, so the load-failed alert replaces the
		// loading one.
		Activity browser = AppHost.start(SubjectPhotoBrowserActivity.class, new Intent().putExtra("themeId", "9999"));
		String failed = browser.getString(R.string.str_load_image_failed);
		waitFor(() -> failed.equals(alert(browser)));
		assertEquals(failed, alert(browser));
		assertFalse(browser.findViewById(R.id.btnRight).isShown());
		assertFalse(browser.findViewById(R.id.ibtnDownload).isShown());
		assertFalse(browser.findViewById(R.id.ibtnUp).isEnabled());
		// A single child left in rlExternalLayout is how this test recognises the placeholder
		// state.
		assertEquals(1, ((ViewGroup) browser.findViewById(R.id.rlExternalLayout)).getChildCount());
	}

	/** Opens the browser as the atlas list does and lets the set's images and detail load. */
	private Activity open(String themeId) throws Exception {
		Intent intent = new Intent().putExtra("themeId", themeId).putExtra("title", "海滨图集");
		Activity browser = AppHost.start(SubjectPhotoBrowserActivity.class, intent);
		String loading = browser.getString(R.string.str_loading_photo);
		// Loading is done when the loading alert has been replaced and the like count has been
		// filled, that is, once both images and detail have answered.
		waitFor(() -> !loading.equals(alert(browser)) && text(browser, R.id.tvUpNum).length() > 0);
		return browser;
	}

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/** The message of the alert view (icon, progress, text). */
	private static String alert(Activity activity) {
		// Relies on the message being alertView's third child; reordering that layout breaks every
		// alert check here.
		return ((TextView) ((ViewGroup) activity.findViewById(R.id.alertView)).getChildAt(2)).getText().toString();
	}
}
