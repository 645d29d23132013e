/*
 * Drives the phone password-reset screen against the local API server. setUp starts the server and
 * the screen, with the seed user's phone already typed in. Each test asks for a code, fills the
 * form and clicks finish, then checks the alerts and toasts. Success is proved by signing in
 * through the account API, so the stored password is checked and not only the screen.
 */
package net.dravator.temp.activity;

import static net.dravator.temp.activity.AccountScreens.*;
import static org.junit.Assert.*;

import android.app.Activity;

import apphost.AppHost;

import net.jalmedor.qhd.activity.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FindPwdByPhoneActivityTest {

	/** The seed's user "demo", password 123456. */
	private static final String PHONE = "13800000000";
	private Activity screen;

	@Before
	public void setUp() throws Exception {
		startServer("stubkey1");
		screen = AppHost.start(FindPwdByPhoneActivity.class, null);
		type(screen, R.id.etPhoneNum, PHONE);
	}

	@After
	public void tearDown() {
		stopServer();
	}

	/** Get a code, give it with a new password: the screen closes and only the new password signs in. */
	@Test
	public void resetsThePasswordWithTheCodeSent() throws Exception {
		screen.findViewById(R.id.btnGetVerifyCode).performClick();
		awaitAlert(screen, screen.getString(R.string.status_get_code_success));
		// The 2 matches captchaType 2, which getCode accepts only for a phone that is already
		// registered.
		type(screen, R.id.etVerifyCodeNum, code(PHONE, 2));
		type(screen, R.id.etUserPwd, "newpass1");
		screen.findViewById(R.id.btnFinish).performClick();
		awaitAlert(screen, "恭喜你,重置密码成功！");
		assertTrue(screen.isFinishing());

		// A wrong password comes back with null data, so the old password failing shows the reset
		// reached the server.
		assertNull(signIn(PHONE, "123456").getData());
		assertEquals("demo", signIn(PHONE, "newpass1").getData().getUserName());
	}

	/** An unknown phone gets no code; a short password and a wrong code are refused. */
	@Test
	public void refusesUnknownPhoneShortPasswordWrongCode() throws Exception {
		// This number belongs to no seed user, so the reset code is refused.
		type(screen, R.id.etPhoneNum, "13900000001");
		screen.findViewById(R.id.btnGetVerifyCode).performClick();
		awaitAlert(screen, screen.getString(R.string.status_get_code_not_exists));
		// The button is back at its idle label, so no countdown was left running after the
		// refusal.
		assertEquals("获取验证码", text(screen, R.id.btnGetVerifyCode));

		type(screen, R.id.etPhoneNum, PHONE);
		screen.findViewById(R.id.btnGetVerifyCode).performClick();
		awaitAlert(screen, screen.getString(R.string.status_get_code_success));
		// Picks a code that cannot equal the one sent: 000000, or 111111 when the sent code
		// happens to be 000000.
		type(screen, R.id.etVerifyCodeNum, code(PHONE, 2).equals("000000") ? "111111" : "000000");
		// Four characters are refused by the screen's length check with a toast.
		type(screen, R.id.etUserPwd, "new1");
		screen.findViewById(R.id.btnFinish).performClick();
		assertEquals(screen.getString(R.string.pwd_len_error), ShadowToast.getTextOfLatestToast());

		// With a valid length, the wrong code reaches the server and is refused; the screen stays
		// open and the old password still signs in.
		type(screen, R.id.etUserPwd, "newpass1");
		screen.findViewById(R.id.btnFinish).performClick();
		awaitAlert(screen, "验证码错误");
		assertFalse(screen.isFinishing());
		assertEquals("demo", signIn(PHONE, "123456").getData().getUserName());
	}
}
