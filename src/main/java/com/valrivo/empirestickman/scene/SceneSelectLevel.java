/*
 * Builds the level-select screen: a background image scaled to the view width, twenty flag buttons
 * placed over it and a fixed title, then lets the player drag the camera vertically within the
 * background once training has ended. show() sizes the background before createBtns() runs,
 * because every flag position is computed from the background's height and top. Each flag's mark
 * is its level number, and it drives both its colour and its tap handler. Tapping a flag either
 * alerts that it is locked or switches to the gameplay scene. close() null-checks each object it
 * removes, so it can run before show() without failing.
 */
package com.valrivo.empirestickman.scene;

import android.graphics.Color;
import android.view.MotionEvent;

import com.valrivo.GameContext;
import com.valrivo.empirestickman.Game;
import com.valrivo.empirestickman.R;
import com.valrivo.empirestickman.imp.DataUser;
import com.valrivo.enginex.EngineX;
import com.valrivo.enginex.Tool;
import com.valrivo.enginex.object.Object2D;
import com.valrivo.enginex.object.Sprite2D;
import com.valrivo.enginex.object.Text2D;
import com.valrivo.enginex.sprite.SpriteTool;

public class SceneSelectLevel {

    public Sprite2D sprBackground;

    public Object2D lv1;
    public Object2D lv2;
    public Object2D lv3;
    public Object2D lv4;
    public Object2D lv5;
    public Object2D lv6;
    public Object2D lv7;
    public Object2D lv8;
    public Object2D lv9;
    public Object2D lv10;
    public Object2D lv11;
    public Object2D lv12;
    public Object2D lv13;
    public Object2D lv14;
    public Object2D lv15;
    public Object2D lv16;
    public Object2D lv17;
    public Object2D lv18;
    public Object2D lv19;
    public Object2D lv20;

    /**
     * Mark of the last tapped flag, stored before the lock check, so it can also hold a locked
     * level.
     */
    public int levelSelected;

    /**
     * Drag state: set on ACTION_DOWN and cleared on up, cancel or outside; moveCameraLastY is the
     * reference Y for the next move delta.
     */
    private boolean moveCameraActive;
    private float moveCameraLastY;

    public Text2D title;

    public void show() {
        // Ajustar Display

        EngineX.getInstance().mainCamera.setWorldX(EngineX.getInstance().getRatioWidth() * 50f);

        // Background

        sprBackground = new Sprite2D();
        sprBackground.setzIndex(GameContext.ZINDEX_BG);
        // Height is derived only after the bitmap is attached; createBtns() reads this height and
        // the top, so the order here matters.
        sprBackground.setWidth(100);
        SpriteTool.getInstance().spriteCenter(sprBackground);
        SpriteTool.getInstance().convertToBitmap(sprBackground, "images/coverlevel.jpg");
        SpriteTool.getInstance().setHeightForRatio(sprBackground);

        createBtns();

        title = new Text2D("F_SYSTEM");
        title.setText(Game.getMe().getString(R.string.sl_title));
        title.setX(Tool.percentToPixelWidth(50));
        title.setHUD(true);
        title.setY(Tool.percentToPixelHeight(5));
        title.setAlignX(2);
        title.setAlignY(2);
        title.changeColor(Color.YELLOW);
        title.setSizeScaleFont(0.6f);

        // Only levelCam 1 repositions the camera; every other value keeps the camera's current Y.
        switch (DataUser.getMe().levelCam) {
            case 1:
                // Starts from lv5's Y plus the ratio height, then steps down 1 pixel at a time for
                // up to 100 steps; once the bottom passes the background bottom it backs off 3
                // pixels and stops, e.g. crossing at step 40 leaves a net 37 pixels.
                EngineX.getInstance().mainCamera.setWorldY(Tool.pixelToPercentHeight(lv5.y) + EngineX.getInstance().getRatioHeight());
                for (int i = 0; i < 100; i++) {
                    EngineX.getInstance().mainCamera.moveWorldY(Tool.pixelToPercentHeight(1));
                    if(EngineX.getInstance().mainCamera.getWorldBottom() > sprBackground.getBottom()) {
                        EngineX.getInstance().mainCamera.moveWorldY(-Tool.pixelToPercentHeight(3));
                        break;
                    }
                }
                break;
            default:
        }

        // Started last, after the flags it may point at exist.
        Game.getMe().training.demo(20);
    }

