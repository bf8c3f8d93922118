/*
 * Runs one battle: show() builds the HUD, a human and a CPU manager, a backdrop themed and laid
 * out at random by the selected level, the camera and the music. After that, onStepGame is called
 * every step. It drifts the clouds, pays villager income, steps both managers and every unit,
 * retargets archers and drives the ending. The shared units list is only changed through the
 * synchronized actionListXUnit, which adds, steps, retargets or removes units by action code. Once
 * startEndGame is set, endGame scores the match and starts a fade that cinematic turns into a
 * result screen. onTouchGame handles camera drags and the two end-screen taps, and close() removes
 * everything the scene created.
 */
package com.valrivo.empirestickman.scene;

import android.graphics.Color;
import android.media.MediaPlayer;
import android.view.MotionEvent;

import com.valrivo.Common;
import com.valrivo.GameContext;
import com.valrivo.empirestickman.Game;
import com.valrivo.empirestickman.Helper;
import com.valrivo.empirestickman.R;
import com.valrivo.empirestickman.character.Archer;
import com.valrivo.empirestickman.character.Unit;
import com.valrivo.empirestickman.imp.DataUser;
import com.valrivo.empirestickman.imp.ManagerHuman;
import com.valrivo.empirestickman.imp.ManagerIA;
import com.valrivo.enginex.EngineX;
import com.valrivo.enginex.Tool;
import com.valrivo.enginex.object.Sprite2D;
import com.valrivo.enginex.object.Text2D;
import com.valrivo.enginex.sound.SoundTool;
import com.valrivo.enginex.sprite.SpriteTool;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * All scene state lives in instance fields, many of them public. onStepGame and cinematic reach
 * the live scene through Game.getMe().gp as well as through this.
 */
public class SceneGamePlay {

    /**
     * Step counter for the periodic EngineX.cleanMemory call. It starts at 0 but is reset to 1, so
     * the first cleanup comes after 1800 steps and later ones every 1799 steps.
     */
    private int timeToGarbage;
    private Text2D victoryOrLost;

    private Text2D summary1;
    private Text2D summary2;
    private Text2D summary3;

    /**
     * Empire points earned in this match. endGame sets it from the time and kill bonuses,
     * cinematic adds the level bonus or zeroes it on a loss, and the second end-screen tap adds it
     * to the stored total.
     */
    private int winEP;

    /**
     * Human and CPU sides, created fresh in show. onStepGame reads their resources, villager
     * counts and v1 fields, and the end screen reads their death counters.
     */
    public ManagerHuman mHuman;
    public ManagerIA mIA;

    /**
     * Time bonus chosen by endGame: 3 under 6 minutes, 2 under 10, 1 under 15. For longer games it
     * keeps the 0 that show sets.
     */
    private int timePoints;
    /**
     * Counts steps toward the next villager income payout, which happens each time it reaches 30.
     */
    private int timeToAddPoint;
    /**
     * Steps since show while started is true; the source of timeGameMinutes.
     */
    private int timeGame;
    /**
     * Gate for player input in onTouchGame. cinematic clears it on every fade step, so the human
     * manager and the camera stop receiving touches during the ending.
     */
    public boolean gameActionActived;

    /**
     * Every unit of both sides. show creates it empty, and it is read or changed through
     * actionListXUnit.
     */
    public List<Unit> units;

    private Text2D tapToContinue;
    /**
     * Full-screen black HUD rectangle created by endGame; its alpha follows countCinematic.
     */
    private Sprite2D cinematic;

    /**
     * The twelve cloud sprites each pair with a speed that starts at 0 and is set on the first
     * cloudMoves call.
     */
    public Sprite2D imgScenaryCloud1;
    public float imgScenaryCloud1Speed;

    public Sprite2D imgScenaryCloud2;
    public float imgScenaryCloud2Speed;

    public Sprite2D imgScenaryCloud3;
    public float imgScenaryCloud3Speed;

    public Sprite2D imgScenaryCloud4;
    public float imgScenaryCloud4Speed;

    public Sprite2D imgScenaryCloud5;
    public float imgScenaryCloud5Speed;

    public Sprite2D imgScenaryCloud6;
    public float imgScenaryCloud6Speed;

    public Sprite2D imgScenaryCloud7;
    public float imgScenaryCloud7Speed;

    public Sprite2D imgScenaryCloud8;
    public float imgScenaryCloud8Speed;

    public Sprite2D imgScenaryCloud9;
    public float imgScenaryCloud9Speed;

    public Sprite2D imgScenaryCloud10;
    public float imgScenaryCloud10Speed;

    public Sprite2D imgScenaryCloud11;
    public float imgScenaryCloud11Speed;

    public Sprite2D imgScenaryCloud12;
    public float imgScenaryCloud12Speed;

    /**
     * Range for cloud speeds, in the percent units that cloudMoves passes to
     * Tool.percentToPixelWidth each step.
     */
    public float CLOUD_MOVE_MIN = 0.01f;
    public float CLOUD_MOVE_MAX = 0.03f;

    /**
     * Sky and the two ground strips; createScenary picks their images by level band.
     */
    public Sprite2D imgScenarySky;
    public Sprite2D imgScenaryGround;
    public Sprite2D imgScenaryGround2;

    public Sprite2D imgScenaryTree1;
    public Sprite2D imgScenaryTree2;
    public Sprite2D imgScenaryTree3;
    public Sprite2D imgScenaryTree4;
    public Sprite2D imgScenaryTree5;
    public Sprite2D imgScenaryTree6;
    public Sprite2D imgScenaryTree7;

    public Sprite2D imgScenaryRock1;
    public Sprite2D imgScenaryRock2;
    public Sprite2D imgScenaryRock3;
    public Sprite2D imgScenaryRock4;
    public Sprite2D imgScenaryRock5;
    public Sprite2D imgScenaryRock6;
    public Sprite2D imgScenaryRock7;

    public Sprite2D imgScenaryRockM1;
    public Sprite2D imgScenaryRockM2;
    public Sprite2D imgScenaryRockM3;
    public Sprite2D imgScenaryRockM4;
    public Sprite2D imgScenaryRockM5;
    public Sprite2D imgScenaryRockM6;
    public Sprite2D imgScenaryRockM7;

    /**
     * Stays 0 while no ending runs. endGame sets it to 1, then cinematic adds 3 per step, so it
     * passes 1, 4, 7 and reaches exactly 100 on its 34th step, when the result texts are built.
     */
    private int countCinematic;
    /**
     * End-screen tap stage: 0 before the result texts exist, 1 once cinematic builds them, 2 after
     * the first tap reveals the summary lines.
     */
    private int counterTouchEndGame;

    /**
     * The moment show ran. onTouchGame starts no camera drag until Tool.calculateDifInDates
     * reports more than 500 since then.
     */
    private Date startPlay;

    /**
     * Population and resource readouts, rewritten by onStepGame every gameplay step.
     */
    public Text2D textHouse;
    public Text2D textRes;

    public Sprite2D sprTaskBar;
    public Sprite2D imgHouse;
    public Sprite2D imgRes;

    /**
     * Makes endGame's scoring and overlay setup run at most once per show call.
     */
    private boolean showed;


    /**
     * timeGame divided by 30 and then by 60, both integer divisions. For example, 5400 steps give
     * 3 and 5399 give 2.
     */
    public int timeGameMinutes;

    /**
     * True between an accepted ACTION_DOWN and the next up, cancel or outside event.
     * moveCameraLastX holds the finger X from the last processed move.
     */
    private boolean moveCameraActive;
    private float moveCameraLastX;

    /**
     * Chooses the win or loss text and whether winEP gets the level bonus or is zeroed.
     */
    public boolean player1Win;
    // Position Y of units
    public static float POSITION_UNIT_Y1;
    /**
     * These fields are static, so every instance shares the three row heights and their fixed
     * z-indexes. show recomputes the heights as 66, 68 and 70 percent of screen height, and the
     * rows with larger Y get larger z-indexes.
     */
    public static final int POSITION_UNIT_Y1_ZINDEX = 10001;

    public static float POSITION_UNIT_Y2;
    public static final int POSITION_UNIT_Y2_ZINDEX = 10002;

    public static float POSITION_UNIT_Y3;
    public static final int POSITION_UNIT_Y3_ZINDEX = 10003;

    /**
     * Cleared by endGame. While it is false, onStepGame skips clouds and mine sounds and action 11
     * stops stepping units. Timers, income and manager steps keep running.
     */
    public boolean actionsActived;

    public int playerColorHuman;
    public int playerColorCPU;

    /**
     * Polled by endGame each step; show resets it to false for a new match.
     */
    public boolean startEndGame;

    /**
     * Current music player, stopped and replaced by playMusic.
     */
    public MediaPlayer mp;

    public int lastMusic;

    /**
     * onStepGame does nothing until show sets this.
     */
    public boolean started;


