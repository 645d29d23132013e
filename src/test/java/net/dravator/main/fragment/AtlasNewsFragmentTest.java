/*
 * Tests the atlas column. It is opened from the home menu or on its own FragmentActivity, and it
 * fills an XListView with the column's news and a HomeTravelView with banners. The list loads
 * fifteen rows per page, shows UINotDataView when loading fails, and opens photo sets in
 * SubjectPhotoBrowserActivity. The helpers find views by class across the window and count only
 * the adapter that XListView wraps, so header and footer rows never count. The h1000dp qualifier
 * gives a 1000dp-tall screen.
 */
package net.dravator.main.fragment;

import static apphost.AppHost.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import apphost.AppHost;

import com.chinainternetthings.listviewrefresh.XListView;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import net.dravator.main.activity.FragmentActivity;
import net.dravator.main.activity.FragmentHomeActivity;
import net.dravator.temp.activity.SubjectPhotoBrowserActivity;
import net.dravator.temp.bean.ShowLinkedModel;
import net.dravator.temp.data.TempHttpParams;
import net.dravator.temp.view.HomeTravelView;
import net.dravator.temp.view.UINotDataView;
import net.jalmedor.qhd.activity.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The atlas column (module 13005) against the stand-in server and its seed (11 news, 2 banners). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1000dp")
public class AtlasNewsFragmentTest extends AppHost.WithServer {
	@Test
	public void atlasColumnOpensAPhotoSetInTheBrowser() throws Exception {
		FragmentHomeActivity home = (FragmentHomeActivity) AppHost.start(FragmentHomeActivity.class, null);
		ListView menu = null;
		// The menu is taken to be the plain ListView in the window. XListView is excluded because
		// it is also a ListView; the last match found wins.
		for (View v : AppHost.views(home.getWindow().getDecorView())) {
			if (v instanceof ListView && !(v instanceof XListView)) {
				menu = (ListView) v;
			}
		}
		// Copied into a local that is never reassigned so the lambda can use it, because menu
		// changes inside the loop.
		ListView columns = menu;
		waitFor(() -> columns.getCount() > 0);
		home.menu.showMenu();
		for (int i = 0; i < menu.getCount(); i++) {
			if ("图集".equals(menu.getItemAtPosition(i))) {
				menu.performItemClick(null, i, i);
			}
		}
		// The list and the banners load separately, so all conditions are polled together. find is
		// checked first, so rows and banners never see a missing XListView.
		waitFor(() -> find(home, XListView.class) != null && rows(home) == 11 && banners(home) == 2);
		assertEquals(11, rows(home));
		assertTrue(find(home, HomeTravelView.class).isShown());
		assertEquals(2, banners(home));

		XListView list = find(home, XListView.class);
		// Selecting near the end brings the photo-set row into the laid-out range; photoSetRow
		// matches only shown rows.
		list.setSelection(list.getCount() - 2);
		waitFor(() -> photoSetRow(list, "海滨图集") != null);
		photoSetRow(list, "海滨图集").performClick();
		Activity browser = AppHost.next(home);
		assertTrue(browser instanceof SubjectPhotoBrowserActivity);
		TextView likes = (TextView) browser.findViewById(R.id.tvUpNum);
		ViewPager pager = (ViewPager) browser.findViewById(R.id.pictureBrowseViewPager);
		// The browser's pager adapter and its like count arrive from the server, so both are
		// awaited.
		waitFor(() -> pager.getAdapter() != null && likes.length() > 0);
		assertEquals(3, pager.getAdapter().getCount());
		assertEquals("0", ((TextView) browser.findViewById(R.id.btnRight)).getText().toString());
		assertEquals("4", likes.getText().toString());
		// Page 2 is the third picture. Its URL is the page's tag, which pageLoaded matches.
		pager.setCurrentItem(2);
		String last = server.base() + "/img/f5a623.png";
		waitFor(() -> pageLoaded(pager, last));
		assertTrue(pageLoaded(pager, last));
	}

	@Test
	public void pagesUntilAShortPageAndTheTitleRefreshStartsOver() throws Exception {
		// 17 news: a full page of 15, then 2
		JsonArray news = server.section("news");
		// Six copies of news item 1 with new ids 2001 to 2006 raise the seed's 11 items to 17.
		for (int i = 0; i < 6; i++) {
			JsonObject copy = news.get(1).getAsJsonObject().deepCopy();
			copy.addProperty("id", 2001 + i);
			news.add(copy);
		}
		Activity page = atlasPage();
		waitFor(() -> rows(page) == 15);
		// A full first page of 15 keeps the load-more footer showing.
		assertTrue(loadMoreShown(page));

		XListView list = find(page, XListView.class);
		// Scrolling near the end requests page 2, which brings only the last 2. A short page ends
		// paging, so the footer's content is hidden.
		list.setSelection(list.getCount() - 2);
		waitFor(() -> rows(page) == 17);
		assertEquals(17, rows(page));
		assertFalse(loadMoreShown(page));

		// a double tap on the title refreshes: page 1 replaces the list
		page.findViewById(R.id.rlTitleLayout).performClick();
		page.findViewById(R.id.rlTitleLayout).performClick();
		// Going back to 15 rows, not 17, shows that page 1 replaced the rows instead of being
		// added to them.
		waitFor(() -> rows(page) == 15);
		assertEquals(15, rows(page));
		assertTrue(loadMoreShown(page));
	}

