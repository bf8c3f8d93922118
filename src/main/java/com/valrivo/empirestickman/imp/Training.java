/*
 * Runs two step-by-step tutorials, one for the campaign screen and one for the empire screen. Each
 * step index picks a text box, a pointing arrow and the on-screen elements to highlight through
 * EngineX focus calls. demo and demoEmpire share the same fields: each call first removes the
 * previous text area, then checks its level and end flag, then builds the new step. Steps 30, 40
 * and 90 of demo create or reuse a continue button whose touch-down handler reads trainingIndex
 * and calls demo with the next index, so those steps advance by themselves; the other steps change
 * only when outside code calls these methods. Index 100 ends the campaign tutorial, and index 999
 * ends both tutorials and persists the empire flag.
 */
package com.valrivo.empirestickman.imp;

import android.graphics.Color;

import com.valrivo.GameContext;
import com.valrivo.empirestickman.Game;
import com.valrivo.empirestickman.Helper;
import com.valrivo.empirestickman.R;
import com.valrivo.enginex.ConfigTool;
import com.valrivo.enginex.EngineX;
import com.valrivo.enginex.Tool;
import com.valrivo.enginex.object.Object2D;
import com.valrivo.enginex.object.Sprite2D;
import com.valrivo.enginex.object.Text2D;
import com.valrivo.enginex.object.component.text.TextArea;
import com.valrivo.enginex.sprite.SpriteTool;

/**
 * All state lives in instance fields, so the step sequence, the end flags and the reused arrow and
 * button belong to one instance; a new instance starts with both end flags false and no button.
 */
public class Training {

    /**
     * Last step shown by either demo or demoEmpire, since both write it. The continue button's
     * touch-down handler reads it at touch time to pick the next demo index, so only the values
     * 30, 40 and 90 advance anything.
     */
    public int trainingIndex;

    /**
     * Font scale passed to every TextArea constructor and colour passed to every addLineText call,
     * so changing them restyles all tutorial text at once.
     */
    private float textSize = .4f;
    private int textColor = Color.BLACK;
    /**
     * arrowSpr is passed into each Helper.getArrow call and replaced by its result; only
     * demoEmpire step 999 calls remove on it.
     */
    Sprite2D continueSpr, arrowSpr;
    Text2D continueTex;
    /**
     * A null continueBtn tells createContinue to build a new button. The removal blocks reset only
     * this field to null, so continueSpr and continueTex keep the removed objects until the next
     * build replaces them.
     */
    Object2D continueBtn;
    /**
     * Text box of the current step. Every call to demo or demoEmpire removes it first, and each
     * step that shows text assigns a new one.
     */
    TextArea textArea;

    /**
     * trainingEnd stops demo and is set by demo step 100 and by demoEmpire step 999;
     * trainingEmpireEnd stops demoEmpire and is set only by step 999.
     */
    public boolean trainingEnd;
    public boolean trainingEmpireEnd;

