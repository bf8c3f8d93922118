/*
 * Builds and runs the settings screen. show() lays out a background, three yellow row labels,
 * check icons for sound and music, and six color swatches, then attaches a touch handler to each.
 * Each handler plays the button sound, writes the new choice through ConfigTool and refreshes its
 * visual. Check icons are reloaded from the stored flag, and the shared color marker is moved by
 * positionChecked, which reads gp.playerColorHuman on Game. Layout uses percentages of the screen
 * size, so each swatch's X must match the X used in positionChecked. close() removes every object
 * show() created, and the step and touch hooks return at once unless the configuration scene is
 * current.
 */
package com.valrivo.empirestickman.scene;

import android.graphics.Color;
import android.view.MotionEvent;

import com.valrivo.Common;
import com.valrivo.GameContext;
import com.valrivo.empirestickman.Game;
import com.valrivo.empirestickman.R;
import com.valrivo.empirestickman.imp.CommonHelper;
import com.valrivo.enginex.ConfigTool;
import com.valrivo.enginex.Tool;
import com.valrivo.enginex.object.Object2D;
import com.valrivo.enginex.object.Sprite2D;
import com.valrivo.enginex.object.Text2D;
import com.valrivo.enginex.sound.SoundTool;
import com.valrivo.enginex.sprite.SpriteTool;

public class SceneConfiguration {

    public Text2D textSound;
    public Text2D textMusic;
    public Text2D textColor;
    /**
     * Full-screen cover image made through CommonHelper; it is removed in close like every other
     * visual here.
     */
    public Sprite2D sprBackground;
    /**
     * Touchable object for the sound row; checkSoundSpr is the image connected to it and is
     * swapped between the check and uncheck icons.
     */
    public Object2D checkSound;
    public Sprite2D checkSoundSpr;
    public Object2D checkMusic;
    public Sprite2D checkMusicSpr;
    public Text2D title;
    /**
     * Each color pairs a touch object with a sprite tinted to that color. Their X positions are
     * 50, 57, 64, 71, 78 and 85 percent of the width, 7 points apart.
     */
    public Object2D checkColorRed;
    public Sprite2D checkColorRedSpr;
    public Object2D checkColorGreen;
    public Sprite2D checkColorGreenSpr;
    public Object2D checkColorBlue;
    public Sprite2D checkColorBlueSpr;
    public Object2D checkColorWhite;
    public Sprite2D checkColorWhiteSpr;
    public Object2D checkColorCyan;
    public Sprite2D checkColorCyanSpr;
    public Object2D checkColorYellow;
    public Sprite2D checkColorYellowSpr;
    /**
     * One marker shared by all six swatches; choosing a color moves it sideways instead of
     * creating a new sprite.
     */
    public Sprite2D checkedSpr;

