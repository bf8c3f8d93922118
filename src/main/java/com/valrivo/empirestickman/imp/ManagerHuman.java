/*
 * Runs one side of a match: the resource count, population and unit counters, a castle, three
 * buildable houses, two starting villagers and a mine sprite, plus the countdown overlays and
 * health bars drawn for them. show() must be called first, because it creates the TaskBarManager
 * tm and the castle that onStepGame, the build methods and close() use without null checks.
 * onStepGame is called each step; it counts down rebuild and training timers, resizes health bars,
 * marks dead houses as terminated, fades and removes them, and starts the end of the game when the
 * castle falls. The three create methods share one flow: select an existing house, or pay for and
 * place a new one in slot 1 to 3.
 */
package com.valrivo.empirestickman.imp;

import android.graphics.Color;
import android.view.MotionEvent;

import com.valrivo.GameContext;
import com.valrivo.empirestickman.Game;
import com.valrivo.empirestickman.R;
import com.valrivo.empirestickman.character.House;
import com.valrivo.empirestickman.character.Villager;
import com.valrivo.enginex.EngineX;
import com.valrivo.enginex.Tool;
import com.valrivo.enginex.object.Object2D;
import com.valrivo.enginex.object.ObjectTool;
import com.valrivo.enginex.object.Sprite2D;
import com.valrivo.enginex.sprite.SpriteTool;
import com.valrivo.enginex.text.TextTool;

import java.util.Calendar;
import java.util.Date;

public class ManagerHuman {

    /**
     * Horizontal positions given as percentages of the screen width. Values above 100 lie beyond
     * the first screen. The same constant sets a house's x through percentToPixelWidth and the
     * camera's world x in cameraPosition. CPOSITION_0 is the castle's slot, and 1 to 3 are the
     * building slots.
     */
    private static final float CPOSITION_1 = 110f;
    private static final float CPOSITION_2 = 160f;
    private static final float CPOSITION_3 = 210f;
    private static final float CPOSITION_0 = 60f;

    /**
     * Width percentages where show() places the two starting villagers, v1 and v2.
     */
    public static final int POSITION_MINE_1 = 2;
    public static final int POSITION_MINE_2 = 28;

    /**
     * show() sets this to 500. Every house except the first of each type costs
     * GameContext.COST_HOUSE_UNIT.
     */
    public int resources;
    public int maxPopulation, population;
    public int countUnitVillager, countUnitArcher, countUnitSwordsman, countUnitCavalry;

    /**
     * show() resets these to zero. Nothing in this class increments them.
     */
    public int countUnitArcherDead, countUnitSwordsmanDead, countUnitCavalryDead;

    /**
     * Each flag is true from show() until the first house of that type is built. That first build
     * skips both the resource check and the charge.
     */
    private boolean freeArchery, freeStable, freeBarrack;

    /**
     * Each building is null until built, except the castle, which show() creates. Each health
     * sprite is a vertical line whose top end onStepGame moves to show remaining health.
     */
    public House hCastle, hArchery, hStable, hBarrack;
    public Sprite2D hCastleHealth, hArcheryHealth, hStableHealth, hBarrackHealth;
    public TaskBarManager tm;
    /**
     * Decorative mine image created by createMine and removed in close.
     */
    private Sprite2D mine;

    /**
     * Castle health at the last check. When the current value drops below it, the castle has been
     * hit and music may play.
     */
    private int hCastleHealthLast;
    /**
     * When the castle-attack music last started; null until the first hit.
     */
    private Date lasCastleAttaked;

    public Villager v1, v2;

    /**
     * Slot number, 1 to 3, where each house was last built. It is used to re-aim the camera and to
     * rebuild in the same slot.
     */
    public int hArcheryPosition, hStablePosition, hBarrackPosition;

    /**
     * countdownButton1 is the green overlay on the unit-training button. The other three are
     * yellow overlays on the house buttons and show the wait before a destroyed house can be
     * rebuilt.
     */
    public Sprite2D countdownButton1, countdownHStable, countdownHBarrack, countdownHArchery;

    public int gamePoint;

    /**
     * Guards the castle-death branch in onStepGame so the end-game flags are set only once.
     */
    private boolean castleDead;

    /**
     * Stats copied from DataUser by dataCharacters. The house entries carry health only.
     */
    public DataCharacter villagerX, archerX, swordsmanX, cavalierX, heroX,
        harcheryX, hbarrackX, hcastleX, hcavalryX;

