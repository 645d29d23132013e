/*
 * Runs the app under Robolectric against a local API server, prints each screen it reaches, and
 * offers shared helpers for tests. run starts the server, then launches the start activity three
 * times, lets requests and timers run, and follows each activity that gets started. On home it
 * opens the column menu; on the guide it jumps to the last page and taps enter. startServer must
 * run before any activity starts, because it redirects the app's config address. settle and
 * waitFor pump the main looper while background requests run in real time.
 */
package apphost;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import apiserver.ApiServer;

import java.io.File;
import java.time.Duration;
import java.util.concurrent.Callable;

import net.dravator.main.activity.FragmentHomeActivity;
import net.dravator.main.activity.StartPageActivity;
import net.dravator.main.common.HttpParams;
import net.dravator.temp.data.TempHttpParams;
import net.jalmedor.qhd.activity.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Hosts the app for the README's start command: starts the stand-in API server (seed file from
 * -Dapi.seed), points the app at it and runs it from its launcher as a user would: splash, the
 * guide on a first run (tap enter), home and its column menu; then again, straight to home, which
 * on the third run shows the start image saved before. It prints what each screen shows. Tests use
 * its helpers and WithServer.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1000dp")
public class AppHost {

	@Test
	public void run() throws Exception {
		ApiServer server = startServer();
		try {
			// All runs share one app process and its stored data, which is what makes the later
			// runs differ from the first.
			for (int run = 1; run <= 3; run++) {
				System.out.println("##### run " + run);
				Activity screen = start(StartPageActivity.class, null);
				settle(2000);
				show(screen);
				// Moves the looper clock on by 3 s, so main-thread work the splash delayed by up
				// to that long runs before the next screen is looked for.
				shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
				// Follows the chain of started activities until one starts nothing; next builds
				// each new screen itself, since Robolectric only records the start intents.
				while ((screen = next(screen)) != null) {
					settle(2000);
					show(screen);
					if (screen instanceof FragmentHomeActivity) {
						System.out.println("-- tap the column menu");
						screen.findViewById(R.id.btnBack).performClick();
						settle(1000);
						print(screen.findViewById(R.id.left_menu_frame));
					}
					ViewPager guide = (ViewPager) screen.findViewById(R.id.guideViewPager);
					if (guide != null) {
						// Jumps to the last guide page, where the enter view is looked for.
						guide.setCurrentItem(guide.getAdapter().getCount() - 1);
						settle(200);
						System.out.println("-- tap enter");
						for (View v : views(guide)) {
							// Only the shown instance is clicked, so views with the same id on
							// other pages are skipped.
							if (v.getId() == R.id.ivEnterApp && v.isShown()) {
								v.performClick();
							}
						}
					}
				}
			}
		} finally {
			server.stop();
		}
	}

	/** Starts the stand-in server from the seed file and points the app's config server at it. */
	public static ApiServer startServer() throws Exception {
		// Port and seed file can be overridden with -Dapi.port and -Dapi.seed.
		ApiServer server = new ApiServer(Integer.getInteger("api.port", 0),
				new File(System.getProperty("api.seed", "stubs/seed.json")),
				System.getProperty("api.des.key", "stubkey1"));
		server.start();
		// Both the system property and the static config address are set, so code reading either
		// of them reaches this server.
		System.setProperty("app.config.url", server.base() + "/config");
		HttpParams.ACTION_CONFIG_INIT = server.base() + "/config";
		return server;
	}

	/** Base of the tests on the stand-in server: started, the app's API pointed at it, before each test; stopped after. */
	public abstract static class WithServer {
		protected ApiServer server;

		@Before
		public void startApi() throws Exception {
			server = startServer();
			// Also redirects the API base, index 0 of appConfing, so the app's data requests reach
			// this server.
			TempHttpParams.appConfing[0] = server.base() + "/api/";
		}

		@After
		public void stopApi() {
			server.stop();
		}
	}

	public static Activity start(Class<? extends Activity> cls, Intent intent) {
		// setup() drives create, start, resume and visible, so the returned activity already has
		// its views laid out.
		return Robolectric.buildActivity(cls, intent).setup().get();
	}

	/** The screen the given one started, started in its turn, or null. */
	@SuppressWarnings("unchecked")
	public static Activity next(Activity from) throws Exception {
		// Takes the intent off the shadow's queue, so each started screen is followed only once.
		Intent intent = shadowOf(from).getNextStartedActivity();
		if (intent == null) {
			return null;
		}
		// The class comes from the intent's component, and the intent itself is passed on so its
		// extras reach the new screen.
		return start((Class<? extends Activity>) Class.forName(intent.getComponent().getClassName()), intent);
	}

	/** Lets the app's requests and the main looper run for the given real time. */
	public static void settle(long millis) throws InterruptedException {
		// Runs on real time and idle() does not move the looper clock, so delayed messages stay
		// pending; waitFor moves the clock.
		long end = System.currentTimeMillis() + millis;
		while (System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(50);
		}
	}

	/** Lets the app's requests and the main looper (clock included) run until the condition holds; fails after 20 s. */
	public static void waitFor(Callable<Boolean> condition) throws Exception {
		long end = System.currentTimeMillis() + 20000;
		while (!condition.call()) {
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out");
			}
			// Each pass moves the clock 50 ms and sleeps 50 ms, so both posted delays and
			// background threads make progress.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
			Thread.sleep(50);
		}
	}

	private static void show(Activity screen) {
		System.out.println("== " + screen.getClass().getSimpleName());
		print(screen.getWindow().getDecorView());
	}

	private static void print(View root) {
		Resources res = root.getResources();
		for (View v : views(root)) {
			if (!v.isShown()) {
				continue;
			}
			// Only shown views print: text views that have text, and image views that have a
			// drawable and an id, printed by their id name.
			if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
				System.out.println("   " + ((TextView) v).getText());
			} else if (v instanceof ImageView && ((ImageView) v).getDrawable() != null && v.getId() > 0) {
				// getId() > 0 skips views without an id, whose name lookup would throw.
				System.out.println("   [image " + res.getResourceEntryName(v.getId()) + "]");
			}
		}
	}

	/** The view and all below it, in drawing order. */
	public static java.util.List<View> views(View root) {
		// Depth-first with each parent before its children, so index 0 is the root and index 2 is
		// the first child of its first child.
		java.util.List<View> all = new java.util.ArrayList<View>();
		all.add(root);
		if (root instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) root;
			for (int c = 0; c < group.getChildCount(); c++) {
				all.addAll(views(group.getChildAt(c)));
			}
		}
		return all;
	}
}
