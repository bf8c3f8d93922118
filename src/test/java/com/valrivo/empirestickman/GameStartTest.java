/*
 * Launches the game under the Player rule and checks the start scene: scene 1 is current, the
 * engine view is shown and the loading view hidden, and the newest MediaPlayer is playing in a
 * loop. It then taps the start menu's buttons to open and close the popup and to reach the store,
 * share and about. Tap coordinates are percentages of screen width and height, so they depend on
 * the start scene's layout.
 */
package com.valrivo.empirestickman;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.MediaPlayer;

import com.valrivo.start.Phone;
import com.valrivo.start.Player;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The start (job 1) and the start menu's buttons (job 2). */
@RunWith(RobolectricTestRunner.class)
public class GameStartTest {
	@Rule
	public final Player player = new Player();

	@Test
	public void startsAtTheStartMenuWithItsMusic() {
		Game game = player.launch();
		assertEquals(1, game.currentScene);
		assertTrue(game.findViewById(Player.ENGINE_VIEW).isShown());
		assertFalse(game.loading.isShown());
		// Phone.players collects the MediaPlayers created so far, and the last one is the start
		// music.
		MediaPlayer music = Phone.players.get(Phone.players.size() - 1);
		assertTrue(music.isPlaying());
		assertTrue(music.isLooping());
	}

	@Test
	public void menuButtonOpensThePopupAndRankOpensTheStore() {
		Game game = player.launch();
		// The bottom-right tap opens the popup and (75, 27) closes it, hiding its close button
		// again; the bottom-left tap opens the store page named by app_web_market.
		player.tap(95, 92);
		assertTrue(game.ym.visibleMenuValrivo);
		assertTrue(game.ym.btnMYclose.isVisible());
		player.tap(75, 27);
		assertFalse(game.ym.visibleMenuValrivo);
		assertFalse(game.ym.btnMYclose.isVisible());
		player.tap(5, 92);
		Intent store = shadowOf(game).getNextStartedActivity();
		assertEquals(game.getString(R.string.app_web_market), store.getDataString());
	}

	@Test
	public void menuPopupSharesAndShowsTheAboutTextUntilClosed() {
		Game game = player.launch();
		player.tap(95, 92);
		// Share starts a chooser intent; about shows textViewGame and hides the about button until
		// iv_close closes both the text and the popup.
		player.tap(50, 38);
		assertEquals(Intent.ACTION_CHOOSER, shadowOf(game).getNextStartedActivity().getAction());
		player.tap(33, 38);
		assertTrue(game.textViewGame.isShown());
		assertFalse(game.ym.btnMYabout.isVisible());
		player.click("iv_close");
		assertFalse(game.textViewGame.isShown());
		assertFalse(game.ym.visibleMenuValrivo);
	}
}