    /**
     * Order matters here: the labels must exist before the check objects, because each check
     * object takes its Y from its label's getCenterY().
     */
    public void show() {
        Common.showAdmobBanner();
        sprBackground = CommonHelper.createSprBg("images/covermenu.jpg");
        createBtns();
        createProperties();

        // Rows are spaced 15 percent of the screen height apart: sound at 30, music at 45 and
        // color at 60, all starting at 10 percent of the width.
        textSound = new Text2D("F_SYSTEM", 1);
        textSound.setX(Tool.percentToPixelWidth(10));
        textSound.setY(Tool.percentToPixelHeight(30));
        textSound.setText(Game.getMe().getString(R.string.con_text_sound));
        textSound.setAlignY(2);
        commonText(textSound, Color.YELLOW);

        textMusic = new Text2D("F_SYSTEM", 1);
        textMusic.setX(Tool.percentToPixelWidth(10));
        textMusic.setY(Tool.percentToPixelHeight(45));
        textMusic.setText(Game.getMe().getString(R.string.con_text_music));
        textMusic.setAlignY(2);
        commonText(textMusic, Color.YELLOW);

        textColor = new Text2D("F_SYSTEM", 1);
        textColor.setX(Tool.percentToPixelWidth(10));
        textColor.setY(Tool.percentToPixelHeight(60));
        textColor.setText(Game.getMe().getString(R.string.con_text_color));
        textColor.setAlignY(2);
        commonText(textColor, Color.YELLOW);

        // The check icon sits at the horizontal middle and copies its label's center Y, so it
        // lines up with its row at any screen size.
        checkSound = new Object2D(10);
        checkSound.setX(Tool.percentToPixelWidth(50));
        checkSound.setY(textSound.getCenterY());
        checkSoundSpr = new Sprite2D();
        // The first icon reflects the stored flag, so the screen opens showing the saved state.
        changeCheckSoundSpr(checkSoundSpr);
        checkSoundSpr.setzIndex(GameContext.ZINDEX_6);
        checkSound.connectSprite(checkSoundSpr);
        
        checkMusic = new Object2D(10);
        checkMusic.setX(Tool.percentToPixelWidth(50));
        checkMusic.setY(textMusic.getCenterY());
        checkMusicSpr = new Sprite2D();
        changeCheckMusicSpr(checkMusicSpr);
        checkMusicSpr.setzIndex(GameContext.ZINDEX_6);
        checkMusic.connectSprite(checkMusicSpr);
        
        
        // All swatches load the same select.png bitmap and differ only by the tint applied with
        // changeColor and setColored(true).
        checkColorRed = new Object2D(10);
        checkColorRed.setX(Tool.percentToPixelWidth(50));
        checkColorRed.setY(textColor.getCenterY());
        checkColorRedSpr = new Sprite2D();
        SpriteTool.getInstance().convertToBitmap(checkColorRedSpr, "images/select.png");
        checkColorRedSpr.setzIndex(GameContext.ZINDEX_6);
        checkColorRed.connectSprite(checkColorRedSpr);
        checkColorRedSpr.changeColor(Color.RED);
        checkColorRedSpr.setColored(true);
        
        checkColorGreen = new Object2D(10);
        checkColorGreen.setX(Tool.percentToPixelWidth(57));
        checkColorGreen.setY(textColor.getCenterY());
        checkColorGreenSpr = new Sprite2D();
        SpriteTool.getInstance().convertToBitmap(checkColorGreenSpr, "images/select.png");
        checkColorGreenSpr.setzIndex(GameContext.ZINDEX_6);
        checkColorGreen.connectSprite(checkColorGreenSpr);
        checkColorGreenSpr.changeColor(Color.GREEN);
        checkColorGreenSpr.setColored(true);
        
        checkColorBlue = new Object2D(10);
        checkColorBlue.setX(Tool.percentToPixelWidth(64));
        checkColorBlue.setY(textColor.getCenterY());
        checkColorBlueSpr = new Sprite2D();
        SpriteTool.getInstance().convertToBitmap(checkColorBlueSpr, "images/select.png");
        checkColorBlueSpr.setzIndex(GameContext.ZINDEX_6);
        checkColorBlue.connectSprite(checkColorBlueSpr);
        checkColorBlueSpr.changeColor(Color.BLUE);
        checkColorBlueSpr.setColored(true);
        
        checkColorCyan = new Object2D(10);
        checkColorCyan.setX(Tool.percentToPixelWidth(71));
        checkColorCyan.setY(textColor.getCenterY());
        checkColorCyanSpr = new Sprite2D();
        SpriteTool.getInstance().convertToBitmap(checkColorCyanSpr, "images/select.png");
        checkColorCyanSpr.setzIndex(GameContext.ZINDEX_6);
        checkColorCyan.connectSprite(checkColorCyanSpr);
        checkColorCyanSpr.changeColor(Color.CYAN);
        checkColorCyanSpr.setColored(true);
        
        checkColorWhite = new Object2D(10);
        checkColorWhite.setX(Tool.percentToPixelWidth(78));
        checkColorWhite.setY(textColor.getCenterY());
        checkColorWhiteSpr = new Sprite2D();
        SpriteTool.getInstance().convertToBitmap(checkColorWhiteSpr, "images/select.png");
        checkColorWhiteSpr.setzIndex(GameContext.ZINDEX_6);
        checkColorWhite.connectSprite(checkColorWhiteSpr);
        checkColorWhiteSpr.changeColor(Color.WHITE);
        checkColorWhiteSpr.setColored(true);
        
        checkColorYellow = new Object2D(10);
        checkColorYellow.setX(Tool.percentToPixelWidth(85));
        checkColorYellow.setY(textColor.getCenterY());
        checkColorYellowSpr = new Sprite2D();
        SpriteTool.getInstance().convertToBitmap(checkColorYellowSpr, "images/select.png");
        checkColorYellowSpr.setzIndex(GameContext.ZINDEX_6);
        checkColorYellow.connectSprite(checkColorYellowSpr);
        checkColorYellowSpr.changeColor(Color.YELLOW);
        checkColorYellowSpr.setColored(true);
        
        // Flips the stored sound flag and then redraws the icon from ConfigTool, so the icon
        // always follows the stored value rather than a local copy.
        checkSound.setEventTouchDown(new Object2D.EventTouch() {
			@Override
			public void action(Object2D myself, float xWorld, float yWorld) {
				SoundTool.getMe().playSoundSP(GameContext.SND_BUTTON);
				if (ConfigTool.getMe().isSoundActive()) {
					ConfigTool.getMe().setSoundActive(false);
				} else {
					ConfigTool.getMe().setSoundActive(true);
				}
				changeCheckSoundSpr(checkSoundSpr);
			}
		});
        
        // Turning music on also starts the menu track right away; turning it off stops what plays.
        checkMusic.setEventTouchDown(new Object2D.EventTouch() {
			@Override
			public void action(Object2D myself, float xWorld, float yWorld) {
				SoundTool.getMe().playSoundSP(GameContext.SND_BUTTON);
				if (ConfigTool.getMe().isMusicActive()) {
					ConfigTool.getMe().setMusicActive(false);
					SoundTool.getMe().stopAllSound();
				} else {
					ConfigTool.getMe().setMusicActive(true);
					Game.getMe().ym.playMusicMenu();
				}
				changeCheckMusicSpr(checkMusicSpr);
			}
		});
        
        // Each swatch stores its color under "emp_color" in ConfigTool and also sets
        // gp.playerColorHuman so the current session uses it at once. positionChecked reads that
        // field, so the assignment must come before the call.
        checkColorRed.setEventTouchDown(new Object2D.EventTouch() {
			@Override
			public void action(Object2D myself, float xWorld, float yWorld) {
				SoundTool.getMe().playSoundSP(GameContext.SND_BUTTON);
				ConfigTool.getMe().setConfig("emp_color", Color.RED);
				Game.getMe().gp.playerColorHuman = Color.RED;
				positionChecked();
			}
		});
        
        checkColorGreen.setEventTouchDown(new Object2D.EventTouch() {
			@Override
			public void action(Object2D myself, float xWorld, float yWorld) {
				SoundTool.getMe().playSoundSP(GameContext.SND_BUTTON);
				ConfigTool.getMe().setConfig("emp_color", Color.GREEN);
				Game.getMe().gp.playerColorHuman = Color.GREEN;
				positionChecked();
			}
		});
        
        checkColorBlue.setEventTouchDown(new Object2D.EventTouch() {
			@Override
			public void action(Object2D myself, float xWorld, float yWorld) {
				SoundTool .getMe().playSoundSP(GameContext.SND_BUTTON);
				ConfigTool.getMe().setConfig("emp_color", Color.BLUE);
				Game.getMe().gp.playerColorHuman = Color.BLUE;
				positionChecked();
			}
		});
        
        checkColorCyan.setEventTouchDown(new Object2D.EventTouch() {
			@Override
			public void action(Object2D myself, float xWorld, float yWorld) {
				SoundTool.getMe().playSoundSP(GameContext.SND_BUTTON);
				ConfigTool.getMe().setConfig("emp_color", Color.CYAN);
				Game.getMe().gp.playerColorHuman = Color.CYAN;
				positionChecked();
			}
		});
        
        checkColorWhite.setEventTouchDown(new Object2D.EventTouch() {
			@Override
			public void action(Object2D myself, float xWorld, float yWorld) {
				SoundTool.getMe().playSoundSP(GameContext.SND_BUTTON);
				ConfigTool.getMe().setConfig("emp_color", Color.WHITE);
				Game.getMe().gp.playerColorHuman = Color.WHITE;
				positionChecked();
			}
		});
        
        checkColorYellow.setEventTouchDown(new Object2D.EventTouch() {
			@Override
			public void action(Object2D myself, float xWorld, float yWorld) {
				SoundTool.getMe().playSoundSP(GameContext.SND_BUTTON);
				ConfigTool.getMe().setConfig("emp_color", Color.YELLOW);
				Game.getMe().gp.playerColorHuman = Color.YELLOW;
				positionChecked();
			}
		});
        
        //TEXT
    	title = new Text2D("F_SYSTEM");
    	// The title is centered at 50 percent of the width and uses the title font scale, while
    	// the row labels use 0.6.
    	title.setText(Game.getMe().getString(R.string.con_title));
		title.setX(Tool.percentToPixelWidth(50));
		title.setHUD(true);
    	title.setY(Tool.percentToPixelHeight(7));
    	title.setAlignX(2);
    	title.setAlignY(2);
    	title.changeColor(Color.YELLOW);
    	title.setSizeScaleFont(GameContext.TEXT_SIZE_TITLES);
    	
		// marker placed over the currently selected color
		checkedSpr = new Sprite2D(12);
		SpriteTool.getInstance().convertToBitmap(checkedSpr, "images/selected.png");
    	checkedSpr.setzIndex(GameContext.ZINDEX_7);
    	positionChecked();
    	checkedSpr.setY(textColor.getCenterY());
	}

