/*
 * Tests the engine on its own with EmptyGame, an activity with no scenes. It covers touch routing
 * to objects by zIndex, HUD or world position, visibility and enabled state, focus, drawing
 * through the camera, collision areas, frame animation with its events, stored settings and the
 * music flag. start() builds the activity and idles the main looper; steps(n) advances the looper
 * 30 ms per frame, close to the 33 fps set in onConfigure, so tests count in frames. Objects,
 * sprites and areas are never handed to the engine explicitly, yet they receive touches, are drawn
 * and collide, so the tests rely on them joining when constructed.
 */
package com.valrivo.enginex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.valrivo.empirestickman.R;
import com.valrivo.enginex.animation.Animator;
import com.valrivo.enginex.animation.Frame;
import com.valrivo.enginex.object.Area2D;
import com.valrivo.enginex.object.Object2D;
import com.valrivo.enginex.object.Sprite2D;
import com.valrivo.enginex.sound.SoundTool;
import com.valrivo.enginex.sprite.SpriteTool;
import com.valrivo.enginex.vo.ResourceVO;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;

@RunWith(RobolectricTestRunner.class)
public class EngineXTest {

	/** A game with no scenes: the engine view fills the activity. */
	public static class EmptyGame extends BaseActivity {
		@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			FrameLayout root = new FrameLayout(this);
			setContentView(root);
			getEngine().startGame(root, true, new Field[0]);
		}

		@Override
		public void onConfigure(EngineXOptions options) {
			options.setFps(33);
		}

		@Override
		public void onLoadResource(HashMap<String, ResourceVO> resources) {
		}

		@Override
		public void onStartGame() {
			// onStartGame makes the engine view visible, and the touch and drawing tests look it
			// up by VIEW_ID.
			activeView(EngineX.VIEW_ID);
		}

