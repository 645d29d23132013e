/*
 * Shared helpers for the account tests. startServer copies System.out into an in-memory log,
 * starts ApiServer from the seed and points the app's API base at it, so code can later read back
 * codes the server prints. stopServer undoes both and must follow every start. The other helpers
 * act as a user would: they sign in through UserAction, walk the picker and crop with
 * Robolectric's result shadows, wait for the alert view, and type or read text.
 */
package net.dravator.temp.activity;

import static apphost.AppHost.waitFor;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import apiserver.ApiServer;
import apphost.AppHost;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.time.Duration;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

import com.nostra13.universalimageloader.core.ImageLoader;

import net.dravator.temp.action.UserAction;
import net.dravator.temp.application.UIApplication;
import net.dravator.temp.bean.UserModelList;
import net.dravator.temp.data.TempHttpParams;
import net.jalmedor.qhd.activity.R;

/** Shared setup of the account screens' tests: the stand-in server, the codes it logs, waiting. */
class AccountScreens {

	/**
	 * Static and shared by the package's tests; usable only between startServer and stopServer.
	 */
	static ApiServer server;
	private static PrintStream out;
	/**
	 * Reset on each start, so code sees only lines from the current server.
	 */
	private static final ByteArrayOutputStream log = new ByteArrayOutputStream();

	/** Starts the stand-in server from the seed (its FTP details encrypted with desKey); keeps its log. */
	static void startServer(String desKey) throws Exception {
		out = System.out;
		log.reset();
		// Each byte goes to the real console and to log. Autoflush is on, so printed lines reach
		// log right away.
		System.setOut(new PrintStream(new OutputStream() {
			@Override
			public void write(int b) {
				out.write(b);
				log.write(b);
			}
		}, true));
		server = new ApiServer(0, new File("stubs/seed.json"), desKey);
		server.start();
		// The app's requests use appConfing[0] as the API base, set here from server.base().
		TempHttpParams.appConfing[0] = server.base() + "/api/";
	}

	static void stopServer() {
		server.stop();
		System.setOut(out);
	}

	/** The last code the server logged for the phone and captchaType. */
	static String code(String phone, int type) throws Exception {
		// phone goes into the pattern unquoted, so it must contain no regex characters. The loop
		// keeps the last match, so a code sent again wins; the result is null when none matches.
		Matcher m = Pattern.compile("code for " + phone + " \\(captchaType " + type + "\\): (\\d+)")
				.matcher(log.toString("UTF-8"));
		String code = null;
		while (m.find()) {
			code = m.group(1);
		}
		return code;
	}

	/** Waits for the alert to show the text, then lets it run out (the screen may close then). */
	static void awaitAlert(Activity screen, String text) throws Exception {
		waitFor(() -> alert(screen).equals(text));
		// Running the main looper 2000 ms forward lets the alert's timed hide, and any finish
		// after it, happen.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
	}

	/** The text the alert view shows, "" when hidden. */
	static String alert(Activity screen) {
		View alert = screen.findViewById(R.id.alertView);
		if (alert.getVisibility() != View.VISIBLE) {
			return "";
		}
		// The first TextView in the alert's tree is taken as its message.
		for (View v : AppHost.views(alert)) {
			if (v instanceof TextView) {
				return ((TextView) v).getText().toString();
			}
		}
		return "";
	}

	/**
	 * Picks a picture as the user would: open (a click) starts the picker, the album gives a photo,
	 * the crop writes a square; the picker's result goes back to the screen. Returns the cropped file.
	 */
	static File pickPicture(Activity screen, Runnable open) throws Exception {
		open.run();
		// The open action must start the picker for a result; otherwise this returns null and the
		// test fails here.
		Intent toPicker = shadowOf(screen).getNextStartedActivityForResult().intent;
		Activity picker = AppHost.start(SelectPicActivity.class, toPicker);
		picker.findViewById(R.id.btn_pick_photo).performClick();
		Intent album = shadowOf(picker).getNextStartedActivityForResult().intent;
		// The album answers with the file URI of a 400x300 JPEG.
		shadowOf(picker).receiveResult(album, Activity.RESULT_OK,
				new Intent().setData(Uri.fromFile(jpeg(File.createTempFile("photo", ".jpg"), 400, 300))));
		Intent crop = shadowOf(picker).getNextStartedActivityForResult().intent;
		// A 320x320 JPEG is written to the crop's EXTRA_OUTPUT path. This file is what the server
		// must later serve back.
		File cropped = jpeg(new File(((Uri) crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath()), 320, 320);
		shadowOf(picker).receiveResult(crop, Activity.RESULT_OK, new Intent());
		// The picker's own result code and intent go back to the screen for its first request, as
		// they would when the picker finishes.
		shadowOf(screen).receiveResult(toPicker, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
		return cropped;
	}

	/**
	 * Waits until the screen's ivUserHead, which shows the picked picture, shows the user's new
	 * avatar as loaded from the server; checks the server serves the picked file there.
	 */
	static void assertShowsNewAvatar(Activity screen, File picked) throws Exception {
		ImageView head = (ImageView) screen.findViewById(R.id.ivUserHead);
		// Kept so the later wait can see the drawable change.
		Drawable shown = head.getDrawable();
		// The user's image URL moving under /upload/ on the server shows the upload finished.
		waitFor(() -> UIApplication.application.getUserModel().getImgUrl().startsWith(server.base() + "/upload/"));
		String url = UIApplication.application.getUserModel().getImgUrl();
		File served = File.createTempFile("served", ".jpg");
		// The file is downloaded from that URL and compared byte for byte with the crop, so the
		// upload sent the file unchanged.
		try (InputStream in = new URL(url).openStream()) {
			Files.copy(in, served.toPath(), StandardCopyOption.REPLACE_EXISTING);
		}
		assertArrayEquals(Files.readAllBytes(picked.toPath()), Files.readAllBytes(served.toPath()));
		waitFor(() -> head.getDrawable() != shown);
		// A memory-cache key that begins with the URL and "_" shows Universal Image Loader loaded
		// the new avatar from that URL.
		assertTrue(ImageLoader.getInstance().getMemoryCache().keys().stream().anyMatch(k -> k.startsWith(url + "_")));
	}

	/** Signs in through the app's own call; the answer (its data null when refused). */
	static UserModelList signIn(String userName, String pwd) throws Exception {
		UserAction login = new UserAction(UIApplication.application);
		login.login(userName, pwd);
		// The answer object is awaited, not its data, so a refused sign-in still returns.
		waitFor(() -> login.getData() != null);
		return (UserModelList) login.getData();
	}

	private static File jpeg(File file, int width, int height) throws Exception {
		BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
		// One red pixel in the centre keeps the image from being blank.
		image.setRGB(width / 2, height / 2, 0xFF0000);
		ImageIO.write(image, "jpg", file);
		return file;
	}

	/**
	 * Only sets the text, without key events or focus.
	 */
	static void type(Activity screen, int id, String text) {
		((TextView) screen.findViewById(id)).setText(text);
	}

	static String text(Activity screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}
}