    /**
     * Show
     */
    public void show() {

        // Every counter is reset here, so a repeated call starts the next match from the same
        // values.
        this.maxPopulation = 10;
        this.resources = 500;
        this.gamePoint = 0;
        this.castleDead = false;

        // The first archery, stable and barrack are free. Each flag drops to false the first time
        // its create method builds.
        this.freeArchery = true;
        this.freeStable = true;
        this.freeBarrack = true;

        this.countUnitArcher = 0;
        this.countUnitArcherDead = 0;
        this.countUnitSwordsman = 0;
        this.countUnitCavalry = 0;
        this.countUnitSwordsmanDead = 0;
        this.countUnitCavalryDead = 0;

        //constante con poderes del jugador igual al enemigo
        dataCharacters();

        // tm must exist before the overlays below, which read their widths from tm's buttons, and
        // before any create method runs.
        tm = new TaskBarManager();
        tm.show(this);

        createCastle();
        createMine();

        // Each overlay is built only while its field is null. It starts hidden at full button
        // height with the waiting alpha, and onStepGame then shrinks its height as time runs out.
        if (this.countdownButton1 == null) {
            this.countdownButton1 = new Sprite2D();
            SpriteTool.getInstance().convertToRect(this.countdownButton1, Color.GREEN);
            this.countdownButton1.setHeight(GameContext.BUTTON_HEIGHT);
            this.countdownButton1.setX(Tool.percentToPixelWidth(GameContext.POSITION_BUTTON_1));
            this.countdownButton1.setY(Tool.percentToPixelHeight(GameContext.BUTTON_Y));
            this.countdownButton1.setAlignY(3);
            this.countdownButton1.setzIndex(GameContext.ZINDEX_6);
            this.countdownButton1.setAlpha(GameContext.ALPHA_UNIT_WAIT);
            this.countdownButton1.setHUD(true);
            this.countdownButton1.setVisible(false);
            // The unit overlay gets its width from its sprite ratio. The three house overlays
            // below copy the width of the task-bar button they cover.
            SpriteTool.getInstance().setWidthForRatio(this.countdownButton1);
        }

        // The stable overlay sits at POSITION_BUTTON_6, over tm.btnStable. The barrack and archery
        // overlays sit at buttons 7 and 8.
        if (this.countdownHStable == null) {
            this.countdownHStable = new Sprite2D();
            SpriteTool.getInstance().convertToRect(this.countdownHStable, Color.YELLOW);
            this.countdownHStable.setHeight(GameContext.BUTTON_HEIGHT);
            this.countdownHStable.setX(Tool.percentToPixelWidth(GameContext.POSITION_BUTTON_6));
            this.countdownHStable.setY(Tool.percentToPixelHeight(GameContext.BUTTON_Y));
            this.countdownHStable.setAlignY(3);
            this.countdownHStable.setzIndex(GameContext.ZINDEX_6);
            this.countdownHStable.setAlpha(GameContext.ALPHA_UNIT_WAIT);
            this.countdownHStable.setHUD(true);
            this.countdownHStable.setVisible(false);
            this.countdownHStable.setWidth(tm.btnStable.getPercentWidth());
        }

        if (this.countdownHBarrack == null) {
            this.countdownHBarrack = new Sprite2D();
            SpriteTool.getInstance().convertToRect(this.countdownHBarrack, Color.YELLOW);
            this.countdownHBarrack.setHeight(GameContext.BUTTON_HEIGHT);
            this.countdownHBarrack.setX(Tool.percentToPixelWidth(GameContext.POSITION_BUTTON_7));
            this.countdownHBarrack.setY(Tool.percentToPixelHeight(GameContext.BUTTON_Y));
            this.countdownHBarrack.setAlignY(3);
            this.countdownHBarrack.setzIndex(GameContext.ZINDEX_6);
            this.countdownHBarrack.setAlpha(GameContext.ALPHA_UNIT_WAIT);
            this.countdownHBarrack.setHUD(true);
            this.countdownHBarrack.setVisible(false);
            this.countdownHBarrack.setWidth(tm.btnBarrack.getPercentWidth());
        }

        if (this.countdownHArchery == null) {
            this.countdownHArchery = new Sprite2D();
            SpriteTool.getInstance().convertToRect(this.countdownHArchery, Color.YELLOW);
            this.countdownHArchery.setHeight(GameContext.BUTTON_HEIGHT);
            this.countdownHArchery.setX(Tool.percentToPixelWidth(GameContext.POSITION_BUTTON_8));
            this.countdownHArchery.setY(Tool.percentToPixelHeight(GameContext.BUTTON_Y));
            this.countdownHArchery.setAlignY(3);
            this.countdownHArchery.setzIndex(GameContext.ZINDEX_6);
            this.countdownHArchery.setAlpha(GameContext.ALPHA_UNIT_WAIT);
            this.countdownHArchery.setHUD(true);
            this.countdownHArchery.setVisible(false);
            this.countdownHArchery.setWidth(tm.btnArchery.getPercentWidth());
        }

        //villager inicial en player
        v1 = new Villager(777, 1, Tool.percentToPixelWidth(POSITION_MINE_1), Tool.percentToPixelHeight(Tool.genRandomOf(new int[]{66, 68, 70})), Game.getMe().gp.playerColorHuman, false);
        // The y position is picked at random from 66, 68 or 70 percent of the screen height, then
        // raised by 4.5 percent. v1 stands at mine position 1 and v2 at mine position 2.
        v1.aniDig(true, 0);
        v1.setY(v1.getY() - Tool.percentToPixelHeight(4.5f));
        // Adds the villager to gp.units through actionListXUnit, the same call this class uses to
        // register each house.
        Game.getMe().gp.actionListXUnit(Game.getMe().gp.units, 1, v1, 0, false);

        v2 = new Villager(777, 1, Tool.percentToPixelWidth(POSITION_MINE_2), Tool.percentToPixelHeight(Tool.genRandomOf(new int[]{66, 68, 70})), Game.getMe().gp.playerColorHuman, true);
        v2.aniDig(true, 9);
        v2.setY(v2.getY() - Tool.percentToPixelHeight(4.5f));
        Game.getMe().gp.actionListXUnit(Game.getMe().gp.units, 1, v2, 0, false);

        // Set after both villagers are created, so the counts match the two units already on the
        // field, against a cap of 10.
        this.countUnitVillager = 2;
        this.population = 2;

    }

