/*
 * Plays the game menu, the campaign level map and whole matches through the Player rule. It reads
 * game state from the game's public fields, and reads private fields through ReflectionHelpers
 * where needed. Matches run frame by frame in bounded loops until gp.startEndGame is set, so a
 * match that never ends makes the later assertions fail rather than hang the run. The player data
 * in DataUser.getMe() lasts across scenes and restarts; tests change it before a match to steer
 * the outcome, and check it afterwards for credited points and the level reached.
 */
package com.valrivo.empirestickman;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;
import android.view.View;

import com.valrivo.empirestickman.character.Cavalry;
import com.valrivo.empirestickman.imp.DataUser;
import com.valrivo.empirestickman.imp.ManagerHuman;
import com.valrivo.empirestickman.imp.ManagerIA;
import com.valrivo.enginex.Camera;
import com.valrivo.enginex.EngineX;
import com.valrivo.enginex.Tool;
import com.valrivo.enginex.object.Object2D;
import com.valrivo.enginex.object.ObjectTool;
import com.valrivo.enginex.object.Sprite2D;
import com.valrivo.enginex.object.Text2D;
import com.valrivo.start.Player;

import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

/** The game menu (job 5), the level map (job 6) and the match (job 7). */
@RunWith(RobolectricTestRunner.class)
public class MatchTest {
	@Rule
	public final Player player = new Player();
	/**
	 * toMap sets this field and the win test replaces it after a restart, so play, color and tips
	 * always read the current activity.
	 */
	private Game game;

	@Test
	public void menuButtonsAdsAndTheLevelMap() {
		game = player.toGameMenu(true);
		// The banner is the first child of the ad container; it is expected to be visible on the
		// menu and gone once a match starts.
		View banner = game.admobViewGame.getChildAt(0);
		assertEquals(View.VISIBLE, banner.getVisibility());
		// From the game menu, (25, 65) leads to settings, (75, 65) to the empire and (50, 18) to
		// the map; (5, 8) returns to the menu.
		player.tap(25, 65);
		player.waitScene(6);
		player.tap(5, 8);
		player.waitScene(3);
		player.tap(75, 65);
		player.waitScene(5);
		player.tap(5, 8);
		player.waitScene(3);
		player.tap(50, 18);
		player.waitScene(4);

		// campaign level 3: levels won blue, the open one green, the locked ones gray
		assertEquals(Color.BLUE, color(game.sl.lv2));
		assertEquals(Color.GREEN, color(game.sl.lv3));
		assertEquals(Color.DKGRAY, color(game.sl.lv4));
		assertEquals(Color.DKGRAY, color(game.sl.lv20));

		// the map drags up and down, never past its ends
		Camera camera = EngineX.getInstance().mainCamera;
		Sprite2D map = game.sl.sprBackground;
		// Three downward drags move toward the top of the map, which must stop with the camera top
		// at or below the map top and less than 15 percent of the screen height past it.
		for (int i = 0; i < 3; i++) {
			player.drag(4, 20, 4, 80);
		}
		assertTrue(camera.getWorldTop() >= map.getTop() && camera.getWorldTop() < map.getTop() + Tool.percentToPixelHeight(15));
		// Five upward drags reach the lower end, and the same bound holds there.
		for (int i = 0; i < 5; i++) {
			player.drag(4, 80, 4, 20);
		}
		assertTrue(camera.getWorldBottom() <= map.getBottom() && camera.getWorldBottom() > map.getBottom() - Tool.percentToPixelHeight(15));

		// A locked flag only raises the sl_level_locked toast, and the scene stays 4; the five
		// steps give the toast time to appear.
		player.tapWorld(game.sl.lv4);
		player.steps(5);
		assertEquals(game.getString(R.string.sl_level_locked), player.lastToast());
		assertEquals(4, game.currentScene);

		player.tapWorld(game.sl.lv3);
		player.waitScene(999);
		assertEquals(View.GONE, banner.getVisibility());
		assertEquals(30, game.gp.mIA.hCastle.maxHealth);
	}