	@Test
	public void failedLoadShowsTheEmptyViewAndBannersOpenTheirPages() throws Exception {
		TempHttpParams.appConfing[0] = server.base() + "/none/"; // answers 404
		// The base is changed before the page starts, so its very first request fails.
		Activity page = atlasPage();
		UINotDataView empty = find(page, UINotDataView.class);
		waitFor(() -> empty.isShown());
		assertTrue(empty.isShown());
		assertFalse(find(page, HomeTravelView.class).isShown());

		// The API base is restored before the tap, so the retry succeeds.
		TempHttpParams.appConfing[0] = server.base() + "/api/";
		empty.performClick();
		waitFor(() -> rows(page) == 11 && banners(page) == 2);
		assertEquals(11, rows(page));
		assertFalse(empty.isShown());

		// banner 0 is a news item (TemplateLogic), banner 1 a photo set (other 100005): the browser
		ViewPager banner = find(page, HomeTravelView.class).getViewPager();
		banner.setCurrentItem(1);
		// Gives the pager time to lay out its pages. Only pages with click listeners are
		// collected, and the test relies on child order matching banner order.
		AppHost.settle(200);
		List<View> pages = new ArrayList<View>();
		for (int i = 0; i < banner.getChildCount(); i++) {
			if (banner.getChildAt(i).hasOnClickListeners()) {
				pages.add(banner.getChildAt(i));
			}
		}
		pages.get(0).performClick();
		Intent news = shadowOf(page).getNextStartedActivity();
		// A news banner goes through TemplateLogic, so the check is only that it does not open the
		// photo browser.
		assertFalse(SubjectPhotoBrowserActivity.class.getName().equals(news.getComponent().getClassName()));
		pages.get(1).performClick();
		Intent photos = shadowOf(page).getNextStartedActivity();
		assertEquals(SubjectPhotoBrowserActivity.class.getName(), photos.getComponent().getClassName());
		// The photo-set banner passes its set's id as themeId.
		assertEquals("3001", photos.getStringExtra("themeId"));
	}

	/** The atlas column as TemplateLogic opens it on its own page (FragmentActivity). */
	private Activity atlasPage() {
		// The fourth Jiugongge entry in the seed's shows is the atlas column. The assertion stops
		// the test if the seed order changes.
		JsonObject column = server.seed.getAsJsonObject("shows").getAsJsonArray("Jiugongge").get(3).getAsJsonObject();
		assertEquals("13005", column.get("showModuleType").getAsString());
		// The column JSON is turned straight into a ShowLinkedModel with Gson and sent as the
		// "data" extra.
		return AppHost.start(FragmentActivity.class,
				new Intent().putExtra("data", new Gson().fromJson(column, ShowLinkedModel.class)));
	}

	@SuppressWarnings("unchecked")
	private static <T extends View> T find(Activity activity, Class<T> type) {
		// Returns the first instance in window order, or null when there is none.
		for (View v : AppHost.views(activity.getWindow().getDecorView())) {
			if (type.isInstance(v)) {
				return (T) v;
			}
		}
		return null;
	}

	private static int rows(Activity activity) {
		// XListView's adapter is a HeaderViewListAdapter around the real one. The wrapped count
		// holds items only, without header or footer.
		return ((HeaderViewListAdapter) find(activity, XListView.class).getAdapter()).getWrappedAdapter().getCount();
	}

	private static int banners(Activity activity) {
		ViewPager banner = find(activity, HomeTravelView.class).getViewPager();
		// 0 until the banner data arrives and an adapter is set.
		return banner.getAdapter() == null ? 0 : banner.getAdapter().getCount();
	}

	/** XListView's footer row (its last) shows its "loading" content. */
	private static boolean loadMoreShown(Activity activity) {
		XListView list = find(activity, XListView.class);
		// Builds the footer again from the adapter's last position instead of reading the laid-out
		// row. The visibility of its first child is the load-more signal.
		View footer = list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list);
		return ((ViewGroup) footer).getChildAt(0).getVisibility() == View.VISIBLE;
	}

	private static View photoSetRow(XListView list, String title) {
		for (View v : AppHost.views(list)) {
			// Only shown rows count, so a row that is scrolled away or recycled does not match.
			if (v.getId() == R.id.llAtlasNews && v.isShown()
					&& title.equals(((TextView) v.findViewById(R.id.tvAtlasTitle)).getText().toString())) {
				return v;
			}
		}
		return null;
	}

	/** The pager page of this image has its picture and no progress left. */
	private static boolean pageLoaded(ViewPager pager, String url) {
		for (int i = 0; i < pager.getChildCount(); i++) {
			ViewGroup page = (ViewGroup) pager.getChildAt(i);
			// Each pager page carries its image URL as its tag. Child 0 is the ImageView and child
			// 1 the progress view, which must be GONE.
			if (url.equals(page.getTag())) {
				return ((ImageView) page.getChildAt(0)).getDrawable() != null
						&& page.getChildAt(1).getVisibility() == View.GONE;
			}
		}
		return false;
	}
}