    /**
     * Resets match state and builds the scene. The HUD must exist before the training focus call
     * at the end, and startPlay is stamped here so that camera drags wait for the delay checked in
     * onTouchGame.
     */
    public void show() {
        timeGame = 0;
        timePoints = 0;

        gameActionActived = true;
        counterTouchEndGame = 0;

        countCinematic = 0;
        showed = false;

        startEndGame = false;
        player1Win = false;

        // A fresh list per match. Units from an earlier match are removed by close through action
        // 17, not here.
        units = new ArrayList<Unit>();

        initializeHud();

        // Both managers are created and shown before the scenery. onStepGame later positions the
        // mine sound from their v1 fields once both are set.
        mHuman = new ManagerHuman();
        mIA = new ManagerIA();

        mHuman.show();
        mIA.show();

        createScenary();

        // The camera starts at world X 50 times the width ratio, the same value onTouchGame snaps
        // back to when the view passes the left edge.
        EngineX.getInstance().mainCamera.setWorldX(50 * EngineX.getInstance().getRatioWidth());
        EngineX.getInstance().mainCamera.setWorldY(50f);

        // Set the position of the units
        POSITION_UNIT_Y1 = Tool.percentToPixelHeight(66);
        // The rows are 2 percent of screen height apart, and the third row uses the same 70
        // percent height as imgScenaryGround.
        POSITION_UNIT_Y2 = Tool.percentToPixelHeight(68);
        POSITION_UNIT_Y3 = Tool.percentToPixelHeight(70);

        // Reference time for the camera-drag delay in onTouchGame.
        startPlay = Calendar.getInstance().getTime();

        Common.hideAdmobBanner();

        // From here on, onStepGame runs its per-step work.
        started = true;

        // Starts track 0 of Helper.musicsGP; playMusic also stops every other sound first.
        playMusic(0);
        actionsActived = true;

        //Training
        if(Game.getMe().training.demo(30)){
            // When Game.getMe().training.demo(30) returns true, the population icon and its text
            // are put in focus; this relies on initializeHud having run above.
            EngineX.getInstance().addToFocus(imgHouse, textHouse);
        }
    }

