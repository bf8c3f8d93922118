/*
 * Builds a stat-upgrade screen for one selected character: its tinted sprite, its current health,
 * attack and defense values with a plus button for each, a points counter, and cancel and accept
 * buttons. show() must run after characterSelected is set. Through createProperties it snapshots
 * the starting stats, so backData can restore them and refund the points counted in countSpend.
 * Each plus button changes DataUser at once, charging hero points for selection 99 and empire
 * points for any other selection. Accept keeps the changes and cancel rolls them back; close()
 * removes the created objects.
 */
package com.valrivo.empirestickman.scene;

import android.graphics.Color;
import android.view.MotionEvent;

import com.valrivo.Common;
import com.valrivo.GameContext;
import com.valrivo.empirestickman.Game;
import com.valrivo.empirestickman.R;
import com.valrivo.empirestickman.imp.CommonHelper;
import com.valrivo.empirestickman.imp.DataUser;
import com.valrivo.enginex.EngineX;
import com.valrivo.enginex.Tool;
import com.valrivo.enginex.object.Object2D;
import com.valrivo.enginex.object.ObjectTool;
import com.valrivo.enginex.object.Sprite2D;
import com.valrivo.enginex.object.Text2D;
import com.valrivo.enginex.object.component.button.BasicButton;
import com.valrivo.enginex.object.component.button.ButtonStyleWar;
import com.valrivo.enginex.sprite.SpriteTool;

public class SceneCharacter {

    /**
     * Key into DataUser's character map, and, parsed as an integer, the selector for the sprite
     * image in show(); it must hold a numeric string before show() runs, or Integer.valueOf throws
     * NumberFormatException.
     */
    public String characterSelected;
    private Object2D character;
    Sprite2D sprCharacter;
    public Text2D healthText;
    public Text2D healthCount;
    public BasicButton healthMore;
    public Text2D atkText;
    public Text2D atkCount;
    public BasicButton atkMore;
    public Text2D defText;
    public Text2D defCount;
    public BasicButton defMore;
    /**
     * Stat values captured in createProperties before any points are spent; backData writes these
     * three back to undo the visit.
     */
    public int beforeHealt;
    public int beforeAtk;
    public  int beforeDef;
    /**
     * Running total of points charged since createProperties reset it; backData adds it back to
     * the pool that was charged and zeroes it, so a second cancel refunds nothing more.
     */
    public int countSpend;
    public Text2D title;
    public Text2D points;
    private Sprite2D imgPoints;

    public Sprite2D sprBackground;
    public ButtonStyleWar cancel;
    public ButtonStyleWar ok;

    /**
     * True only when case 99 ran in show(); it picks the point pool that the plus buttons charge
     * and backData refunds. show() resets it first because the same instance may be shown again.
     */
    boolean isHero=false;


