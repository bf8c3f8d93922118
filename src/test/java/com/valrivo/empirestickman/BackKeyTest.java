/*
 * Drives the whole game through the Player rule, which launches the activity and feeds it taps,
 * key presses and frame steps. It checks what the back key does in each scene, the close dialog on
 * the game menu, and when Helper.showRate brings up the rate prompt. Scenes are compared by number
 * through game.currentScene. In this flow 3 is the game menu, 4 the level map, 5 the empire, 6 the
 * settings, 7 the character screen and 999 the match. Each tap or key that changes scene is
 * followed by waitScene.
 */
package com.valrivo.empirestickman;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.KeyEvent;
import android.widget.ListView;

import com.valrivo.empirestickman.imp.DataUser;
import com.valrivo.start.Player;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The back key per scene (job 13), the close dialog (job 14) and the rate prompt (job 15). */
@RunWith(RobolectricTestRunner.class)
public class BackKeyTest {
	@Rule
	public final Player player = new Player();

	@Test
	public void backLeadsEachSceneBackAndPausesTheMatch() {
		// With true the menu is reached without the tutorial; TutorialTest passes false to get it.
		Game game = player.toGameMenu(true);
		player.tap(game.gm.campaing);
		player.waitScene(4);
		back(3);
		player.tap(game.gm.configuration);
		player.waitScene(6);
		back(3);
		player.tap(game.gm.empire);
		player.waitScene(5);
		player.tap(game.se.barrack);
		player.tap(game.se.button1);
		player.waitScene(7);
		// Points are read before the attack purchase so the refund made by back can be compared
		// with them.
		int points = DataUser.getMe().getEmpirePoints();
		player.tap(game.sc.atkMore);
		assertTrue(DataUser.getMe().getEmpirePoints() < points);
		// Back from the character screen returns to the empire screen and must return what the
		// atkMore tap spent.
		back(5);
		assertEquals("back cancels the character's purchases", points, DataUser.getMe().getEmpirePoints());
		back(3);
		player.tap(game.gm.campaing);
		player.waitScene(4);
		player.tapWorld(game.sl.lv1);
		player.waitScene(999);
		// In a match, back opens the pause popup: havePopup becomes true and the scene stays 999.
		player.key(KeyEvent.KEYCODE_BACK);
		assertTrue(game.havePopup);
		assertEquals(999, game.currentScene);
	}

	@Test
	public void closeDialogListsTheOtherAppsAndClosesOnYes() {
		Game game = player.toGameMenu(true);
		// On the game menu there is no scene to go back to, so back opens the close dialog.
		player.key(KeyEvent.KEYCODE_BACK);
		assertTrue(player.dialogText().contains(game.getString(R.string.context_closeApp)));
		ListView list = (ListView) player.find("mcp_list_view");
		// The dialog lists two apps, and clicking the second starts a market intent for its
		// details page.
		assertEquals(2, list.getCount());
		assertEquals("Valrivo Chess", list.getItemAtPosition(0));
		list.performItemClick(null, 1, 1);
		assertEquals("market://details?id=com.valrivo.solitaire", shadowOf(game).getNextStartedActivity().getDataString());
		// No empties the dialog text without finishing the activity; a second back followed by yes
		// finishes it.
		player.click("mcp_btn_no");
		assertEquals("", player.dialogText());
		assertFalse(game.isFinishing());
		player.key(KeyEvent.KEYCODE_BACK);
		player.click("mcp_btn_yes");
		assertTrue(game.isFinishing());
	}

	@Test
	public void ratePromptComesOnTheSecondCallUntilAnswered() {
		Game game = player.launch();
		Helper.showRate();
		// The first call shows no AlertDialog, and only the second call brings up the prompt.
		assertFalse(ShadowDialog.getLatestDialog() instanceof AlertDialog);
		Helper.showRate();
		AlertDialog prompt = (AlertDialog) ShadowDialog.getLatestDialog();
		assertTrue(prompt.isShowing());
		// After no, the next call leaves the old prompt as the latest dialog and the call after it
		// shows a new one, so a refusal starts the count of two again.
		prompt.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		player.steps(1);
		Helper.showRate();
		assertEquals("no starts the count again", prompt, ShadowDialog.getLatestDialog());
		Helper.showRate();
		prompt = (AlertDialog) ShadowDialog.getLatestDialog();
		// Yes starts the store intent from app_web_market; after that, two more calls show nothing
		// new.
		prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		player.steps(1);
		Intent market = shadowOf(game).getNextStartedActivity();
		assertEquals(game.getString(R.string.app_web_market), market.getDataString());
		Helper.showRate();
		Helper.showRate();
		assertEquals("rated: never asked again", prompt, ShadowDialog.getLatestDialog());
	}

	/**
	 * Presses back, then waits until the given scene number is current.
	 */
	private void back(int scene) {
		player.key(KeyEvent.KEYCODE_BACK);
		player.waitScene(scene);
	}
}