    /**
     * Builds the task bar, sky, two ground strips, seven trees, fourteen rocks and twelve clouds,
     * with themes picked by levelSelected in four bands: below 6, 6 to 10, 11 to 15 and 16 to 20.
     * For 21 and above no theme branch matches, so sky, ground and trees get no bitmap here and
     * rocks keep their default color.
     */
    private void createScenary() {
        sprTaskBar = new Sprite2D();
        sprTaskBar.setWidth(100f);
        sprTaskBar.setHeight(14f);
        sprTaskBar.setY(Tool.percentToPixelHeight(93));
        sprTaskBar.setX(Tool.percentToPixelWidth(50));
        sprTaskBar.setzIndex(GameContext.ZINDEX_3);
        sprTaskBar.setHUD(true);
        // HUD strip 14 tall, placed at 93 percent of screen height. onTouchGame ignores camera
        // moves at or below 85 percent of the height, the area around this bar.
        SpriteTool.getInstance().convertToBitmap(sprTaskBar, "images/tmeffect.png");

        imgScenarySky = new Sprite2D();
        imgScenarySky.setWidth(802f);
        imgScenarySky.setHeight(101f);
        imgScenarySky.setY(Tool.percentToPixelHeight(50));
        imgScenarySky.setX(0f);
        imgScenarySky.setAlignX(1);
        imgScenarySky.setzIndex(GameContext.ZINDEX_BG);

        imgScenaryGround = new Sprite2D();
        imgScenaryGround.setWidth(802f);
        imgScenaryGround.setHeight(25f);
        imgScenaryGround.setY(Tool.percentToPixelHeight(70));
        imgScenaryGround.setX(0f);
        imgScenaryGround.setAlignX(1);
        imgScenaryGround.setzIndex(GameContext.ZINDEX_7);

        imgScenaryGround2 = new Sprite2D();
        imgScenaryGround2.setWidth(802f);
        imgScenaryGround2.setHeight(15f);
        imgScenaryGround2.setY(Tool.percentToPixelHeight(80));
        imgScenaryGround2.setX(0f);
        imgScenaryGround2.setAlignX(1);
        imgScenaryGround2.setzIndex(GameContext.ZINDEX_8);

        // The sky image is the same in every band; only the two ground images change, land1_n and
        // land0_n for band n.
        if (Game.getMe().sl.levelSelected < 6) {
            SpriteTool.getInstance().convertToBitmap(imgScenarySky, "images/scenery/img_sky1.png");
            SpriteTool.getInstance().convertToBitmap(imgScenaryGround, "images/scenery/img_land1_1.png");
            SpriteTool.getInstance().convertToBitmap(imgScenaryGround2, "images/scenery/img_land0_1.png");
        } else if (Game.getMe().sl.levelSelected < 11) {
            SpriteTool.getInstance().convertToBitmap(imgScenarySky, "images/scenery/img_sky1.png");
            SpriteTool.getInstance().convertToBitmap(imgScenaryGround, "images/scenery/img_land1_2.png");
            SpriteTool.getInstance().convertToBitmap(imgScenaryGround2, "images/scenery/img_land0_2.png");
        } else if (Game.getMe().sl.levelSelected < 16) {
            SpriteTool.getInstance().convertToBitmap(imgScenarySky, "images/scenery/img_sky1.png");
            SpriteTool.getInstance().convertToBitmap(imgScenaryGround, "images/scenery/img_land1_3.png");
            SpriteTool.getInstance().convertToBitmap(imgScenaryGround2, "images/scenery/img_land0_3.png");
        } else if (Game.getMe().sl.levelSelected < 21) {
            SpriteTool.getInstance().convertToBitmap(imgScenarySky, "images/scenery/img_sky1.png");
            SpriteTool.getInstance().convertToBitmap(imgScenaryGround, "images/scenery/img_land1_4.png");
            SpriteTool.getInstance().convertToBitmap(imgScenaryGround2, "images/scenery/img_land0_4.png");
        }

//////////////
// TREES
/////////////
        imgScenaryTree1 = new Sprite2D();
        imgScenaryTree1.setWidth(15f);
        // Width is set before treeGen loads the image and setHeightForRatio runs, so each tree's
        // height comes after both width and bitmap are in place. The rocks and clouds below follow
        // the same order.
        treeGen(imgScenaryTree1);
        SpriteTool.getInstance().setHeightForRatio(imgScenaryTree1);
        imgScenaryTree1.setY(Tool.percentToPixelHeight(66));
        // Each tree is placed at a random percent of width inside its own band: 0 to 90, 100 to
        // 210, 230 to 330 and so on up to 710 to 810. The seven trees therefore spread across the
        // scrolling world without sharing a band.
        imgScenaryTree1.setX(Tool.percentToPixelWidth(Tool.genRandom(0, 90)));
        imgScenaryTree1.setAlignY(3);
        // Trees draw at ZINDEX_10, above the rocks at 4 and 5 and the ground strips at 7 and 8.
        imgScenaryTree1.setzIndex(GameContext.ZINDEX_10);

        imgScenaryTree2 = new Sprite2D();
        imgScenaryTree2.setWidth(15f);
        treeGen(imgScenaryTree2);
        SpriteTool.getInstance().setHeightForRatio(imgScenaryTree2);
        imgScenaryTree2.setY(Tool.percentToPixelHeight(66));
        imgScenaryTree2.setX(Tool.percentToPixelWidth(Tool.genRandom(100, 210)));
        imgScenaryTree2.setAlignY(3);
        imgScenaryTree2.setzIndex(GameContext.ZINDEX_10);

        imgScenaryTree3 = new Sprite2D();
        imgScenaryTree3.setWidth(15f);
        treeGen(imgScenaryTree3);
        SpriteTool.getInstance().setHeightForRatio(imgScenaryTree3);
        imgScenaryTree3.setY(Tool.percentToPixelHeight(66));
        imgScenaryTree3.setX(Tool.percentToPixelWidth(Tool.genRandom(230, 330)));
        imgScenaryTree3.setAlignY(3);
        imgScenaryTree3.setzIndex(GameContext.ZINDEX_10);

        imgScenaryTree4 = new Sprite2D();
        imgScenaryTree4.setWidth(15f);
        treeGen(imgScenaryTree4);
        SpriteTool.getInstance().setHeightForRatio(imgScenaryTree4);
        imgScenaryTree4.setY(Tool.percentToPixelHeight(66));
        imgScenaryTree4.setX(Tool.percentToPixelWidth(Tool.genRandom(350, 450)));
        imgScenaryTree4.setAlignY(3);
        imgScenaryTree4.setzIndex(GameContext.ZINDEX_10);

        imgScenaryTree5 = new Sprite2D();
        imgScenaryTree5.setWidth(15f);
        treeGen(imgScenaryTree5);
        SpriteTool.getInstance().setHeightForRatio(imgScenaryTree5);
        imgScenaryTree5.setY(Tool.percentToPixelHeight(66));
        imgScenaryTree5.setX(Tool.percentToPixelWidth(Tool.genRandom(470, 570)));
        imgScenaryTree5.setAlignY(3);
        imgScenaryTree5.setzIndex(GameContext.ZINDEX_10);

        imgScenaryTree6 = new Sprite2D();
        imgScenaryTree6.setWidth(15f);
        treeGen(imgScenaryTree6);
        SpriteTool.getInstance().setHeightForRatio(imgScenaryTree6);
        imgScenaryTree6.setY(Tool.percentToPixelHeight(66));
        imgScenaryTree6.setX(Tool.percentToPixelWidth(Tool.genRandom(590, 690)));
        imgScenaryTree6.setAlignY(3);
        imgScenaryTree6.setzIndex(GameContext.ZINDEX_10);

        imgScenaryTree7 = new Sprite2D();
        imgScenaryTree7.setWidth(15f);
        treeGen(imgScenaryTree7);
        SpriteTool.getInstance().setHeightForRatio(imgScenaryTree7);
        imgScenaryTree7.setY(Tool.percentToPixelHeight(66));
        imgScenaryTree7.setX(Tool.percentToPixelWidth(Tool.genRandom(710, 810)));
        imgScenaryTree7.setAlignY(3);
        imgScenaryTree7.setzIndex(GameContext.ZINDEX_10);

//////////////
// ROCKS
/////////////
        imgScenaryRock1 = new Sprite2D();
        // getRandomRock picks the image, width and height. Only X is chosen here, using the same
        // seven bands as the trees.
        getRandomRock(imgScenaryRock1);
        imgScenaryRock1.setX(Tool.percentToPixelWidth(Tool.genRandom(0, 90)));

        imgScenaryRock2 = new Sprite2D();
        getRandomRock(imgScenaryRock2);
        imgScenaryRock2.setX(Tool.percentToPixelWidth(Tool.genRandom(100, 210)));

        imgScenaryRock3 = new Sprite2D();
        getRandomRock(imgScenaryRock3);
        imgScenaryRock3.setX(Tool.percentToPixelWidth(Tool.genRandom(230, 330)));

        imgScenaryRock4 = new Sprite2D();
        getRandomRock(imgScenaryRock4);
        imgScenaryRock4.setX(Tool.percentToPixelWidth(Tool.genRandom(350, 450)));

        imgScenaryRock5 = new Sprite2D();
        getRandomRock(imgScenaryRock5);
        imgScenaryRock5.setX(Tool.percentToPixelWidth(Tool.genRandom(470, 570)));

        imgScenaryRock6 = new Sprite2D();
        getRandomRock(imgScenaryRock6);
        imgScenaryRock6.setX(Tool.percentToPixelWidth(Tool.genRandom(590, 690)));

        imgScenaryRock7 = new Sprite2D();
        getRandomRock(imgScenaryRock7);
        imgScenaryRock7.setX(Tool.percentToPixelWidth(Tool.genRandom(710, 810)));

//////////////
// ROCKMS
/////////////
        imgScenaryRockM1 = new Sprite2D();
        // getRandomRockM sets image, size, height and possible mirroring. X again uses the tree
        // bands.
        getRandomRockM(imgScenaryRockM1);
        imgScenaryRockM1.setX(Tool.percentToPixelWidth(Tool.genRandom(0, 90)));

        imgScenaryRockM2 = new Sprite2D();
        getRandomRockM(imgScenaryRockM2);
        imgScenaryRockM2.setX(Tool.percentToPixelWidth(Tool.genRandom(100, 210)));

        imgScenaryRockM3 = new Sprite2D();
        getRandomRockM(imgScenaryRockM3);
        imgScenaryRockM3.setX(Tool.percentToPixelWidth(Tool.genRandom(230, 330)));

        imgScenaryRockM4 = new Sprite2D();
        getRandomRockM(imgScenaryRockM4);
        imgScenaryRockM4.setX(Tool.percentToPixelWidth(Tool.genRandom(350, 450)));

        imgScenaryRockM5 = new Sprite2D();
        getRandomRockM(imgScenaryRockM5);
        imgScenaryRockM5.setX(Tool.percentToPixelWidth(Tool.genRandom(470, 570)));

        imgScenaryRockM6 = new Sprite2D();
        getRandomRockM(imgScenaryRockM6);
        imgScenaryRockM6.setX(Tool.percentToPixelWidth(Tool.genRandom(590, 690)));

        imgScenaryRockM7 = new Sprite2D();
        getRandomRockM(imgScenaryRockM7);
        imgScenaryRockM7.setX(Tool.percentToPixelWidth(Tool.genRandom(710, 810)));

//////////////
// CLOUDS
/////////////
        imgScenaryCloud1 = new Sprite2D();
        imgScenaryCloud1.setWidth(15f);
        SpriteTool.getInstance().convertToBitmap(imgScenaryCloud1, "images/scenery/cloud1.png");
        SpriteTool.getInstance().setHeightForRatio(imgScenaryCloud1);
        // Clouds start at random heights of 13 to 43 percent (17 to 43 for clouds 2, 4, 6 and 10)
        // and in X bands that reach 600 percent. cloudMoves later brings them back in at 700.
        imgScenaryCloud1.setY(Tool.percentToPixelHeight(Tool.genRandom(13, 43)));
        imgScenaryCloud1.setX(Tool.percentToPixelWidth(Tool.genRandom(10, 100)));
        imgScenaryCloud1.setAlignY(3);
        // Clouds use ZINDEX_1 or ZINDEX_2, just above the sky at ZINDEX_BG.
        imgScenaryCloud1.setzIndex(GameContext.ZINDEX_1);

        imgScenaryCloud2 = new Sprite2D();
        imgScenaryCloud2.setWidth(15f);
        SpriteTool.getInstance().convertToBitmap(imgScenaryCloud2, "images/scenery/cloud2.png");
        SpriteTool.getInstance().setHeightForRatio(imgScenaryCloud2);
        imgScenaryCloud2.setY(Tool.percentToPixelHeight(Tool.genRandom(17, 43)));
        imgScenaryCloud2.setX(Tool.percentToPixelWidth(Tool.genRandom(10, 100)));
        imgScenaryCloud2.setAlignY(3);
        imgScenaryCloud2.setzIndex(GameContext.ZINDEX_2);

        imgScenaryCloud3 = new Sprite2D();
        imgScenaryCloud3.setWidth(15f);
        SpriteTool.getInstance().convertToBitmap(imgScenaryCloud3, "images/scenery/cloud3.png");
        SpriteTool.getInstance().setHeightForRatio(imgScenaryCloud3);
        imgScenaryCloud3.setY(Tool.percentToPixelHeight(Tool.genRandom(13, 43)));
        imgScenaryCloud3.setX(Tool.percentToPixelWidth(Tool.genRandom(10, 100)));
        imgScenaryCloud3.setAlignY(3);
        imgScenaryCloud3.setzIndex(GameContext.ZINDEX_1);

        imgScenaryCloud4 = new Sprite2D();
        imgScenaryCloud4.setWidth(15f);
        SpriteTool.getInstance().convertToBitmap(imgScenaryCloud4, "images/scenery/cloud4.png");
        SpriteTool.getInstance().setHeightForRatio(imgScenaryCloud4);
        imgScenaryCloud4.setY(Tool.percentToPixelHeight(Tool.genRandom(17, 43)));
        imgScenaryCloud4.setX(Tool.percentToPixelWidth(Tool.genRandom(100, 200)));
        imgScenaryCloud4.setAlignY(3);
        imgScenaryCloud4.setzIndex(GameContext.ZINDEX_1);

        imgScenaryCloud5 = new Sprite2D();
        imgScenaryCloud5.setWidth(15f);
        SpriteTool.getInstance().convertToBitmap(imgScenaryCloud5, "images/scenery/cloud1.png");
        SpriteTool.getInstance().setHeightForRatio(imgScenaryCloud5);
        imgScenaryCloud5.setY(Tool.percentToPixelHeight(Tool.genRandom(13, 43)));
        imgScenaryCloud5.setX(Tool.percentToPixelWidth(Tool.genRandom(200, 300)));
        imgScenaryCloud5.setAlignY(3);
        imgScenaryCloud5.setzIndex(GameContext.ZINDEX_1);

        imgScenaryCloud6 = new Sprite2D();
        imgScenaryCloud6.setWidth(15f);
        SpriteTool.getInstance().convertToBitmap(imgScenaryCloud6, "images/scenery/cloud2.png");
        SpriteTool.getInstance().setHeightForRatio(imgScenaryCloud6);
        imgScenaryCloud6.setY(Tool.percentToPixelHeight(Tool.genRandom(17, 43)));
        imgScenaryCloud6.setX(Tool.percentToPixelWidth(Tool.genRandom(200, 300)));
        imgScenaryCloud6.setAlignY(3);
        imgScenaryCloud6.setzIndex(GameContext.ZINDEX_2);

        imgScenaryCloud7 = new Sprite2D();
        imgScenaryCloud7.setWidth(15f);
        SpriteTool.getInstance().convertToBitmap(imgScenaryCloud7, "images/scenery/cloud3.png");
        SpriteTool.getInstance().setHeightForRatio(imgScenaryCloud7);
        imgScenaryCloud7.setY(Tool.percentToPixelHeight(Tool.genRandom(13, 43)));
        imgScenaryCloud7.setX(Tool.percentToPixelWidth(Tool.genRandom(300, 400)));
        imgScenaryCloud7.setAlignY(3);
        imgScenaryCloud7.setzIndex(GameContext.ZINDEX_1);

        imgScenaryCloud8 = new Sprite2D();
        imgScenaryCloud8.setWidth(15f);
        SpriteTool.getInstance().convertToBitmap(imgScenaryCloud8, "images/scenery/cloud4.png");
        SpriteTool.getInstance().setHeightForRatio(imgScenaryCloud8);
        imgScenaryCloud8.setY(Tool.percentToPixelHeight(Tool.genRandom(13, 43)));
        imgScenaryCloud8.setX(Tool.percentToPixelWidth(Tool.genRandom(300, 400)));
        imgScenaryCloud8.setAlignY(3);
        imgScenaryCloud8.setzIndex(GameContext.ZINDEX_1);

        imgScenaryCloud9 = new Sprite2D();
        imgScenaryCloud9.setWidth(15f);
        SpriteTool.getInstance().convertToBitmap(imgScenaryCloud9, "images/scenery/cloud1.png");
        SpriteTool.getInstance().setHeightForRatio(imgScenaryCloud9);
        imgScenaryCloud9.setY(Tool.percentToPixelHeight(Tool.genRandom(13, 43)));
        imgScenaryCloud9.setX(Tool.percentToPixelWidth(Tool.genRandom(400, 500)));
        imgScenaryCloud9.setAlignY(3);
        imgScenaryCloud9.setzIndex(GameContext.ZINDEX_1);

        imgScenaryCloud10 = new Sprite2D();
        imgScenaryCloud10.setWidth(15f);
        SpriteTool.getInstance().convertToBitmap(imgScenaryCloud10, "images/scenery/cloud2.png");
        SpriteTool.getInstance().setHeightForRatio(imgScenaryCloud10);
        imgScenaryCloud10.setY(Tool.percentToPixelHeight(Tool.genRandom(17, 43)));
        imgScenaryCloud10.setX(Tool.percentToPixelWidth(Tool.genRandom(400, 500)));
        imgScenaryCloud10.setAlignY(3);
        imgScenaryCloud10.setzIndex(GameContext.ZINDEX_2);

        imgScenaryCloud11 = new Sprite2D();
        imgScenaryCloud11.setWidth(15f);
        SpriteTool.getInstance().convertToBitmap(imgScenaryCloud11, "images/scenery/cloud3.png");
        SpriteTool.getInstance().setHeightForRatio(imgScenaryCloud11);
        imgScenaryCloud11.setY(Tool.percentToPixelHeight(Tool.genRandom(13, 43)));
        imgScenaryCloud11.setX(Tool.percentToPixelWidth(Tool.genRandom(500, 600)));
        imgScenaryCloud11.setAlignY(3);
        imgScenaryCloud11.setzIndex(GameContext.ZINDEX_1);

        imgScenaryCloud12 = new Sprite2D();
        imgScenaryCloud12.setWidth(15f);
        SpriteTool.getInstance().convertToBitmap(imgScenaryCloud12, "images/scenery/cloud4.png");
        SpriteTool.getInstance().setHeightForRatio(imgScenaryCloud12);
        imgScenaryCloud12.setY(Tool.percentToPixelHeight(Tool.genRandom(13, 43)));
        imgScenaryCloud12.setX(Tool.percentToPixelWidth(Tool.genRandom(500, 600)));
        imgScenaryCloud12.setAlignY(3);
        imgScenaryCloud12.setzIndex(GameContext.ZINDEX_1);

        // Rocks are tinted by the same level bands. Bands below 6 and 11 to 15 share one brown, 6
        // to 10 uses near-white, and 16 to 20 uses a dark red; levels 21 and up get no tint here.
        if (Game.getMe().sl.levelSelected < 6) {
            imgScenaryRock1.changeColor(Color.rgb(160, 125, 78));
            imgScenaryRock2.changeColor(Color.rgb(160, 125, 78));
            imgScenaryRock3.changeColor(Color.rgb(160, 125, 78));
            imgScenaryRock4.changeColor(Color.rgb(160, 125, 78));
            imgScenaryRock5.changeColor(Color.rgb(160, 125, 78));
            imgScenaryRock6.changeColor(Color.rgb(160, 125, 78));
            imgScenaryRock7.changeColor(Color.rgb(160, 125, 78));

            imgScenaryRockM1.changeColor(Color.rgb(160, 125, 78));
            imgScenaryRockM2.changeColor(Color.rgb(160, 125, 78));
            imgScenaryRockM3.changeColor(Color.rgb(160, 125, 78));
            imgScenaryRockM4.changeColor(Color.rgb(160, 125, 78));
            imgScenaryRockM5.changeColor(Color.rgb(160, 125, 78));
            imgScenaryRockM6.changeColor(Color.rgb(160, 125, 78));
            imgScenaryRockM7.changeColor(Color.rgb(160, 125, 78));

        } else if (Game.getMe().sl.levelSelected < 11) {
            imgScenaryRock1.changeColor(Color.rgb(250, 250, 250));
            imgScenaryRock2.changeColor(Color.rgb(250, 250, 250));
            imgScenaryRock3.changeColor(Color.rgb(250, 250, 250));
            imgScenaryRock4.changeColor(Color.rgb(250, 250, 250));
            imgScenaryRock5.changeColor(Color.rgb(250, 250, 250));
            imgScenaryRock6.changeColor(Color.rgb(250, 250, 250));
            imgScenaryRock7.changeColor(Color.rgb(250, 250, 250));

            imgScenaryRockM1.changeColor(Color.rgb(250, 250, 250));
            imgScenaryRockM2.changeColor(Color.rgb(250, 250, 250));
            imgScenaryRockM3.changeColor(Color.rgb(250, 250, 250));
            imgScenaryRockM4.changeColor(Color.rgb(250, 250, 250));
            imgScenaryRockM5.changeColor(Color.rgb(250, 250, 250));
            imgScenaryRockM6.changeColor(Color.rgb(250, 250, 250));
            imgScenaryRockM7.changeColor(Color.rgb(250, 250, 250));
        } else if (Game.getMe().sl.levelSelected < 16) {
            imgScenaryRock1.changeColor(Color.rgb(160, 125, 78));
            imgScenaryRock2.changeColor(Color.rgb(160, 125, 78));
            imgScenaryRock3.changeColor(Color.rgb(160, 125, 78));
            imgScenaryRock4.changeColor(Color.rgb(160, 125, 78));
            imgScenaryRock5.changeColor(Color.rgb(160, 125, 78));
            imgScenaryRock6.changeColor(Color.rgb(160, 125, 78));
            imgScenaryRock7.changeColor(Color.rgb(160, 125, 78));

            imgScenaryRockM1.changeColor(Color.rgb(160, 125, 78));
            imgScenaryRockM2.changeColor(Color.rgb(160, 125, 78));
            imgScenaryRockM3.changeColor(Color.rgb(160, 125, 78));
            imgScenaryRockM4.changeColor(Color.rgb(160, 125, 78));
            imgScenaryRockM5.changeColor(Color.rgb(160, 125, 78));
            imgScenaryRockM6.changeColor(Color.rgb(160, 125, 78));
            imgScenaryRockM7.changeColor(Color.rgb(160, 125, 78));
        } else if (Game.getMe().sl.levelSelected < 21) {
            imgScenaryRock1.changeColor(Color.rgb(150, 14, 14));
            imgScenaryRock2.changeColor(Color.rgb(150, 14, 14));
            imgScenaryRock3.changeColor(Color.rgb(150, 14, 14));
            imgScenaryRock4.changeColor(Color.rgb(150, 14, 14));
            imgScenaryRock5.changeColor(Color.rgb(150, 14, 14));
            imgScenaryRock6.changeColor(Color.rgb(150, 14, 14));
            imgScenaryRock7.changeColor(Color.rgb(150, 14, 14));

            imgScenaryRockM1.changeColor(Color.rgb(150, 14, 14));
            imgScenaryRockM2.changeColor(Color.rgb(150, 14, 14));
            imgScenaryRockM3.changeColor(Color.rgb(150, 14, 14));
            imgScenaryRockM4.changeColor(Color.rgb(150, 14, 14));
            imgScenaryRockM5.changeColor(Color.rgb(150, 14, 14));
            imgScenaryRockM6.changeColor(Color.rgb(150, 14, 14));
            imgScenaryRockM7.changeColor(Color.rgb(150, 14, 14));
        }

    }