    public void show(){

        // Hides the shared global background while this screen uses its own.
        Game.getMe().gm.backGlobal.setVisible(false);
        isHero=false;
        Common.showAdmobBanner();

        title=new Text2D("F_SYSTEM");
        title.setText(Game.getMe().getString(R.string.sc_title));
        title.setX(Tool.percentToPixelWidth(50));
        title.setHUD(true);
        title.setY(Tool.percentToPixelHeight(5));
        title.setAlignX(2);
        title.setAlignY(2);
        title.changeColor(Color.YELLOW);
        title.setSizeScaleFont(0.6f);

        // Starts out showing empire points; the case 99 branch replaces this with hero points.
        points=new Text2D("F_SYSTEM");
        points.setText(DataUser.getMe().getEmpirePoints());
        points.setX(Tool.percentToPixelWidth(95));
        points.setHUD(true);
        points.setY(Tool.percentToPixelHeight(4));
        points.setAlignX(3);
        points.setAlignY(2);
        points.changeColor(Color.YELLOW);
        points.setSizeScaleFont(0.4f);


        // Points icon placed just right of the counter, with its width taken from the loaded
        // image's aspect ratio after the bitmap is set.
        imgPoints=new Sprite2D();
        imgPoints.setHUD(true);
        imgPoints.setHeight(6);
        imgPoints.setX(Tool.percentToPixelWidth(97));
        imgPoints.setY(Tool.percentToPixelHeight(4));

        SpriteTool.getInstance().convertToBitmap(imgPoints,"images/gp.png");
        SpriteTool.getInstance().setWidthForRatio(imgPoints);


        sprBackground = CommonHelper.createSprBg("images/covermenu.jpg");

        createBtns();

        // The character object carries sprCharacter; its height is fixed here, and its width is
        // set at the ratio call below, once the switch has loaded an image.
        character=new Object2D();
        character.setHeight(50.0f);
        sprCharacter =new Sprite2D();
        sprCharacter.setzIndex(1);
        character.connectSprite(sprCharacter);
        character.setY(Tool.percentToPixelHeight(40.0f));
        character.setX(Tool.percentToPixelWidth(25.0f));
        // Runs before the switch, so the stat snapshot and the rows exist before isHero is
        // decided; the buttons read isHero only when pressed, so the later assignment still takes
        // effect.
        createProperties();
        // A numeric value not listed in the cases leaves sprCharacter without an image and keeps
        // the empire-point mode.
        switch (Integer.valueOf(characterSelected)){
            case 1:
               SpriteTool.getInstance().convertToBitmap(sprCharacter,"images/villager/walk/i01.png");
                break;
            case 2:
                SpriteTool.getInstance().convertToBitmap(sprCharacter,"images/swordsman/walk/i01.png");
                break;
            case 3:
                SpriteTool.getInstance().convertToBitmap(sprCharacter,"images/archer/walk/i01.png");
                break;
            case 4:
                SpriteTool.getInstance().convertToBitmap(sprCharacter,"images/cavalier/walk/i01.png");
                break;
            case 99:
                // hero: spends hero points instead of empire points
                SpriteTool.getInstance().convertToBitmap(sprCharacter,"images/swordsman/walk/i01.png");
                isHero=true;
                points.setText(DataUser.getMe().getHeroPoints());
                break;
        }


        // Placed after the switch so the ratio comes from the image that was just loaded.
        ObjectTool.getInstance().setWidthForRatio(character);

        sprCharacter.setColored(true);
        // Tints the character with the human player's colour, just as commonText tints the labels.
        sprCharacter.changeColor(Game.getMe().gp.playerColorHuman);




        cancel=new ButtonStyleWar(Game.getMe().getString(R.string.context_cancel),0.6f,Color.YELLOW,"images/icon/btn_style_m.png",1,"images/icon/btn_style_m.png",1,"images/icon/btn_style_mb.png","images/icon/btn_style_mbb.png",25,70,500);
        // Cancel on touch-up: restore the snapshot, refund the spent points and return to the
        // empire scene.
        cancel.setEventTouchUp(new Object2D.EventTouch() {
            @Override
            public void action(Object2D myself,float x, float y) {
              backData(true);
            }
        });

        ok=new ButtonStyleWar(Game.getMe().getString(R.string.context_accept),0.6f,Color.YELLOW,"images/icon/btn_style_m.png",1,"images/icon/btn_style_m.png",1,"images/icon/btn_style_mb.png","images/icon/btn_style_mbb.png",75,70,500);
        // Accept writes nothing, because every plus press has already updated DataUser; it only
        // leaves the screen, so the changes stay.
        ok.setEventTouchUp(new Object2D.EventTouch() {
            @Override
            public void action(Object2D myself,float x, float y) {
                //aceptar
                Game.getMe().changeScene(GameContext.SCENE_EMPIRE);
            }
        });


        // Tutorial hook at the same step the attack button later repeats while training is not
        // finished.
        Game.getMe().training.demoEmpire(50);

    }


    /**
     * Undoes this visit's upgrades by writing the before* values back and refunding countSpend;
     * with move true it also returns to the empire scene. Any exception, for example a missing
     * character key, is caught and reported as a message, and any later step is skipped.
     */
    public void backData(boolean move){
        try {

            DataUser.getMe().getCharacters().get(characterSelected).health=beforeHealt;
            DataUser.getMe().getCharacters().get(characterSelected).atk=beforeAtk;
            DataUser.getMe().getCharacters().get(characterSelected).def=beforeDef;
            // The refund goes to the same pool that the buttons charged, chosen by isHero.
            if(isHero){
                DataUser.getMe().setHeroPoints(DataUser.getMe().getHeroPoints()+countSpend);
                countSpend=0;
            }else {
                DataUser.getMe().setEmpirePoints(DataUser.getMe().getEmpirePoints()+countSpend);
                countSpend=0;
            }
            if(move){
                Game.getMe().changeScene(GameContext.SCENE_EMPIRE);
            }

        }catch (Exception e){
            EngineX.show("Error: Cancel character");
        }
    }