    /**
     * On Step
     * @param step
     */
    public void onStepGame(long step) {

        // Nothing advances outside the gameplay scene, so countdowns and fades pause there.
        if (Game.getMe().currentScene == GameContext.SCENE_GAME_PLAY) {

            // Each house countdown loses 1 per step, and the overlay height is time / 100 ×
            // BUTTON_HEIGHT. For example, time 40 leaves 40% of the button covered. When the time
            // reaches 0 the height is 0, and on the next step the flag is cleared, which lets
            // createStable build again.
            if (tm.hStableCountdown) {
                if (tm.hStableCountdownTime > 0) {
                    tm.hStableCountdownTime = tm.hStableCountdownTime - 1;
                    float y = (tm.hStableCountdownTime / 100f) * GameContext.BUTTON_HEIGHT;
                    countdownHStable.setHeight(y);
                } else {
                    tm.hStableCountdown = false;
                }
            }

            if (tm.hBarrackCountdown) {
                if (tm.hBarrackCountdownTime > 0) {
                    tm.hBarrackCountdownTime = tm.hBarrackCountdownTime - 1;
                    float y = (tm.hBarrackCountdownTime / 100f) * GameContext.BUTTON_HEIGHT;
                    countdownHBarrack.setHeight(y);
                } else {
                    tm.hBarrackCountdown = false;
                }
            }

            if (tm.hArcheryCountdown) {
                if (tm.hArcheryCountdownTime > 0) {
                    tm.hArcheryCountdownTime = tm.hArcheryCountdownTime - 1;
                    float y = (tm.hArcheryCountdownTime / 100f) * GameContext.BUTTON_HEIGHT;
                    countdownHArchery.setHeight(y);
                } else {
                    tm.hArcheryCountdown = false;
                }
            }

            // Archer training loses 0.5 per step, half the rate of the other timers, so it takes
            // twice as many steps from the same start. The shared countdownButton1 is resized or
            // hidden only while the archery is the selected house. Otherwise the timer still runs,
            // but the overlay is left alone.
            if (tm.archerCountdown) {
                if (tm.archerCountdownTime > 0) {
                    tm.archerCountdownTime = tm.archerCountdownTime - 0.5f;
                    float y = (tm.archerCountdownTime / 100f) * GameContext.BUTTON_HEIGHT;
                    if (tm.houseSelected == House.HOUSE_SELECTED_ARCHERY) {
                        countdownButton1.setHeight(y);
                    }
                } else {
                    tm.archerCountdown = false;
                    if (tm.houseSelected == House.HOUSE_SELECTED_ARCHERY) {
                        countdownButton1.setVisible(false);
                    }

                }
            }

            // The swordsman and cavalry timers use countdownButton1 only while the barrack or the
            // stable, respectively, is selected.
            if (tm.swordsManCountdown) {
                if (tm.swordsManCountdownTime > 0) {
                    tm.swordsManCountdownTime = tm.swordsManCountdownTime - 1;
                    float y = (tm.swordsManCountdownTime / 100f) * GameContext.BUTTON_HEIGHT;
                    if (tm.houseSelected == House.HOUSE_SELECTED_BARRACK) {
                        countdownButton1.setHeight(y);
                    }
                } else {
                    tm.swordsManCountdown = false;
                    if (tm.houseSelected == House.HOUSE_SELECTED_BARRACK) {
                        countdownButton1.setVisible(false);
                    }
                }
            }

            if (tm.cavalryCountdown) {
                if (tm.cavalryCountdownTime > 0) {
                    tm.cavalryCountdownTime = tm.cavalryCountdownTime - 1;
                    float y = (tm.cavalryCountdownTime / 100f) * GameContext.BUTTON_HEIGHT;
                    if (tm.houseSelected == House.HOUSE_SELECTED_STABLE) {
                        countdownButton1.setHeight(y);
                    }
                } else {
                    tm.cavalryCountdown = false;
                    if (tm.houseSelected == House.HOUSE_SELECTED_STABLE) {
                        countdownButton1.setVisible(false);
                    }
                }
            }

            // Each bar's bottom stays at 59% of the screen height, and its top sits at 59 minus a
            // length of up to 15%. For example, 30 health out of 60 gives 50%, so y = 7.5 and the
            // top is at 51.5%. Negative health is clamped to length 0.
            if (hArcheryHealth != null && hArchery != null) {
                float percentActual = 100 * hArchery.getHealth() / hArchery.maxHealth;
                float y = (percentActual / 100f) * 15f;
                if (y < 0) y = 0;
                hArcheryHealth.setY(Tool.percentToPixelHeight(59f));
                hArcheryHealth.setY2(Tool.percentToPixelHeight(59f - y));
            }
            if (hStableHealth != null && hStable != null) {
                float percentActual = 100 * hStable.getHealth() / hStable.maxHealth;
                float y = (percentActual / 100f) * 15f;
                if (y < 0) y = 0;
                hStableHealth.setY(Tool.percentToPixelHeight(59f));
                hStableHealth.setY2(Tool.percentToPixelHeight(59f - y));
            }
            if (hBarrackHealth != null && hBarrack != null) {
                float percentActual = 100 * hBarrack.getHealth() / hBarrack.maxHealth;
                float y = (percentActual / 100f) * 15f;
                if (y < 0) y = 0;
                hBarrackHealth.setY(Tool.percentToPixelHeight(59f));
                hBarrackHealth.setY2(Tool.percentToPixelHeight(59f - y));
            }
            // The castle bar is longer: up to 20%, measured up from 55%, so at full health it
            // spans 55% to 35%.
            if (hCastleHealth != null && hCastle != null) {
                float percentActual = 100 * hCastle.getHealth() / hCastle.maxHealth;
                float y = (percentActual / 100f) * 20f;
                if (y < 0) y = 0;
                hCastleHealth.setY(Tool.percentToPixelHeight(55f));
                hCastleHealth.setY2(Tool.percentToPixelHeight(55f - y));
            }

            // This branch runs once per house, because houseDead sets terminated. It removes the
            // health bar, starts the rebuild countdown at full overlay height if one is not
            // already running, and hides the unit buttons if this house is selected.
            if (hArchery != null && hArchery.getHealth() < 1 && hArchery.terminated == false) {
                houseDead(hArchery);
                hArcheryHealth.remove();
                if (!tm.hArcheryCountdown) {
                    tm.hArcheryCountdown = true;
                    tm.hArcheryCountdownTime = GameContext.COUNTDOWNTIME_HARCHERY;
                    countdownHArchery.setHeight(GameContext.BUTTON_HEIGHT);
                    countdownHArchery.setVisible(true);
                }

                if (tm.houseSelected == House.HOUSE_SELECTED_ARCHERY) {
                    tm.button1.setVisible(false);
                    tm.button2.setVisible(false);
                }
            }
            // Each step the alpha is multiplied by 0.95. After 100 steps an alpha of 1 has fallen
            // to about 0.006, and the house is hidden and removed.
            if (hArchery != null && hArchery.sprite != null && hArchery.terminated) {
                hArchery.countForRemove++;
                hArchery.sprite.setAlpha(hArchery.sprite.getAlpha() - (hArchery.sprite.getAlpha() * 0.05f));
                if (hArchery.countForRemove >= 100) {
                    hArchery.setVisible(false);
                    hArchery.remove();
                }
            }

            // Clamps negative castle health to 0. The death check further down tests below 1, so
            // it still fires. hCastle is dereferenced here without a null check, which relies on
            // show() having run.
            if (hCastle.getHealth() < 1) {
                this.hCastle.setHealth(0);
            }

            if (hStable != null && hStable.getHealth() < 1 && hStable.terminated == false) {
                houseDead(hStable);
                this.hStableHealth.remove();
                if (!tm.hStableCountdown) {
                    tm.hStableCountdown = true;
                    tm.hStableCountdownTime = GameContext.COUNTDOWNTIME_HSTABLE;
                    countdownHStable.setHeight(GameContext.BUTTON_HEIGHT);
                    countdownHStable.setVisible(true);
                }
                if (tm.houseSelected == House.HOUSE_SELECTED_STABLE) {
                    tm.button1.setVisible(false);
                    tm.button2.setVisible(false);
                }
            }

            if (hStable != null && hStable.sprite != null && hStable.terminated) {
                hStable.countForRemove++;
                hStable.sprite.setAlpha(hStable.sprite.getAlpha() - (hStable.sprite.getAlpha() * 0.05f));
                if (hStable.countForRemove >= 100) {
                    hStable.setVisible(false);
                    hStable.remove();
                }
            }

            if (hBarrack != null && hBarrack.getHealth() < 1 && hBarrack.terminated == false) {
                EngineX.show("eliminandon la casa");
                houseDead(hBarrack);
                this.hBarrackHealth.remove();
                if (!tm.hBarrackCountdown) {
                    tm.hBarrackCountdown = true;
                    tm.hBarrackCountdownTime = GameContext.COUNTDOWNTIME_HBARRACK;
                    countdownHBarrack.setHeight(GameContext.BUTTON_HEIGHT);
                    countdownHBarrack.setVisible(true);
                }
                if (tm.houseSelected == House.HOUSE_SELECTED_BARRACK) {
                    tm.button1.setVisible(false);
                    tm.button2.setVisible(false);
                }
            }

            if (hBarrack != null && hBarrack.sprite != null && hBarrack.terminated) {
                hBarrack.countForRemove++;
                hBarrack.sprite.setAlpha(hBarrack.sprite.getAlpha() - (hBarrack.sprite.getAlpha() * 0.05f));
                if (hBarrack.countForRemove >= 100) {
                    hBarrack.setVisible(false);
                    hBarrack.remove();
                }
            }

            // The castleDead flag stops a second entry. This branch sets gp.player1Win to false
            // and gp.startEndGame to true.
            if (hCastle != null && hCastle.getHealth() < 1 && hCastle.terminated == false && !castleDead) {
                castleDead = true;
                houseDead(hCastle);
                this.hCastleHealth.remove();
                Game.getMe().gp.player1Win = false;
                Game.getMe().gp.startEndGame = true;
            }

            if (hCastle != null && hCastle.sprite != null && hCastle.terminated) {
                hCastle.countForRemove++;
                hCastle.sprite.setAlpha(hCastle.sprite.getAlpha() - (hCastle.sprite.getAlpha() * 0.05f));
                if (hCastle.countForRemove >= 100) {
                    hCastle.setVisible(false);
                    hCastle.remove();
                }
            }

            // Only a drop in health counts as a hit, and hCastleHealthLast follows each drop.
            // Music 2 plays on the first hit, and again only when calculateDifInDates reports more
            // than 60 since it last played. For example, hits at 0, 30 and 70 play at 0 and 70.
            // The hit at 30 does not reset the timer.
            if (hCastle != null && this.hCastleHealthLast > this.hCastle.getHealth()) {
                this.hCastleHealthLast = this.hCastle.getHealth();
                Date nowDate = Calendar.getInstance().getTime();
                if (lasCastleAttaked != null) {
                    long difSeconds = Tool.calculateDifInDates(nowDate, lasCastleAttaked, 1);
                    if (difSeconds > 60) {
                        lasCastleAttaked = nowDate;
                        Game.getMe().gp.playMusic(2);
                    }
                } else {
                    lasCastleAttaked = nowDate;
                    Game.getMe().gp.playMusic(2);
                }

            }

        }

    }

