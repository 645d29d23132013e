package apphost;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import apiserver.ApiServer;

import java.io.File;
import java.time.Duration;

import net.dravator.main.activity.StartPageActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Hosts the app for the README's start command: starts the stand-in API server (seed file from
 * -Dapi.seed), points the app at it and runs it from its launcher as a user would: splash, the
 * guide on a first run (tap enter), home; then a second run, which goes straight to home. It
 * prints what each screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class AppHost {

	@Test
	public void run() throws Exception {
		ApiServer server = new ApiServer(Integer.getInteger("api.port", 0),
				new File(System.getProperty("api.seed", "stubs/seed.json")),
				System.getProperty("api.des.key", "stubkey1"));
		server.start();
		System.setProperty("app.config.url", server.base() + "/config");
		try {
			for (int run = 1; run <= 2; run++) {
				System.out.println("##### run " + run);
				Activity screen = start(StartPageActivity.class, null);
				settle(2000);
				show(screen);
				shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
				while ((screen = next(screen)) != null) {
					settle(2000);
					show(screen);
					View enter = screen.findViewById(net.jalmedor.qhd.activity.R.id.ivEnterApp);
					if (enter == null) {
						break;
					}
					System.out.println("-- tap enter");
					((android.support.v4.view.ViewPager) screen.findViewById(
							net.jalmedor.qhd.activity.R.id.guideViewPager)).setCurrentItem(3);
					settle(200);
					for (View v : views(screen.getWindow().getDecorView())) {
						if (v.getId() == net.jalmedor.qhd.activity.R.id.ivEnterApp && v.isShown()) {
							v.performClick();
						}
					}
				}
			}
		} finally {
			server.stop();
		}
	}

	private static Activity start(Class<? extends Activity> cls, Intent intent) {
		return Robolectric.buildActivity(cls, intent).setup().get();
	}

	/** The screen the given one started, started in its turn, or null. */
	@SuppressWarnings("unchecked")
	private static Activity next(Activity from) throws Exception {
		Intent intent = shadowOf(from).getNextStartedActivity();
		if (intent == null) {
			return null;
		}
		return start((Class<? extends Activity>) Class.forName(intent.getComponent().getClassName()), intent);
	}

	/** Lets the app's requests and the main looper run for the given real time. */
	private static void settle(long millis) throws InterruptedException {
		long end = System.currentTimeMillis() + millis;
		while (System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(50);
		}
	}

	private static void show(Activity screen) {
		System.out.println("== " + screen.getClass().getSimpleName());
		for (View v : views(screen.getWindow().getDecorView())) {
			if (v instanceof TextView && v.isShown() && ((TextView) v).getText().length() > 0) {
				System.out.println("   " + ((TextView) v).getText());
			}
		}
	}

	private static java.util.List<View> views(View root) {
		java.util.List<View> all = new java.util.ArrayList<View>();
		all.add(root);
		for (int i = 0; i < all.size(); i++) {
			if (all.get(i) instanceof ViewGroup) {
				ViewGroup group = (ViewGroup) all.get(i);
				for (int c = 0; c < group.getChildCount(); c++) {
					all.add(group.getChildAt(c));
				}
			}
		}
		return all;
	}
}