    /**
     * Loads one of two tree images at random. The bands below 6, 11 to 15 and 16 to 20 use the
     * same pair, and 6 to 10 uses the b variants.
     */
    private void treeGen(Sprite2D imgTree) {
        if (Game.getMe().sl.levelSelected < 6) {
            SpriteTool.getInstance().convertToBitmap(imgTree, Tool.genRandomOf(new String[]{"images/scenery/img_trees1.png", "images/scenery/img_trees2.png"}));
        } else if (Game.getMe().sl.levelSelected < 11) {
            SpriteTool.getInstance().convertToBitmap(imgTree, Tool.genRandomOf(new String[]{"images/scenery/img_trees1b.png", "images/scenery/img_trees2b.png"}));
        } else if (Game.getMe().sl.levelSelected < 16) {
            SpriteTool.getInstance().convertToBitmap(imgTree, Tool.genRandomOf(new String[]{"images/scenery/img_trees1.png", "images/scenery/img_trees2.png"}));
        } else if (Game.getMe().sl.levelSelected < 21) {
            SpriteTool.getInstance().convertToBitmap(imgTree, Tool.genRandomOf(new String[]{"images/scenery/img_trees1.png", "images/scenery/img_trees2.png"}));
        }
    }

    private void getRandomRock(Sprite2D sprite) {
        // The chosen file name is compared before loading so that width and height match the
        // picked image. rock1 is narrower (45 to 60) and sits lower at 77 percent height; the
        // other three are 50 to 70 wide at 68 percent.
        final String spr = Tool.genRandomOf(new String[]{"images/scenery/rock1.png", "images/scenery/rock2.png", "images/scenery/rock3.png", "images/scenery/rock4.png"});
        if (spr.equalsIgnoreCase("images/scenery/rock1.png")) {
            sprite.setWidth(Tool.genRandom(45, 60));
            sprite.setY(Tool.percentToPixelHeight(77));
        } else {
            sprite.setWidth(Tool.genRandom(50, 70));
            sprite.setY(Tool.percentToPixelHeight(68));
        }
        SpriteTool.getInstance().convertToBitmap(sprite, spr);
        // Called after both width and bitmap are set, so the height comes from the chosen width.
        SpriteTool.getInstance().setHeightForRatio(sprite);
        sprite.setAlignY(3);
        sprite.setzIndex(GameContext.ZINDEX_4);
    }