    /**
     * Only flags the house. onStepGame then removes its health bar, starts the rebuild countdown,
     * and fades and removes it.
     */
    protected void houseDead(House house) {
        house.terminated = true;
    }

    /**
     * Data Characters
     */
    private void dataCharacters() {
        // Each DataCharacter is filled from DataUser by string key. archerX reads character key 3
        // and swordsmanX key 2, matching harcheryX reading house key 3 and hbarrackX house key 2.
        villagerX = new DataCharacter();
        villagerX.health = DataUser.getMe().getCharacters().get("1").health;
        villagerX.atk = DataUser.getMe().getCharacters().get("1").atk;
        villagerX.def = DataUser.getMe().getCharacters().get("1").def;

        archerX = new DataCharacter();
        archerX.health = DataUser.getMe().getCharacters().get("3").health;
        archerX.atk = DataUser.getMe().getCharacters().get("3").atk;
        archerX.def = DataUser.getMe().getCharacters().get("3").def;

        swordsmanX = new DataCharacter();
        swordsmanX.health = DataUser.getMe().getCharacters().get("2").health;
        swordsmanX.atk = DataUser.getMe().getCharacters().get("2").atk;
        swordsmanX.def = DataUser.getMe().getCharacters().get("2").def;

        cavalierX = new DataCharacter();
        cavalierX.health = DataUser.getMe().getCharacters().get("4").health;
        cavalierX.atk = DataUser.getMe().getCharacters().get("4").atk;
        cavalierX.def = DataUser.getMe().getCharacters().get("4").def;

        heroX = new DataCharacter();
        heroX.health = DataUser.getMe().getCharacters().get("99").health;
        heroX.atk = DataUser.getMe().getCharacters().get("99").atk;
        heroX.def = DataUser.getMe().getCharacters().get("99").def;

        // The house entries copy only health. Their atk and def keep the DataCharacter defaults.
        harcheryX = new DataCharacter();
        harcheryX.health = DataUser.getMe().getHouses().get("3").health;
        hbarrackX = new DataCharacter();
        hbarrackX.health = DataUser.getMe().getHouses().get("2").health;
        hcavalryX = new DataCharacter();
        hcavalryX.health = DataUser.getMe().getHouses().get("4").health;
        hcastleX = new DataCharacter();
        hcastleX.health = DataUser.getMe().getHouses().get("1").health;

    }

