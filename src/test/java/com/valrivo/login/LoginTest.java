/*
 * End-to-end tests of signing up, logging in and loading the empire. Each test drives the real
 * Game through the Player rule, which starts a local HTTP server and points the valrivo.server
 * property at it. Accounts and empires are seeded with post() before launch. A test then taps the
 * start menu at 50, 40 percent, clicks and fills views by id name, and steps the looper. It checks
 * toasts, currentScene, DataUser and the stored config. waitScene(3) fails after 300 steps if the
 * game scene never appears.
 */
package com.valrivo.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.widget.EditText;

import com.valrivo.connection.UtilSecurity;
import com.valrivo.connection.Utils;
import com.valrivo.empirestickman.Game;
import com.valrivo.empirestickman.R;
import com.valrivo.empirestickman.imp.DataUser;
import com.valrivo.enginex.ConfigTool;
import com.valrivo.start.Player;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Login on a tap of the start menu (job 3) and the empire's sign-up and load (job 4). */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {
	/**
	 * The rule is an instance field, so each test gets its own Player and server, and after()
	 * stops them.
	 */
	@Rule
	public final Player player = new Player();

	@Test
	public void guestSignsUpGetsAndLoadsItsEmpire() {
		Game game = player.launch();
		player.tap(50, 40);
		assertTrue(player.dialogText().contains(game.getString(R.string.v_message_modeplay_guest)));
		player.click("btn_guest");
		player.waitScene(3);
		// Uses seen rather than lastToast, because Player records every toast as it appears and a
		// later toast could replace the latest one.
		assertTrue(player.seen.contains("toast: " + game.getString(R.string.v_new_user_successfulx)));
		// The starting empire: campaign level 1, 10 empire points, 5 characters and 4 houses.
		assertEquals(1, DataUser.getMe().levelCam);
		assertEquals(10, DataUser.getMe().getEmpirePoints());
		assertEquals(5, DataUser.getMe().getCharacters().size());
		assertEquals(4, DataUser.getMe().getHouses().size());
	}

	@Test
	public void loginChecksItsFieldsAndShowsFailuresWithTheDialogAgain() throws Exception {
		signUpOnServer("ana@mail.example", "ana", "secret1");
		Game game = player.launch();
		player.tap(50, 40);
		player.click("btn_account");
		// Clicking login with no text typed must be refused before any server call, giving
		// MSGCODE_2009.
		player.click("login_btn_login");
		assertEquals(game.getString(R.string.MSGCODE_2009), player.lastToast());
		player.type("login_et_email", "Ana@mail.example");
		player.type("login_et_password", "sec ret");
		player.click("login_btn_login");
		// A password containing a space gets MSGCODE_2012 with the supported-characters text
		// appended.
		assertEquals(game.getString(R.string.MSGCODE_2012) + game.getString(R.string.app_chars_supported), player.lastToast());
		player.type("login_et_password", "wrong1");
		player.click("login_btn_login");
		// The wrong password needs a server round trip, so the test runs 20 steps before checking
		// MSGCODE_2005.
		player.steps(20);
		assertEquals(game.getString(R.string.MSGCODE_2005), player.lastToast());
		assertEquals(1, game.currentScene);
		// After the failure the game stays on scene 1, and the email field keeps its capital
		// letter as typed.
		assertEquals("Ana@mail.example", ((EditText) player.find("login_et_email")).getText().toString());
		player.type("login_et_password", "secret1");
		player.click("login_btn_login");
		player.waitScene(3);
		assertTrue(ConfigTool.getMe().getConfig(ValrivoCredential.DATA_USER_ACCESSED, false));
		// The stored password must equal UtilSecurity.encrypt of the plain text, the same form
		// signUpOnServer sends.
		assertEquals(UtilSecurity.encrypt("secret1"), ConfigTool.getMe().getConfig(ValrivoCredential.DATA_USER_PASSWORD, ""));
	}

	@Test
	public void signUpChecksEachFieldThenCreatesTheAccount() throws Exception {
		signUpOnServer("ana@mail.example", "ana", "secret1");
		Game game = player.launch();
		player.tap(50, 40);
		player.click("btn_account");
		player.click("login_btn_createaccount");
		player.click("btn_Create");
		assertEquals(game.getString(R.string.MSGCODE_2002), player.lastToast());
		// The fifth entry of each row is a string resource name. Rows cover a mail with no '@', a
		// five-letter password, a 17-character username, a space in the password and mismatched
		// confirmation.
		String[][] fields = {
				{"bob.mail.example", "bob", "secret2", "secret2", "MSGCODE_2001"},
				{"bob@mail.example", "bob", "short", "short", "MSGCODE_2007"},
				{"bob@mail.example", "bob_the_builder_x", "secret2", "secret2", "MSGCODE_2103"},
				{"bob@mail.example", "bob", "secret 2", "secret 2", "MSGCODE_2012"},
				{"bob@mail.example", "bob", "secret2", "secret3", "MSGCODE_2008"}};
		for (String[] f : fields) {
			fill(f);
			player.click("btn_Create");
			String message = game.getString(game.getResources().getIdentifier(f[4], "string", game.getPackageName()));
			// startsWith allows for texts appended to a message, as MSGCODE_2012 gets in the login
			// test.
			assertTrue(f[4], player.lastToast().startsWith(message));
		}
		fill(new String[]{"ana@mail.example", "bob", "secret2", "secret2"});
		player.click("btn_Create");
		player.steps(20);
		// An email already signed up on the server is refused only after the server answers, so
		// the test runs 20 steps first.
		assertEquals(game.getString(R.string.MSGCODE_2101), player.lastToast());
		fill(new String[]{"Bob@mail.example", "bob", "secret2", "secret2"});
		player.click("btn_Create");
		player.waitScene(3);
		// The capitalised email is stored in lower case.
		assertEquals("bob@mail.example", ConfigTool.getMe().getConfig(ValrivoCredential.DATA_USER_EMAILORUSERNAME, ""));
	}

	@Test
	public void returningUserLogsInWithTheStoredCredentials() {
		player.toGameMenu(false);
		Game game = player.restart();
		player.tap(50, 40);
		player.waitScene(3);
		// A stored login must go straight to scene 3 without leaving any dialog open.
		assertFalse(ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
		assertEquals(game, Game.getMe());
	}

	/** An account made on another phone before its empire: the failed load leaves the start menu to try again. */
	@Test
	public void aFailedEmpireLoadLetsTheUserTryAgain() throws Exception {
		String pass = UtilSecurity.encrypt("secret1");
		// Only the account is posted, not its empire data, so the login that follows fails with
		// MSGCODE_unknown.
		post("account_signup.php", "mail=ana%40mail.example&username=ana&usertype=0&pass=" + pass);
		Game game = player.launch();
		player.tap(50, 40);
		player.click("btn_account");
		player.type("login_et_email", "ana@mail.example");
		player.type("login_et_password", "secret1");
		player.click("login_btn_login");
		player.steps(20);
		assertEquals(game.getString(R.string.MSGCODE_unknown), player.lastToast());
		post("empire_stickman_signup_data.php", "user_mail=ana%40mail.example&pass=" + pass);
		// Once the empire data exists, a second tap on the start menu, with nothing typed again,
		// must reach scene 3.
		player.tap(50, 40);
		player.waitScene(3);
	}

	/** The empire is saved when its data has no hero, as the code's own dummy data has none. */
	@Test
	public void anEmpireWithoutItsHeroIsSaved() {
		player.toGameMenu(false);
		DataUser.getMe().getCharacters().remove(DataUser.CHARACTER_HERO);
		DataUser.getMe().setEmpirePoints(7);
		DataUser.getMe().sendData();
		// Twenty steps give the upload time to reach the server before the restart.
		player.steps(20);
		player.restart();
		player.tap(50, 40);
		player.waitScene(3);
		// The value 7 can only come from the saved data, not from a new empire's 10 points.
		assertEquals(7, DataUser.getMe().getEmpirePoints());
	}

	/** A lock shown while the last unlock still fades out stays until it is unlocked itself. */
	@Test
	public void aLockRightAfterAnAnimatedUnlockStays() throws Exception {
		Game game = player.launch();
		Utils.lockWindow(game, game.getRootView(), null, true, Color.BLACK, 110, "");
		player.steps(1);
		Utils.unlockWindow(game, game.getRootView(), true);
		player.steps(1);
		Utils.lockWindow(game, game.getRootView(), null, true, Color.BLACK, 110, "");
		// Each pass sleeps 35 ms of real time and advances the looper by 30 ms. Over 60 passes
		// that is 2.1 s of wall-clock time, so anything timed on either clock has run out before
		// the check.
		for (int i = 0; i < 60; i++) {
			Thread.sleep(35);
			player.steps(1);
		}
		assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
	}

	/**
	 * Only the first four entries are read, so the rows with an expected message can be passed as
	 * they are.
	 */
	private void fill(String[] f) {
		player.type("et_Email", f[0]);
		player.type("et_UserName", f[1]);
		player.type("et_Password", f[2]);
		player.type("et_PasswordConfirm", f[3]);
	}

	/** An account and its empire made beforehand, as the game on another phone makes them. */
	private static void signUpOnServer(String mail, String username, String password) throws Exception {
		// The password is encrypted as the app does it, so a later login with the plain text
		// matches. Only the mail is URL-encoded, turning '@' into %40.
		String pass = UtilSecurity.encrypt(password);
		post("account_signup.php", "mail=" + URLEncoder.encode(mail, "UTF-8") + "&username=" + username + "&usertype=0&pass=" + pass);
		post("empire_stickman_signup_data.php", "user_mail=" + URLEncoder.encode(mail, "UTF-8") + "&pass=" + pass);
	}

	private static void post(String service, String body) throws Exception {
		// The base address comes from the property that Player's constructor sets. Enabling output
		// makes this a POST, and getResponseCode waits for the answer, which must be 200.
		HttpURLConnection c = (HttpURLConnection) new URL(System.getProperty("valrivo.server") + "/android/service/" + service).openConnection();
		c.setDoOutput(true);
		try (OutputStream out = c.getOutputStream()) {
			out.write(body.getBytes(StandardCharsets.UTF_8));
		}
		assertEquals(200, c.getResponseCode());
	}
}
