/*
 * Tests NMTxtNewsFragment's news list for several module types over 20 seeded news of column 110,
 * three of them marked top. open builds the column's ShowLinkedModel, starts FragmentActivity and
 * stores the screen and its XListView in the fields that the helpers read. The tests check paging,
 * pull to refresh, the top-news carousel, recreation, the empty view and NewsModleAdapter's
 * summary against what the server returns.
 */
package net.dravator.main.fragment;

import static apphost.AppHost.waitFor;
import static net.dravator.main.common.TemplateLogicTest.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import apphost.AppHost;

import com.chinainternetthings.listviewrefresh.XListView;
import com.google.gson.JsonObject;

import java.util.Arrays;

import net.dravator.main.activity.FragmentActivity;
import net.dravator.temp.adapter.NewsModleAdapter;
import net.dravator.temp.bean.NewsModel;
import net.dravator.temp.bean.ShowLinkedModel;
import net.dravator.temp.data.GsonTools;
import net.dravator.temp.data.TempHttpParams;
import net.dravator.temp.view.ChildViewPager;
import net.jalmedor.qhd.activity.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowInstrumentation;

/** A news column (FragmentActivity as TemplateLogic opens it) over 20 news of column 110, the first 3 on top. */
@RunWith(RobolectricTestRunner.class)
public class NMTxtNewsFragmentTest extends AppHost.WithServer {

	/**
	 * Set by open; the recreation test sets list itself. rows and loadingShown read them, so a
	 * column must be opened first.
	 */
	private Activity screen;
	private XListView list;

	@Before
	public void setUp() throws Exception {
		for (int i = 1; i <= 20; i++) {
			// ids 5001 to 5020, titles 条目1 to 条目20. Only the first three get top true.
			addNews(110, 5000 + i, "条目" + i).addProperty("top", i <= 3);
		}
	}

	private JsonObject addNews(int mid, int id, String title) {
		JsonObject news = new JsonObject();
		news.addProperty("id", id);
		news.addProperty("mid", mid);
		news.addProperty("title", title);
		news.addProperty("moduleType", 2);
		// Added after the seed's existing news, so the last 20 entries are these.
		server.section("news").add(news);
		return news;
	}

