/*
 * Robolectric tests of how the engine delivers touches to buttons. Before each test, start()
 * builds an EmptyGame activity. Each test then creates buttons, sends raw MotionEvents to the
 * engine view through touch or tap, and checks which handlers wrote their names into the shared
 * log list. Event coordinates are view pixels taken from the buttons' own getX and getY, so no
 * percent conversion is involved.
 */
package com.valrivo.enginex.component;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.os.Looper;
import android.view.MotionEvent;

import com.valrivo.enginex.EngineX;
import com.valrivo.enginex.EngineXTest.EmptyGame;
import com.valrivo.enginex.Tool;
import com.valrivo.enginex.object.Object2D;
import com.valrivo.enginex.object.Sprite2D;
import com.valrivo.enginex.object.component.button.BasicButton;
import com.valrivo.enginex.object.component.button.ButtonStyleWar;
import com.valrivo.enginex.sprite.SpriteTool;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ComponentTest {

	private EmptyGame game;
	/**
	 * Handlers made by logs append here in firing order. JUnit creates a new instance for each
	 * test method, so the list starts empty in every test.
	 */
	private final List<String> log = new ArrayList<String>();

	@Before
	public void start() {
		game = Robolectric.buildActivity(EmptyGame.class).setup().get();
		// Runs whatever the activity posted to the main looper during setup, before any test
		// creates its objects.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private void touch(int action, float x, float y) {
		// Down time and event time are both 0, and the event is recycled right after dispatch, so
		// it must not be kept.
		MotionEvent event = MotionEvent.obtain(0, 0, action, x, y, 0);
		game.findViewById(EngineX.VIEW_ID).dispatchTouchEvent(event);
		event.recycle();
	}

	private void tap(float x, float y) {
		// Down and up are sent back to back, with no looper idling between them.
		touch(MotionEvent.ACTION_DOWN, x, y);
		touch(MotionEvent.ACTION_UP, x, y);
	}

	private Object2D.EventTouch logs(final String name) {
		return new Object2D.EventTouch() {
			@Override
			public void action(Object2D myself, float x, float y) {
				log.add(name);
			}
		};
	}

	/**
	 * The last two image paths are the ones the press test expects on the body sprite after
	 * release and while pressed.
	 */
	private ButtonStyleWar war(String text, float x, float y) {
		return new ButtonStyleWar(text, 0.6f, Color.YELLOW,
				"images/icon/btn_style_m.png", 1f,
				"images/icon/btn_style_m.png", 1f,
				"images/icon/btn_style_mb.png",
				"images/icon/btn_style_mbb.png", x, y, 500);
	}

	private float width(ButtonStyleWar button) {
		// Treats getX as the horizontal centre: centre 200 and left edge 150 give a width of 100.
		return 2 * (button.getX() - button.getLeft());
	}

	@Test
	public void focusLetsTouchesOnlyToFocusedObjects() {
		ButtonStyleWar campaign = war("Campaign", 50, 30);
		campaign.setEventTouchUp(logs("campaign"));
		BasicButton back = new BasicButton("images/icon/btn_back.png", "images/icon/btn_back.png", 1500);
		back.setWidth(8);
		back.setHeight(8);
		back.setX(Tool.percentToPixelWidth(10));
		back.setY(Tool.percentToPixelHeight(80));
		back.setEventTouchDown(logs("back"));

		// Only the campaign button's sprites are in focus at first, so the tap on back must log
		// nothing while the tap on campaign logs its touch-up.
		EngineX.getInstance().startFocus(130, false, null, 1, .2f, 0, 0, campaign.getAllSprites());
		tap(back.getX(), back.getY());
		tap(campaign.getX(), campaign.getY());
		assertEquals(Arrays.asList("campaign"), log);

		// Adding the back sprite to the focus makes its touch-down fire on the next tap.
		EngineX.getInstance().addToFocus(back.getMySprite());
		tap(back.getX(), back.getY());
		assertEquals(Arrays.asList("campaign", "back"), log);
	}

	@Test
	public void buttonStyleWarShowsPressedAndFiresTouchUpOnReleaseOverIt() {
		ButtonStyleWar ok = war("Accept", 75, 70);
		ok.setEventTouchUp(logs("ok"));
		Sprite2D body = ok.getAllSprites()[0];

		touch(MotionEvent.ACTION_DOWN, ok.getX(), ok.getY());
		// assertSame checks object identity, so this passes only if getBitmap returns the same
		// Bitmap instance the button drew with.
		assertSame(SpriteTool.getInstance().getBitmap("images/icon/btn_style_mbb.png"), body.bitmap);
		assertEquals(0, log.size());
		// The release lands one pixel right of the press but still over the button, so touch-up
		// must still fire.
		touch(MotionEvent.ACTION_UP, ok.getX() + 1, ok.getY());
		assertEquals(Arrays.asList("ok"), log);
		assertSame(SpriteTool.getInstance().getBitmap("images/icon/btn_style_mb.png"), body.bitmap);
	}

	@Test
	public void oneSizeWidthGivesTheWidestWidthTimesTheFactor() {
		ButtonStyleWar small = war("Go", 25, 65);
		ButtonStyleWar wide = war("Configuration", 75, 65);
		// The widest width is measured before any resizing. It serves as the reference for both
		// calls, because the first call leaves the widest width unchanged.
		float widest = width(wide);

		ButtonStyleWar.oneSizeWidth(new ButtonStyleWar[]{small, wide});
		assertEquals(widest, width(small), 0.01f);
		assertEquals(widest, width(wide), 0.01f);

		// With widest = 300, the 1.5 factor makes both buttons 450 wide, even though both are
		// already equal.
		ButtonStyleWar.oneSizeWidth(1.5f, new ButtonStyleWar[]{small, wide});
		assertEquals(1.5f * widest, width(small), 0.01f);
		assertEquals(1.5f * widest, width(wide), 0.01f);
		// the frame's ends follow the new edges
		assertEquals(small.getLeft(), small.getAllSprites()[1].getLeft(), 0.01f);
		assertEquals(small.getLeft() + 1.5f * widest, small.getAllSprites()[2].getRight(), 0.01f);
	}
}