    // Shows the campaign training step; returns false when the training is over or not applicable.
    public boolean demo(int index) {
        boolean ran = false;

        // Runs before the gate below, so even a call that returns false clears the previous step's
        // text.
        if (textArea != null) {
            textArea.remove();
        }

        // The campaign tutorial runs only while levelCam is below 2; demoEmpire instead runs only
        // when levelCam equals 2.
        if (trainingEnd || (DataUser.getMe().levelCam >= 2)) {
            return ran;
        }

        // Any index that passes the gate returns true, including one that matches no case and
        // changes nothing.
        ran = true;

        switch (index) {
            case 10:
                trainingIndex = 10;

                // Step 10 places the arrow at the campaign element's left edge and y and focuses
                // all its sprites. It shows no text box or continue button, so the next step has
                // to come from outside.
                arrowSpr = Helper.getArrow(arrowSpr,1,1);

                EngineX.getInstance().startFocus(GameContext.ALPHA_TRAINING, false, arrowSpr, 1, .2f,
                        Game.getMe().gm.campaing.getLeft(),
                        Game.getMe().gm.campaing.getY(),
                        Game.getMe().gm.campaing.getAllSprites());
                break;

            case 20:
                trainingIndex = 20;

                arrowSpr = Helper.getArrow(arrowSpr,1,1);
                // Only this demo step sets the arrow to non-HUD; every demoEmpire step sets it to
                // HUD. The x is 5 percent of width left of lv1.
                arrowSpr.setHUD(false);

                EngineX.getInstance().startFocus(GameContext.ALPHA_TRAINING, false, arrowSpr, 1, .2f,
                        Game.getMe().sl.lv1.getLeft() - Tool.percentToPixelWidth(5),
                        Game.getMe().sl.lv1.getY(), Game.getMe().sl.lv1.getMySprite());
                break;
            case 30:
                trainingIndex = 30;

                // Step 30 is the first with a text box and a continue button. Its startFocus
                // covers only the text-area sprites, and createContinue adds the button's sprite
                // and label to that focus afterwards.
                textArea = new TextArea(true, 1700,70,40,
                        Tool.percentToPixelWidth(24),
                        Tool.percentToPixelHeight(3),
                        1, 1, textSize, 1/2f, "images/ui/scrollxy.png");

                arrowSpr = Helper.getArrow(arrowSpr,3,0);

                textArea.addLineText(Game.getMe().getString(R.string.demo30_1), "F_SYSTEM", textColor);
                textArea.addLineText(Game.getMe().getString(R.string.demo30_2), "F_SYSTEM", textColor);


                EngineX.getInstance().startFocus(GameContext.ALPHA_TRAINING, false, arrowSpr, 4, .2f,
                        Tool.percentToPixelWidth(16),
                        Tool.percentToPixelHeight(5),
                        textArea.getAllSprites());

                textArea.enable();

                // Centres the continue button under the text box. For a box with left 100 and
                // width 400, x is 100 + 400/2 = 300, and y is the box bottom plus
                // Tool.percentToPixelHeight(10).
                float continuePoxX = textArea.getLeft()+textArea.getWidth()/2;
                float continuePoxY = textArea.getBottom()+ Tool.percentToPixelHeight(10);

                // 20 and 12 are the button's width and height, which createContinue applies on
                // both its build and its reuse path.
                createContinue(continuePoxX,continuePoxY,20, 12,
                        Game.getMe().getString(R.string.context_continue),
                        "images/ui/continue_up.png","images/ui/continue_down.png");

                break;

            case 40:
                trainingIndex = 40;

                // Step 40 is normally reached from the step-30 continue button; it ends the old
                // focus before starting a new one.
                EngineX.getInstance().endFocus();

                textArea = new TextArea(true, 1700,70,40,
                        Tool.percentToPixelWidth(20),
                        Tool.percentToPixelHeight(3),
                        1, 1, textSize, 1/2f, "images/ui/scrollxy.png");

                arrowSpr = Helper.getArrow(arrowSpr,3,0);

                textArea.addLineText(Game.getMe().getString(R.string.demo40_1), "F_SYSTEM", textColor);
                textArea.addLineText(Game.getMe().getString(R.string.demo40_2), "F_SYSTEM", textColor);


                EngineX.getInstance().startFocus(GameContext.ALPHA_TRAINING, false, arrowSpr, 4, .2f,
                        Tool.percentToPixelWidth(15),
                        Tool.percentToPixelHeight(12.5f),
                        textArea.getAllSprites());

                // Adds gp's imgRes and textRes to the focus that was just started, which received
                // only the text-area sprites.
                EngineX.getInstance().addToFocus(Game.getMe().gp.imgRes, Game.getMe().gp.textRes);

                continuePoxX = textArea.getLeft()+textArea.getWidth()/2;
                continuePoxY = textArea.getBottom()+ Tool.percentToPixelHeight(10);

                // continueBtn still exists from step 30, so createContinue takes its reuse path.
                // It moves and resizes the button and re-adds it to the new focus, and the same
                // handler, now reading trainingIndex 40, will call demo(50).
                createContinue(continuePoxX,continuePoxY,20, 12,
                        Game.getMe().getString(R.string.context_continue),
                        "images/ui/continue_up.png","images/ui/continue_down.png");


                textArea.enable();
                break;

            case 50:
                trainingIndex = 50;

                // Step 50 focuses btnCastle instead of a continue button, so any advance from here
                // comes from outside this class until step 90.
                EngineX.getInstance().endFocus();

                textArea = new TextArea(true, 1700,70,30,
                        Tool.percentToPixelWidth(28),
                        Tool.percentToPixelHeight(40),
                        1, 1, textSize, 1/2f, "images/ui/scrollxy.png");

                arrowSpr = Helper.getArrow(arrowSpr,2,1);

                textArea.addLineText(Game.getMe().getString(R.string.demo50_1), "F_SYSTEM", textColor);

                EngineX.getInstance().startFocus(GameContext.ALPHA_TRAINING, false, arrowSpr, 2, .2f,
                        Tool.percentToPixelWidth(94.5f),
                        Tool.percentToPixelHeight(82),
                        textArea.getAllSprites());

                EngineX.getInstance().addToFocus(Game.getMe().gp.mHuman.tm.btnCastle.getMySprite());

                // continueTex is removed without its own null check because createContinue creates
                // it together with continueBtn.
                if(continueBtn != null)
                {
                    continueBtn.remove();
                    continueTex.remove();
                    continueBtn = null;
                }

                textArea.enable();

                break;
            case 55:
                trainingIndex = 55;

                // Steps 55 to 80 share one pattern: end the previous focus, show a text box, focus
                // it with the arrow, then add one tm button to the focus (button2, button1,
                // btnBarrack, then button1 again). None of them has a continue button.
                EngineX.getInstance().endFocus();

                textArea = new TextArea(true, 1700,70,40,
                        Tool.percentToPixelWidth(1),
                        Tool.percentToPixelHeight(30),
                        1, 1, textSize, 1/2f, "images/ui/scrollxy.png");

                arrowSpr = Helper.getArrow(arrowSpr,2,1);

                textArea.addLineText(Game.getMe().getString(R.string.demo55_1), "F_SYSTEM", textColor);
                textArea.addLineText(Game.getMe().getString(R.string.demo55_2), "F_SYSTEM", textColor);

                EngineX.getInstance().startFocus(GameContext.ALPHA_TRAINING, false, arrowSpr, 2, .2f,
                        Tool.percentToPixelWidth(15),
                        Tool.percentToPixelHeight(82),
                        textArea.getAllSprites());

                EngineX.getInstance().addToFocus(Game.getMe().gp.mHuman.tm.button2.getMySprite());


                textArea.enable();
                break;

            case 60:
                trainingIndex = 60;

                EngineX.getInstance().endFocus();

                textArea = new TextArea(true, 1700,70,40,
                        Tool.percentToPixelWidth(1),
                        Tool.percentToPixelHeight(30),
                        1, 1, textSize, 1/2f, "images/ui/scrollxy.png");

                arrowSpr = Helper.getArrow(arrowSpr,2,1);

                textArea.addLineText(Game.getMe().getString(R.string.demo60_1), "F_SYSTEM", textColor);
                textArea.addLineText(Game.getMe().getString(R.string.demo60_2), "F_SYSTEM", textColor);

                EngineX.getInstance().startFocus(GameContext.ALPHA_TRAINING, false, arrowSpr, 2, .2f,
                        Tool.percentToPixelWidth(4),
                        Tool.percentToPixelHeight(82),
                        textArea.getAllSprites());

                EngineX.getInstance().addToFocus(Game.getMe().gp.mHuman.tm.button1.getMySprite());

                textArea.enable();

                break;

            case 70:
                trainingIndex = 70;

                EngineX.getInstance().endFocus();

                textArea = new TextArea(true, 1700,70,40,
                        Tool.percentToPixelWidth(25),
                        Tool.percentToPixelHeight(30),
                        1, 1, textSize, 1/2f, "images/ui/scrollxy.png");

                arrowSpr = Helper.getArrow(arrowSpr,2,1);

                textArea.addLineText(Game.getMe().getString(R.string.demo70_1), "F_SYSTEM", textColor);
                textArea.addLineText(Game.getMe().getString(R.string.demo70_2), "F_SYSTEM", textColor);

                EngineX.getInstance().startFocus(GameContext.ALPHA_TRAINING, false, arrowSpr, 2, .2f,
                        Tool.percentToPixelWidth(72),
                        Tool.percentToPixelHeight(82),
                        textArea.getAllSprites());

                EngineX.getInstance().addToFocus(Game.getMe().gp.mHuman.tm.btnBarrack.getMySprite());

                textArea.enable();

                break;

            case 80:
                trainingIndex = 80;

                EngineX.getInstance().endFocus();

                textArea = new TextArea(true, 1700,70,40,
                        Tool.percentToPixelWidth(1),
                        Tool.percentToPixelHeight(30),
                        1, 1, textSize, 1/2f, "images/ui/scrollxy.png");

                arrowSpr = Helper.getArrow(arrowSpr,2,1);

                textArea.addLineText(Game.getMe().getString(R.string.demo80_1), "F_SYSTEM", textColor);
                textArea.addLineText(Game.getMe().getString(R.string.demo80_2), "F_SYSTEM", textColor);

                EngineX.getInstance().startFocus(GameContext.ALPHA_TRAINING, false, arrowSpr, 2, .2f,
                        Tool.percentToPixelWidth(4),
                        Tool.percentToPixelHeight(82),
                        textArea.getAllSprites());

                // Step 80 uses the same text-box position, arrow position and button1 as step 60,
                // with different text.
                EngineX.getInstance().addToFocus(Game.getMe().gp.mHuman.tm.button1.getMySprite());

                textArea.enable();

                break;
            case 90:
                trainingIndex = 90;

                // Step 90 brings the continue button back. After step 50 has set continueBtn to
                // null, createContinue builds a fresh button whose handler maps 90 to demo(100).
                EngineX.getInstance().endFocus();

                textArea = new TextArea(true, 1700,70,40,
                        Tool.percentToPixelWidth(15),
                        Tool.percentToPixelHeight(30),
                        1, 1, textSize, 1/2f, "images/ui/scrollxy.png");

                arrowSpr = Helper.getArrow(arrowSpr,3,1);

                textArea.addLineText(Game.getMe().getString(R.string.demo90_1), "F_SYSTEM", textColor);
                textArea.addLineText(Game.getMe().getString(R.string.demo90_2), "F_SYSTEM", textColor);
                textArea.addLineText(Game.getMe().getString(R.string.demo90_3), "F_SYSTEM", textColor);

                EngineX.getInstance().startFocus(GameContext.ALPHA_TRAINING, false, arrowSpr, 1, .2f,
                        Tool.percentToPixelWidth(70),
                        Tool.percentToPixelHeight(80),
                        textArea.getAllSprites());

                textArea.enable();

                continuePoxX = textArea.getLeft()+textArea.getWidth()/2;
                continuePoxY = textArea.getBottom()+ Tool.percentToPixelHeight(10);

                createContinue(continuePoxX,continuePoxY,20, 12,
                        Game.getMe().getString(R.string.context_continue),
                        "images/ui/continue_up.png","images/ui/continue_down.png");

                break;

            // trainingIndex keeps its last value of 90, but trainingEnd makes every later demo
            // call return false before the switch.
            case 100:
                // Step 100 shows nothing new: the text box was already removed at the top of this
                // call, and the focus and continue button are cleared here. The arrow is left in
                // place.
                EngineX.getInstance().endFocus();

                trainingEnd = true;
                if(continueBtn != null)
                {
                    continueBtn.remove();
                    continueTex.remove();
                    continueBtn = null;
                }
                break;


        }





        return ran;
    }