    private void getRandomRockM(Sprite2D sprite) {
        // rockm1 and rockm2 are the large pair: 60 to 90 wide at 60 percent height, with the first
        // invertAxis flag set by a coin flip. rockm3 and rockm4 are 30 to 50 wide at 62 percent.
        final String spr = Tool.genRandomOf(new String[]{"images/scenery/rockm1.png", "images/scenery/rockm2.png", "images/scenery/rockm3.png", "images/scenery/rockm4.png"});
        if (spr.equalsIgnoreCase("images/scenery/rockm1.png") || spr.equalsIgnoreCase("images/scenery/rockm2.png")) {
            sprite.setWidth(Tool.genRandom(60, 90));
            sprite.setY(Tool.percentToPixelHeight(60));
            sprite.invertAxis(Tool.genTrueFalse(), false);
        } else {
            sprite.setWidth(Tool.genRandom(30, 50));
            sprite.setY(Tool.percentToPixelHeight(62));
        }
        SpriteTool.getInstance().convertToBitmap(sprite, spr);
        SpriteTool.getInstance().setHeightForRatio(sprite);
        sprite.setAlignY(3);
        // ZINDEX_5 puts these rocks one level above the ZINDEX_4 rocks from getRandomRock.
        sprite.setzIndex(GameContext.ZINDEX_5);
    }

    public ManagerHuman getMH() {
        return mHuman;
    }

    /**
     * Places the population icon and text above the resource icon and text at the top left, all as
     * HUD elements at ZINDEX_15. Icons set height first and derive width, the reverse of the
     * scenery. The texts start empty and onStepGame fills them.
     */
    private void initializeHud() {
        imgHouse = new Sprite2D();
        imgHouse.setzIndex(GameContext.ZINDEX_15);
        imgHouse.setHUD(true);
        imgHouse.setHeight(5);
        imgHouse.setX(Tool.percentToPixelWidth(2));
        imgHouse.setY(Tool.percentToPixelHeight(5));
        SpriteTool.getInstance().convertToBitmap(imgHouse, "images/house.png");
        SpriteTool.getInstance().setWidthForRatio(imgHouse);

        imgRes = new Sprite2D();
        imgRes.setHUD(true);
        imgRes.setHeight(3);
        imgRes.setX(Tool.percentToPixelWidth(2));
        imgRes.setY(Tool.percentToPixelHeight(12.5f));
        SpriteTool.getInstance().convertToBitmap(imgRes, "images/resource.png");
        SpriteTool.getInstance().setWidthForRatio(imgRes);
        imgRes.setzIndex(GameContext.ZINDEX_15);

        textHouse = new Text2D("F_SYSTEM");
        textRes = new Text2D("F_SYSTEM");
        textHouse.changeColor(Color.YELLOW);
        textRes.changeColor(Color.YELLOW);
        textHouse.setzIndex(GameContext.ZINDEX_15);
        textRes.setzIndex(GameContext.ZINDEX_15);
        textHouse.setHUD(true);
        textRes.setHUD(true);
        textHouse.setY(Tool.percentToPixelHeight(1));
        textRes.setY(Tool.percentToPixelHeight(8));
        textHouse.setX(Tool.percentToPixelWidth(5));
        textRes.setX(Tool.percentToPixelWidth(5));
        textHouse.setText("");
        textRes.setText("");
        textHouse.setSizeScaleFont(0.4f);
        textRes.setSizeScaleFont(0.4f);
    }

    /**
     * Steps since the last mine sound. It resets on reaching 31, so the sound repeats every 31
     * steps while actionsActived holds.
     */
    int timeToSoundMine = 0;

    /**
     * Per-step driver; the order matters. Income and managers run before units are stepped,
     * archers retarget after them, and endGame runs before cinematic so the fade starts on the
     * same step the ending is detected.
     */
    public void onStepGame(long step) {
        if(started){
            if(actionsActived){
                cloudMoves();
                timeToSoundMine++;
                if (timeToSoundMine > 30) { //Sound of work in mines
                    timeToSoundMine = 0;
                    // Both managers and their v1 must exist. Any exception from the sound calls is
                    // reported through EngineX.show instead of ending the step.
                    if (mHuman != null && mHuman.v1 != null && mIA != null && mIA.v1 != null) {
			try {
			    // One clip is picked and played relative to each side's v1, so both sides' mines
			    // sound the same that time.
			    final int snd = Tool.genRandomOf(new int[]{GameContext.SND_WORKINMINE1, GameContext.SND_WORKINMINE2});
			    SoundTool.getMe().playSoundSPScreenHorizontal(mIA.v1, Tool.percentToPixelWidth(20), snd);
			    SoundTool.getMe().playSoundSPScreenHorizontal(mHuman.v1, Tool.percentToPixelWidth(20), snd);
			}catch (Exception e){
			    EngineX.show("Error sounds");
			}
                    }
                }
            }
            // Keeps counting after the ending too; endGame reads timeGameMinutes only once.
            timeGame++;
            timeGameMinutes = timeGame / 30 / 60;

            //Every 30 steps add the villagers' resources
            timeToAddPoint++;
            // For example, a side with 4 villagers gains 4 resources every 30 steps. Both sides
            // are paid by the same rule, even after actionsActived is cleared.
            if (timeToAddPoint == 30) {
                timeToAddPoint = 0;
                mHuman.resources += mHuman.countUnitVillager;
                mIA.resources += mIA.countUnitVillager;
            }

            //Clean memory every 1800 steps
            timeToGarbage++;
            // Cleanup happens whether or not the scene is in gameplay, as long as started is true.
            if (timeToGarbage == 1800) {
                timeToGarbage = 1;
                EngineX.getInstance().cleanMemory();
            }

            // Managers, unit stepping and the HUD texts run only while the current scene is
            // gameplay. The archer check and the ending below run regardless.
            if (Game.getMe().currentScene == GameContext.SCENE_GAME_PLAY) {
                mHuman.onStepGame(step);
                mIA.onStepGame(step);     

                // Action 11 steps every unit with this step value and does nothing once
                // actionsActived is false.
                this.actionListXUnit(Game.getMe().gp.units, 11, null, step, false);

                // For example, population 7 with maximum 20 shows as 7/20.
                textHouse.setText(mHuman.population + "/" + mHuman.maxPopulation);
                textRes.setText("" + mHuman.resources);
            }



            // Called through Game.getMe().gp with no unit and value 0; the archer branch uses
            // neither.
            Game.getMe().gp.actionListXUnit(Game.getMe().gp.units, GameContext.ACTION_LIST_ARCHER_ATTACK_VERIFY, null, 0, false);


            this.endGame();
            this.cinematic();
        }
    }