	/**
	 * Reloads a bitmap into the given sprite based on the current sound flag; it must be called
	 * after the flag changes for the icon to update.
	 */
	private void changeCheckSoundSpr(Sprite2D spr) {
		if (ConfigTool.getMe().isSoundActive()) {
			SpriteTool.getInstance().convertToBitmap(spr, "images/icon/check.png");
		} else {
			SpriteTool.getInstance().convertToBitmap(spr, "images/icon/uncheck.png");
		}
	}
	
	/**
	 * Maps the current player color to the same percentage X as its swatch. For example, GREEN
	 * gives 57 percent, which is checkColorGreen's X. Any value outside the six colors falls to 64
	 * percent, the blue column. Switching on an int works because the Color constants are
	 * compile-time int constants.
	 */
	private void positionChecked() {
		switch (Game.getMe().gp.playerColorHuman) {
		case Color.RED:
			checkedSpr.setX(Tool.percentToPixelWidth(50));
			break;
			
		case Color.WHITE:
			checkedSpr.setX(Tool.percentToPixelWidth(78));
			break;
			
		case Color.BLUE:
			checkedSpr.setX(Tool.percentToPixelWidth(64));
			break;
			
		case Color.CYAN:
			checkedSpr.setX(Tool.percentToPixelWidth(71));
			break;
			
		case Color.YELLOW:
			checkedSpr.setX(Tool.percentToPixelWidth(85));
			break;
			
		case Color.GREEN:
			checkedSpr.setX(Tool.percentToPixelWidth(57));
			break;

		default:
			checkedSpr.setX(Tool.percentToPixelWidth(64));
			break;
		}
	}
	