	private void open(String moduleType, int mid) throws Exception {
		// moduleType and mid are placed into the JSON as they are. mid goes in as a bare number,
		// and the column id is always 90.
		ShowLinkedModel column = GsonTools.getObject("{\"id\":90,\"title\":\"栏目\",\"showModuleType\":\"" + moduleType
				+ "\",\"linkedDataId\":" + mid + "}", ShowLinkedModel.class);
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), FragmentActivity.class);
		intent.putExtra("data", column);
		ShadowInstrumentation.getInstrumentation().setInTouchMode(true); // as after the tap that opens a column
		screen = AppHost.start(FragmentActivity.class, intent);
		list = (XListView) screen.findViewById(R.id.listView);
	}

	/** Items in the list (without XListView's header and footer rows). */
	private int rows() {
		// Minus 2 for XListView's header and footer rows, so the count is right only while both
		// are in the adapter.
		return list.getCount() - 2;
	}

	private boolean loadingShown() {
		// Looks for the footer's loading text among views without an id.
		return texts(list, View.NO_ID).contains("正在加载…");
	}

	@Test
	public void pagesOnScrollToTheEndAndRefreshesOnPull() throws Exception {
		open("10002", 110);
		waitFor(() -> rows() == 15);
		assertEquals(15, rows());
		// Selecting past the last item scrolls to the end and loads the next page, the remaining
		// 5.
		list.setSelection(rows());
		waitFor(() -> rows() == 20);
		assertEquals(20, rows());
		// the last page is in: at the end no more loading
		list.setSelection(rows());
		waitFor(() -> texts(list, R.id.tvNewsTxt).contains("条目20"));
		assertFalse(loadingShown());
		assertEquals(20, rows());

		// size() - 20 is news 5001, the first of the twenty added in setUp. Renaming it on the
		// server shows whether the refresh really fetched again.
		server.section("news").get(server.section("news").size() - 20).getAsJsonObject().addProperty("title", "新标题");
		list.setSelection(0);
		// Pull to refresh only starts with the list at its top.
		waitFor(() -> list.getFirstVisiblePosition() <= 1);
		long t = SystemClock.uptimeMillis();
		// A down at y 10, moves in 40-pixel steps to 600 and an up there drag the header far
		// enough to release a refresh.
		list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 10, 0));
		for (int y = 40; y <= 600; y += 40) {
			list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 100, y, 0));
		}
		list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 100, 600, 0));
		waitFor(() -> texts(list, R.id.tvNewsTxt).contains("新标题"));
		assertEquals("新标题", texts(list, R.id.tvNewsTxt).get(0));
		assertEquals(15, rows());
	}

	@Test
	public void topNewsCarouselWrapsAroundAndOpensTheShownItem() throws Exception {
		open("10007", 110);
		final ChildViewPager pager = (ChildViewPager) screen.findViewById(R.id.viewPager);
		TextView caption = (TextView) ((View) pager.getParent()).findViewById(R.id.tvTitle);
		// Five pages for three top news: copies at both ends let it wrap. The list starts at 条目4
		// because the top news stay out of it.
		waitFor(() -> rows() == 15 && pager.getAdapter().getCount() == 5 && pager.getWidth() > 0);
		assertEquals("条目4", texts(list, R.id.tvNewsTxt).get(0));
		assertEquals(1, pager.getCurrentItem());
		assertEquals("条目1", caption.getText().toString());

		// Page 4 holds a copy of the first item, so the pager must end on 1. computeScroll moves
		// the smooth scroll forward while waiting.
		pager.setCurrentItem(4, true);
		waitFor(() -> {
			pager.computeScroll();
			return pager.getCurrentItem() == 1;
		});
		assertEquals(1, pager.getCurrentItem());
		// Likewise page 0 holds a copy of the third item and ends on 3, captioned 条目3.
		pager.setCurrentItem(0, true);
		waitFor(() -> {
			pager.computeScroll();
			return pager.getCurrentItem() == 3;
		});
		assertEquals(3, pager.getCurrentItem());
		assertEquals("条目3", caption.getText().toString());

		long t = SystemClock.uptimeMillis();
		// A down and an up at the same point make a tap, which opens the shown top news, 5003.
		pager.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, 50, 0));
		pager.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 50, 50, 0));
		assertEquals("5003", shadowOf(screen).getNextStartedActivity().getStringExtra("id"));
	}

	@Test
	public void recreatedColumnKeepsItsColumnAndTopNews() throws Exception {
		// A plain support FragmentActivity hosts the fragment made with the constructor. recreate
		// rebuilds the activity, and the restored fragment must still list column 110 with its
		// top-news pager.
		ActivityController<android.support.v4.app.FragmentActivity> host = Robolectric
				.buildActivity(android.support.v4.app.FragmentActivity.class).setup();
		host.get().getSupportFragmentManager().beginTransaction()
				.add(android.R.id.content, new NMTxtNewsFragment(true, "110", "News/getNoTopNewslist", "10007"), "column").commit();
		host.recreate();
		View column = host.get().getSupportFragmentManager().findFragmentByTag("column").getView();
		list = (XListView) column.findViewById(R.id.listView);
		final ChildViewPager pager = (ChildViewPager) column.findViewById(R.id.viewPager);
		waitFor(() -> rows() == 15 && pager.getAdapter().getCount() == 5);
		assertEquals("条目4", texts(list, R.id.tvNewsTxt).get(0));
	}

	@Test
	public void myNewsAndVideoNewsColumnsListTheColumnsNews() throws Exception {
		// In these types the top news stay in the list, so 条目1 comes first instead of 条目4.
		for (String moduleType : new String[] { "17009", "19002" }) {
			open(moduleType, 110);
			waitFor(() -> rows() == 15);
			assertEquals("条目1", texts(list, R.id.tvNewsTxt).get(0));
		}
	}

	@Test
	public void aNewsModleAdapterRowShowsTheDescriptionAsSummary() {
		// Only title is listed for tvNewsTxt, yet the test expects tvNewssummary to show
		// description, not content.
		NewsModleAdapter adapter = new NewsModleAdapter(RuntimeEnvironment.getApplication(), R.layout.nm_news_txt_item_layout,
				new int[] { R.id.tvNewsTxt, R.id.tvNewssummary }, NewsModel.class, new String[] { "title" });
		adapter.addAll(Arrays.asList(GsonTools.getObject("{\"id\":1,\"title\":\"标题\",\"description\":\"摘要\",\"content\":\"全文\"}",
				NewsModel.class)), false);
		View row = adapter.getView(0, null, new FrameLayout(RuntimeEnvironment.getApplication()));
		assertEquals("摘要", ((TextView) row.findViewById(R.id.tvNewssummary)).getText().toString());
	}

	@Test
	public void emptyColumnShowsTheEmptyViewAndReloadsOnTap() throws Exception {
		// Column 111 has no rows, so the empty view appears.
		open("10002", 111);
		final View empty = screen.findViewById(R.id.uiNotDataView);
		waitFor(empty::isShown);
		assertTrue(empty.isShown());
		assertEquals(0, rows());

		// News added after the empty result, then a tap on the empty view, reloads the list. The
		// single new item replaces the empty view.
		addNews(111, 6001, "新到的稿件");
		empty.performClick();
		waitFor(() -> rows() == 1);
		assertEquals("新到的稿件", texts(list, R.id.tvNewsTxt).get(0));
		assertFalse(empty.isShown());
	}
}