    /**
     * Each of the twelve clouds runs the same three steps. It picks a speed if it has none, comes
     * back in at 700 percent of width with a new height and speed once its right edge is left of
     * 0, then moves left by its speed. Clouds 2, 6 and 10 come back at 17 to 33 percent height;
     * the others at 13 to 33.
     */
    private void cloudMoves() {
        //Cloud 1
        if (imgScenaryCloud1 != null) {
            // Speeds start at 0, so on the first call every cloud gets a random speed between
            // CLOUD_MOVE_MIN and CLOUD_MOVE_MAX.
            if (imgScenaryCloud1Speed < 0.01f) {
                imgScenaryCloud1Speed = Tool.genRandom(CLOUD_MOVE_MIN, CLOUD_MOVE_MAX);
            }
            // X plus width below 0 means the whole cloud has passed the left edge. It reappears at
            // 700 percent and drifts across the scrolling area again.
            if ((imgScenaryCloud1.getX() + imgScenaryCloud1.width) < 0) {
                imgScenaryCloud1.setY(Tool.percentToPixelHeight(Tool.genRandom(13, 33)));
                imgScenaryCloud1.setX(Tool.percentToPixelWidth(700));
                imgScenaryCloud1Speed = Tool.genRandom(CLOUD_MOVE_MIN, CLOUD_MOVE_MAX);
                // Clouds 1, 2, 5 and 6 report their new speed through EngineX.show; the others do
                // not.
                EngineX.show("Speed: " + imgScenaryCloud1Speed);
            }
            // Movement is per step, not per elapsed time, so the drift rate follows the step rate.
            imgScenaryCloud1.setX(imgScenaryCloud1.getX() - (Tool.percentToPixelWidth(imgScenaryCloud1Speed)));

        }
        //Cloud 2
        if (imgScenaryCloud2 != null) {
            if (imgScenaryCloud2Speed < 0.01f) {
                imgScenaryCloud2Speed = Tool.genRandom(CLOUD_MOVE_MIN, CLOUD_MOVE_MAX);
            }
            if ((imgScenaryCloud2.getX() + imgScenaryCloud2.width) < 0) {
                imgScenaryCloud2.setY(Tool.percentToPixelHeight(Tool.genRandom(17, 33)));
                imgScenaryCloud2.setX(Tool.percentToPixelWidth(700));
                imgScenaryCloud2Speed = Tool.genRandom(CLOUD_MOVE_MIN, CLOUD_MOVE_MAX);
                EngineX.show("Speed: " + imgScenaryCloud2Speed);
            }
            imgScenaryCloud2.setX(imgScenaryCloud2.getX() - (Tool.percentToPixelWidth(imgScenaryCloud2Speed)));

        }
        //Cloud 3
        if (imgScenaryCloud3 != null) {
            if (imgScenaryCloud3Speed < 0.01f) {
                imgScenaryCloud3Speed = Tool.genRandom(CLOUD_MOVE_MIN, CLOUD_MOVE_MAX);
            }
            if ((imgScenaryCloud3.getX() + imgScenaryCloud3.width) < 0) {
                imgScenaryCloud3.setY(Tool.percentToPixelHeight(Tool.genRandom(13, 33)));
                imgScenaryCloud3.setX(Tool.percentToPixelWidth(700));
                imgScenaryCloud3Speed = Tool.genRandom(CLOUD_MOVE_MIN, CLOUD_MOVE_MAX);
            }
            imgScenaryCloud3.setX(imgScenaryCloud3.getX() - (Tool.percentToPixelWidth(imgScenaryCloud3Speed)));

        }
        //Cloud 4
        if (imgScenaryCloud4 != null) {
            if (imgScenaryCloud4Speed < 0.01f) {
                imgScenaryCloud4Speed = Tool.genRandom(CLOUD_MOVE_MIN, CLOUD_MOVE_MAX);
            }
            if ((imgScenaryCloud4.getX() + imgScenaryCloud4.width) < 0) {
                imgScenaryCloud4.setY(Tool.percentToPixelHeight(Tool.genRandom(13, 33)));
                imgScenaryCloud4.setX(Tool.percentToPixelWidth(700));
                imgScenaryCloud4Speed = Tool.genRandom(CLOUD_MOVE_MIN, CLOUD_MOVE_MAX);
            }
            imgScenaryCloud4.setX(imgScenaryCloud4.getX() - (Tool.percentToPixelWidth(imgScenaryCloud4Speed)));
        }
        //Cloud 5
        if (imgScenaryCloud5 != null) {
            if (imgScenaryCloud5Speed < 0.01f) {
                imgScenaryCloud5Speed = Tool.genRandom(CLOUD_MOVE_MIN, CLOUD_MOVE_MAX);
            }
            if ((imgScenaryCloud5.getX() + imgScenaryCloud5.width) < 0) {
                imgScenaryCloud5.setY(Tool.percentToPixelHeight(Tool.genRandom(13, 33)));
                imgScenaryCloud5.setX(Tool.percentToPixelWidth(700));
                imgScenaryCloud5Speed = Tool.genRandom(CLOUD_MOVE_MIN, CLOUD_MOVE_MAX);
                EngineX.show("Speed: " + imgScenaryCloud5Speed);
            }
            imgScenaryCloud5.setX(imgScenaryCloud5.getX() - (Tool.percentToPixelWidth(imgScenaryCloud5Speed)));

        }
        //Cloud 6
        if (imgScenaryCloud6 != null) {
            if (imgScenaryCloud6Speed < 0.01f) {
                imgScenaryCloud6Speed = Tool.genRandom(CLOUD_MOVE_MIN, CLOUD_MOVE_MAX);
            }
            if ((imgScenaryCloud6.getX() + imgScenaryCloud6.width) < 0) {
                imgScenaryCloud6.setY(Tool.percentToPixelHeight(Tool.genRandom(17, 33)));
                imgScenaryCloud6.setX(Tool.percentToPixelWidth(700));
                imgScenaryCloud6Speed = Tool.genRandom(CLOUD_MOVE_MIN, CLOUD_MOVE_MAX);
                EngineX.show("Speed: " + imgScenaryCloud6Speed);
            }
            imgScenaryCloud6.setX(imgScenaryCloud6.getX() - (Tool.percentToPixelWidth(imgScenaryCloud6Speed)));
        }
        //Cloud 7
        if (imgScenaryCloud7 != null) {
            if (imgScenaryCloud7Speed < 0.01f) {
                imgScenaryCloud7Speed = Tool.genRandom(CLOUD_MOVE_MIN, CLOUD_MOVE_MAX);
            }
            if ((imgScenaryCloud7.getX() + imgScenaryCloud7.width) < 0) {
                imgScenaryCloud7.setY(Tool.percentToPixelHeight(Tool.genRandom(13, 33)));
                imgScenaryCloud7.setX(Tool.percentToPixelWidth(700));
                imgScenaryCloud7Speed = Tool.genRandom(CLOUD_MOVE_MIN, CLOUD_MOVE_MAX);
            }
            imgScenaryCloud7.setX(imgScenaryCloud7.getX() - (Tool.percentToPixelWidth(imgScenaryCloud7Speed)));

        }
        //Cloud 8
        if (imgScenaryCloud8 != null) {
            if (imgScenaryCloud8Speed < 0.01f) {
                imgScenaryCloud8Speed = Tool.genRandom(CLOUD_MOVE_MIN, CLOUD_MOVE_MAX);
            }
            if ((imgScenaryCloud8.getX() + imgScenaryCloud8.width) < 0) {
                imgScenaryCloud8.setY(Tool.percentToPixelHeight(Tool.genRandom(13, 33)));
                imgScenaryCloud8.setX(Tool.percentToPixelWidth(700));
                imgScenaryCloud8Speed = Tool.genRandom(CLOUD_MOVE_MIN, CLOUD_MOVE_MAX);
            }
            imgScenaryCloud8.setX(imgScenaryCloud8.getX() - (Tool.percentToPixelWidth(imgScenaryCloud8Speed)));
        }
        //Cloud 9
        if (imgScenaryCloud9 != null) {
            if (imgScenaryCloud9Speed < 0.01f) {
                imgScenaryCloud9Speed = Tool.genRandom(CLOUD_MOVE_MIN, CLOUD_MOVE_MAX);
            }
            if ((imgScenaryCloud9.getX() + imgScenaryCloud9.width) < 0) {
                imgScenaryCloud9.setY(Tool.percentToPixelHeight(Tool.genRandom(13, 33)));
                imgScenaryCloud9.setX(Tool.percentToPixelWidth(700));
                imgScenaryCloud9Speed = Tool.genRandom(CLOUD_MOVE_MIN, CLOUD_MOVE_MAX);
            }
            imgScenaryCloud9.setX(imgScenaryCloud9.getX() - (Tool.percentToPixelWidth(imgScenaryCloud9Speed)));

        }
        //Cloud 10
        if (imgScenaryCloud10 != null) {
            if (imgScenaryCloud10Speed < 0.01f) {
                imgScenaryCloud10Speed = Tool.genRandom(CLOUD_MOVE_MIN, CLOUD_MOVE_MAX);
            }
            if ((imgScenaryCloud10.getX() + imgScenaryCloud10.width) < 0) {
                imgScenaryCloud10.setY(Tool.percentToPixelHeight(Tool.genRandom(17, 33)));
                imgScenaryCloud10.setX(Tool.percentToPixelWidth(700));
                imgScenaryCloud10Speed = Tool.genRandom(CLOUD_MOVE_MIN, CLOUD_MOVE_MAX);
            }
            imgScenaryCloud10.setX(imgScenaryCloud10.getX() - (Tool.percentToPixelWidth(imgScenaryCloud10Speed)));
        }
        //Cloud 11
        if (imgScenaryCloud11 != null) {
            if (imgScenaryCloud11Speed < 0.01f) {
                imgScenaryCloud11Speed = Tool.genRandom(CLOUD_MOVE_MIN, CLOUD_MOVE_MAX);
            }
            if ((imgScenaryCloud11.getX() + imgScenaryCloud11.width) < 0) {
                imgScenaryCloud11.setY(Tool.percentToPixelHeight(Tool.genRandom(13, 33)));
                imgScenaryCloud11.setX(Tool.percentToPixelWidth(700));
                imgScenaryCloud11Speed = Tool.genRandom(CLOUD_MOVE_MIN, CLOUD_MOVE_MAX);
            }
            imgScenaryCloud11.setX(imgScenaryCloud11.getX() - (Tool.percentToPixelWidth(imgScenaryCloud11Speed)));

        }
        //Cloud 12
        if (imgScenaryCloud12 != null) {
            if (imgScenaryCloud12Speed < 0.01f) {
                imgScenaryCloud12Speed = Tool.genRandom(CLOUD_MOVE_MIN, CLOUD_MOVE_MAX);
            }
            if ((imgScenaryCloud12.getX() + imgScenaryCloud12.width) < 0) {
                imgScenaryCloud12.setY(Tool.percentToPixelHeight(Tool.genRandom(13, 33)));
                imgScenaryCloud12.setX(Tool.percentToPixelWidth(700));
                imgScenaryCloud12Speed = Tool.genRandom(CLOUD_MOVE_MIN, CLOUD_MOVE_MAX);
            }
            imgScenaryCloud12.setX(imgScenaryCloud12.getX() - (Tool.percentToPixelWidth(imgScenaryCloud12Speed)));
        }
    }

