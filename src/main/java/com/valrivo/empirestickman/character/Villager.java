/*
 * Moves a villager unit towards a mine spot and switches it between walking and digging. Each step
 * while walking moves it left, and on reaching its spot it starts the dig animation. aniWalk and
 * aniDig each change the status, load a new bitmap, resize the unit and restart the animation.
 * genPositionMine must run before walking, because the default spot of 0 matches neither target,
 * so the villager would never stop.
 */
package com.valrivo.empirestickman.character;

import com.valrivo.GameContext;
import com.valrivo.empirestickman.imp.StickmanFrame;
import com.valrivo.empirestickman.scene.SceneGamePlay;
import com.valrivo.enginex.Tool;
import com.valrivo.enginex.animation.Animator;
import com.valrivo.enginex.object.Object2D;
import com.valrivo.enginex.object.Sprite2D;
import com.valrivo.enginex.sprite.SpriteTool;

public class Villager extends Unit {

    /**
     * Target x as a percent of screen width, either 2 or 28.
     */
    private float positionInMine;

    // Walks towards the assigned mine position and starts digging on arrival
    Object2D.EventStep eventStep = new Object2D.EventStep() {
        @Override
        public void action(Object2D myself, long step) {
            // Moves only while walking, so once aniDig sets the dig status the villager stays in
            // place.
            if (status == GameContext.STATUS_WALKING) {
                // Moves 0.4% of screen width per step, so a villager starting at 50% reaches spot
                // 28 after 55 steps.
                setX(getX() - Tool.percentToPixelWidth(0.4f));
                if (positionInMine == 2) {
                    if (getX() <= Tool.percentToPixelWidth(2)) {
                        // At spot 2 the sprite is set back to non-inverted before digging, while
                        // at spot 28 it keeps its orientation.
                        sprite.invertAxis(false, false);
                        aniDig(true, 0);
                    }
                } else if (positionInMine == 28) {
                    if (getX() <= Tool.percentToPixelWidth(28)) {
                        aniDig(true, 0);
                    }
                }

            }
        }
    };

    public Villager(int playerID, int type, float x, float y, int color, boolean invertX) {
        super(playerID, type, color);
        areaDMG.active = false;
        sprite = new Sprite2D();
        setX(x);
        setY(y);
        sprite.setColored(true);
        sprite.changeColor(color);
        sprite.invertAxis(invertX, false);
        // The lane is matched by exact float equality, and any other y gets the third z-index.
        if (y == SceneGamePlay.POSITION_UNIT_Y1) {
            sprite.setzIndex(SceneGamePlay.POSITION_UNIT_Y1_ZINDEX);
        } else if (y == SceneGamePlay.POSITION_UNIT_Y2) {
            sprite.setzIndex(SceneGamePlay.POSITION_UNIT_Y2_ZINDEX);
        } else {
            sprite.setzIndex(SceneGamePlay.POSITION_UNIT_Y3_ZINDEX);
        }

        setEventTouchDown(new EventTouch() {
            @Override
            public void action(Object2D myself, float x1, float y0) {
                // A tap starts digging wherever the villager is.
                aniDig(true, 0);
            }
        });

        setEventStep(eventStep);
    }

    public void genPositionMine() {
        positionInMine = Tool.genRandomOf(new int[]{2, 28});
    }

    public void aniWalk(boolean loop, int stepStart) {
        // The 4.5% height shift happens only when leaving the dig state, so repeated calls do not
        // pile up offsets against the taller dig sprite.
        if (status == GameContext.STATUS_DIG) {
            setY(getY() + Tool.percentToPixelHeight(4.5f));
        }
        status = GameContext.STATUS_WALKING;
        // The old animation is cleared first so its frames do not keep running over the new
        // bitmap.
        Animator.getInstance().clearAnimation(sprite);
        sprite.setHeight(24);
        SpriteTool.getInstance().convertToBitmap(sprite, "images/villager/walk/i01.png");
        SpriteTool.getInstance().setWidthForRatio(sprite);
        // The unit's size is copied from the sprite after its width is fitted to the image ratio.
        this.setHeight(sprite.getPercentHeight());
        this.setWidth(sprite.getPercentWidth());
        connectSprite(sprite);
        Animator.getInstance().addAnimation(4, this, sprite, StickmanFrame.getMe().walkFrames(2), stepStart, loop);
    }

    public void aniDig(boolean loop, int stepStart) {
        Animator.getInstance().clearAnimation(sprite);
        sprite.setHeight(33.5f);
        // This check must come before the status change because it reads the previous status.
        if (status == GameContext.STATUS_WALKING) {
            setY(getY() - Tool.percentToPixelHeight(4.5f));
        }
        status = GameContext.STATUS_DIG;

        SpriteTool.getInstance().convertToBitmap(sprite, "images/villager/dig/i01.png");
        SpriteTool.getInstance().setWidthForRatio(sprite);
        this.setHeight(sprite.getPercentHeight());
        this.setWidth(sprite.getPercentWidth());
        connectSprite(sprite);
        Animator.getInstance().addAnimation(3, this, sprite, StickmanFrame.getMe().digFrames(2), stepStart, loop);
    }

    @Override
    public void remove() {
        super.remove();
        // The damage area and the sprite animation are released together with the unit.
        areaDMG.remove();
        Animator.getInstance().clearAnimation(getMySprite());
    }

}