    /**
     * On Touch Game
     * @param event
     * @return always false
     */
    public boolean onTouchGame(MotionEvent event) {
        // Touch events are never consumed here.
        return false;
    }

    /**
     * Builds
     * @param position
     * @param recreate
     */
    protected void createBarrack(int position, boolean recreate) {
        // An existing house with recreate false is never rebuilt directly. While its rebuild
        // countdown runs, a tip is shown instead. Once the countdown is over, a destroyed house is
        // rebuilt in its old slot through the recursive call. A live house is either selected or,
        // if already selected, brought into view.
        if (hBarrack != null && !recreate) {
            if (tm.hBarrackCountdown) {
                TextTool.showTip(Game.getMe().getString(R.string.tip_wait_creating_house),
                        "F_SYSTEM",
                        GameContext.TIP_SIZE_1,
                        Tool.percentToPixelWidth(GameContext.TIP_POSITION_X),
                        Tool.percentToPixelHeight(GameContext.TIP_POSITION_Y),
                        Color.GREEN,
                        true,
                        15,
                        90, 30, 2, 2);
                invisibleButtons();
            } else {
                if (hBarrack.terminated == true) {
                    // The recursive call passes recreate true and so reaches the resource check.
                    // Since freeBarrack is already false, a rebuild costs COST_HOUSE_UNIT.
                    createBarrack(this.hBarrackPosition, true);
                } else {
                    if (tm.houseSelected == House.HOUSE_SELECTED_BARRACK) {
                        visibleButtons();
                        cameraPosition(this.hBarrackPosition);
                    } else {
                        visibleButtons();
                        tm.houseSelected = House.HOUSE_SELECTED_BARRACK;
                    }
                }
            }
        } else if (resources < GameContext.COST_HOUSE_UNIT && !freeBarrack) {
            TextTool.showTip(Game.getMe().getString(R.string.tip_not_resources_house),
                    "F_SYSTEM",
                    GameContext.TIP_SIZE_1,
                    Tool.percentToPixelWidth(GameContext.TIP_POSITION_X),
                    Tool.percentToPixelHeight(GameContext.TIP_POSITION_Y),
                    Color.GREEN,
                    true,
                    15,
                    90, 30, 2, 2);
            invisibleButtons();
        } else {
            // The charge is made before freeBarrack is cleared, so only the first build of this
            // type is free.
            if(!freeBarrack) {
                resources = resources - GameContext.COST_HOUSE_UNIT;
            }
            freeBarrack = false;
            // Marks the slot in tm. Positions other than 1 to 3 mark nothing.
            positionTaken(position);
            SpriteTool.getInstance().convertToBitmap(tm.btnBarrack.getMySprite(), "images/icon/barrack.png");

            hBarrackPosition = position;

            if (hBarrack != null) {}
            // The constructor places the house at CPOSITION_1. The position switch below moves it
            // to slots 2 or 3, and any other position leaves it there.
            hBarrack = new House(777, 1003, Tool.percentToPixelWidth(CPOSITION_1), Tool.percentToPixelHeight(72f), Game.getMe().gp.playerColorHuman, false, 3);
            visibleButtons();
            hBarrack.setEventTouchDown(new Object2D.EventTouch() {
                @Override
                public void action(Object2D myself, float x, float y) {

                }
            });
            hBarrack.sprite = new Sprite2D();
            SpriteTool.getInstance().convertToBitmap(hBarrack.sprite, "images/house/barrack.png");
            hBarrack.sprite.setzIndex(GameContext.ZINDEX_13);
            hBarrack.connectSprite(hBarrack.sprite);
            hBarrack.setHeight(GameContext.HOUSE_SIZE);
            ObjectTool.getInstance().setWidthForRatio(hBarrack);
            if (position == 1) {
                hBarrack.setX(Tool.percentToPixelWidth(CPOSITION_1));
            } else if (position == 2) {
                hBarrack.setX(Tool.percentToPixelWidth(CPOSITION_2));
            } else if (position == 3) {
                hBarrack.setX(Tool.percentToPixelWidth(CPOSITION_3));
            }

            // The camera follows the new house. Positions outside 0 to 3 leave the camera where it
            // is.
            cameraPosition(this.hBarrackPosition);


            Game.getMe().gp.actionListXUnit(Game.getMe().gp.units, 1, hBarrack, 0, false);

            // The bar starts at full length, from 59% up to 44%, at the house's left edge.
            // onStepGame then recomputes its top each step.
            hBarrackHealth = new Sprite2D();
            SpriteTool.getInstance().convertToLine(hBarrackHealth, "images/line.png");
            hBarrackHealth.setHeight(2f);
            hBarrackHealth.setY(Tool.percentToPixelHeight(59f));
            hBarrackHealth.setY2(Tool.percentToPixelHeight(44f));
            hBarrackHealth.setX(hBarrack.getLeft());
            hBarrackHealth.setX2(hBarrack.getLeft());
            hBarrackHealth.setzIndex(GameContext.ZINDEX_13);
            hBarrackHealth.setColored(true);
            hBarrackHealth.changeColor(Color.GREEN);

            // The new house becomes the selected one, so the unit buttons made visible above
            // belong to it.
            tm.houseSelected = House.HOUSE_SELECTED_BARRACK;
            hBarrack.setAlignY(3);
        }

    }
    /**
     * Follows the same flow as createBarrack for the archery: a wait tip during the rebuild
     * countdown, a recursive rebuild of a destroyed house, and otherwise a paid or free build in
     * the given slot. One difference is that the archery is constructed at x = 0%, so a position
     * outside 1 to 3 leaves it there.
     */
    protected void createArchery(int position, boolean recreate) {
        if (hArchery != null && !recreate) {
            if (tm.hArcheryCountdown) {
                TextTool.showTip(Game.getMe().getString(R.string.tip_wait_creating_house),
                        "F_SYSTEM",
                        GameContext.TIP_SIZE_1,
                        Tool.percentToPixelWidth(GameContext.TIP_POSITION_X),
                        Tool.percentToPixelHeight(GameContext.TIP_POSITION_Y),
                        Color.GREEN,
                        true,
                        15,
                        90, 30, 2, 2);
                invisibleButtons();
            } else {
                if (hArchery.terminated == true) {
                    createArchery(this.hArcheryPosition, true);
                } else {
                    if (tm.houseSelected == House.HOUSE_SELECTED_ARCHERY) {
                        cameraPosition(this.hArcheryPosition);
                        visibleButtons();
                    } else {
                        visibleButtons();
                        tm.houseSelected = House.HOUSE_SELECTED_ARCHERY;
                    }
                }
            }
        } else {
            if (resources < GameContext.COST_HOUSE_UNIT && !freeArchery) {
                EngineX.show("klk 2");
                TextTool.showTip(Game.getMe().getString(R.string.tip_not_resources_house),
                        "F_SYSTEM",
                        GameContext.TIP_SIZE_1,
                        Tool.percentToPixelWidth(GameContext.TIP_POSITION_X),
                        Tool.percentToPixelHeight(GameContext.TIP_POSITION_Y),
                        Color.GREEN,
                        true,
                        15,
                        90, 30, 2, 2);
                invisibleButtons();
            }
            else {
                EngineX.show("klk 1");
                if(!freeArchery)
                    resources = resources - GameContext.COST_HOUSE_UNIT;
                freeArchery = false;
                positionTaken(position);
                SpriteTool.getInstance().convertToBitmap(tm.btnArchery.getMySprite(), "images/icon/archery.png");

                hArcheryPosition = position;

                if (hArchery != null) {

                }
                // After this assignment the old House is no longer referenced by this class.
                hArchery = new House(777, 1001, Tool.percentToPixelWidth(0f), Tool.percentToPixelHeight(72f), Game.getMe().gp.playerColorHuman, false, 3);
                visibleButtons();
                hArchery.setEventTouchDown(new Object2D.EventTouch() {
                    @Override
                    public void action(Object2D myself, float x, float y) {

                    }
                });
                hArchery.sprite = new Sprite2D();
                SpriteTool.getInstance().convertToBitmap(hArchery.sprite, "images/house/archery.png");
                hArchery.sprite.setzIndex(GameContext.ZINDEX_13);
                hArchery.connectSprite(hArchery.sprite);
                hArchery.setHeight(GameContext.HOUSE_SIZE);
                ObjectTool.getInstance().setWidthForRatio(hArchery);
                if (position == 1) {
                    hArchery.setX(Tool.percentToPixelWidth(CPOSITION_1));
                } else if (position == 2) {
                    hArchery.setX(Tool.percentToPixelWidth(CPOSITION_2));
                } else if (position == 3) {
                    hArchery.setX(Tool.percentToPixelWidth(CPOSITION_3));
                }

                cameraPosition(this.hArcheryPosition);

                Game.getMe().gp.actionListXUnit(Game.getMe().gp.units, 1, hArchery, 0, false);

                hArcheryHealth = new Sprite2D();
                SpriteTool.getInstance().convertToLine(hArcheryHealth, "images/line.png");
                hArcheryHealth.setHeight(2f);
                hArcheryHealth.setY(Tool.percentToPixelHeight(59f));
                hArcheryHealth.setY2(Tool.percentToPixelHeight(44f));
                hArcheryHealth.setX(hArchery.getLeft());
                hArcheryHealth.setX2(hArchery.getLeft());
                hArcheryHealth.setzIndex(GameContext.ZINDEX_13);
                hArcheryHealth.setColored(true);
                hArcheryHealth.changeColor(Color.GREEN);
                // Selecting the archery lets onStepGame draw the archer timer on countdownButton1.
                tm.houseSelected = House.HOUSE_SELECTED_ARCHERY;
                hArchery.setAlignY(3);
            }
        }
    }
    /**
     * Follows the same flow as createBarrack for the stable. The house is first moved to
     * CPOSITION_0, then to its slot if position is 1 to 3.
     */
    protected void createStable(int position, boolean recreate) {
        if (hStable != null && !recreate) {
            if (tm.hStableCountdown) {
                TextTool.showTip(Game.getMe().getString(R.string.tip_wait_creating_house),
                        "F_SYSTEM",
                        GameContext.TIP_SIZE_1,
                        Tool.percentToPixelWidth(GameContext.TIP_POSITION_X),
                        Tool.percentToPixelHeight(GameContext.TIP_POSITION_Y),
                        Color.GREEN,
                        true,
                        15,
                        90, 30, 2, 2);
                invisibleButtons();
            } else {
                if (hStable.terminated == true) {
                    createStable(this.hStablePosition, true);
                } else {
                    if (tm.houseSelected == House.HOUSE_SELECTED_STABLE) {
                        cameraPosition(this.hStablePosition);
                        visibleButtons();
                    } else {
                        tm.houseSelected = House.HOUSE_SELECTED_STABLE;
                        visibleButtons();
                    }
                }

            }
        } else if (resources < GameContext.COST_HOUSE_UNIT && !freeStable) {
            TextTool.showTip(Game.getMe().getString(R.string.tip_not_resources_house),
                    "F_SYSTEM",
                    GameContext.TIP_SIZE_1,
                    Tool.percentToPixelWidth(GameContext.TIP_POSITION_X),
                    Tool.percentToPixelHeight(GameContext.TIP_POSITION_Y),
                    Color.GREEN,
                    true,
                    15,
                    90, 30, 2, 2);
            invisibleButtons();
        } else {
            if(!freeStable)
                resources = resources - GameContext.COST_HOUSE_UNIT;
            freeStable = false;
            positionTaken(position);
            SpriteTool.getInstance().convertToBitmap(tm.btnStable.getMySprite(), "images/icon/stable.png");

            hStablePosition = position;

            // Clears terminated on the previous stable object just before the field is replaced by
            // a new house.
            if (hStable != null) {
                hStable.terminated = false;
            }

            hStable = new House(777, 1002, Tool.percentToPixelWidth(CPOSITION_1), Tool.percentToPixelHeight(72f), Game.getMe().gp.playerColorHuman, false, 3);
            visibleButtons();
            hStable.setEventTouchDown(new Object2D.EventTouch() {
                @Override
                public void action(Object2D myself, float x, float y) {

                }
            });

            // This x is the castle slot and is kept only when position is not 1, 2 or 3.
            hStable.setX(Tool.percentToPixelWidth(CPOSITION_0));
            hStable.sprite = new Sprite2D();
            SpriteTool.getInstance().convertToBitmap(hStable.sprite, "images/house/stable.png");
            hStable.sprite.setzIndex(GameContext.ZINDEX_13);
            hStable.connectSprite(hStable.sprite);
            hStable.setHeight(GameContext.HOUSE_SIZE);
            ObjectTool.getInstance().setWidthForRatio(hStable);
            if (position == 1) {
                hStable.setX(Tool.percentToPixelWidth(CPOSITION_1));
            } else if (position == 2) {
                hStable.setX(Tool.percentToPixelWidth(CPOSITION_2));
            } else if (position == 3) {
                hStable.setX(Tool.percentToPixelWidth(CPOSITION_3));
            }

            cameraPosition(this.hStablePosition);


            Game.getMe().gp.actionListXUnit(Game.getMe().gp.units, 1, hStable, 0, false);

            hStableHealth = new Sprite2D();
            SpriteTool.getInstance().convertToLine(hStableHealth, "images/line.png");
            hStableHealth.setHeight(2f);
            hStableHealth.setY(Tool.percentToPixelHeight(59f));
            hStableHealth.setY2(Tool.percentToPixelHeight(44f));
            hStableHealth.setX(hStable.getLeft());
            hStableHealth.setX2(hStable.getLeft());
            hStableHealth.setzIndex(GameContext.ZINDEX_13);
            hStableHealth.setColored(true);
            hStableHealth.changeColor(Color.GREEN);

            tm.houseSelected = House.HOUSE_SELECTED_STABLE;
            hStable.setAlignY(3);
        }

    }