	/**
	 * A cavalier with bought stats walks over the CPU's houses and castle; the victory credits
	 * the points (3 for a quick match, 3 for campaign level 3), opens level 4 and is saved.
	 */
	@Test
	public void aWonMatchCreditsAndSavesThePoints() {
		toMap();
		// Character "4" is the stable's cavalry (see ScreensTest). An attack of 100 and health of
		// 1000 let a single cavalier win alone.
		DataUser.getMe().getCharacters().get("4").atk = 100;
		DataUser.getMe().getCharacters().get("4").health = 1000;
		play(game.sl.lv3);
		int points = DataUser.getMe().getEmpirePoints();
		ManagerHuman human = game.gp.mHuman;
		ManagerIA cpu = game.gp.mIA;
		// The tap at (61, 93) selects the stable, after which button1's mark reads 4; (4, 93) then
		// trains one cavalry.
		player.tap(61, 93);
		assertEquals(4, human.tm.button1.getMark());
		player.tap(4, 93);
		assertEquals(1, human.countUnitCavalry);
		// The loop allows up to 3000 frames for the cavalier to finish the match.
		for (int i = 0; i < 3000 && !game.gp.startEndGame; i++) {
			player.steps(1);
		}
		assertTrue(game.gp.player1Win);
		// Besides the win flag, all three of the CPU's buildings must be below 1 health.
		assertTrue(cpu.hArchery.getHealth() < 1 && cpu.hBarrack.getHealth() < 1 && cpu.hStable.getHealth() < 1);

		// The first two taps on the end screens credit nothing yet. The points go up by 6 only
		// after the third tap returns to the map, with levelCam at 4 and level 4's flag green.
		player.tap(50, 50);
		player.steps(40);
		assertEquals(points, DataUser.getMe().getEmpirePoints());
		player.tap(50, 50);
		assertEquals(points, DataUser.getMe().getEmpirePoints());
		player.tap(50, 50);
		player.waitScene(4);
		assertEquals(points + 6, DataUser.getMe().getEmpirePoints());
		assertEquals(4, DataUser.getMe().levelCam);
		assertEquals(Color.GREEN, color(game.sl.lv4));

		// After the restart, the tap at (50, 40) leads back to the menu, and the same points and
		// level show that the win was saved.
		game = player.restart();
		player.tap(50, 40);
		player.waitScene(3);
		assertEquals(points + 6, DataUser.getMe().getEmpirePoints());
		assertEquals(4, DataUser.getMe().levelCam);
	}

	/** The CPU's units wear the castle down, its health bar with it; the loss credits nothing. */
	@Test
	public void aLostMatchCreditsNothing() {
		toMap();
		play(game.sl.lv3);
		int points = DataUser.getMe().getEmpirePoints();
		ManagerHuman human = game.gp.mHuman;
		boolean hurt = false;
		// The loop allows up to 8000 frames. On the first frame where the castle is hurt but still
		// standing, the health bar is checked once.
		for (int i = 0; i < 8000 && !game.gp.startEndGame; i++) {
			player.steps(1);
			int health = human.hCastle.getHealth();
			if (!hurt && health > 0 && health < human.hCastle.maxHealth) {
				hurt = true;
				player.steps(1);
				assertTrue(human.hCastle.getHealth() > 0);
				// The expected bar top is at 55 - 20 × health / max percent of the height. Full
				// health gives 35 percent and half health 45 percent. It is compared one step
				// after the health was read, with a tolerance of 1 px.
				float top = Tool.percentToPixelHeight(55 - 20f * health / human.hCastle.maxHealth);
				assertEquals(top, (float) ReflectionHelpers.getField(human.hCastleHealth, "y2"), 1);
			}
		}
		assertTrue(hurt);
		assertFalse(game.gp.player1Win);
		player.steps(40);
		player.tap(50, 50);
		player.tap(50, 50);
		player.waitScene(4);
		assertEquals(points, DataUser.getMe().getEmpirePoints());
		// A loss keeps levelCam at 3, so no level opens.
		assertEquals(3, DataUser.getMe().levelCam);
	}

	/** A cavalier of either side, back to walking after a swing, stands where it stood. */
	@Test
	public void aCavalierWalksOnFromWhereItSwung() {
		toMap();
		play(game.sl.lv3);
		// The last constructor argument is true only for id 666, so the check covers a cavalier of
		// each side, placed at 300 percent of width and 68 percent of height.
		for (int id : new int[] {777, 666}) {
			Cavalry cavalier = new Cavalry(id, 4, Tool.percentToPixelWidth(300), Tool.percentToPixelHeight(68), Color.RED, id == 666);
			cavalier.aniWalk(true, 0);
			float x = cavalier.getX();
			// A swing followed by walking again must leave x within half a pixel of where the walk
			// began.
			cavalier.aniATK(false, 0);
			cavalier.aniWalk(true, 0);
			assertEquals("player " + id, x, cavalier.getX(), 0.5f);
		}
	}