    /**
     * Builds the continue button on first use. When continueBtn already exists, it only moves and
     * resizes the button and moves its label, keeping the existing image, label text and handlers.
     * sprUp and sprDown are final because the anonymous touch handlers capture them. On both paths
     * the sprite and label are added to the current focus, and every caller invokes this after its
     * startFocus.
     */
    private void createContinue(float x, float y, float cWidth, float cHeight, String context, final  String sprUp,
                                final  String sprDown){

        if(continueBtn == null) {
            continueBtn = new Object2D();
            continueBtn.setWidth(cWidth);
            continueBtn.setHeight(cHeight);
            continueBtn.setHUD(true);
            continueBtn.setX(x);
            continueBtn.setY(y);

            continueSpr = new Sprite2D();
            // The button starts with the up image; touch down swaps in sprDown, and touch up or
            // cancel restores sprUp.
            SpriteTool.getInstance().convertToBitmap(continueSpr, sprUp);
            continueBtn.connectSprite(continueSpr);

            continueTex  = new Text2D("F_SYSTEM");
            continueTex.setText(context);
            continueTex.setHUD(true);
            continueTex.setX(x);
            continueTex.setAlignX(2);
            continueTex.setAlignY(2);
            continueTex.setSizeScaleFont(.5f);
            continueTex.setY(y);

            continueBtn.setEventTouchUp(new Object2D.EventTouch() {
                @Override
                public void action(Object2D myself, float tX, float tY) {
                    SpriteTool.getInstance().convertToBitmap(continueSpr, sprUp);
                }
            });

            continueBtn.setEventTouchCancel(new Object2D.EventTouch() {
                @Override
                public void action(Object2D myself, float tX, float tY) {
                    SpriteTool.getInstance().convertToBitmap(continueSpr, sprUp);

                }
            });

            continueBtn.setEventTouchDown(new Object2D.EventTouch() {
                @Override
                public void action(Object2D myself, float tX, float tY) {
                    SpriteTool.getInstance().convertToBitmap(continueSpr, sprDown);
                    // Advances on touch down, before release: 30 goes to 40, 40 to 50, and 90 to
                    // 100. Any other trainingIndex, including values set by demoEmpire, does
                    // nothing. Steps 50 and 100 remove this very button from inside its own
                    // handler.
                    switch (trainingIndex)
                    {
                        case 30:
                            demo(40);
                            break;

                        case 40:
                            demo(50);
                            break;

                        case 90:
                            demo(100);
                            break;
                    }
                }
            });
        }
        else
        {
            // On reuse, the context text and image paths passed in are ignored; only the size and
            // position change, and the label only moves.
            continueBtn.setWidth(cWidth);
            continueBtn.setHeight(cHeight);
            continueBtn.setX(x);
            continueBtn.setY(y);

            continueTex.setX(x);
            continueTex.setY(y);
        }



        // Runs on both paths, because a step that started a new focus needs the button added to it
        // again.
        EngineX.getInstance().addToFocus(continueSpr);
        EngineX.getInstance().addToFocus(continueTex);
    }