    /**
     * Runs once endGame sets countCinematic to 1, and then on every step. Input is disabled on the
     * first step, the black overlay's alpha follows the counter, and at 100 the result texts are
     * built. The alpha is held at 255 from the 86th step, when the counter reaches 256.
     */
    private void cinematic() {
        if (countCinematic > 0) {
            if (countCinematic == 1) {
                // Only on the first fade step: turns off the engine's touch-object handling for
                // the rest of the ending.
                EngineX.getInstance().setTouchObjectActivated(false);
            }

            // Cleared on every fade step, so onTouchGame stops passing touches to the human
            // manager and the camera.
            gameActionActived = false;

            if (countCinematic > 255) {
                cinematic.setAlpha(255);
            } else {
                cinematic.setAlpha(countCinematic);
            }

            //End cinematic
            if (countCinematic == 100) {
                // Reached on the 34th fade step (1 + 3 × 33). The counter only grows by 3, so this
                // block runs once per ending.
                victoryOrLost = new Text2D("F_SYSTEM");


                if (player1Win) {
                    victoryOrLost.setText(Game.getMe().getString(R.string.gp_endgame_win_p1));
                    victoryOrLost.changeColor(Color.GREEN);
                } else {
                    victoryOrLost.setText(Game.getMe().getString(R.string.gp_endgame_win_cpu));
                    victoryOrLost.changeColor(Color.RED);
                }

                victoryOrLost.setY(Tool.percentToPixelHeight(5));
                victoryOrLost.setX(Tool.percentToPixelWidth(50));
                victoryOrLost.setSizeScaleFont(1f);
                victoryOrLost.setAlignX(2);
                victoryOrLost.setHUD(true);
                // The result texts use z-index 2147483643, four below Integer.MAX_VALUE and above
                // the overlay's 2147483639, so they draw over the black fade.
                victoryOrLost.setzIndex(2147483643);

                tapToContinue = new Text2D("F_SYSTEM");
                tapToContinue.setText(Game.getMe().getString(R.string.gp_endgame_tap));
                tapToContinue.setAlignX(2);
                tapToContinue.setY(Tool.percentToPixelHeight(95));
                tapToContinue.setX(Tool.percentToPixelWidth(50));
                tapToContinue.setSizeScaleFont(0.3f);
                tapToContinue.setHUD(true);
                tapToContinue.setzIndex(2147483643);
                tapToContinue.changeColor(Color.YELLOW);

                summary1 = new Text2D("F_SYSTEM");
                summary2 = new Text2D("F_SYSTEM");
                summary3 = new Text2D("F_SYSTEM");

                summary1.setX(Tool.percentToPixelWidth(20));
                summary2.setX(Tool.percentToPixelWidth(20));
                summary3.setX(Tool.percentToPixelWidth(20));
                summary1.setY(Tool.percentToPixelHeight(35));
                summary2.setY(Tool.percentToPixelHeight(45));
                summary3.setY(Tool.percentToPixelHeight(55));

                // Summary 1 totals the human side's dead archers, cavalry and swordsmen, and
                // summary 2 the CPU's, both read through Game.getMe().gp.
                summary1.setText(Game.getMe().getString(R.string.gp_endgame_summary1) + "  " + (Game.getMe().gp.mHuman.countUnitArcherDead + Game.getMe().gp.mHuman.countUnitCavalryDead + Game.getMe().gp.mHuman.countUnitSwordsmanDead));
                summary2.setText(Game.getMe().getString(R.string.gp_endgame_summary2) + "  " + (Game.getMe().gp.mIA.countUnitArcherDead + Game.getMe().gp.mIA.countUnitCavalryDead + Game.getMe().gp.mIA.countUnitSwordsmanDead));

                // Level bonus on a win: replaying an earlier level adds 1. Winning the level equal
                // to levelCam adds levelCam and advances it; for example, levelCam 4 on level 4
                // adds 4 and sets levelCam to 5. A loss sets winEP to 0, dropping the time and
                // kill bonuses too.
                if (player1Win) {
                    int pointsForLevel = 1;
                    if(Game.getMe().sl.levelSelected == DataUser.getMe().levelCam){
                        pointsForLevel = DataUser.getMe().levelCam;
                        DataUser.getMe().levelCam++;
                    }
                    winEP += pointsForLevel;
                } else {
                    winEP = 0;
                }

                summary3.setText(Game.getMe().getString(R.string.gp_endgame_summary3) + "  " + (winEP));

                summary1.changeColor(Color.WHITE);
                summary2.changeColor(Color.WHITE);
                summary3.changeColor(Color.WHITE);

                summary1.setHUD(true);
                summary1.setzIndex(2147483643);
                summary2.setHUD(true);
                summary2.setzIndex(2147483643);
                summary3.setHUD(true);
                summary3.setzIndex(2147483643);

                summary1.setSizeScaleFont(0.6f);
                summary2.setSizeScaleFont(0.6f);
                summary3.setSizeScaleFont(0.6f);

                // Hidden until the first end-screen tap in onTouchGame.
                summary1.setVisible(false);
                summary2.setVisible(false);
                summary3.setVisible(false);

                // Arms the first end-screen tap.
                counterTouchEndGame = 1;
            }
            countCinematic += 3;
        }
    }

    /**
     * Scores the match once startEndGame is set. The time bonus plus the kill bonus go into winEP,
     * and the black overlay is created with countCinematic at 1 so that cinematic starts fading on
     * this same step.
     */
    private void endGame() {
        if (startEndGame && !showed) {
            showed = true;

            // For example, timeGameMinutes 7 gives 2. At 15 or more no branch matches and
            // timePoints keeps the 0 from show.
            if (timeGameMinutes < 6) {
                timePoints = 3;
            } else if (timeGameMinutes < 10) {
                timePoints = 2;
            } else if (timeGameMinutes < 15) {
                timePoints = 1;
            }

            int killerPoints = 0;

            final int humanDead = mHuman.countUnitArcherDead + mHuman.countUnitSwordsmanDead + mHuman.countUnitCavalryDead;
            final int iaDead = mIA.countUnitArcherDead + mIA.countUnitSwordsmanDead + mIA.countUnitCavalryDead;

            // Only a kill lead counts, one point per 100 more enemy deaths than own deaths, with
            // integer division. 250 CPU and 30 human dead give 220 / 100 = 2, while a lead of 99
            // gives 0.
            if (humanDead < iaDead) {
                killerPoints = (iaDead - humanDead) / 100;
            }

            winEP = timePoints + killerPoints;

            //Draw cinematic
            cinematic = new Sprite2D();
            // Black HUD rectangle, 100 by 100 and centered, starting fully transparent.
            SpriteTool.getInstance().convertToRect(cinematic, Color.BLACK);
            cinematic.setWidth(100);
            cinematic.setHeight(100);
            cinematic.setAlpha(0);
            cinematic.setHUD(true);
            SpriteTool.getInstance().spriteCenter(cinematic);
            cinematic.setzIndex(2147483639);
            countCinematic = 1;

            if (player1Win) {
            }
            // Stops cloud motion, mine sounds and unit stepping, while timers and manager steps go
            // on.
            actionsActived = false;
        }
    }

