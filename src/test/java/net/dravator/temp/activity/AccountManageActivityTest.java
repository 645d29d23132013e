/*
 * Tests the account screen of a signed-in user: uploading an avatar through the picture picker,
 * the sign-in check on the avatar, and the nickname and password screens it opens. Each test gets
 * a new server and a sign-in as demo before the screen starts. tearDown stops the server, which
 * also restores System.out.
 */
package net.dravator.temp.activity;

import static net.dravator.temp.activity.AccountScreens.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import apphost.AppHost;

import net.dravator.temp.application.UIApplication;
import net.jalmedor.qhd.activity.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AccountManageActivityTest {

	private Activity screen;

	@Before
	public void setUp() throws Exception {
		startServer("YOUR_DES_KEY");
		// The server must be running before signIn, because signIn calls it.
		signIn("demo", "123456");
		screen = AppHost.start(AccountManageActivity.class, null);
	}

	@After
	public void tearDown() {
		stopServer();
	}

	/** Tap the avatar, pick and crop a picture: it goes up by FTP and the screen shows the server's avatar. */
	@Test
	public void uploadsThePickedPictureAsAvatar() throws Exception {
		// pickPicture performs the avatar tap itself, so the picker intent it reads is the one
		// this tap started.
		assertShowsNewAvatar(screen, pickPicture(screen, () -> screen.findViewById(R.id.rlUserHead).performClick()));
		assertEquals("头像修改成功", ShadowToast.getTextOfLatestToast());
	}

	/** Signed out, a tap on the avatar asks to sign in and opens no picker. */
	@Test
	public void avatarNeedsSignIn() {
		UIApplication.application.setUserModel(null);
		screen.findViewById(R.id.rlUserHead).performClick();
		assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
		// null: no picker or other screen was started.
		assertNull(shadowOf(screen).getNextStartedActivity());
	}

	/** The nickname screen refuses an empty name, then saves one; the password screen refuses a wrong old one, then changes it. */
	@Test
	public void changesNicknameAndPassword() throws Exception {
		screen.findViewById(R.id.rlNickName).performClick();
		Activity name = AppHost.next(screen);
		assertEquals("demo", text(name, R.id.etNickName));
		name.findViewById(R.id.ivClear).performClick();
		name.findViewById(R.id.tvRight).performClick();
		assertEquals("请输入昵称", ShadowToast.getTextOfLatestToast());
		// The saved name is 新昵称, which shows that the spaces typed around it are trimmed.
		type(name, R.id.etNickName, " 新昵称 ");
		name.findViewById(R.id.tvRight).performClick();
		awaitAlert(name, "昵称修改成功");
		assertTrue(name.isFinishing());
		assertEquals("新昵称", UIApplication.application.getUserModel().getUserName());

		screen.findViewById(R.id.rlUpdatePwd).performClick();
		Activity pwd = AppHost.next(screen);
		type(pwd, R.id.etOldPwd, "654321");
		type(pwd, R.id.etNewPwd, "abc_123");
		pwd.findViewById(R.id.btnSubmit).performClick();
		awaitAlert(pwd, "原密码不正确");
		assertFalse(pwd.isFinishing());
		type(pwd, R.id.etOldPwd, "123456");
		pwd.findViewById(R.id.btnSubmit).performClick();
		awaitAlert(pwd, "密码修改成功");
		assertTrue(pwd.isFinishing());
		// Signing in by phone with the new password succeeds and returns the new nickname, so both
		// changes reached the server.
		assertEquals("新昵称", signIn("13800000000", "abc_123").getData().getUserName());
	}
}