    /**
     * Resets the spend counter and snapshots the selected character's stats, then builds three
     * rows (health, attack, defense) of label, value and plus button.
     */
    private void createProperties() {

        // Zeroed so that a cancel refunds only what was spent in this visit.
        countSpend=0;
        beforeHealt=DataUser.getMe().getCharacters().get(characterSelected).health;
        beforeAtk=DataUser.getMe().getCharacters().get(characterSelected).atk;
        beforeDef=DataUser.getMe().getCharacters().get(characterSelected).def;

        healthText=new Text2D("F_SYSTEM",1);
        // Each row puts its label at 55% width, its value right under the label via getBottom, and
        // its plus button at 78% width on the value's line; the rows sit at 15%, 30% and 45% of
        // the height.
        healthText.setX(Tool.percentToPixelWidth(55));
        healthText.setY(Tool.percentToPixelHeight(15));
        healthText.setText(Game.getMe().getString(R.string.sc_chealth));
        commonText(healthText,Color.YELLOW);

        healthCount=new Text2D("F_SYSTEM",1);
        healthCount.setX(Tool.percentToPixelWidth(55));
        healthCount.setY(healthText.getBottom());
        healthCount.setText(""+DataUser.getMe().getCharacters().get(characterSelected).health);
        commonText(healthCount,Color.YELLOW);

        healthMore=new BasicButton("images/icon/more.png","images/icon/more.png",500);
        healthMore.setHeight(10);
        ObjectTool.getInstance().setWidthForRatio(healthMore);
        healthMore.setX(Tool.percentToPixelWidth(78));
        healthMore.setY(healthText.getBottom());
        // Fires on touch-down, so each press costs points once, with no confirmation.
        healthMore.setEventTouchDown(new Object2D.EventTouch() {
            @Override
            public void action(Object2D myself,float x, float y) {
                // Hero mode always passes this gate and checks hero points below; empire mode
                // needs at least one point, or it shows the "no more" alert.
                if (isHero || DataUser.getMe().getEmpirePoints()>0) {
                    if(isHero){

                        // A hero pays exactly one point per step, whatever the current stat value.
                        if(DataUser.getMe().getHeroPoints()<=0){
                            EngineX.alert(Game.getMe().getString(R.string.msg_noenoughempirecoin));
                            return;
                        }

                        countSpend++;


                        DataUser.getMe().setHeroPoints(DataUser.getMe().getHeroPoints()-1);
                        DataUser.getMe().getCharacters().get(characterSelected).health++;
                        healthCount.setText(""+DataUser.getMe().getCharacters().get(characterSelected).health);

                        // Flags the user data as changed after every successful purchase.
                        Game.getMe().se.dataChanged = true;
                        points.setText(DataUser.getMe().getHeroPoints());



                    }else {
                        // The empire cost equals the current health value, or 1 when health is 0.
                        // Example: health 3 with 5 points costs 3, leaving 2 points and health 4;
                        // the next press needs 4, and 2 < 4 gives the "not enough" alert. At
                        // health 0 this test needs only 0 points, but the outer gate has already
                        // ensured at least one.
                        if (DataUser.getMe().getEmpirePoints() >=DataUser.getMe().getCharacters().get(characterSelected).health) {
                            // raising a stat from 0 still costs one point
                            int adder=0;
                            if(DataUser.getMe().getCharacters().get(characterSelected).health==0){
                                adder=1;
                            }

                            // countSpend grows by exactly the amount deducted on the next line, so
                            // a cancel refunds it in full.
                            countSpend+=DataUser.getMe().getCharacters().get(characterSelected).health+adder;
                            DataUser.getMe().setEmpirePoints(DataUser.getMe().getEmpirePoints() - (DataUser.getMe().getCharacters().get(characterSelected).health+adder));
                            DataUser.getMe().getCharacters().get(characterSelected).health++;
                            healthCount.setText("" + DataUser.getMe().getCharacters().get(characterSelected).health);

                            Game.getMe().se.dataChanged = true;
                            points.setText(DataUser.getMe().getEmpirePoints());

                        } else {
                            EngineX.alert(Game.getMe().getString(R.string.msg_noenoughempirecoin));

                        }
                    }
                }else{
                    EngineX.alert(Game.getMe().getString(R.string.msg_nomoreempirecoin));
                }

            }
        });


        atkText=new Text2D("F_SYSTEM",1);
        atkText.setX(Tool.percentToPixelWidth(55));
        atkText.setY(Tool.percentToPixelHeight(30));
        atkText.setText(Game.getMe().getString(R.string.sc_catk));
        commonText(atkText,Color.YELLOW);

        atkCount=new Text2D("F_SYSTEM",1);
        atkCount.setX(Tool.percentToPixelWidth(55));
        atkCount.setY(atkText.getBottom());
        atkCount.setText(""+DataUser.getMe().getCharacters().get(characterSelected).atk);
        commonText(atkCount,Color.YELLOW);

        atkMore=new BasicButton("images/icon/more.png","images/icon/more.png",500);
        atkMore.setHeight(10);
        ObjectTool.getInstance().setWidthForRatio(atkMore);
        atkMore.setX(Tool.percentToPixelWidth(78));
        atkMore.setY(atkText.getBottom());
        // Same cost rules as health, but while the empire tutorial is unfinished, a purchase, a
        // failed check or the outer gate each call demoEmpire(60) rather than showing the alerts.
        atkMore.setEventTouchDown(new Object2D.EventTouch() {
            @Override
            public void action(Object2D myself,float x, float y) {
                if (isHero || DataUser.getMe().getEmpirePoints()>0) {
                    if(isHero){

                        // Hero mode skips the tutorial hook altogether.
                        if(DataUser.getMe().getHeroPoints()<=0){
                            EngineX.alert(Game.getMe().getString(R.string.msg_noenoughempirecoin));
                            return;
                        }
                        DataUser.getMe().setHeroPoints(DataUser.getMe().getHeroPoints()-1);
                        DataUser.getMe().getCharacters().get(characterSelected).atk++;
                        atkCount.setText("" + DataUser.getMe().getCharacters().get(characterSelected).atk);

                        Game.getMe().se.dataChanged = true;
                        points.setText(DataUser.getMe().getHeroPoints());
                        countSpend++;


                    }else{
                        if (DataUser.getMe().getEmpirePoints() >=DataUser.getMe().getCharacters().get(characterSelected).atk) {
                            int adder=0;
                            if(DataUser.getMe().getCharacters().get(characterSelected).atk==0){
                                adder=1;
                            }
                            // Here the deduction comes before the countSpend update, the reverse
                            // of the health handler; both use the value before the increment, so
                            // the amounts match.
                            DataUser.getMe().setEmpirePoints(DataUser.getMe().getEmpirePoints() - (DataUser.getMe().getCharacters().get(characterSelected).atk+adder));
                            countSpend+=DataUser.getMe().getCharacters().get(characterSelected).atk+adder;
                            DataUser.getMe().getCharacters().get(characterSelected).atk++;
                            atkCount.setText("" + DataUser.getMe().getCharacters().get(characterSelected).atk);

                            Game.getMe().se.dataChanged = true;
                            points.setText(DataUser.getMe().getEmpirePoints());

                            // Only the attack button advances the tutorial after a successful
                            // empire purchase.
                            if(!Game.getMe().training.trainingEmpireEnd){
                                Game.getMe().training.demoEmpire(60);
                            }
                        } else {
                            // During the tutorial a failed check shows no alert, only the demo
                            // step.
                            if(!Game.getMe().training.trainingEmpireEnd){
                                Game.getMe().training.demoEmpire(60);
                            }else{
                                EngineX.alert(Game.getMe().getString(R.string.msg_noenoughempirecoin));
                            }
                        }
                    }
                }else {

                    if(!Game.getMe().training.trainingEmpireEnd){
                        Game.getMe().training.demoEmpire(60);
                    }else{
                        EngineX.alert(Game.getMe().getString(R.string.msg_nomoreempirecoin));
                    }
                }

            }
        });


        defText=new Text2D("F_SYSTEM",1);
        defText.setX(Tool.percentToPixelWidth(55));
        defText.setY(Tool.percentToPixelHeight(45));
        defText.setText(Game.getMe().getString(R.string.sc_cdef));
        commonText(defText,Color.YELLOW);

        defCount=new Text2D("F_SYSTEM",1);
        defCount.setX(Tool.percentToPixelWidth(55));
        defCount.setY(defText.getBottom());
        defCount.setText(""+DataUser.getMe().getCharacters().get(characterSelected).def);
        commonText(defCount,Color.YELLOW);

        defMore=new BasicButton("images/icon/more.png","images/icon/more.png",500);
        defMore.setHeight(10);
        ObjectTool.getInstance().setWidthForRatio(defMore);
        defMore.setX(Tool.percentToPixelWidth(78));
        defMore.setY(defText.getBottom());
        // Defense follows the health handler's rules: one hero point per step, or an empire cost
        // of the current value (minimum 1), with no tutorial hook.
        defMore.setEventTouchDown(new Object2D.EventTouch() {
            @Override
            public void action(Object2D myself,float x, float y) {
                if (isHero || DataUser.getMe().getEmpirePoints()>0) {
                    if(isHero){
                        if(DataUser.getMe().getHeroPoints()<=0){
                            EngineX.alert(Game.getMe().getString(R.string.msg_noenoughempirecoin));
                            return;
                        }

                        DataUser.getMe().setHeroPoints(DataUser.getMe().getHeroPoints()-1);
                        countSpend++;
                        DataUser.getMe().getCharacters().get(characterSelected).def++;
                        defCount.setText("" + DataUser.getMe().getCharacters().get(characterSelected).def);

                        Game.getMe().se.dataChanged = true;
                        points.setText(DataUser.getMe().getHeroPoints());


                    }else {
                        if (DataUser.getMe().getEmpirePoints() >= DataUser.getMe().getCharacters().get(characterSelected).def) {
                            int adder = 0;
                            if (DataUser.getMe().getCharacters().get(characterSelected).def == 0) {
                                adder = 1;
                            }
                            // Cost is computed from def before the increment on the line after
                            // next, matching what countSpend records.
                            DataUser.getMe().setEmpirePoints(DataUser.getMe().getEmpirePoints() - (DataUser.getMe().getCharacters().get(characterSelected).def + adder));
                            countSpend+=DataUser.getMe().getCharacters().get(characterSelected).def + adder;
                            DataUser.getMe().getCharacters().get(characterSelected).def++;
                            defCount.setText("" + DataUser.getMe().getCharacters().get(characterSelected).def);
                            Game.getMe().se.dataChanged = true;
                            points.setText(DataUser.getMe().getEmpirePoints());


                        } else {
                            EngineX.alert(Game.getMe().getString(R.string.msg_noenoughempirecoin));
                        }
                    }
                }else{
                    EngineX.alert(Game.getMe().getString(R.string.msg_nomoreempirecoin));
                }

            }
        });

    }