    /**
     * button1 and button2 are the selected house's unit buttons. They are hidden whenever a build
     * is refused.
     */
    public void invisibleButtons() {
        tm.button1.setVisible(false);
        tm.button2.setVisible(false);
    }

    public void visibleButtons() {
        tm.button1.setVisible(true);
        tm.button2.setVisible(true);
    }

    /**
     * Records in tm that a building slot is occupied. Any position other than 1 to 3 is ignored.
     */
    private void positionTaken(int position) {
        switch(position) {
            case 1:
                tm.position1Taken = true;
                break;
            case 2:
                tm.position2Taken = true;
                break;
            case 3:
                tm.position3Taken = true;
                break;
        }
    }

    /**
     * The castle always stands at CPOSITION_0 and is never rebuilt.
     */
    private void createCastle() {
        hCastle = new House(777, 1004, Tool.percentToPixelWidth(CPOSITION_0), Tool.percentToPixelHeight(72f), Game.getMe().gp.playerColorHuman, false, 3);
        hCastle.setEventTouchDown(new Object2D.EventTouch() {
            @Override
            public void action(Object2D myself, float x, float y) {

            }
        });
        hCastle.sprite = new Sprite2D();
        SpriteTool.getInstance().convertToBitmap(hCastle.sprite, "images/house/castle.png");
        hCastle.sprite.setzIndex(GameContext.ZINDEX_13);
        hCastle.connectSprite(hCastle.sprite);
        hCastle.setHeight(GameContext.HOUSE_SIZE);
        // Seeds the last-known health before play begins, so the first drop in onStepGame counts
        // as a hit.
        hCastleHealthLast = hCastle.getHealth();
        ObjectTool.getInstance().setWidthForRatio(hCastle);

        Game.getMe().gp.actionListXUnit(Game.getMe().gp.units, 1, hCastle, 0, false);

        // At full health the castle bar spans 55% to 35% of the screen height, matching the 20%
        // range used in onStepGame.
        hCastleHealth = new Sprite2D();
        SpriteTool.getInstance().convertToLine(hCastleHealth, "images/line.png");
        hCastleHealth.setHeight(2f);
        hCastleHealth.setY(Tool.percentToPixelHeight(55f));
        hCastleHealth.setY2(Tool.percentToPixelHeight(35f));
        hCastleHealth.setX(hCastle.getLeft());
        hCastleHealth.setX2(hCastle.getLeft());
        hCastleHealth.setzIndex(GameContext.ZINDEX_13);
        hCastleHealth.setColored(true);
        hCastleHealth.changeColor(Color.GREEN);

        hCastle.setAlignY(3);
    }

