/*
 * Covers the pause popup in a match, the empire and character screens that spend points, and the
 * settings screen, using the Player rule's taps, keys and clicks on views named by id. music()
 * returns the newest MediaPlayer, so after anything that starts a track it points to that track;
 * points() reads the empire points in the shared DataUser. To check that something was stored, a
 * test restarts the app, taps (50, 40) to reach the menu, and reads the values again.
 */
package com.valrivo.empirestickman;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;
import android.media.MediaPlayer;
import android.view.KeyEvent;

import com.valrivo.empirestickman.imp.DataUser;
import com.valrivo.enginex.ConfigTool;
import com.valrivo.enginex.sprite.SpriteTool;
import com.valrivo.start.Phone;
import com.valrivo.start.Player;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The pause popup (job 8), the empire (job 9), character (job 10) and settings (job 11) screens. */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {
	@Rule
	public final Player player = new Player();

	private static MediaPlayer music() {
		return Phone.players.get(Phone.players.size() - 1);
	}

	private static int points() {
		return DataUser.getMe().getEmpirePoints();
	}

	@Test
	public void pausePopupTogglesSoundAndMusicContinuesAndLeavesTheMatch() {
		Game game = player.toGameMenu(true);
		player.tap(game.gm.campaing);
		player.waitScene(4);
		player.tapWorld(game.sl.lv3);
		player.waitScene(999);
		// The match track is kept so the test can check that music off and on again starts a new
		// player.
		MediaPlayer matchMusic = music();
		player.key(KeyEvent.KEYCODE_BACK);
		assertTrue(game.havePopup);
		// Pausing also stops the match music.
		assertFalse("the match waits", matchMusic.isPlaying());
		// Each button toggles its flag; turning music off and on again leaves it active, with a
		// new MediaPlayer playing.
		player.click("btn_sonido");
		player.click("btn_musica");
		assertFalse(ConfigTool.getMe().isSoundActive());
		assertFalse(ConfigTool.getMe().isMusicActive());
		player.click("btn_musica");
		assertTrue(ConfigTool.getMe().isMusicActive());
		assertNotSame(matchMusic, music());
		assertTrue("the match track again", music().isPlaying());
		player.click("btn_continuar");
		assertFalse(game.havePopup);
		// The menu key opens the same pause popup.
		player.key(KeyEvent.KEYCODE_MENU);
		assertTrue(game.havePopup);
		player.click("btn_continuar");
		// Leaving the app and coming back must reopen the popup, so the match is still paused.
		player.away();
		assertTrue("back in the app, the match waits", game.havePopup);
		player.click("btn_menu");
		player.waitScene(3);
		assertFalse(game.havePopup);
		// The last entry in player.seen is expected to be the menu loop, which plays once the
		// match is left.
		assertEquals("music: menu_loop", player.seen.get(player.seen.size() - 1));
	}

	@Test
	public void empireBuysHouseHealthAndKeepsItAfterTheNextLogin() {
		Game game = player.toGameMenu(true);
		player.tap(game.gm.empire);
		player.waitScene(5);
		assertEquals(10, points());
		player.tap(game.se.button1);
		// button1 does nothing until a house is selected: newScene stays 5.
		assertEquals("no unit before a house is picked", 5, game.newScene);
		player.tap(game.se.castle);
		// Ten health taps spend all 10 points and bring house "1" to 110 health; an eleventh tap
		// only raises the msg_nomoreempirecoin toast.
		for (int i = 0; i < 10; i++) {
			player.tap(game.se.incrementHealth);
		}
		assertEquals(0, points());
		player.tap(game.se.incrementHealth);
		assertEquals(game.getString(R.string.msg_nomoreempirecoin), player.lastToast());
		assertEquals(110, DataUser.getMe().getHouses().get("1").health);
		player.tap(game.se.cavalry);
		player.tap(game.se.button1);
		player.waitScene(7);
		assertEquals("the unit button opens the stable's cavalry", "4", game.sc.characterSelected);
		player.key(KeyEvent.KEYCODE_BACK);
		player.waitScene(5);
		player.key(KeyEvent.KEYCODE_BACK);
		player.waitScene(3);
		// The loop waits up to 300 frames for dataChanged to clear, which marks the save as done
		// before the restart.
		for (int i = 0; i < 300 && game.se.dataChanged; i++) {
			player.steps(1);
		}
		assertFalse("saved", game.se.dataChanged);
		player.restart();
		player.tap(50, 40);
		player.waitScene(3);
		assertEquals(110, DataUser.getMe().getHouses().get("1").health);
		assertEquals(0, points());
	}

	@Test
	public void characterSpendsPointsCancelRefundsAcceptKeeps() {
		Game game = player.toGameMenu(true);
		player.tap(game.gm.empire);
		player.waitScene(5);
		player.tap(game.se.archery);
		player.tap(game.se.button1);
		player.waitScene(7);
		player.tap(game.sc.atkMore);
		player.tap(game.sc.defMore);
		// From 10 points, atk 3 to 4 costs 3 and def 0 to 1 costs 1, leaving 6, which is not
		// enough for health, so health stays 10.
		assertEquals("atk 3 costs 3, def 0 costs 1", 6, points());
		player.tap(game.sc.healthMore);
		assertEquals(game.getString(R.string.msg_noenoughempirecoin), player.lastToast());
		assertEquals(10, DataUser.getMe().getCharacters().get("3").health);
		// Cancel refunds back to 10 points and restores atk 3 and def 0.
		player.tap(game.sc.cancel);
		player.waitScene(5);
		assertEquals(10, points());
		assertEquals(3, DataUser.getMe().getCharacters().get("3").atk);
		assertEquals(0, DataUser.getMe().getCharacters().get("3").def);
		player.tap(game.se.archery);
		player.tap(game.se.button1);
		player.waitScene(7);
		player.tap(game.sc.atkMore);
		// Accept keeps the purchase: atk 4 and 7 points.
		player.tap(game.sc.ok);
		player.waitScene(5);
		assertEquals(7, points());
		assertEquals(4, DataUser.getMe().getCharacters().get("3").atk);

		// The hero, character "99", is given 3 hero points and no empire points and enabled so it
		// can be tapped. Its three increments use all 3, and back undoes them as cancel does.
		DataUser.getMe().setHeroPoints(3);
		DataUser.getMe().setEmpirePoints(0);
		game.se.hero.enable();
		player.tap(game.se.hero);
		player.waitScene(7);
		player.tap(game.sc.healthMore);
		player.tap(game.sc.atkMore);
		player.tap(game.sc.defMore);
		assertEquals("the hero pays in hero points, with no empire points", 0, DataUser.getMe().getHeroPoints());
		assertEquals(0, points());
		assertEquals(11, DataUser.getMe().getCharacters().get("99").health);
		assertEquals(4, DataUser.getMe().getCharacters().get("99").atk);
		assertEquals(1, DataUser.getMe().getCharacters().get("99").def);
		player.key(KeyEvent.KEYCODE_BACK);
		player.waitScene(5);
		assertEquals(3, DataUser.getMe().getHeroPoints());
		assertEquals(10, DataUser.getMe().getCharacters().get("99").health);
	}

	@Test
	public void settingsAreStoredAndShownAgainNextTime() {
		Game game = player.toGameMenu(true);
		player.tap(game.gm.configuration);
		player.waitScene(6);
		player.tap(game.co.checkSound);
		player.tap(game.co.checkMusic);
		assertFalse(ConfigTool.getMe().isSoundActive());
		assertFalse(ConfigTool.getMe().isMusicActive());
		// Turning music off stops the menu track at once.
		assertFalse("the menu music stops", music().isPlaying());
		// Green is chosen here. After the restart it must be the human player's color, with the
		// check marker at green's x.
		player.tap(game.co.checkColorGreen);
		player.key(KeyEvent.KEYCODE_BACK);
		player.waitScene(3);

		game = player.restart();
		player.tap(50, 40);
		player.waitScene(3);
		player.tap(game.gm.configuration);
		player.waitScene(6);
		assertEquals(Color.GREEN, game.gp.playerColorHuman);
		assertEquals(game.co.checkColorGreen.getX(), game.co.checkedSpr.getX(), 0.1f);
		// assertSame relies on SpriteTool returning the same Bitmap for a path, so the icons are
		// compared by identity.
		assertSame(SpriteTool.getInstance().getBitmap("images/icon/uncheck.png"), game.co.checkSoundSpr.bitmap);
		assertSame(SpriteTool.getInstance().getBitmap("images/icon/uncheck.png"), game.co.checkMusicSpr.bitmap);
		// Turning music back on plays it again and switches the icon to check.png.
		player.tap(game.co.checkMusic);
		assertTrue(music().isPlaying());
		assertSame(SpriteTool.getInstance().getBitmap("images/icon/check.png"), game.co.checkMusicSpr.bitmap);
	}
}