	/**
	 * Same pattern as changeCheckSoundSpr, but it reads the music flag.
	 */
	private void changeCheckMusicSpr(Sprite2D spr) {
		if (ConfigTool.getMe().isMusicActive()) {
			SpriteTool.getInstance().convertToBitmap(spr, "images/icon/check.png");
		} else {
			SpriteTool.getInstance().convertToBitmap(spr, "images/icon/uncheck.png");
		}
		
	}

	/**
	 * Shared label styling. Z index 5 keeps the labels below the check icons and swatches at 6 and
	 * the marker at 7.
	 */
	private void commonText(Text2D text, int color){
    	text.setzIndex(GameContext.ZINDEX_5);
    	text.setColored(true);
    	text.changeColor(color);
    	text.setSizeScaleFont(0.6f);
    }

    /**
     * Empty body; show() still calls it before building the labels.
     */
    private void createProperties() {
		
	}

	/**
	 * Returns when another scene is current, so calls that arrive while this scene is inactive do
	 * nothing. The body is otherwise empty.
	 */
	public void onStepGame(long timeStep) {
        if (Game.getMe().currentScene != GameContext.SCENE_CONFIGURATION) return;

    }

    /**
     * Same scene guard as onStepGame, applied to touch events. Touches on the controls are handled
     * through their own setEventTouchDown callbacks instead.
     */
    public void onTouchGame(MotionEvent event) {
        if (Game.getMe().currentScene != GameContext.SCENE_CONFIGURATION) return;

    }

    private void createBtns() {

    }
    
    /**
     * The null checks let close run even if show never ran. Each Object2D and its connected sprite
     * are removed one by one, and the marker and color label are removed too.
     */
    public void close() {
    	//close all resource when scene close
    	if (sprBackground != null) sprBackground.remove();
    	if (textSound != null) textSound.remove();
    	if (textMusic != null) textMusic.remove();
    	if (checkSound != null) checkSound.remove();
    	if (checkMusic != null) checkMusic.remove();
    	if (checkSoundSpr != null) checkSoundSpr.remove();
    	if (checkMusicSpr != null) checkMusicSpr.remove();
    	if (title != null) title.remove();
    	if (checkColorRed != null) checkColorRed.remove();
    	if (checkColorRedSpr != null) checkColorRedSpr.remove();
    	if (checkColorGreen != null) checkColorGreen.remove();
    	if (checkColorGreenSpr != null) checkColorGreenSpr.remove();
    	if (checkColorBlue != null) checkColorBlue.remove();
    	if (checkColorBlueSpr != null) checkColorBlueSpr.remove();
    	if (checkColorWhite != null) checkColorWhite.remove();
    	if (checkColorWhiteSpr != null) checkColorWhiteSpr.remove();
    	if (checkColorCyan != null) checkColorCyan.remove();
    	if (checkColorCyanSpr != null) checkColorCyanSpr.remove();
    	if (checkColorYellow != null) checkColorYellow.remove();
    	if (checkColorYellowSpr != null) checkColorYellowSpr.remove();
    	if (checkedSpr != null) checkedSpr.remove();
    	if (textColor != null) textColor.remove();
    }
}