    /**
     * Only checks the scene; no per-step work is done.
     */
    public void onStepGame(long lastProcess) {
        if(Game.getMe().currentScene == GameContext.SCENE_LEVEL_SELECT) {

        }
    }

    public void onTouchGame(MotionEvent event) {
        // Touches are ignored unless this scene is current and training has ended.
        if(Game.getMe().currentScene == GameContext.SCENE_LEVEL_SELECT) {
            if(Game.getMe().training.trainingEnd) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    moveCameraActive = true;
                    moveCameraLastY = event.getY();
                } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
                    if (moveCameraActive) {
                        // Moves in the top 10% of the screen height are ignored and leave the
                        // reference Y unchanged.
                        if (event.getY() > Tool.percentToPixelHeight(10)) {
                            // Finger moving down moves the camera up by the same distance, so the
                            // map follows the finger; if that passes the background top, the move
                            // is undone and lastY is kept, e.g. last 300, now 320: a 20 pixel move
                            // rejected at the top still counts from 300 next time.
                            if (event.getY() > moveCameraLastY) {
                                float addY = event.getY() - moveCameraLastY;
                                EngineX.getInstance().mainCamera.moveWorldY(-Tool.pixelToPercentHeight(addY * 1));
                                if(EngineX.getInstance().mainCamera.getWorldTop() < sprBackground.getTop()) {
                                    EngineX.getInstance().mainCamera.moveWorldY(Tool.pixelToPercentHeight(addY * 1));
                                } else {
                                    moveCameraLastY = event.getY();
                                }
                            } else if (event.getY() < moveCameraLastY) {
                                float addY = moveCameraLastY - event.getY();
                                EngineX.getInstance().mainCamera.moveWorldY(Tool.pixelToPercentHeight(addY * 1));
                                if(EngineX.getInstance().mainCamera.getWorldBottom() > sprBackground.getBottom()) {
                                    EngineX.getInstance().mainCamera.moveWorldY(-Tool.pixelToPercentHeight(addY * 1));
                                } else {
                                    moveCameraLastY = event.getY();
                                }
                            }
                        }
                    }
                } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL || event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                    moveCameraActive = false;
                }
            }
        }
    }

    private void createBtns() {
        // WORLD 1 - LEVELS

        lv1 = new Object2D();
        lv2 = new Object2D();
        lv3 = new Object2D();
        lv4 = new Object2D();
        lv5 = new Object2D();
        lv6 = new Object2D();
        lv7 = new Object2D();
        lv8 = new Object2D();
        lv9 = new Object2D();
        lv10 = new Object2D();
        lv11 = new Object2D();
        lv12 = new Object2D();
        lv13 = new Object2D();
        lv14 = new Object2D();
        lv15 = new Object2D();
        lv16 = new Object2D();
        lv17 = new Object2D();
        lv18 = new Object2D();
        lv19 = new Object2D();
        lv20 = new Object2D();

        // diffY scales a 0–100 position on the background into screen percent, and baseY offsets
        // it to the background top, e.g. a background 250% tall with top at -75%: y 85 gives 85 ×
        // 2.5 − 75 = 137.5.
        float diffY = sprBackground.getPercentHeight() / 100f;
        float baseY = Tool.pixelToPercentHeight(sprBackground.getTop());

        // x is a percent of screen width, y a percent down the background image.
        createBtnValues(lv1, 1, 24.5f, 85f * diffY + baseY);
        createBtnValues(lv2, 2, 21.9f, 68f * diffY + baseY);
        createBtnValues(lv3, 3, 43.2f, 75.5f * diffY + baseY);
        createBtnValues(lv4, 4, 61.1f, 71f * diffY + baseY);
        createBtnValues(lv5, 5, 49f, 60.2f * diffY + baseY);
        createBtnValues(lv6, 6, 48.3f, 48f * diffY + baseY);
        createBtnValues(lv7, 7, 28.2f, 57f * diffY + baseY);
        createBtnValues(lv8, 8, 20.5f, 44f * diffY + baseY);
        createBtnValues(lv9, 9, 47f, 35.5f * diffY + baseY);
        createBtnValues(lv10, 10, 63.8f, 48f * diffY + baseY);

        createBtnValues(lv11, 11, 63.1f, 36f * diffY + baseY);
        createBtnValues(lv12, 12, 80.3f, 31.5f * diffY + baseY);
        createBtnValues(lv13, 13, 91.5f, 23.2f * diffY + baseY);
        createBtnValues(lv14, 14, 76f, 25.2f * diffY + baseY);
        createBtnValues(lv15, 15, 58.2f, 27.4f* diffY + baseY);
        createBtnValues(lv16, 16, 56.1f, 15.2f* diffY + baseY);
        createBtnValues(lv17, 17, 43.8f, 21.8f* diffY + baseY);
        createBtnValues(lv18, 18, 27.1f, 27.4f* diffY + baseY);
        createBtnValues(lv19, 19, 14f, 21.1f * diffY + baseY);
        createBtnValues(lv20, 20, 12.5f, 10f * diffY + baseY);

    }

    /**
     * Levels below levelCam are blue, the level equal to it green, those above dark gray; e.g.
     * levelCam 5 gives 1–4 blue, 5 green, 6–20 gray.
     */
    private int getColorByLevel(int level) {
        int color = Color.DKGRAY;
        if(DataUser.getMe().levelCam > level) {
            color = Color.BLUE;
        } else if(DataUser.getMe().levelCam == level) {
            color = Color.GREEN;
        }
        return color;
    }

    private void createBtnValues(Object2D obj, int mark, float x, float y) {
        // The mark is the level number read back by the touch handler and the colour lookup.
        obj.setMark(mark);
        obj.setHeight(10);
        Sprite2D spr = new Sprite2D();
        spr.setzIndex(1);
        SpriteTool.getInstance().convertToBitmap(spr, "images/scene/levelselect/flag_world.png");
        obj.connectSprite(spr);
        // Width follows the bitmap ratio from the fixed height of 10, so it needs the sprite
        // connected first.
        SpriteTool.getInstance().setWidthForRatio(obj.getMySprite());

        obj.setX(Tool.percentToPixelWidth(x));
        obj.setY(Tool.percentToPixelHeight(y));
        obj.setEventTouchUp(new Object2D.EventTouch() {
            @Override
            public void action(Object2D finger, float x, float y) {
                levelSelected = finger.getMark();
                // Levels up to and including levelCam can be played; anything above only shows the
                // locked alert.
                if (levelSelected > DataUser.getMe().levelCam) {
                    EngineX.alertLong(Game.getMe().getString(R.string.sl_level_locked));
                } else {
                    // Tapping level 1 while training is still running ends the engine focus before
                    // the scene change.
                    if (finger.getMark() == 1 && !Game.getMe().training.trainingEnd) {
                        EngineX.getInstance().endFocus();
                    }
                    Game.getMe().changeScene(GameContext.SCENE_GAME_PLAY);
                }
            }
        });

        // Colouring is enabled before the level colour is applied.
        spr.setColored(true);
        spr.changeColor(getColorByLevel(mark));
    }

    /**
     * Removes the background, all twenty flags and the title.
     */
    public void close() {
        if(sprBackground != null) sprBackground.remove();

        if(lv1 != null) lv1.remove();
        if(lv2 != null) lv2.remove();
        if(lv3 != null) lv3.remove();
        if(lv4 != null) lv4.remove();
        if(lv5 != null) lv5.remove();
        if(lv6 != null) lv6.remove();
        if(lv7 != null) lv7.remove();
        if(lv8 != null) lv8.remove();
        if(lv9 != null) lv9.remove();
        if(lv10 != null) lv10.remove();
        if(lv11 != null) lv11.remove();
        if(lv12 != null) lv12.remove();
        if(lv13 != null) lv13.remove();
        if(lv14 != null) lv14.remove();
        if(lv15 != null) lv15.remove();
        if(lv16 != null) lv16.remove();
        if(lv17 != null) lv17.remove();
        if(lv18 != null) lv18.remove();
        if(lv19 != null) lv19.remove();
        if(lv20 != null) lv20.remove();

        if(title != null) title.remove();
    }

}