	/** The task bar's prices, free first buildings, countdowns and limits, and the digging. */
	@Test
	public void taskBarCostsAndLimits() throws Exception {
		toMap();
		// Setting house "4" to 150 health makes the stable start at 150 max health in the match
		// (see the assertion below).
		DataUser.getMe().getHouses().get("4").health = 150;
		play(game.sl.lv1);
		ManagerHuman human = game.gp.mHuman;
		// Level 1 starts with 500 resources, and one villager tap raises the population to 2.
		assertEquals(500, human.resources);
		player.tap(4, 93);
		assertEquals(2, human.population);

		player.tap(95, 93);
		player.tap(15, 93);
		assertEquals(15, human.maxPopulation);
		assertEquals(300, human.resources);
		player.tap(4, 93);
		assertEquals(3, human.countUnitVillager);
		assertEquals(3, human.population);
		// Going from 300 to 200 shows that a villager costs 100, and building the house raised the
		// population limit to 15.
		assertEquals(200, human.resources);

		int resources = human.resources;
		// Over 60 frames resources grow by a positive multiple of 3, which is what the digging
		// pays; later checks allow ±3 or ±6 for that drift.
		player.steps(60);
		assertTrue(human.resources - resources >= 3 && (human.resources - resources) % 3 == 0);

		resources = human.resources;
		// The stable costs nothing beyond the digging drift, and one cavalry then costs 50.
		player.tap(61, 93);
		assertEquals(resources, human.resources, 3);
		assertEquals(150, human.hStable.maxHealth);
		player.tap(4, 93);
		assertEquals(1, human.countUnitCavalry);
		assertEquals(resources - 50, human.resources, 3);
		// A second cavalry tap while one is in training adds nothing and shows the
		// tip_wait_creating_unit tip once.
		player.tap(4, 93);
		assertEquals(1, human.countUnitCavalry);
		assertEquals(1, tips(R.string.tip_wait_creating_unit));
		// A second house cannot be paid for: the limit stays 15 and the tip_not_resources_house
		// tip appears.
		player.tap(95, 93);
		player.tap(15, 93);
		assertEquals(15, human.maxPopulation);
		assertEquals(resources - 50, human.resources, 6);
		assertEquals(1, tips(R.string.tip_not_resources_house));
		// Setting the limit equal to the population makes the next villager tap fail on the
		// population limit.
		human.maxPopulation = human.population;
		player.tap(4, 93);
		assertEquals(3, human.countUnitVillager);
		assertEquals(1, tips(R.string.tip_limit_population));

		// a drag pans the view twice the finger's distance, within the 800 % wide world
		Camera camera = EngineX.getInstance().mainCamera;
		player.tap(95, 93);
		player.tap(95, 93);
		float left = camera.getWorldLeft(true);
		Thread.sleep(600);
		player.drag(60, 40, 40, 40);
		// Worked example: a drag from 60 to 40 covers 20 percent of the width, so the view moves
		// 40 percent.
		assertEquals(left + Tool.percentToPixelWidth(40), camera.getWorldLeft(true), 2);
		// Six drags of 60 percent each, 720 percent of panning, are enough to reach the right edge
		// at 800 percent; the same six drags back reach 0.
		for (int i = 0; i < 6; i++) {
			player.drag(80, 40, 20, 40);
		}
		assertEquals(Tool.percentToPixelWidth(800), camera.getWorldRight(true), 1);
		for (int i = 0; i < 6; i++) {
			player.drag(20, 40, 80, 40);
		}
		assertEquals(0, camera.getWorldLeft(true), 1);
	}

	/** A trained guest's way from the game menu to the level map. */
	private void toMap() {
		game = player.toGameMenu(true);
		player.tap(50, 18);
		player.waitScene(4);
	}

	/** Drags the map until the level's flag shows, and taps it. */
	private void play(Object2D flag) {
		// The map is dragged at most five times, until the flag is more than 10 percent of the
		// height above the camera's bottom edge.
		for (int i = 0; i < 5 && flag.getY() > EngineX.getInstance().mainCamera.getWorldBottom() - Tool.percentToPixelHeight(10); i++) {
			player.drag(4, 80, 4, 20);
		}
		player.tapWorld(flag);
		player.waitScene(999);
	}

	private static int color(Object2D object) {
		// Reads the private color field of the object's sprite, which is how the map's flags are
		// tinted.
		return ReflectionHelpers.getField(object.getMySprite(), "color");
	}

	/** How many tips with that text are on the screen. */
	private int tips(int text) {
		// Reads the private sprite list of ObjectTool and counts the Text2D entries whose text
		// equals the string resource.
		List<Sprite2D> sprites = ReflectionHelpers.getField(ObjectTool.getInstance(), "sprites");
		int count = 0;
		for (Sprite2D sprite : sprites) {
			if (sprite instanceof Text2D && game.getString(text).equals(ReflectionHelpers.getField(sprite, "text"))) {
				count++;
			}
		}
		return count;
	}
}