		@Override
		public boolean onTouchGame(MotionEvent event) {
			return false;
		}
	}

	private EmptyGame start() {
		// setup() runs the activity through create, start and resume; idling afterwards runs the
		// work posted during startup.
		EmptyGame game = Robolectric.buildActivity(EmptyGame.class).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		return game;
	}

	private void steps(int n) {
		// Each frame is 30 ms of looper time, so steps(3) advances 90 ms.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(30L * n));
	}

	private void tap(EmptyGame game, float x, float y) {
		// Each tap is a down event followed by an up event at the same point, sent straight to the
		// engine view; every event is recycled after use.
		for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
			MotionEvent event = MotionEvent.obtain(0, 0, action, x, y, 0);
			game.findViewById(EngineX.VIEW_ID).dispatchTouchEvent(event);
			event.recycle();
		}
	}

	/** A 20 px square object at (x, y) whose sprite has zIndex z; its touches go to log. */
	private Object2D button(final String name, final List<String> log, int z, float x, float y) {
		Object2D object = new Object2D();
		object.setWidth(Tool.pixelToPercentWidth(20));
		object.setHeight(Tool.pixelToPercentHeight(20));
		object.setX(x);
		object.setY(y);
		Sprite2D sprite = new Sprite2D();
		sprite.setzIndex(z);
		object.connectSprite(sprite);
		object.setEventTouchDown(new Object2D.EventTouch() {
			@Override
			public void action(Object2D myself, float tx, float ty) {
				log.add(name + " down " + Math.round(tx) + "," + Math.round(ty));
			}
		});
		object.setEventTouchUp(new Object2D.EventTouch() {
			@Override
			public void action(Object2D myself, float tx, float ty) {
				log.add(name + " up " + Math.round(tx) + "," + Math.round(ty));
			}
		});
		return object;
	}

	@Test
	public void touchReachesTopVisibleEnabledObjectInWorldOrHud() {
		EmptyGame game = start();
		// The view's left edge moves to world x 200.
		EngineX engine = game.getEngine();
		engine.mainCamera.setWorldX(50 * engine.getRatioWidth() + Tool.pixelToPercentHeight(200));
		List<String> log = new ArrayList<String>();
		button("hud", log, 1, 50, 50).setHUD(true);
		Object2D world = button("world", log, 2, 250, 50);
		button("hidden", log, 3, 250, 50).setVisible(false);
		button("disabled", log, 4, 250, 50).disable();
		button("elsewhere", log, 5, 50, 50);

		// Worked example: with the view's left edge at world x 200, a screen tap at 50 lands at
		// world 250. The hidden (z 3) and disabled (z 4) objects are skipped, and "elsewhere" at
		// world 50 is off screen. The world object (z 2) then outranks the HUD object (z 1).
		tap(game, 50, 50);
		assertEquals(Arrays.asList("world down 250,50", "world up 250,50"), log);

		log.clear();
		// With the world object hidden, the HUD object receives the tap in screen coordinates,
		// 50,50.
		world.setVisible(false);
		tap(game, 50, 50);
		assertEquals(Arrays.asList("hud down 50,50", "hud up 50,50"), log);
	}

	@Test
	public void focusLetsOnlyItsSpritesObjectsTakeTouchesUntilItEnds() {
		EmptyGame game = start();
		List<String> log = new ArrayList<String>();
		Object2D focused = button("focused", log, 1, 50, 50);
		button("other", log, 2, 150, 50);
		// While focus is on the focused object's sprite, taps on the other object are dropped;
		// after endFocus they reach it again.
		game.getEngine().startFocus(130, false, null, 0, 0, 0, 0, focused.getMySprite());

		tap(game, 150, 50);
		tap(game, 50, 50);
		assertEquals(Arrays.asList("focused down 50,50", "focused up 50,50"), log);

		log.clear();
		game.getEngine().endFocus();
		tap(game, 150, 50);
		assertEquals(Arrays.asList("other down 150,50", "other up 150,50"), log);
	}

	@Test
	public void drawsHudOnTheScreenAndTheWorldThroughTheCameraByZIndex() {
		EmptyGame game = start();
		EngineX engine = game.getEngine();
		// The view's left edge moves to world x 100.
		engine.mainCamera.setWorldX(50 * engine.getRatioWidth() + Tool.pixelToPercentHeight(100));
		// With the left edge at world 100, the red world square at 150 is drawn at screen x 50.
		// There it covers the blue HUD square, which has the lower zIndex. Screen x 150 has
		// nothing on it and stays black.
		square(Color.RED, 150, 2);
		square(Color.BLUE, 50, 1).setHUD(true);

		View view = game.findViewById(EngineX.VIEW_ID);
		Bitmap screen = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(screen));
		assertEquals(Color.RED, screen.getPixel(50, 50));
		assertEquals(Color.BLACK, screen.getPixel(150, 50));
	}

	/** A 20 px square of color at (x, 50), drawn at zIndex z. */
	private Sprite2D square(int color, float x, int z) {
		Sprite2D sprite = new Sprite2D();
		// convertToRect turns the sprite into a solid rectangle of the given color.
		SpriteTool.getInstance().convertToRect(sprite, color);
		sprite.setWidth(Tool.pixelToPercentWidth(20));
		sprite.setHeight(Tool.pixelToPercentHeight(20));
		sprite.setX(x);
		sprite.setY(50);
		sprite.setzIndex(z);
		return sprite;
	}

	/**
	 * Builds an area of the given type spanning left to right horizontally and 0 to 10 vertically.
	 */
	private Area2D area(Object2D owner, int type, float left, float right) {
		Area2D area = new Area2D(type, owner);
		area.left = left;
		area.right = right;
		area.top = 0;
		area.bottom = 10;
		return area;
	}

	private Object2D collider(final List<String> hits) {
		Object2D object = new Object2D();
		object.setEventCollisionArea(new Object2D.EventCollisionArea() {
			@Override
			public void action(Area2D areaThis, Area2D areaOther) {
				// Each hit is logged as this area's type, then the other area's type, so each pair
				// can be reported once from each owner's side.
				hits.add(areaThis.type + "-" + areaOther.type);
			}
		});
		return object;
	}

	@Test
	public void collisionsCallOwnerOnlyForOverlappingActiveAreasOfDifferentObjects() {
		start();
		List<String> hits = new ArrayList<String>();
		Object2D first = collider(hits);
		Object2D second = collider(hits);
		Object2D third = collider(hits);
		// first's two areas overlap each other but share an owner, so they do not collide. Both
		// overlap second's 8 to 20 area, giving 1-3 and 2-3, plus 3-1 and 3-2 from second's side.
		// third's overlapping area is inactive, and its other area lies apart at 30 to 40.
		area(first, 1, 0, 10);
		area(first, 2, 5, 15);
		area(second, 3, 8, 20);
		area(third, 4, 8, 20).active = false;
		area(third, 5, 30, 40);

		steps(1);

		// Sorting removes any dependence on the order in which collisions are checked.
		Collections.sort(hits);
		assertEquals(Arrays.asList("1-3", "2-3", "3-1", "3-2"), hits);
	}

	@Test
	public void animationChangesFramesAndCallsStepAndEnd() {
		start();
		final List<String> events = new ArrayList<String>();
		Object2D owner = new Object2D();
		owner.setEventAnimationStep(new Object2D.EventAnimation() {
			@Override
			public void action(int id, Object2D object, boolean startAnimation, long step) {
				events.add("step " + id + " " + startAnimation + " " + step);
			}
		});
		owner.setEventAnimationEnd(new Object2D.EventAnimation() {
			@Override
			public void action(int id, Object2D object, boolean startAnimation, long step) {
				events.add("end " + id);
			}
		});
		Sprite2D sprite = new Sprite2D();
		String first = "images/villager/dig/i01.png";
		String second = "images/villager/dig/i02.png";
		// The two frames last 1 and 3 frames. The first frame's image appears after one step and
		// the second's after two. Over five steps the step event fires three times, with
		// startAnimation true only the first time, and then the end event fires.
		Animator.getInstance().addAnimation(7, owner, sprite, Arrays.asList(new Frame(first, 1), new Frame(second, 3)), 0, false);

		Sprite2D firstImage = new Sprite2D();
		// Loading the same paths into separate sprites gives the bitmaps the animated sprite is
		// compared with by identity.
		SpriteTool.getInstance().convertToBitmap(firstImage, first);
		Sprite2D secondImage = new Sprite2D();
		SpriteTool.getInstance().convertToBitmap(secondImage, second);

		steps(1);
		assertNotNull(sprite.bitmap);
		assertSame(firstImage.bitmap, sprite.bitmap);
		steps(1);
		assertSame(secondImage.bitmap, sprite.bitmap);
		steps(3);
		assertEquals(Arrays.asList("step 7 true 1", "step 7 false 2", "step 7 false 3", "end 7"), events);
	}

	@Test
	public void settingsAreKeptForANewConfigTool() {
		start();
		ConfigTool.getMe().setConfig("emp_color", Color.GREEN);
		ConfigTool.getMe().setSoundActive(false);

		// A second activity reads the stored values: green instead of the default cyan, sound off,
		// and music still at its default, on.
		start();
		assertEquals(Color.GREEN, ConfigTool.getMe().getConfig("emp_color", Color.CYAN));
		assertFalse(ConfigTool.getMe().isSoundActive());
		assertTrue(ConfigTool.getMe().isMusicActive());
	}

	@Test
	public void musicIsSilentWhileItsFlagIsOff() {
		start();
		// Giving every media source a 1000 ms duration lets the shadow MediaPlayer prepare and
		// play.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
		ConfigTool.getMe().setMusicActive(false);
		// With the music flag off, playMusic returns null and creates no player.
		assertNull(SoundTool.getMe().playMusic(R.raw.menu_loop, true));

		ConfigTool.getMe().setMusicActive(true);
		MediaPlayer player = SoundTool.getMe().playMusic(R.raw.menu_loop, true);
		assertTrue(player.isPlaying());
	}
}
