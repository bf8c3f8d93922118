/*
 * Plays the campaign and empire tutorials as a new player, reached with toGameMenu(false), and
 * checks after each tap that Training.trainingIndex moves to the next step, mostly in steps of 10.
 * It also checks that other input is ignored: stray taps, back on the menu and map, and the pause.
 * The second test sets the saved level to 2 and restarts. It then checks that the empire tutorial
 * runs, that its end is stored in ConfigTool, and that the tutorial is not offered again after
 * another restart.
 */
package com.valrivo.empirestickman;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;

import com.valrivo.empirestickman.imp.DataUser;
import com.valrivo.empirestickman.imp.Training;
import com.valrivo.enginex.ConfigTool;
import com.valrivo.start.Player;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The campaign and empire tutorials (job 12), played by their taps as a new player meets them. */
@RunWith(RobolectricTestRunner.class)
public class TutorialTest {
	@Rule
	public final Player player = new Player();

	@Test
	public void campaignTutorialLeadsIntoTheMatchStepByStep() {
		Game game = player.toGameMenu(false);
		Training training = game.training;
		assertEquals(10, training.trainingIndex);
		player.tap(25, 65);
		// The tap at (25, 65), which opens settings outside the tutorial, is ignored here:
		// newScene stays 3.
		assertEquals("only the focused campaign button answers", 3, game.newScene);
		player.key(KeyEvent.KEYCODE_BACK);
		// Back on the menu does not open the close dialog during the tutorial.
		assertEquals("back waits for the tutorial", "", player.dialogText());
		player.tap(game.gm.campaing);
		player.waitScene(4);
		assertEquals(20, training.trainingIndex);
		// Back on the map is ignored, and the scene stays 4.
		player.key(KeyEvent.KEYCODE_BACK);
		assertEquals(4, game.currentScene);
		player.tapWorld(game.sl.lv1);
		player.waitScene(999);
		assertEquals(30, training.trainingIndex);
		player.key(KeyEvent.KEYCODE_BACK);
		assertFalse("no pause during the tutorial", game.havePopup);
		// The taps at (59, 53) and (55, 53) move from 30 to 40 and 50. Then castle, button2,
		// button1, barrack and button1 lead through 55, 60, 70, 80 and 90, and (50, 80) ends the
		// tutorial.
		player.tap(59, 53);
		assertEquals(40, training.trainingIndex);
		player.tap(55, 53);
		assertEquals(50, training.trainingIndex);
		player.tap(game.gp.mHuman.tm.btnCastle);
		assertEquals(55, training.trainingIndex);
		player.tap(game.gp.mHuman.tm.button2);
		assertEquals(60, training.trainingIndex);
		player.tap(game.gp.mHuman.tm.button1);
		assertEquals(70, training.trainingIndex);
		player.tap(game.gp.mHuman.tm.btnBarrack);
		assertEquals(80, training.trainingIndex);
		player.tap(game.gp.mHuman.tm.button1);
		assertEquals(90, training.trainingIndex);
		assertFalse(training.trainingEnd);
		player.tap(50, 80);
		assertTrue(training.trainingEnd);
		// demo(10) returns false once the tutorial has ended.
		assertFalse(training.demo(10));
		player.key(KeyEvent.KEYCODE_BACK);
		assertTrue("back pauses once the tutorial is over", game.havePopup);
	}

	@Test
	public void empireTutorialRunsAtLevelTwoAndStaysEndedAfterARestart() {
		player.toGameMenu(false);
		// The level is saved as 2, and ten frames are run so the data is sent before the restart.
		DataUser.getMe().levelCam = 2;
		DataUser.getMe().sendData();
		player.steps(10);
		player.restart();
		player.tap(50, 40);
		player.waitScene(3);
		Game game = player.game();
		Training training = game.training;
		// Reaching level 2 marks the campaign tutorial as done, and index 10 is the empire
		// tutorial's first step on the menu.
		assertTrue("level 2 has the campaign tutorial behind it", training.trainingEnd);
		assertEquals(10, training.trainingIndex);
		player.tap(game.gm.empire);
		player.waitScene(5);
		assertEquals(20, training.trainingIndex);
		player.tap(game.se.barrack);
		assertEquals(30, training.trainingIndex);
		player.tap(game.se.incrementHealth);
		assertEquals(40, training.trainingIndex);
		player.tap(game.se.button1);
		player.waitScene(7);
		assertEquals(50, training.trainingIndex);
		player.tap(game.sc.atkMore);
		assertEquals(60, training.trainingIndex);
		player.tap(game.sc.ok);
		player.waitScene(5);
		assertEquals(70, training.trainingIndex);
		player.tap(game.gm.backGlobal);
		player.waitScene(3);
		assertTrue(training.trainingEmpireEnd);
		// The end of the empire tutorial is stored under training_empire_end, so after the next
		// restart the menu has no tutorial step (index 0).
		assertTrue(ConfigTool.getMe().getConfig("training_empire_end", false));

		player.restart();
		player.tap(50, 40);
		player.waitScene(3);
		assertTrue(player.game().training.trainingEmpireEnd);
		assertEquals("no empire step on the menu", 0, player.game().training.trainingIndex);
	}
}