    /**
     * Shared style for the stat texts: z-index 5, colour tint enabled and set, and font scale 0.4.
     */
    private  void commonText(Text2D text2D,int color){
        text2D.setzIndex(GameContext.ZINDEX_5);
        text2D.setColored(true);
        text2D.changeColor(color);
        text2D.setSizeScaleFont(0.4f);
    }


    public void onStepGame(long step) {
        if(Game.getMe().currentScene==GameContext.SCENE_CHARACTER){

        }
    }

    public void onTouchGame(MotionEvent event) {
        if(Game.getMe().currentScene==GameContext.SCENE_LEVEL_SELECT){


        }
    }


    private void createBtns(){

    }



    /**
     * Removes every object that show() and createProperties create; the null checks let close()
     * run even when show() never ran or stopped partway.
     */
    public void close(){

        if(sprBackground!=null){
            sprBackground.remove();
        }



        if(character!=null){
            character.remove();
        }

        if(sprCharacter!=null){
            // Removed separately from character, although character.connectSprite linked it in
            // show().
            sprCharacter.remove();
        }

        if(healthText!=null){
           healthText.remove();
        }

        if(healthCount!=null){
            healthCount.remove();
        }

        if(healthMore!=null){
            healthMore.remove();
        }


        if(atkText!=null){
            atkText.remove();
        }

        if(atkCount!=null){
            atkCount.remove();
        }

        if(atkMore!=null){
            atkMore.remove();
        }

        if(defText!=null){
            defText.remove();
        }

        if(defCount!=null){
            defCount.remove();
        }

        if(defMore!=null){
            defMore.remove();
        }




        if(title!=null){
            title.remove();
        }

        if(points!=null){
            points.remove();
        }


        if(imgPoints!=null){
            imgPoints.remove();
        }




        // The buttons go last; their touch handlers refer to this instance's fields and DataUser,
        // not to the removed objects.
        if(cancel!=null){
            cancel.remove();
        }
        if(ok!=null){
            ok.remove();
        }





    }

}
