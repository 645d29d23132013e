/*
 * Drives the home screen through its left menu. Each test picks a column by title, waits for the
 * server's data to appear in the main frame, then taps items and checks which screen or intent
 * TemplateLogic starts and what it carries. setUp starts FragmentHomeActivity before each test and
 * waits for its list, so choose works on a loaded screen. texts and find search a view tree by id
 * and shown text; NMTxtNewsFragmentTest reuses texts. Started activities are read from
 * Robolectric's shadow of home, so each check takes the next started intent in order.
 */
package net.dravator.main.common;

import static apphost.AppHost.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import apphost.AppHost;

import com.google.gson.JsonElement;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.dravator.main.activity.FragmentActivity;
import net.dravator.main.activity.FragmentHomeActivity;
import net.dravator.main.activity.NewsDetailActivity;
import net.dravator.main.activity.NewsPageActivity;
import net.dravator.main.activity.SettingActivity;
import net.dravator.main.activity.WapDetailActivity;
import net.dravator.temp.bean.NewsModel;
import net.dravator.temp.bean.ShowLinkedModel;
import net.dravator.temp.data.GsonTools;
import net.dravator.temp.data.TempHttpParams;
import net.jalmedor.qhd.activity.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

/** Columns chosen in the home's menu, opened through TemplateLogic, filled from the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class TemplateLogicTest extends AppHost.WithServer {

	/**
	 * Recreated for each test by setUp. choose, started and the direct TemplateLogic calls all
	 * work on it.
	 */
	private FragmentHomeActivity home;

	@Before
	public void setUp() throws Exception {
		home = (FragmentHomeActivity) AppHost.start(FragmentHomeActivity.class, null);
		// the home page has loaded, as a user sees it before opening the menu
		waitFor(() -> texts(home.getWindow().getDecorView(), R.id.tvNewsTxtOne).size() > 0);
	}

	/** Texts of the shown TextViews that have the given id or lie in a view that has it, in drawing order. */
	public static List<String> texts(View root, int id) {
		List<String> texts = new ArrayList<String>();
		for (View v : AppHost.views(root)) {
			// isShown also needs every ancestor to be visible, so rows of hidden pages or tabs
			// drop out.
			if (v.getId() == id && v.isShown()) {
				for (View t : AppHost.views(v)) {
					if (t instanceof TextView && t.isShown()) {
						texts.add(((TextView) t).getText().toString());
					}
				}
			}
		}
		return texts;
	}

	/** The first shown view with the given id that shows the text (itself or below it). */
	static View find(View root, int id, String text) {
		for (View v : AppHost.views(root)) {
			// texts(v, id) uses the same id, so v passes when it is itself a TextView with the
			// text or holds one. The first match in AppHost.views order is returned.
			if (v.getId() == id && v.isShown() && texts(v, id).contains(text)) {
				return v;
			}
		}
		// null when nothing matches. Callers wait for a non-null result before they click.
		return null;
	}

	/** Opens the left menu with the title bar's button and taps the column with the title. */
	private View choose(String title) throws Exception {
		// The column list is taken as the first child of the menu fragment's root view, so this
		// depends on that layout keeping the ListView first.
		final ListView menu = (ListView) ((ViewGroup) home.getSupportFragmentManager()
				.findFragmentById(R.id.left_menu_frame).getView()).getChildAt(0);
		// The menu's items come from the server; before they load, the loop below would find no
		// title.
		waitFor(() -> menu.getCount() > 0);
		// btnBack on the home's title bar opens the sliding menu; the assertion checks that it
		// did.
		home.findViewById(R.id.btnBack).performClick();
		assertTrue(home.menu.isMenuShowing());
		// Every item equal to title is clicked, not only the first. Items are compared with
		// equals, so the menu's items must be the title Strings.
		for (int i = 0; i < menu.getCount(); i++) {
			if (title.equals(menu.getItemAtPosition(i))) {
				menu.performItemClick(null, i, i);
			}
		}
		// The title bar showing the column's title proves the click reached the home screen.
		// mainFrameLayout is returned as the root that holds the column's content.
		assertEquals(title, ((TextView) home.findViewById(R.id.tvTitle)).getText().toString());
		return home.findViewById(R.id.mainFrameLayout);
	}

	private Intent started(String title) {
		// Takes the next started intent off the shadow's queue, so each call uses up one. Its
		// "data" extra must be a ShowLinkedModel whose title names the tapped item.
		Intent intent = shadowOf(home).getNextStartedActivity();
		assertEquals(title, ((ShowLinkedModel) intent.getSerializableExtra("data")).getTitle());
		return intent;
	}

	@Test
	public void newsColumnListsItsItemsAndGreysAnOpenedOne() throws Exception {
		final View page = choose("要闻");
		// Four rows, in the order the server returns this column's news.
		waitFor(() -> texts(page, R.id.tvNewsTxt).size() == 4);
		assertEquals(Arrays.asList("城市新貌：海滨大道完成改造", "冬季供暖全面启动", "新闻广播：早间新闻", "市政府网站：办事指南"),
				texts(page, R.id.tvNewsTxt));

		ListView list = (ListView) page.findViewById(R.id.listView);
		// The test expects position 2 to be the second title shown, 冬季供暖全面启动 (news 1002), so rows
		// are offset by one before the first item.
		list.performItemClick(null, 2, 2);
		Intent detail = shadowOf(home).getNextStartedActivity();
		assertEquals(NewsDetailActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals("1002", detail.getStringExtra("id"));
		final int read = home.getResources().getColor(R.color.reading_text_color);
		// The grey colour is set after the click, so it is awaited. The neighbouring item must
		// keep the normal list colour, which shows only the opened item changed.
		waitFor(() -> ((TextView) find(page, R.id.tvNewsTxt, "冬季供暖全面启动")).getCurrentTextColor() == read);
		assertEquals(read, ((TextView) find(page, R.id.tvNewsTxt, "冬季供暖全面启动")).getCurrentTextColor());
		assertEquals(home.getResources().getColor(R.color.list_news_txt_color),
				((TextView) find(page, R.id.tvNewsTxt, "新闻广播：早间新闻")).getCurrentTextColor());
	}

	@Test
	public void gridAndTwoColumnItemsOpenTheirModules() throws Exception {
		final View grid = choose("服务");
		waitFor(() -> texts(grid, R.id.ivActivityTxt).size() == 3);
		assertEquals(Arrays.asList("要闻", "关于", "图集"), texts(grid, R.id.ivActivityTxt));
		((GridView) grid.findViewById(R.id.mGridView)).performItemClick(null, 1, 1);
		// 11004: the web page of the item's outLink
		Activity web = AppHost.start(FragmentActivity.class, started("关于"));
		// The WebView is found by type across the new activity's window. Its load is awaited
		// because the URL is set after the activity starts.
		final WebView webView = (WebView) AppHost.views(web.getWindow().getDecorView()).stream()
				.filter(v -> v instanceof WebView).findFirst().get();
		waitFor(() -> shadowOf(webView).getLastLoadedUrl() != null);
		// The expected URL is built from server.base(), so it follows whatever address the server
		// took.
		assertEquals(server.base() + "/page/about.html", shadowOf(webView).getLastLoadedUrl());

		// choose runs again on the same home: the menu reopens and the main frame now holds the
		// next column.
		final View twoColumns = choose("便民");
		waitFor(() -> find(twoColumns, R.id.ivConventItemOne, "天气") != null);
		// The cell is clicked only once find returns it. started then checks that the intent's
		// data title is 天气.
		find(twoColumns, R.id.ivConventItemOne, "天气").performClick();
		started("天气");

		final View simpleGrid = choose("政务");
		waitFor(() -> find(simpleGrid, R.id.ibtnClickActivity, "办事指南") != null);
		find(simpleGrid, R.id.ibtnClickActivity, "办事指南").performClick();
		assertEquals(FragmentActivity.class.getName(), started("办事指南").getComponent().getClassName());
	}

	@Test
	public void tabsColumnShowsItsSubColumnsAsTabs() throws Exception {
		final View tabs = choose("专栏");
		waitFor(() -> texts(tabs, R.id.tvNewsTxt).size() == 6);
		assertEquals(Arrays.asList("本地", "财经"), texts(tabs, R.id.tabTVNavigation));
		TextView second = null;
		// The tab is found by its text. If no tab reads 财经, second stays null and performClick
		// throws.
		for (View v : AppHost.views(tabs.findViewById(R.id.tabTVNavigation))) {
			if (v instanceof TextView && "财经".equals(((TextView) v).getText().toString())) {
				second = (TextView) v;
			}
		}
		second.performClick();
		// Tapping the second tab moves the pager to index 1 and gives that tab's text the colour
		// 0xFFD0021B.
		assertEquals(1, ((ViewPager) tabs.findViewById(R.id.viewPager)).getCurrentItem());
		assertEquals(0xFFD0021B, second.getCurrentTextColor());

		// the same column opened as a screen of its own (type 1)
		TemplateLogic.skipToTemplate(home, home.itemModel, 1);
		Activity page = AppHost.next(home);
		assertEquals(NewsPageActivity.class, page.getClass());
		final View root = page.getWindow().getDecorView();
		// Waits for a title from each tab, so both tabs' pages have loaded before the tab texts
		// are read.
		waitFor(() -> texts(root, R.id.tvNewsTxt).containsAll(Arrays.asList("财经：本地港口吞吐量创新高", "城市新貌：海滨大道完成改造")));
		assertEquals(Arrays.asList("本地", "财经"), texts(root, R.id.tabTVNavigation));
		assertTrue(texts(root, R.id.tvNewsTxt).contains("城市新貌：海滨大道完成改造"));
	}

	private NewsModel news(int id) {
		// Looks up the seed's news entry by id and parses it with the app's own GsonTools, so the
		// model matches what the app would parse. Returns null when the id is absent.
		for (JsonElement news : server.section("news")) {
			if (news.getAsJsonObject().get("id").getAsInt() == id) {
				return GsonTools.getObject(news.toString(), NewsModel.class);
			}
		}
		return null;
	}

	@Test
	public void eachKindOfItemOpensItsScreen() throws Exception {
		// news 1004 is a link, 1009 a video (moduleType 16), then 1005 as an image-text item (moduleType -1)
		TemplateLogic.skipToDetail(home, news(1004));
		// skipToDetail starts its screen from home, so the next started intent is its result.
		Intent link = shadowOf(home).getNextStartedActivity();
		assertEquals(WapDetailActivity.class.getName(), link.getComponent().getClassName());
		assertEquals(server.base() + "/page/about.html", link.getStringExtra("linkUrl"));
		TemplateLogic.skipToDetail(home, news(1009));
		Intent video = shadowOf(home).getNextStartedActivity();
		// A video item opens no app screen, only an ACTION_VIEW intent with the media URL and a
		// video MIME type.
		assertEquals(Intent.ACTION_VIEW, video.getAction());
		assertEquals(server.base() + "/media/harbour.mp4", video.getDataString());
		assertEquals("video/*", video.getType());
		// 1005 is built by hand with moduleType -1 instead of read from the seed, so the
		// image-text branch is taken whatever the seed's type is.
		TemplateLogic.skipToDetail(home, GsonTools.getObject("{\"id\":1005,\"title\":\"图文\",\"moduleType\":-1}", NewsModel.class));
		Activity imageText = AppHost.next(home);
		assertTrue(texts(imageText.getWindow().getDecorView(), R.id.tvTitle).contains("图文"));
		ShadowWebView web = shadowOf((WebView) imageText.findViewById(R.id.localWebView));
		// The article body reaches localWebView through loadDataWithBaseURL after the screen
		// starts, so it is awaited.
		waitFor(() -> web.getLastLoadDataWithBaseURL() != null);
		assertTrue(web.getLastLoadDataWithBaseURL().data.contains("港口繁忙的一天。"));

		// 17005: the settings screen under the column's title
		TemplateLogic.skipToTemplate(home, GsonTools.getObject("{\"title\":\"设置\",\"showModuleType\":\"17005\"}", ShowLinkedModel.class), 1);
		Activity settings = AppHost.next(home);
		assertEquals(SettingActivity.class, settings.getClass());
		assertTrue(texts(settings.getWindow().getDecorView(), R.id.tvTitle).contains("设置"));
	}
}