    private void createMine() {
        mine = new Sprite2D();
        // Width and height are set as raw values, while x and y go through the percent-to-pixel
        // conversion.
        mine.setWidth(16f);
        mine.setHeight(12f);
        mine.setX(Tool.percentToPixelWidth(15f));
        mine.setY(Tool.percentToPixelHeight(75f));
        mine.setzIndex(GameContext.ZINDEX_13);
        // Levels below 6 and from 11 to 20 use mine.png, and levels 6 to 10 use mine2.png. At
        // level 21 or above no bitmap is assigned.
        if (Game.getMe().sl.levelSelected < 6) {
            SpriteTool.getInstance().convertToBitmap(mine, "images/mine.png");
        } else if (Game.getMe().sl.levelSelected < 11) {
            SpriteTool.getInstance().convertToBitmap(mine, "images/mine2.png");
        } else if (Game.getMe().sl.levelSelected < 16) {
            SpriteTool.getInstance().convertToBitmap(mine, "images/mine.png");
        } else if (Game.getMe().sl.levelSelected < 21) {
            SpriteTool.getInstance().convertToBitmap(mine, "images/mine.png");
        }
    }

    /**
     * Moves the camera's world x to ratio width × slot constant, the same constant that sets the
     * house's x. Slot 0 is the castle, and other values leave the camera unmoved.
     */
    private void cameraPosition(int position) {

        switch(position) {
            case 0:
                EngineX.getInstance().mainCamera.setWorldX(EngineX.getInstance().getRatioWidth() * CPOSITION_0);
                break;
            case 1:
                EngineX.getInstance().mainCamera.setWorldX(EngineX.getInstance().getRatioWidth() * CPOSITION_1);
                break;
            case 2:
                EngineX.getInstance().mainCamera.setWorldX(EngineX.getInstance().getRatioWidth() * CPOSITION_2);
                break;
            case 3:
                EngineX.getInstance().mainCamera.setWorldX(EngineX.getInstance().getRatioWidth() * CPOSITION_3);
                break;
        }
    }

    /**
     * tm is removed without a null check, so show() must have run. Every other object is checked,
     * since houses may never have been built.
     */
    public void close() {
        tm.remove();

        if (countdownButton1 != null) {
            countdownButton1.remove();
        }

        if (countdownHStable != null) {
            countdownHStable.remove();
        }

        if (countdownHBarrack != null) {
            countdownHBarrack.remove();
        }

        if (countdownHArchery != null) {
            countdownHArchery.remove();
        }

        if (hCastle != null) {
            hCastle.remove();
        }
        if (hArchery != null) {
            hArchery.remove();
        }
        if (hBarrack != null) {
            hBarrack.remove();
        }
        if (hStable != null) {
            hStable.remove();
        }
        if (hCastleHealth != null) {
            hCastleHealth.remove();
        }
        if (hArcheryHealth != null) {
            hArcheryHealth.remove();
        }
        if (hBarrackHealth != null) {
            hBarrackHealth.remove();
        }
        if (hStableHealth != null) {
            hStableHealth.remove();
        }
        if (mine != null) {
            mine.remove();
        }
        if (v1 != null) {
            v1.remove();
        }
        if (v2 != null) {
            v2.remove();
        }
    }
}
