/*
 * Drives the phone registration screen against the local API server. setUp starts the server and
 * the screen with an unregistered phone typed in. The first test follows the countdown on the code
 * button, fills nickname, password and code, ticks the agreement and registers, then signs in
 * through the account API. The second test walks the refusals in the order the screen checks them:
 * a used phone, the nickname, the password length, and finally the server's code check.
 */
package net.dravator.temp.activity;

import static net.dravator.temp.activity.AccountScreens.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.CheckBox;

import apphost.AppHost;

import net.jalmedor.qhd.activity.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class RegisterWithPhoneActivityTest {

	/**
	 * Not a seed user, so a register code can be asked for it; 13800000000 is the seed user's
	 * phone and is refused.
	 */
	private static final String PHONE = "13900000001";
	private Activity screen;

	@Before
	public void setUp() throws Exception {
		startServer("stubkey1");
		screen = AppHost.start(RegisterWithPhoneActivity.class, null);
		type(screen, R.id.etPhoneNum, PHONE);
	}

	@After
	public void tearDown() {
		stopServer();
	}

	/** Get a code (the countdown runs), fill in the form, register: the screen closes and the phone signs in. */
	@Test
	public void registersWithTheCodeSent() throws Exception {
		screen.findViewById(R.id.btnGetVerifyCode).performClick();
		// Running the queued main-thread work lets the countdown show its first label, 60s.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("60s重新获取", text(screen, R.id.btnGetVerifyCode));
		awaitAlert(screen, screen.getString(R.string.status_get_code_success));
		String left = text(screen, R.id.btnGetVerifyCode);
		// Once the code arrives the countdown may have ticked: the pattern accepts 0 to 59, as in
		// "57s重新获取", and rejects a label still at 60.
		assertTrue(left, left.matches("[1-5]?\\ds重新获取"));

		type(screen, R.id.etNickName, "新用户");
		type(screen, R.id.etUserPwd, "abc_123");
		// Type 1 is the captchaType getCode accepts only for an unregistered phone.
		type(screen, R.id.etVerifyCodeNum, code(PHONE, 1));
		((CheckBox) screen.findViewById(R.id.cbAgreementCheck)).setChecked(true);
		screen.findViewById(R.id.btnRegister).performClick();
		awaitAlert(screen, screen.getString(R.string.register_success));
		assertTrue(screen.isFinishing());

		// Signing in by phone with the new password and getting the typed nickname back shows the
		// server stored the registration.
		assertEquals("新用户", signIn(PHONE, "abc_123").getData().getUserName());
	}

	/** A used phone gets no code; an empty nickname, a short password and a wrong code are refused. */
	@Test
	public void refusesUsedPhoneEmptyNameShortPasswordWrongCode() throws Exception {
		type(screen, R.id.etPhoneNum, "13800000000");
		screen.findViewById(R.id.btnGetVerifyCode).performClick();
		// The seed phone is already registered, so no code is sent and the button keeps its idle
		// label.
		awaitAlert(screen, screen.getString(R.string.status_get_code_exists));
		assertEquals("获取验证码", text(screen, R.id.btnGetVerifyCode));

		type(screen, R.id.etPhoneNum, PHONE);
		type(screen, R.id.etUserPwd, "abc_123");
		// A code is typed though none was requested; the nickname check fires first, and it is
		// shown inline in tvAlertError rather than as a toast.
		type(screen, R.id.etVerifyCodeNum, "123456");
		((CheckBox) screen.findViewById(R.id.cbAgreementCheck)).setChecked(true);
		screen.findViewById(R.id.btnRegister).performClick();
		assertEquals(screen.getString(R.string.input_nickname), text(screen, R.id.tvAlertError));

		type(screen, R.id.etNickName, "新用户");
		// Five characters are refused by the length check with a toast, while the seven-character
		// "abc_123" passes.
		type(screen, R.id.etUserPwd, "abc12");
		screen.findViewById(R.id.btnRegister).performClick();
		assertEquals(screen.getString(R.string.pwd_len_error), ShadowToast.getTextOfLatestToast());

		// Only now is a code requested for the unregistered phone, so the next refusal comes from
		// the server's code check.
		screen.findViewById(R.id.btnGetVerifyCode).performClick();
		awaitAlert(screen, screen.getString(R.string.status_get_code_success));
		type(screen, R.id.etUserPwd, "abc_123");
		// Chosen so it never equals the code sent: 000000, or 111111 when the sent code is 000000.
		type(screen, R.id.etVerifyCodeNum, code(PHONE, 1).equals("000000") ? "111111" : "000000");
		screen.findViewById(R.id.btnRegister).performClick();
		awaitAlert(screen, "验证码错误");
		assertFalse(screen.isFinishing());
	}
}