    /**
     * Returns false in every case. Touches are handled only during gameplay once
     * training.trainingEnd is set. Ordinary input and camera drags also need gameActionActived,
     * but the end-screen taps are checked without it.
     */
    public boolean onTouchGame(MotionEvent event) {
        if (Game.getMe().currentScene == GameContext.SCENE_GAME_PLAY && Game.getMe().training.trainingEnd) {
            if (gameActionActived) {
                if (mHuman != null) {
                    mHuman.onTouchGame(event);
                }
                //Move camera
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    // A drag only starts once calculateDifInDates with mode 0 reports more than
                    // 500 since show, so touches right after the scene opens do not move the
                    // camera.
                    if (startPlay != null && Tool.calculateDifInDates(startPlay, Calendar.getInstance().getTime(), 0) > 500) {
                        moveCameraActive = true;
                        moveCameraLastX = event.getX();
                    }
                } else if (event.getAction() == MotionEvent.ACTION_MOVE) {

                    // Moves at or below 85 percent of the height never scroll. moveCameraLastX is
                    // only updated when a move is processed.
                    if (moveCameraActive && event.getY() < Tool.percentToPixelHeight(85)) {
                        if (event.getX() > moveCameraLastX) {
                            float addX = (event.getX() - moveCameraLastX);
                            // Moving the finger right scrolls the view left by twice the finger
                            // distance, converted to percent. For example, a 30 pixel move passes
                            // 60 pixels to pixelToPercentWidth.
                            EngineX.getInstance().mainCamera.moveWorldX(-(Tool.pixelToPercentWidth(addX * 2)));

                            // Past the left edge the camera jumps back to its start position, 50
                            // times the width ratio.
                            if (EngineX.getInstance().mainCamera.getWorldLeft(true) < 0) {
                                EngineX.getInstance().mainCamera.setWorldX(50 * EngineX.getInstance().getRatioWidth());
                            }
                        } else if (event.getX() < moveCameraLastX) {
                            float addX = (moveCameraLastX - event.getX());
                            EngineX.getInstance().mainCamera.moveWorldX(Tool.pixelToPercentWidth(addX * 2));
                            // Past 800 percent of width on the right, the camera is set to 750
                            // times the width ratio.
                            if (EngineX.getInstance().mainCamera.getWorldRight(true) > Tool.percentToPixelWidth(800)) {
                                EngineX.getInstance().mainCamera.setWorldX(750 * EngineX.getInstance().getRatioWidth());
                            }
                        }
                        moveCameraLastX = event.getX();
                    }
                } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL || event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                    moveCameraActive = false;
                }
            }
            // Checked before the stage-1 branch, so the tap that moves the stage from 1 to 2 does
            // not also run this one. This branch adds winEP to the stored empire points, sends the
            // data and queues the next scene.
            if (counterTouchEndGame == 2 && event.getAction() == MotionEvent.ACTION_DOWN) {
                DataUser.getMe().setEmpirePoints(DataUser.getMe().getEmpirePoints() + winEP);
                DataUser.getMe().sendData();
                DataUser.getMe().inQueued = true;

                // While empire training is unfinished and levelCam is 2, the menu is queued and
                // the training index reset to 0; otherwise the level select is queued.
                if(Game.getMe().training.trainingEmpireEnd == false && DataUser.getMe().levelCam == 2){
                    DataUser.getMe().inQueuedValue = GameContext.SCENE_GAME_MENU;
                    Game.getMe().training.trainingIndex = 0;
                } else {
                    DataUser.getMe().inQueuedValue = GameContext.SCENE_LEVEL_SELECT;
                }

                SoundTool.getMe().stopAllSound();
            }
            // The first tap after the result texts exist reveals the three summaries and moves to
            // stage 2.
            if (counterTouchEndGame == 1 && event.getAction() == MotionEvent.ACTION_DOWN) {
                summary1.setVisible(true);
                summary2.setVisible(true);
                summary3.setVisible(true);
                counterTouchEndGame = 2;
            }
        }
        return false;
    }

    /**
     * Set while actionListXUnit runs an action. The method is synchronized, so a call that finds
     * it set comes from the same thread, through code run during that action.
     */
    boolean inside = false;


    /**
     * Dispatches on action: 1 appends object, ACTION_LIST_ARCHER_ATTACK_VERIFY retargets archers,
     * 11 calls onStepGame(value) on every unit while actionsActived holds, and 17 removes every
     * unit. Other codes do nothing, and the result is 0 on every path.
     */
    public synchronized int actionListXUnit(final List<Unit> list, final int action, final Unit object, final long value, final boolean IA) {
        int result = 0;
        if (inside) {
            // Re-entrant call: run it later on another thread
            Thread t = new Thread(new Runnable() {
                @Override
                public void run() {
                    actionListXUnit(list, action, object, value, IA);
                }
            });
            // The new thread waits for this object's monitor until the outer call returns, so the
            // deferred action runs after the current one rather than inside it.
            t.start();
        } else {
            inside = true;
            if (action == 1) {
                // Appends object as given, without checking for duplicates.
                list.add(object);
            } else if (action == GameContext.ACTION_LIST_ARCHER_ATTACK_VERIFY) {
                for (int u = 0; u < list.size(); u++) {
                    final Unit unit = list.get(u);
                    // Each archer scans the whole list. Enemies are units whose playerID equals
                    // the archer's otherID and whose health is above 0.
                    if (unit instanceof Archer) {
                        final Archer archer = (Archer) unit;
                        for (int u1 = 0; u1 < list.size(); u1++) {
                            if (list.get(u1).playerID == archer.otherID && list.get(u1).getHealth() > 0) { //Only enemy units that are still alive
                                if (archer.playerID == 777) {
                                    // Archers with playerID 777 take enemies at higher X within a
                                    // reach rolled between 47 and 52 percent of width for each
                                    // pair; the others look toward lower X. Only walking archers
                                    // retarget, and each hit sets countStepAtack to 50.
                                    if (archer.getX() >= list.get(u1).getX() - Tool.percentToPixelWidth(Tool.genRandom(47, 52)) && archer.getX() < list.get(u1).getX() && archer.status == GameContext.STATUS_WALKING) {
                                        archer.setTarget(list.get(u1));
                                        archer.countStepAtack = 50;
                                    }
                                } else {
                                    if (archer.getX() <= list.get(u1).getX() + Tool.percentToPixelWidth(Tool.genRandom(47, 52)) && archer.getX() > list.get(u1).getX() && archer.status == GameContext.STATUS_WALKING) {
                                        archer.setTarget(list.get(u1));
                                        archer.countStepAtack = 50;
                                    }
                                }
                            }
                        }
                    }
                }
            } else if (action == 11) {
                if (actionsActived) {
                    
                    for (int u = 0; u < list.size(); u++) {
                        list.get(u).onStepGame(value);
                    }
                }
            } else if (action == 17) { //Remove all units
                // Units are collected first and taken out of the list after the loop, so removals
                // do not shift the index loop. Each unit's own remove() runs before it leaves the
                // list.
                List<Unit> listRemove = new ArrayList<>();
                for (int u = 0; u < list.size(); u++) {
                    list.get(u).remove();
                    listRemove.add(list.get(u));
                }
                for (int u = 0; u < listRemove.size(); u++) {
                    list.remove(listRemove.get(u));
                }
            }
            // Cleared only after the action finishes, so a nested call during any branch is
            // deferred.
            inside = false;
        }
        return result;
    }


    /**
     * Removes what show, endGame and cinematic created, checking each field for null so it also
     * works when no ending was reached. Managers close before the scenery, and the units are
     * cleared last through action 17.
     */
    public void close() {
        if (textHouse != null) {
            textHouse.remove();
        }
        if (textRes != null) {
            textRes.remove();
        }
        if (imgHouse != null) {
            imgHouse.remove();
        }
        if (imgRes != null) {
            imgRes.remove();
        }
        if (cinematic != null)
            cinematic.remove();
        if (victoryOrLost != null)
            victoryOrLost.remove();
        if (tapToContinue != null)
            tapToContinue.remove();

        if (summary1 != null)
            summary1.remove();
        if (summary2 != null)
            summary2.remove();
        if (summary3 != null)
            summary3.remove();

        if (mHuman != null) {
            mHuman.close();
        }
        if (mIA != null) {
            mIA.close();
        }

        if (sprTaskBar != null)
            sprTaskBar.remove();
        if (imgScenarySky != null)
            imgScenarySky.remove();
        if (imgScenaryGround != null)
            imgScenaryGround.remove();
        if (imgScenaryGround2 != null)
            imgScenaryGround2.remove();

        if (imgScenaryTree1 != null)
            imgScenaryTree1.remove();
        if (imgScenaryTree2 != null)
            imgScenaryTree2.remove();
        if (imgScenaryTree3 != null)
            imgScenaryTree3.remove();
        if (imgScenaryTree4 != null)
            imgScenaryTree4.remove();
        if (imgScenaryTree5 != null)
            imgScenaryTree5.remove();
        if (imgScenaryTree6 != null)
            imgScenaryTree6.remove();
        if (imgScenaryTree7 != null)
            imgScenaryTree7.remove();

        if (imgScenaryCloud1 != null)
            imgScenaryCloud1.remove();
        if (imgScenaryCloud2 != null)
            imgScenaryCloud2.remove();
        if (imgScenaryCloud3 != null)
            imgScenaryCloud3.remove();
        if (imgScenaryCloud4 != null)
            imgScenaryCloud4.remove();
        if (imgScenaryCloud5 != null)
            imgScenaryCloud5.remove();
        if (imgScenaryCloud6 != null)
            imgScenaryCloud6.remove();
        if (imgScenaryCloud7 != null)
            imgScenaryCloud7.remove();
        if (imgScenaryCloud8 != null)
            imgScenaryCloud8.remove();
        if (imgScenaryCloud9 != null)
            imgScenaryCloud9.remove();
        if (imgScenaryCloud10 != null)
            imgScenaryCloud10.remove();
        if (imgScenaryCloud11 != null)
            imgScenaryCloud11.remove();
        if (imgScenaryCloud12 != null)
            imgScenaryCloud12.remove();

        if (imgScenaryRock1 != null)
            imgScenaryRock1.remove();
        if (imgScenaryRock2 != null)
            imgScenaryRock2.remove();
        if (imgScenaryRock3 != null)
            imgScenaryRock3.remove();
        if (imgScenaryRock4 != null)
            imgScenaryRock4.remove();
        if (imgScenaryRock5 != null)
            imgScenaryRock5.remove();
        if (imgScenaryRock6 != null)
            imgScenaryRock6.remove();
        if (imgScenaryRock7 != null)
            imgScenaryRock7.remove();

        if (imgScenaryRockM1 != null)
            imgScenaryRockM1.remove();
        if (imgScenaryRockM2 != null)
            imgScenaryRockM2.remove();
        if (imgScenaryRockM3 != null)
            imgScenaryRockM3.remove();
        if (imgScenaryRockM4 != null)
            imgScenaryRockM4.remove();
        if (imgScenaryRockM5 != null)
            imgScenaryRockM5.remove();
        if (imgScenaryRockM6 != null)
            imgScenaryRockM6.remove();
        if (imgScenaryRockM7 != null)
            imgScenaryRockM7.remove();

        if(units != null){
            this.actionListXUnit(units, 17, null, 0, false);
        }
    }

    /**
     * Stops the current player and every other sound, records i in lastMusic, and starts
     * Helper.musicsGP[i] with the flag true. The returned player is kept in mp so the next call
     * can stop it.
     */
    public void playMusic(int i) {
        SoundTool.getMe().stopMusic(mp);
        lastMusic = i;
        SoundTool.getMe().stopAllSound();
        mp = SoundTool.getMe().playMusic(Helper.musicsGP[i], true);
    }
}