    /**
     * Counterpart of demo that runs only when levelCam is exactly 2 and trainingEmpireEnd is
     * false. It returns true for every index that passes that gate and builds each step from se,
     * sc and gm elements. Unlike demo, each step ends the previous focus first and sets the arrow
     * to HUD, and no step creates a continue button.
     */
    public boolean demoEmpire(int index) {
        boolean ran = false;

        if (textArea != null) {
            textArea.remove();
        }

        if (trainingEmpireEnd || (DataUser.getMe().levelCam != 2)) {
            return ran;
        }

        ran = true;

        switch (index) {
            case 10:
                trainingIndex = 10;

                EngineX.getInstance().endFocus();

                arrowSpr = Helper.getArrow(arrowSpr,1,1);
                arrowSpr.setHUD(true);
                EngineX.getInstance().startFocus(GameContext.ALPHA_TRAINING, false, arrowSpr, 1, .2f,
                        Game.getMe().gm.empire.getLeft(),
                        Game.getMe().gm.empire.getY(),
                        Game.getMe().gm.empire.getAllSprites());
                break;
            case 20:
                trainingIndex = 20;

                EngineX.getInstance().endFocus();

                arrowSpr = Helper.getArrow(arrowSpr,0,1);
                arrowSpr.setHUD(true);

                textArea = new TextArea(true, 1700,57,25,
                        Tool.percentToPixelWidth(1),
                        Tool.percentToPixelHeight(20),
                        1, 1, textSize, 1/2f, "images/ui/scrollxy.png");

                // Reuses the campaign string demo70_1, so editing that string changes both
                // tutorials; step 40 likewise reuses demo80_1.
                textArea.addLineText(Game.getMe().getString(R.string.demo70_1), "F_SYSTEM", textColor);

                EngineX.getInstance().startFocus(GameContext.ALPHA_TRAINING, false, arrowSpr, 1, .2f,
                        Game.getMe().se.barrack.getLeft() - Tool.percentToPixelWidth(4.5f),
                        Game.getMe().se.barrack.getY(), textArea.getAllSprites());

                EngineX.getInstance().addToFocus(Game.getMe().se.barrack.getMySprite());
                break;
            case 30:
                trainingIndex = 30;

                EngineX.getInstance().endFocus();


                arrowSpr = Helper.getArrow(arrowSpr,2,1);
                arrowSpr.setHUD(true);

                textArea = new TextArea(true, 1700,57,25,
                        Tool.percentToPixelWidth(1),
                        Tool.percentToPixelHeight(50),
                        1, 1, textSize, 1/2f, "images/ui/scrollxy.png");

                textArea.addLineText(Game.getMe().getString(R.string.demo_empire10_1), "F_SYSTEM", textColor);
                textArea.addLineText(Game.getMe().getString(R.string.demo_empire10_2), "F_SYSTEM", textColor);

                // The arrow's y is incrementHealth's y minus Tool.percentToPixelWidth(10), a
                // width-based amount as in step 40; step 60 subtracts a height-based amount.
                EngineX.getInstance().startFocus(GameContext.ALPHA_TRAINING, false, arrowSpr, 2, .2f,
                        Game.getMe().se.incrementHealth.getX(),
                        Game.getMe().se.incrementHealth.getY() - Tool.percentToPixelWidth(10),
                        textArea.getAllSprites());
                EngineX.getInstance().addToFocus(Game.getMe().se.incrementHealth.getMySprite());
                // se.textBarrack joins the focus alongside the incrementHealth sprite, so both are
                // highlighted in this step.
                EngineX.getInstance().addToFocus(Game.getMe().se.textBarrack);

                break;
            case 40:
                trainingIndex = 40;

                EngineX.getInstance().endFocus();


                arrowSpr = Helper.getArrow(arrowSpr,2,1);
                arrowSpr.setHUD(true);

                textArea = new TextArea(true, 1700,57,25,
                        Tool.percentToPixelWidth(1),
                        Tool.percentToPixelHeight(38),
                        1, 1, textSize, 1/2f, "images/ui/scrollxy.png");

                textArea.addLineText(Game.getMe().getString(R.string.demo80_1), "F_SYSTEM", textColor);
                textArea.addLineText(Game.getMe().getString(R.string.demo_empire20_1), "F_SYSTEM", textColor);

                EngineX.getInstance().startFocus(GameContext.ALPHA_TRAINING, false, arrowSpr, 2, .2f,
                        Game.getMe().se.button1.getX(),
                        Game.getMe().se.button1.getY() - Tool.percentToPixelWidth(10),
                        textArea.getAllSprites());
                EngineX.getInstance().addToFocus(Game.getMe().se.button1.getMySprite());

                break;

            case 50:
                trainingIndex = 50;

                EngineX.getInstance().endFocus();

                textArea = new TextArea(true, 1700,53,30,
                        Tool.percentToPixelWidth(1),
                        Tool.percentToPixelHeight(20),
                        1, 1, textSize, 1/2f, "images/ui/scrollxy.png");

                arrowSpr = Helper.getArrow(arrowSpr,3,1);
                arrowSpr.setHUD(true);

                textArea.addLineText(Game.getMe().getString(R.string.demo_empire30_1), "F_SYSTEM", textColor);
                textArea.addLineText(Game.getMe().getString(R.string.demo_empire30_2), "F_SYSTEM", textColor);

                // The arrow's x is atkMore's x plus 8 percent of width. The focus then gains three
                // sc items together: the atkMore sprite, atkCount and atkText.
                EngineX.getInstance().startFocus(GameContext.ALPHA_TRAINING, false, arrowSpr, 4, .2f,
                        Game.getMe().sc.atkMore.getX() + Tool.percentToPixelWidth(8),
                        Game.getMe().sc.atkMore.getY(), textArea.getAllSprites());

                EngineX.getInstance().addToFocus(Game.getMe().sc.atkMore.getMySprite());
                EngineX.getInstance().addToFocus(Game.getMe().sc.atkCount);
                EngineX.getInstance().addToFocus(Game.getMe().sc.atkText);
                break;
            case 60:
                trainingIndex = 60;

                EngineX.getInstance().endFocus();

                textArea = new TextArea(true, 1700,53,30,
                        Tool.percentToPixelWidth(1),
                        Tool.percentToPixelHeight(20),
                        1, 1, textSize, 1/2f, "images/ui/scrollxy.png");

                arrowSpr = Helper.getArrow(arrowSpr,2,1);
                arrowSpr.setHUD(true);

                textArea.addLineText(Game.getMe().getString(R.string.demo_empire40_1), "F_SYSTEM", textColor);
                textArea.addLineText(Game.getMe().getString(R.string.demo_empire40_2), "F_SYSTEM", textColor);

                EngineX.getInstance().startFocus(GameContext.ALPHA_TRAINING, false, arrowSpr, 2, .2f,
                        Game.getMe().sc.ok.getX(),
                        Game.getMe().sc.ok.getY() - Tool.percentToPixelHeight(12),
                        textArea.getAllSprites());

                // ok is added with getAllSprites rather than getMySprite, so every sprite it
                // returns is focused.
                EngineX.getInstance().addToFocus(Game.getMe().sc.ok.getAllSprites());
                break;
            case 70:
                trainingIndex = 70;

                EngineX.getInstance().endFocus();


                arrowSpr = Helper.getArrow(arrowSpr,3,1);
                arrowSpr.setHUD(true);

                textArea = new TextArea(true, 1700,53,30,
                        Tool.percentToPixelWidth(30),
                        Tool.percentToPixelHeight(1),
                        1, 1, textSize, 1/2f, "images/ui/scrollxy.png");

                textArea.addLineText(Game.getMe().getString(R.string.demo_empire50_1), "F_SYSTEM", textColor);
                textArea.addLineText(Game.getMe().getString(R.string.demo_empire50_2), "F_SYSTEM", textColor);

                // The last regular step points at gm.backGlobal, with the arrow x 8 percent of
                // width past its x and its sprite added to the focus.
                EngineX.getInstance().startFocus(GameContext.ALPHA_TRAINING, false, arrowSpr, 4, .2f,
                        Game.getMe().gm.backGlobal.getX() + Tool.percentToPixelWidth(8),
                        Game.getMe().gm.backGlobal.getY(), textArea.getAllSprites());

                EngineX.getInstance().addToFocus(Game.getMe().gm.backGlobal.getMySprite());

                break;
            case 999:
                EngineX.getInstance().endFocus();

                // Step 999 is the only place here that persists a flag, through ConfigTool under
                // training_empire_end. It also sets trainingEnd so demo stops too, and it removes
                // the arrow and any continue button.
                ConfigTool.getMe().setConfig("training_empire_end", true);
                trainingEnd = true;
                trainingEmpireEnd = true;
                if(arrowSpr != null)
                {
                    arrowSpr.remove();
                }
                if(continueBtn != null)
                {
                    continueBtn.remove();
                    continueTex.remove();
                    continueBtn = null;
                }
                break;
        }



        return ran;
    }



}
