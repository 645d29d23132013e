/*
 * Opens the avatar screen as the signed-in seed user and checks that picking a picture through the
 * title bar's right button ends with the server's avatar shown.
 */
package net.dravator.temp.activity;

import static net.dravator.temp.activity.AccountScreens.*;

import android.app.Activity;

import apphost.AppHost;

import net.jalmedor.qhd.activity.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UserHeadActivtiyTest {

	private Activity screen;

	@Before
	public void setUp() throws Exception {
		startServer("DES_KEY_PLACEHOLDER");
		// The avatar action answers only for a signed-in user, so the sign-in comes before the
		// screen opens.
		signIn("demo", "123456");
		screen = AppHost.start(UserHeadActivtiy.class, null);
	}

	@After
	public void tearDown() {
		stopServer();
	}

	/** The title bar's right button picks a picture: it goes up by FTP and the screen shows the server's avatar. */
	@Test
	public void uploadsThePickedPictureAsAvatar() throws Exception {
		assertShowsNewAvatar(screen, pickPicture(screen, () -> screen.findViewById(R.id.btnRight).performClick()));
	}
}
