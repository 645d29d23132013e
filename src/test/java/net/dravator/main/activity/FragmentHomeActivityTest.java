/*
 * Drives the home activity against a local seeded server and checks what it shows and what it
 * starts. Each test opens home through openHome, which waits until either the more-columns bar or
 * the no-data notice appears, then finds views by id, or by text inside the main frame and the
 * menu frames. Clicks are checked through the intents the activity records, and back presses go
 * through onKeyDown. Server answers are changed by editing the seed or registering a handler, and
 * offline behaviour is tested by pointing the API base at a port where nothing listens.
 */
package net.dravator.main.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import apphost.AppHost;

import com.chinainternetthings.listviewrefresh.XListView;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import net.dravator.main.fragment.HomeFragment;
import net.dravator.main.fragment.NMTxtNewsFragment;
import net.dravator.temp.activity.SubjectPhotoBrowserActivity;
import net.dravator.temp.application.UIApplication;
import net.dravator.temp.bean.ShowLinkedModel;
import net.dravator.temp.bean.UserModel;
import net.dravator.temp.data.HttpRequestHelper;
import net.dravator.temp.data.TempHttpParams;
import net.jalmedor.qhd.activity.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/**
 * The home screen against the stand-in server: carousel and rows, what each row opens, the left
 * and right menus, the title bar's double tap, back, and loading without the server.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1000dp")
public class FragmentHomeActivityTest extends AppHost.WithServer {

	/** Nothing listens there */
	private static final String NO_SERVER = "http://127.0.0.1:1/api/";

	/**
	 * Set by openHome or by a direct start; every helper reads its views through it, so home must
	 * be opened before any helper is used.
	 */
	private FragmentHomeActivity home;

	@Test
	public void homeShowsServerRowsAndOpensWhatTheyLinkTo() throws Exception {
		openHome(null);
		// The expected title when the launcher passes no app name.
		assertEquals("新闻客户端", title());
		// carousel, news, photo sets, advert and the more-columns bar, as the seed gives them
		for (String text : new String[] { "城市新貌", "冬季供暖全面启动", "海滨图集", "雪景图集", "图文专栏", "更多栏目" }) {
			// The text doubles as the assertion message, so a failure names the missing row.
			assertTrue(text, shows(text));
		}

		// click performs the view's click and returns the intent it recorded; the extras carry the
		// seed's ids.
		Intent article = click(R.id.llNewsLayoutOne);
		assertEquals(NewsDetailActivity.class.getName(), article.getComponent().getClassName());
		assertEquals("1001", article.getStringExtra("id"));
		Intent photos = click(R.id.lineOne);
		assertEquals(SubjectPhotoBrowserActivity.class.getName(), photos.getComponent().getClassName());
		assertEquals("3001", photos.getStringExtra("themeId"));
		Intent advert = click(R.id.ibtnAdvert);
		assertEquals(FragmentActivity.class.getName(), advert.getComponent().getClassName());
		assertEquals("10007", advert.getStringExtra("moduleType"));

		// the more-columns bar opens the left menu with the server's ten columns
		assertNull(click(R.id.frameMoreColumn));
		assertTrue(home.menu.isMenuShowing());
		// The left menu fills only after the columns load, so the count is awaited before it is
		// checked.
		settleUntil(() -> leftMenu().getCount() > 0);
		assertEquals(10, leftMenu().getCount());
		// Position 1 is the seed's second column; choosing it closes the menu and swaps both the
		// fragment and the title.
		chooseColumn(1);
		assertFalse(home.menu.isMenuShowing());
		assertEquals("要闻", title());
		assertTrue(home.mainFragmentView.getCurrentFragment() instanceof NMTxtNewsFragment);
		// The bar belongs to the home fragment, so it disappears once another column is showing.
		assertFalse(shows("更多栏目"));

		// the right menu: nobody signed in, then the user a sign-in screen returned with
		home.showSecondaryMenu();
		assertEquals("未登录", rightMenuText());
		// The app's user is set first, and then the result a sign-in screen would deliver is
		// passed in directly.
		UserModel user = new UserModel();
		user.setUserName("张三");
		UIApplication.application.setUserModel(user);
		home.onActivityResult(1, Activity.RESULT_OK, new Intent().putExtra("userName", "张三"));
		assertEquals("张三", rightMenuText());
	}

	@Test
	public void columnsFromTheSplashAndTheHomeTitle() throws Exception {
		// the splash stored the columns: home (700001), news, photos, and one without a title
		List<ShowLinkedModel> columns = new ArrayList<ShowLinkedModel>(seedColumns().subList(0, 3));
		// Three columns from the seed plus one without a title give the 4 menu rows asserted
		// below.
		columns.add(new Gson().fromJson("{\"id\": 99, \"title\": \"\", \"showModuleType\": \"10002\"}",
				ShowLinkedModel.class));
		// Set before the start, as the splash would do it, so home builds its menu from these
		// columns.
		UIApplication.application.setParam("homeItems", columns);
		Bundle extras = new Bundle();
		extras.putString("appName", "城市台");
		// appName arrives in the extras and replaces the home title.
		openHome(new Intent().putExtras(extras));

		// the 700001 column opens first, titled with the name the launcher gave
		assertTrue(home.mainFragmentView.getCurrentFragment() instanceof HomeFragment);
		assertEquals("城市台", title());
		assertEquals(4, leftMenu().getCount());

		home.showMenu();
		chooseColumn(1);
		assertEquals("要闻", title());
		Fragment news = home.mainFragmentView.getCurrentFragment();
		// the same column again, and a column without a title, change nothing
		home.showMenu();
		// Choosing the current column again, and then the untitled one, must keep the same
		// fragment instance, which assertSame checks.
		chooseColumn(1);
		home.showMenu();
		chooseColumn(3);
		assertSame(news, home.mainFragmentView.getCurrentFragment());
		assertEquals("要闻", title());

		home.showMenu();
		// Going back to position 0 restores the home fragment and the launcher-given title.
		chooseColumn(0);
		assertTrue(home.mainFragmentView.getCurrentFragment() instanceof HomeFragment);
		assertEquals("城市台", title());
	}

	@Test
	public void aColumnChosenWhileTheHomeLoadsStaysShown() throws Exception {
		// the server answers the home only after a column was chosen
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("action", TempHttpParams.ACTION_HOMEADVCONTENT);
		// The real answer is fetched first through the app's own request helper, so the handler
		// can later return it unchanged.
		String answer = HttpRequestHelper.post(params);
		CountDownLatch chosen = new CountDownLatch(1);
		// The handler blocks the server thread for up to 15 s until a column is chosen, which
		// keeps home's request open.
		server.on("/api/" + TempHttpParams.ACTION_HOMEADVCONTENT, request -> {
			chosen.await(15, TimeUnit.SECONDS);
			return JsonParser.parseString(answer);
		});
		// (the columns the splash stored: the server answers nothing else meanwhile)
		UIApplication.application.setParam("homeItems", seedColumns());
		// Started directly rather than through openHome, which would wait for rows that cannot
		// arrive yet.
		home = (FragmentHomeActivity) AppHost.start(FragmentHomeActivity.class, null);
		// The home fragment is kept so its list can still be checked after the fragment has been
		// replaced.
		HomeFragment first = (HomeFragment) home.mainFragmentView.getCurrentFragment();
		home.showMenu();
		chooseColumn(1);
		chosen.countDown();
		// the late answer reaches the home that was left
		settleUntil(() -> first.getXListView().getAdapter().getCount() > 3);
		assertEquals("要闻", title());
		assertTrue(home.mainFragmentView.getCurrentFragment() instanceof NMTxtNewsFragment);
	}

	/**
	 * Runs on a 480dp-high screen, so scrolling near the end moves the carousel out of sight.
	 */
	@Test
	@Config(qualifiers = "h480dp")
	public void doubleTapOnTheTitleBarScrollsUpAndRefreshes() throws Exception {
		openHome(null);
		XListView list = (XListView) home.findViewById(R.id.mListView);
		View carousel = home.findViewById(R.id.home_head_travel);
		// down to the more-columns bar
		list.setSelection(list.getCount() - 2);
		AppHost.settle(300);
		// Confirms that the scroll really hid the carousel before the taps are tried.
		assertFalse(carousel.isShown());

		// the server's home changes: a new carousel title and a row kind the home does not show
		server.seed.getAsJsonObject("shows").getAsJsonArray("IndexFlash").get(0).getAsJsonObject()
				.addProperty("title", "新的轮播");
		// The added row reuses article 1001, so only its kind differs from the rows home already
		// shows.
		JsonObject hotNews = new JsonObject();
		hotNews.addProperty("key", TempHttpParams.HOME_HOT_TXT_NEWS);
		JsonArray ids = new JsonArray();
		ids.add(1001);
		hotNews.add("news", ids);
		server.seed.getAsJsonObject("home").getAsJsonArray("IndexList").add(hotNews);

		// two taps further apart than a double tap do nothing
		View titleBar = home.findViewById(R.id.rlTitleLayout);
		// The looper clock moves 400 ms between the two taps, so they do not pair up as a double
		// tap.
		titleBar.performClick();
		idleFor(400);
		titleBar.performClick();
		AppHost.settle(1500);
		idleFor(400); // the second tap lapses as well
		assertFalse(carousel.isShown());
		assertFalse(shows("新的轮播"));

		// Two taps with no clock movement between them form a double tap, which scrolls to the top
		// and reloads from the changed seed.
		titleBar.performClick();
		titleBar.performClick();
		settleUntil(() -> shows("新的轮播"));
		assertTrue(carousel.isShown());
		assertTrue(shows("新的轮播"));
		// the same four rows: the unknown kind is left out
		assertEquals(4, list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount());
	}

	@Test
	public void backClosesTheMenuAndTwoBacksInARowExit() throws Exception {
		openHome(null);
		home.showSecondaryMenu();
		assertTrue(back());
		assertFalse(home.menu.isMenuShowing());
		assertFalse(home.isFinishing());

		// With the menu closed, the first back only shows a toast and keeps the activity open.
		assertTrue(back());
		assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
		// A real sleep past 2 s, since the exit window is expected to follow wall time rather than
		// the looper clock.
		Thread.sleep(2100);
		// too late to count as the second: it asks again
		assertTrue(back());
		assertFalse(home.isFinishing());
		// This press falls inside the new window, so it finishes the activity.
		back();
		assertTrue(home.isFinishing());
	}

	@Test
	public void withoutTheServerTheHomeOffersAReloadThenShowsTheLastRows() throws Exception {
		// Set before opening, so home's first request fails and the no-data notice is shown.
		TempHttpParams.appConfing[0] = NO_SERVER;
		openHome(null);
		View notData = home.findViewById(R.id.uiNotDataView);
		assertTrue(notData.isShown());
		assertFalse(shows("更多栏目"));

		// the server is back: a tap on the notice loads the home, with its one-time guide
		TempHttpParams.appConfing[0] = server.base() + "/api/";
		// The notice's click calls its reload listener, which loads home again from the restored
		// server.
		notData.performClick();
		settleUntil(() -> shows("更多栏目"));
		assertFalse(notData.isShown());
		assertTrue(shows("更多栏目"));
		assertTrue(home.findViewById(R.id.homeFrameLayout).isShown());

		// the server is gone again: the next start shows the rows saved last time, without the guide
		TempHttpParams.appConfing[0] = NO_SERVER;
		// Opened again in the same test run, so whatever the successful load saved is still in
		// place.
		openHome(null);
		assertTrue(shows("冬季供暖全面启动"));
		assertFalse(home.findViewById(R.id.uiNotDataView).isShown());
		assertFalse(home.findViewById(R.id.homeFrameLayout).isShown());
	}

	private void openHome(Intent intent) throws Exception {
		home = (FragmentHomeActivity) AppHost.start(FragmentHomeActivity.class, intent);
		// Waits for either outcome, so one helper serves both the online and the offline tests.
		settleUntil(() -> shows("更多栏目") || home.findViewById(R.id.uiNotDataView).isShown());
	}

	private List<ShowLinkedModel> seedColumns() {
		// Reads the Jiugongge array of the seed's shows object as the list of columns.
		return new Gson().fromJson(server.seed.getAsJsonObject("shows").get("Jiugongge"),
				new TypeToken<List<ShowLinkedModel>>() {}.getType());
	}

	private String title() {
		// Scoped to the title bar, so a tvTitle elsewhere on the screen is never read.
		return ((TextView) home.findViewById(R.id.rlTitleLayout).findViewById(R.id.tvTitle)).getText().toString();
	}

	private boolean shows(String text) {
		// Only the main frame is searched, so menu texts never count; a match must be exact and
		// shown.
		for (View v : AppHost.views(home.findViewById(R.id.mainFrameLayout))) {
			if (v.isShown() && v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
				return true;
			}
		}
		return false;
	}

	/** Clicks the first shown view with the id; the screen it started, or null. */
	private Intent click(int id) {
		for (View v : AppHost.views(home.getWindow().getDecorView())) {
			if (v.getId() == id && v.isShown()) {
				v.performClick();
				// Returns and removes the next started intent, or null when the click started
				// nothing.
				return shadowOf(home).getNextStartedActivity();
			}
		}
		throw new AssertionError("not shown: " + home.getResources().getResourceEntryName(id));
	}

	/** The menu frames hold the fragment's view in a wrapper: frame, wrapper, view. */
	private ListView leftMenu() {
		// Relies on the order of views, parent first, so index 2 is the first child of the frame's
		// first child.
		return (ListView) AppHost.views(home.findViewById(R.id.left_menu_frame)).get(2);
	}

	private void chooseColumn(int position) throws Exception {
		// performItemClick gets no view and the same value for position and id; settle then lets
		// the menu close and the fragment change.
		leftMenu().performItemClick(null, position, position);
		AppHost.settle(1000);
	}

	private String rightMenuText() {
		return ((TextView) AppHost.views(home.findViewById(R.id.right_menu_frame)).get(2)).getText().toString();
	}

	private boolean back() {
		// Returns onKeyDown's result, which is true when home consumed the back key.
		return home.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
	}

	/** Lets the app run until the condition holds, for 15 s at most. */
	private static void settleUntil(BooleanSupplier condition) throws InterruptedException {
		// 150 passes of 100 ms make the 15 s limit; on timeout it just returns, and the assertions
		// that follow report the failure.
		for (int i = 0; i < 150 && !condition.getAsBoolean(); i++) {
			AppHost.settle(100);
		}
	}

	private static void idleFor(long millis) {
		// Moves the looper clock without sleeping, so timed main-thread work falls due at once.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}
}
