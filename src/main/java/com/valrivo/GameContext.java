/*
 * Holds the game's shared constants (asset paths, scene and view ids, layer depths, layout
 * numbers, animation frame lists, unit speeds and costs) and, as an Android Application subclass,
 * keeps the application Context in a static field for code that has no Context of its own.
 * Everything is static, so callers read values straight from the class without an instance. The
 * one piece of runtime state is the Context, which onCreate sets and getAppContext returns; before
 * onCreate has run it is still null. The sound id fields are mutable statics that start at 0 and
 * are never assigned in this class.
 */
package com.valrivo;

import android.app.Application;
import android.content.Context;

/**
 * Clase parametrica para el motor del juego
 *
 */
public class GameContext extends Application{
    
    /**
     * Set only in onCreate; as a static reference field it is null until then, so any read through
     * getAppContext before that point yields null.
     */
    private static Context context;
    
    /**
     * Fixed int with no other use inside this class; kept as it stands.
     */
    public static final int myId = 20;
    
    //Image constants
    public static final String IMG_MNP_BG = "images/bgpopupmenu.png";
    /**
     * Menu image asset paths, given as relative strings under "images/"; the two cover files end
     * in .jpg while the rest are .png, so a loader must not assume a single extension.
     */
    public static final String IMG_MN_FB = "images/menu_btn_fb.png";
    public static final String IMG_MN_MENU = "images/menu_btn_menu.png";
    public static final String IMG_MN_MENU2 = "images/menu_btn_menu2.png";
    public static final String IMG_MN_RANK = "images/menu_btn_estrella.png";
    public static final String IMG_MN_RANK2 = "images/menu_btn_estrella2.png";
    public static final String IMG_MN_SHARE = "images/menu_btn_share.png";
    public static final String IMG_MN_TW = "images/menu_btn_tw.png";
    public static final String IMG_MN_CLOSE = "images/menu_btn_close.png";
    public static final String IMG_MN_ABOUT = "images/menu_btn_about.png";
    public static final String IMG_MN_COVER = "images/cover.jpg";
    public static final String IMG_MN_COVER_MENU = "images/covermenu.jpg";
    public static final String IMG_MN_COVER_LEVEL = "images/coverlevel.jpg";

    /**
     * String key rather than a number, so it can be used wherever a named string key is expected;
     * its value must stay stable for any data already written under it.
     */
    public static final String TRAINING_EMPIRE_END = "training_empire_end";
    
    //Sound Ids
    public static int SND_GROAN_F1; 
    /**
     * Sound id slots are non-final ints, so each starts at 0 and every one of them compares equal
     * until assigned a distinct value; code that plays a sound before they are set will pass 0.
     */
    public static int SND_GROAN_F2;
    public static int SND_GROAN_F3;
    public static int SND_GROAN_F4;

    /**
     * Attack sound slots; like the other sound fields they are public and writable from anywhere,
     * so their values depend on whichever code assigns them last.
     */
    public static int SND_ATK_CAVALRY1;
    public static int SND_ATK_ARROW_RELEASE;
    public static int SND_ATK_ARROW_HIT;
    public static int SND_ATK_SWORDSMAN1;
    public static int SND_ATK_SWORDSMAN2;
    public static int SND_ATK_SWORDSMAN3;
    public static int SND_ATK_SWORDSMAN4;

    /**
     * Two mining sound slots, also 0 until set.
     */
    public static int SND_WORKINMINE1; 
    public static int SND_WORKINMINE2;
    
    /**
     * Single button sound slot, 0 until assigned.
     */
    public static int SND_BUTTON;

    /**
     * Single voice sound slot, 0 until assigned.
     */
    public static int SND_VOICE_FIGHT;
    
    //Options
    public static final String CONF_EMPIRE_COLOR = "emp_color";
    /**
     * Option keys are plain strings; renaming either value would stop lookups from finding
     * anything stored under the old key.
     */
    public static final String CONF_EMPIRE_COLOR_CPU = "emp_color_cpu";
    
    //Constants
    public static final float FPS = 33;
    /**
     * FPS above is a float, so an expression like 1000 / FPS gives about 30.3 instead of the
     * integer 30. ZINDEX_BG is 1, which sorts below ZINDEX_1 (100).
     */
    public static final int ZINDEX_BG = 1;
    
    /**
     * Layer depths step by 100, e.g. ZINDEX_3 = 300 and ZINDEX_17 = 1700, which leaves 99 free
     * values between adjacent layers for anything placed in between.
     */
    public static final int ZINDEX_1 = 1 * 100;
    public static final int ZINDEX_2 = 2 * 100;
    public static final int ZINDEX_3 = 3 * 100;
    public static final int ZINDEX_4 = 4 * 100;
    public static final int ZINDEX_5 = 5 * 100;
    public static final int ZINDEX_6 = 6 * 100;
    public static final int ZINDEX_7 = 7 * 100;
    public static final int ZINDEX_8 = 8 * 100;
    public static final int ZINDEX_9 = 9 * 100;
    public static final int ZINDEX_10 = 10 * 100;
    public static final int ZINDEX_11 = 11 * 100;
    public static final int ZINDEX_12 = 12 * 100;
    public static final int ZINDEX_13 = 13 * 100;
    public static final int ZINDEX_14 = 14 * 100;
    public static final int ZINDEX_15 = 15 * 100;
    public static final int ZINDEX_16 = 16 * 100;
    public static final int ZINDEX_17 = 17 * 100;
    
    /*VIEWS*/
    public static final int VIEW_LOADING = 10;
    /**
     * View ids 10 and 12 do not clash with any SCENE_ value below. TEXT_SIZE_TITLES and HOUSE_SIZE
     * are floats, so arithmetic with them stays in floating point.
     */
    public static final int VIEW_ABOUT = 12;
    /**
     * Text size factors are fractions below 1; titles (0.7) are larger than menu text and
     * TIP_SIZE_1 (both 0.5), which are larger than TEXT_SIZE_CI_POWER (0.3).
     */
    public static final float TEXT_SIZE_TITLES = 0.7f;
    public static final float HOUSE_SIZE = 48f;
    
    public static final float TEXT_SIZE_MENU = 0.5f;
    public static final float TIP_SIZE_1 = 0.5f;
    public static final float TEXT_SIZE_CI_POWER = 0.3f;
    
    /**
     * Tip position is a pair of ints, 50 and 84; being ints, they truncate nothing themselves, but
     * dividing them by another int would.
     */
    public static final int TIP_POSITION_X = 50;
    public static final int TIP_POSITION_Y = 84;
    
    //Actions
    public static final int ACTION_ADD_RESOURCES = 1000001;
    /**
     * Action codes start above one million, so they differ from every other int constant declared
     * in this class, the largest of which is INDEX_LEVEL_TEXT at 2000.
     */
    public static final int ACTION_LIST_ARCHER_ATTACK_VERIFY = 1000002;
    
    //Levels Indexes
    public static final int INDEX_LEVEL_PIVOT = 1 * 1000;
    /**
     * Level indexes are spaced 1000 apart: PIVOT is 1000 and TEXT is 2000, so an offset under 1000
     * added to either stays inside its own band.
     */
    public static final int INDEX_LEVEL_TEXT = 2 * 1000;
    
    /**
     * One alpha is a float (80f) and the other an int (130); both lie in 0 to 255, and mixing them
     * in one expression promotes the result to float.
     */
    public static final float ALPHA_UNIT_WAIT = 80f;
    public static final int ALPHA_TRAINING = 130;
    
    //House Images
    public static final String IMG_HUD_HOUSE_GP = "images/gp.png";
    /**
     * HUD and house building image paths; the building images live in the "images/house/"
     * subfolder, while the HUD ones sit directly under "images/".
     */
    public static final String IMG_HUD_HOUSE = "images/house.png";
    public static final String IMG_HUD_RES = "images/resource.png";
    public static final String IMG_HOUSE_CASTLE = "images/house/castle.png";
    public static final String IMG_HOUSE_BARRACK = "images/house/barrack.png";
    public static final String IMG_HOUSE_STABLE = "images/house/stable.png";
    public static final String IMG_HOUSE_ARCHERY = "images/house/archery.png";
    public static final String IMG_HOUSE_HERO = "images/house/hero.png"; 
    public static final String IMG_HOUSE_TECHNOLOGY = "images/house/technology.png";
    
    /**
     * Plain shape images shared by several drawings, kept apart from the icon set.
     */
    public static final String IMG_CIRCLE = "images/circle.png";
    public static final String IMG_LINE = "images/line.png";
    
    /**
     * Icon paths; the _B and _BB variants are separate files, so each state needs its own entry
     * here rather than a tint of the base file.
     */
    public static final String IMG_ICON_STYLE_M = "images/icon/btn_style_m.png";
    public static final String IMG_ICON_STYLE_M_B = "images/icon/btn_style_mb.png";
    public static final String IMG_ICON_STYLE_M_BB = "images/icon/btn_style_mbb.png";
    public static final String IMG_ICON_BACK = "images/icon/btn_back.png";
    public static final String IMG_ICON_CASTLE ="images/icon/castle.png";
    public static final String IMG_ICON_STABLE ="images/icon/stable.png";
    public static final String IMG_ICON_STABLE_B ="images/icon/stable_b.png";
    public static final String IMG_ICON_BARRACK = "images/icon/barrack.png";
    public static final String IMG_ICON_BARRACK_B = "images/icon/barrack_b.png";
    public static final String IMG_ICON_ARCHERY = "images/icon/archery.png";
    public static final String IMG_ICON_ARCHERY_B = "images/icon/archery_b.png";
    public static final String IMG_ICON_VILLAGER = "images/icon/villager.png"; 
    public static final String IMG_ICON_ARCHER = "images/icon/archer.png";
    public static final String IMG_ICON_SWORDMAN = "images/icon/swordman.png";
    /**
     * The constant is named HORSE, yet its path points to cavalry.png; callers must use this name
     * to get that file.
     */
    public static final String IMG_ICON_HORSE = "images/icon/cavalry.png";
    public static final String IMG_ICON_PLUS = "images/icon/plus.png";
    public static final String IMG_ICON_MORE = "images/icon/more.png";
    
    //LEVEL SELECTION
    public static final String IMG_S_LS_FLAG = "images/scene/levelselect/flag_world.png";
    /**
     * Level-select map and flag images, under their own scene subfolder.
     */
    public static final String IMG_S_LS_BACKGROUND = "images/scene/levelselect/map_world.png";
    
    //=====EFFECTS====
    public static final String IMG_TME = "images/tmeffect.png";
    /**
     * Effect and UI image paths; the continue button has separate up and down images, so both must
     * be loaded for a pressed state to show.
     */
    public static final String IMG_ARROW = "images/ui/arrow.png";
    public static final String IMG_SELECTED = "images/selected.png";
    public static final String IMG_UI_SCROLLXY = "images/ui/scrollxy.png";
    public static final String IMG_UI_HAND = "images/ui/hand.png";
    public static final String IMG_BTN_CONTINUE_UP = "images/ui/continue_up.png";
    public static final String IMG_BTN_CONTINUE_DOWN = "images/ui/continue_down.png";
    
    //===MINE===
    public static final String IMG_MINE = "images/mine.png";
    /**
     * Mine images and the selection marker. IMG_SELECT ("select.png") is a different file from
     * IMG_SELECTED ("selected.png") above, so the two names are not interchangeable.
     */
    public static final String IMG_MINE2 = "images/mine2.png";
    public static final String IMG_SELECT = "images/select.png";
    
    //View Game Play
    public static final int SCENE_EMPIRE = 5;
    /**
     * Scene ids are 1, 3, 4, 5, 6, 7 and 999, all distinct, with 2 unused. Code that switches on
     * these must match these exact values, not their order of declaration.
     */
    public static final int SCENE_LEVEL_SELECT = 4;
    public static final int SCENE_GAME_MENU = 3;
    public static final int SCENE_GAME_PLAY = 999;
    public static final int SCENE_CHARACTER = 7;
    public static final int SCENE_VALRIVO_MENU = 1;
    public static final int SCENE_CONFIGURATION = 6;

    
    //CoverFlow
    public static final String IMG_CO_CHECK = "images/icon/check.png";
    /**
     * Check and uncheck icons share the "images/icon/" folder with the house icons.
     */
    public static final String IMG_CO_UNCHECK = "images/icon/uncheck.png";
    
    //Soldier Animation
    public static final int STATUS_WALKING = 1;
    /**
     * Status codes are 1, 2, 3 and 6, with 4 and 5 unused; any comparison must use these
     * constants, since the values are not contiguous.
     */
    public static final int STATUS_DIG = 2;
    public static final int STATUS_ATAKING = 3;
    public static final int STATUS_DEAD = 6;
    /**
     * Button size and vertical position are floats: width 6.0, height 9.4, y 98.4.
     */
    public static final float BUTTON_WIDTH = 6.00f;
    public static final float BUTTON_HEIGHT = 9.4f;
    public static final float BUTTON_Y = 98.4f;
    
    /**
     * The house button position (72f) equals POSITION_BUTTON_7 (72) in value, though one is float
     * and the other int. The nine button positions rise from 4 to 95 in steps of 11 (4, 15, 26,
     * 37, 48), then 13 (to 61), 11 (72, 83) and 12 (to 95).
     */
    public static final float POSITION_HOUSE_BUTTON = 72f;   
    public static final int POSITION_BUTTON_1 = 4;
    public static final int POSITION_BUTTON_2 = 15;
    public static final int POSITION_BUTTON_3 = 26;
    public static final int POSITION_BUTTON_4 = 37;
    public static final int POSITION_BUTTON_5 = 48;
    public static final int POSITION_BUTTON_6 = 61;
    public static final int POSITION_BUTTON_7 = 72;
    public static final int POSITION_BUTTON_8 = 83;
    public static final int POSITION_BUTTON_9 = 95;
    
    //HOUSE TIME
    public static final float COUNTDOWNTIME_HBARRACK = 100f;
    /**
     * All three countdown times are 100f, so changing one building's time means editing only its
     * own constant.
     */
    public static final float COUNTDOWNTIME_HSTABLE = 100f;
    public static final float COUNTDOWNTIME_HARCHERY = 100f;
    
    //==================COLORS
    public static final int CR_GREEN = 1;
    /**
     * Color codes run from 1 to 4 with no gaps; none of them is 0, so a default int of 0 matches
     * no color here.
     */
    public static final int CR_YELLOW = 2;
    public static final int CR_WHITE = 3;
    public static final int CR_BLACK = 4;
    
    
    //Bg Scenary
    public static final String IMG_GP_SCENARY_CLOUD1 = "images/scenery/cloud1.png";
    /**
     * Four numbered cloud images; the numbering is in the path, so adding a fifth means a new file
     * and a new constant.
     */
    public static final String IMG_GP_SCENARY_CLOUD2 = "images/scenery/cloud2.png";
    public static final String IMG_GP_SCENARY_CLOUD3 = "images/scenery/cloud3.png";
    public static final String IMG_GP_SCENARY_CLOUD4 = "images/scenery/cloud4.png";
    
    /**
     * Tree images come in pairs, a base file and a "b" file for each of sets 1 and 2.
     */
    public static final String IMG_GP_SCENARY_TREES1 = "images/scenery/img_trees1.png";
    public static final String IMG_GP_SCENARY_TREES1B = "images/scenery/img_trees1b.png";
    public static final String IMG_GP_SCENARY_TREES2 = "images/scenery/img_trees2.png";
    public static final String IMG_GP_SCENARY_TREES2B = "images/scenery/img_trees2b.png";
    
    /**
     * Rock images with an "m" in the name, numbered 1 to 4, separate files from the plain rock set
     * that follows.
     */
    public static final String IMG_GP_SCENARY_ROCKM1 = "images/scenery/rockm1.png";
    public static final String IMG_GP_SCENARY_ROCKM2 = "images/scenery/rockm2.png";
    public static final String IMG_GP_SCENARY_ROCKM3 = "images/scenery/rockm3.png";
    public static final String IMG_GP_SCENARY_ROCKM4 = "images/scenery/rockm4.png";
    
    /**
     * Plain rock images numbered 1 to 4.
     */
    public static final String IMG_GP_SCENARY_ROCK1 = "images/scenery/rock1.png";
    public static final String IMG_GP_SCENARY_ROCK2 = "images/scenery/rock2.png";
    public static final String IMG_GP_SCENARY_ROCK3 = "images/scenery/rock3.png";
    public static final String IMG_GP_SCENARY_ROCK4 = "images/scenery/rock4.png";
    
    /**
     * Land set 0, parts 1 to 4; the set number and part number are both encoded in the file name
     * as land0_N.
     */
    public static final String IMG_GP_SCENARY_LAND0_1 = "images/scenery/img_land0_1.png";
    public static final String IMG_GP_SCENARY_LAND0_2 = "images/scenery/img_land0_2.png";
    public static final String IMG_GP_SCENARY_LAND0_3 = "images/scenery/img_land0_3.png";
    public static final String IMG_GP_SCENARY_LAND0_4 = "images/scenery/img_land0_4.png";
    
    /**
     * Land set 1, parts 1 to 4, named land1_N on the same pattern.
     */
    public static final String IMG_GP_SCENARY_LAND1_1 = "images/scenery/img_land1_1.png";
    public static final String IMG_GP_SCENARY_LAND1_2 = "images/scenery/img_land1_2.png";
    public static final String IMG_GP_SCENARY_LAND1_3 = "images/scenery/img_land1_3.png";
    public static final String IMG_GP_SCENARY_LAND1_4 = "images/scenery/img_land1_4.png";
    
    /**
     * Single sky image; only one is declared.
     */
    public static final String IMG_GP_SCENARY_SKY1 = "images/scenery/img_sky1.png";

    
    //Stickman
    public static final String IMG_GP_STICKMAN_WALK_01 = "images/villager/walk/i01.png";
    /**
     * Villager walk cycle uses only the odd-numbered files i01 to i25, giving 13 frames;
     * even-numbered files are never referenced by these constants.
     */
    public static final String IMG_GP_STICKMAN_WALK_03 = "images/villager/walk/i03.png";
    public static final String IMG_GP_STICKMAN_WALK_05 = "images/villager/walk/i05.png";
    public static final String IMG_GP_STICKMAN_WALK_07 = "images/villager/walk/i07.png";
    public static final String IMG_GP_STICKMAN_WALK_09 = "images/villager/walk/i09.png";
    public static final String IMG_GP_STICKMAN_WALK_11 = "images/villager/walk/i11.png";
    public static final String IMG_GP_STICKMAN_WALK_13 = "images/villager/walk/i13.png";
    public static final String IMG_GP_STICKMAN_WALK_15 = "images/villager/walk/i15.png";
    public static final String IMG_GP_STICKMAN_WALK_17 = "images/villager/walk/i17.png";
    public static final String IMG_GP_STICKMAN_WALK_19 = "images/villager/walk/i19.png";
    public static final String IMG_GP_STICKMAN_WALK_21 = "images/villager/walk/i21.png";
    public static final String IMG_GP_STICKMAN_WALK_23 = "images/villager/walk/i23.png";
    public static final String IMG_GP_STICKMAN_WALK_25 = "images/villager/walk/i25.png";
    
    //Archer
    public static final String IMG_GP_STICKMAN_ARCHER_WALK_01 = "images/archer/walk/i01.png";
    /**
     * Archer walk cycle follows the same odd-only pattern, i01 to i25, giving 13 frames.
     */
    public static final String IMG_GP_STICKMAN_ARCHER_WALK_03 = "images/archer/walk/i03.png";
    public static final String IMG_GP_STICKMAN_ARCHER_WALK_05 = "images/archer/walk/i05.png";
    public static final String IMG_GP_STICKMAN_ARCHER_WALK_07 = "images/archer/walk/i07.png";
    public static final String IMG_GP_STICKMAN_ARCHER_WALK_09 = "images/archer/walk/i09.png";
    public static final String IMG_GP_STICKMAN_ARCHER_WALK_11 = "images/archer/walk/i11.png";
    public static final String IMG_GP_STICKMAN_ARCHER_WALK_13 = "images/archer/walk/i13.png";
    public static final String IMG_GP_STICKMAN_ARCHER_WALK_15 = "images/archer/walk/i15.png";
    public static final String IMG_GP_STICKMAN_ARCHER_WALK_17 = "images/archer/walk/i17.png";
    public static final String IMG_GP_STICKMAN_ARCHER_WALK_19 = "images/archer/walk/i19.png";
    public static final String IMG_GP_STICKMAN_ARCHER_WALK_21 = "images/archer/walk/i21.png";
    public static final String IMG_GP_STICKMAN_ARCHER_WALK_23 = "images/archer/walk/i23.png";
    public static final String IMG_GP_STICKMAN_ARCHER_WALK_25 = "images/archer/walk/i25.png";
    
    /**
     * Archer attack cycle uses every file from i01 to i12, giving 12 frames.
     */
    public static final String IMG_GP_STICKMAN_ARCHER_ATK_01 = "images/archer/atk/i01.png";
    public static final String IMG_GP_STICKMAN_ARCHER_ATK_02 = "images/archer/atk/i02.png";
    public static final String IMG_GP_STICKMAN_ARCHER_ATK_03 = "images/archer/atk/i03.png";
    public static final String IMG_GP_STICKMAN_ARCHER_ATK_04 = "images/archer/atk/i04.png";
    public static final String IMG_GP_STICKMAN_ARCHER_ATK_05 = "images/archer/atk/i05.png";
    public static final String IMG_GP_STICKMAN_ARCHER_ATK_06 = "images/archer/atk/i06.png";
    public static final String IMG_GP_STICKMAN_ARCHER_ATK_07 = "images/archer/atk/i07.png";
    public static final String IMG_GP_STICKMAN_ARCHER_ATK_08 = "images/archer/atk/i08.png";
    public static final String IMG_GP_STICKMAN_ARCHER_ATK_09 = "images/archer/atk/i09.png";
    public static final String IMG_GP_STICKMAN_ARCHER_ATK_10 = "images/archer/atk/i10.png";
    public static final String IMG_GP_STICKMAN_ARCHER_ATK_11 = "images/archer/atk/i11.png";
    public static final String IMG_GP_STICKMAN_ARCHER_ATK_12 = "images/archer/atk/i12.png";
    /**
     * Arrow image sits directly in the archer folder, not inside any animation subfolder.
     */
    public static final String IMG_GP_STICKMAN_ARCHER_ARROW = "images/archer/arrow.png";
    
    /**
     * Archer death cycle runs i01 to i16, giving 16 frames.
     */
    public static final String IMG_GP_STICKMAN_ARCHER_DEAD_01 = "images/archer/dead/i01.png";
    public static final String IMG_GP_STICKMAN_ARCHER_DEAD_02 = "images/archer/dead/i02.png";
    public static final String IMG_GP_STICKMAN_ARCHER_DEAD_03 = "images/archer/dead/i03.png";
    public static final String IMG_GP_STICKMAN_ARCHER_DEAD_04 = "images/archer/dead/i04.png";
    public static final String IMG_GP_STICKMAN_ARCHER_DEAD_05 = "images/archer/dead/i05.png";
    public static final String IMG_GP_STICKMAN_ARCHER_DEAD_06 = "images/archer/dead/i06.png";
    public static final String IMG_GP_STICKMAN_ARCHER_DEAD_07 = "images/archer/dead/i07.png";
    public static final String IMG_GP_STICKMAN_ARCHER_DEAD_08 = "images/archer/dead/i08.png";
    public static final String IMG_GP_STICKMAN_ARCHER_DEAD_09 = "images/archer/dead/i09.png";
    public static final String IMG_GP_STICKMAN_ARCHER_DEAD_10 = "images/archer/dead/i10.png";
    public static final String IMG_GP_STICKMAN_ARCHER_DEAD_11 = "images/archer/dead/i11.png";
    public static final String IMG_GP_STICKMAN_ARCHER_DEAD_12 = "images/archer/dead/i12.png";
    public static final String IMG_GP_STICKMAN_ARCHER_DEAD_13 = "images/archer/dead/i13.png";
    public static final String IMG_GP_STICKMAN_ARCHER_DEAD_14 = "images/archer/dead/i14.png";
    public static final String IMG_GP_STICKMAN_ARCHER_DEAD_15 = "images/archer/dead/i15.png";
    public static final String IMG_GP_STICKMAN_ARCHER_DEAD_16 = "images/archer/dead/i16.png";
    
    //Swordsman
    public static final String IMG_GP_STICKMAN_SWORDSMAN_ATK_01 = "images/swordsman/atk/i01.png";
    /**
     * Swordsman attack cycle has 4 frames, i01 to i04.
     */
    public static final String IMG_GP_STICKMAN_SWORDSMAN_ATK_02 = "images/swordsman/atk/i02.png";
    public static final String IMG_GP_STICKMAN_SWORDSMAN_ATK_03 = "images/swordsman/atk/i03.png";
    public static final String IMG_GP_STICKMAN_SWORDSMAN_ATK_04 = "images/swordsman/atk/i04.png";
    
    /**
     * Swordsman walk cycle has 11 consecutive frames, i01 to i11, unlike the villager and archer
     * walks, which skip even numbers.
     */
    public static final String IMG_GP_STICKMAN_SWORDSMAN_WALK_01 = "images/swordsman/walk/i01.png";
    public static final String IMG_GP_STICKMAN_SWORDSMAN_WALK_02 = "images/swordsman/walk/i02.png";
    public static final String IMG_GP_STICKMAN_SWORDSMAN_WALK_03 = "images/swordsman/walk/i03.png";
    public static final String IMG_GP_STICKMAN_SWORDSMAN_WALK_04= "images/swordsman/walk/i04.png";
    public static final String IMG_GP_STICKMAN_SWORDSMAN_WALK_05 = "images/swordsman/walk/i05.png";
    public static final String IMG_GP_STICKMAN_SWORDSMAN_WALK_06 = "images/swordsman/walk/i06.png";
    public static final String IMG_GP_STICKMAN_SWORDSMAN_WALK_07 = "images/swordsman/walk/i07.png";
    public static final String IMG_GP_STICKMAN_SWORDSMAN_WALK_08= "images/swordsman/walk/i08.png";
    public static final String IMG_GP_STICKMAN_SWORDSMAN_WALK_09 = "images/swordsman/walk/i09.png";
    public static final String IMG_GP_STICKMAN_SWORDSMAN_WALK_10 = "images/swordsman/walk/i10.png";
    public static final String IMG_GP_STICKMAN_SWORDSMAN_WALK_11 = "images/swordsman/walk/i11.png";
    
    /**
     * Swordsman death cycle runs i01 to i16, giving 16 frames.
     */
    public static final String IMG_GP_STICKMAN_SWORDSMAN_DEAD_01 = "images/swordsman/dead/i01.png";
    public static final String IMG_GP_STICKMAN_SWORDSMAN_DEAD_02 = "images/swordsman/dead/i02.png";
    public static final String IMG_GP_STICKMAN_SWORDSMAN_DEAD_03 = "images/swordsman/dead/i03.png";
    public static final String IMG_GP_STICKMAN_SWORDSMAN_DEAD_04 = "images/swordsman/dead/i04.png";
    public static final String IMG_GP_STICKMAN_SWORDSMAN_DEAD_05 = "images/swordsman/dead/i05.png";
    public static final String IMG_GP_STICKMAN_SWORDSMAN_DEAD_06 = "images/swordsman/dead/i06.png";
    public static final String IMG_GP_STICKMAN_SWORDSMAN_DEAD_07 = "images/swordsman/dead/i07.png";
    public static final String IMG_GP_STICKMAN_SWORDSMAN_DEAD_08 = "images/swordsman/dead/i08.png";
    public static final String IMG_GP_STICKMAN_SWORDSMAN_DEAD_09 = "images/swordsman/dead/i09.png";
    public static final String IMG_GP_STICKMAN_SWORDSMAN_DEAD_10 = "images/swordsman/dead/i10.png";
    public static final String IMG_GP_STICKMAN_SWORDSMAN_DEAD_11 = "images/swordsman/dead/i11.png";
    public static final String IMG_GP_STICKMAN_SWORDSMAN_DEAD_12 = "images/swordsman/dead/i12.png";
    public static final String IMG_GP_STICKMAN_SWORDSMAN_DEAD_13 = "images/swordsman/dead/i13.png";
    public static final String IMG_GP_STICKMAN_SWORDSMAN_DEAD_14 = "images/swordsman/dead/i14.png";
    public static final String IMG_GP_STICKMAN_SWORDSMAN_DEAD_15 = "images/swordsman/dead/i15.png";
    public static final String IMG_GP_STICKMAN_SWORDSMAN_DEAD_16 = "images/swordsman/dead/i16.png";
    
    //Cavalry
    public static final String IMG_GP_STICKMAN_CAVALRY_ATK_01 = "images/cavalier/atk/i01.png";
    /**
     * Cavalry attack cycle has 12 frames, i01 to i12, under the "cavalier" folder, though the
     * constant names say CAVALRY.
     */
    public static final String IMG_GP_STICKMAN_CAVALRY_ATK_02 = "images/cavalier/atk/i02.png";
    public static final String IMG_GP_STICKMAN_CAVALRY_ATK_03 = "images/cavalier/atk/i03.png";
    public static final String IMG_GP_STICKMAN_CAVALRY_ATK_04 = "images/cavalier/atk/i04.png";
    public static final String IMG_GP_STICKMAN_CAVALRY_ATK_05 = "images/cavalier/atk/i05.png";
    public static final String IMG_GP_STICKMAN_CAVALRY_ATK_06 = "images/cavalier/atk/i06.png";
    public static final String IMG_GP_STICKMAN_CAVALRY_ATK_07 = "images/cavalier/atk/i07.png";
    public static final String IMG_GP_STICKMAN_CAVALRY_ATK_08 = "images/cavalier/atk/i08.png";
    public static final String IMG_GP_STICKMAN_CAVALRY_ATK_09 = "images/cavalier/atk/i09.png";
    public static final String IMG_GP_STICKMAN_CAVALRY_ATK_10 = "images/cavalier/atk/i10.png";
    public static final String IMG_GP_STICKMAN_CAVALRY_ATK_11 = "images/cavalier/atk/i11.png";
    public static final String IMG_GP_STICKMAN_CAVALRY_ATK_12 = "images/cavalier/atk/i12.png";
    
    /**
     * Cavalry death cycle has 7 frames, i01 to i07.
     */
    public static final String IMG_GP_STICKMAN_CAVALRY_DEAD_01 = "images/cavalier/dead/i01.png";
    public static final String IMG_GP_STICKMAN_CAVALRY_DEAD_02 = "images/cavalier/dead/i02.png";
    public static final String IMG_GP_STICKMAN_CAVALRY_DEAD_03 = "images/cavalier/dead/i03.png";
    public static final String IMG_GP_STICKMAN_CAVALRY_DEAD_04 = "images/cavalier/dead/i04.png";
    public static final String IMG_GP_STICKMAN_CAVALRY_DEAD_05 = "images/cavalier/dead/i05.png";
    public static final String IMG_GP_STICKMAN_CAVALRY_DEAD_06= "images/cavalier/dead/i06.png";
    public static final String IMG_GP_STICKMAN_CAVALRY_DEAD_07 = "images/cavalier/dead/i07.png";
    
    /**
     * Walk frames use the CAVALIER spelling in their names, while the attack and death frames use
     * CAVALRY; all three share the "images/cavalier/" folder. The walk cycle has 6 frames.
     */
    public static final String IMG_GP_STICKMAN_CAVALIER_WALK_01= "images/cavalier/walk/i01.png";
    public static final String IMG_GP_STICKMAN_CAVALIER_WALK_02= "images/cavalier/walk/i02.png";
    public static final String IMG_GP_STICKMAN_CAVALIER_WALK_03= "images/cavalier/walk/i03.png";
    public static final String IMG_GP_STICKMAN_CAVALIER_WALK_04= "images/cavalier/walk/i04.png";
    public static final String IMG_GP_STICKMAN_CAVALIER_WALK_05= "images/cavalier/walk/i05.png";
    public static final String IMG_GP_STICKMAN_CAVALIER_WALK_06= "images/cavalier/walk/i06.png";
    
    //Dig
    public static final String IMG_GP_STICKMAN_DIG_01 = "images/villager/dig/i01.png";
    /**
     * Villager dig cycle runs i01 to i17, giving 17 consecutive frames, in the villager folder
     * next to the walk frames.
     */
    public static final String IMG_GP_STICKMAN_DIG_02 = "images/villager/dig/i02.png";
    public static final String IMG_GP_STICKMAN_DIG_03 = "images/villager/dig/i03.png";
    public static final String IMG_GP_STICKMAN_DIG_04 = "images/villager/dig/i04.png";
    public static final String IMG_GP_STICKMAN_DIG_05 = "images/villager/dig/i05.png";
    public static final String IMG_GP_STICKMAN_DIG_06 = "images/villager/dig/i06.png";
    public static final String IMG_GP_STICKMAN_DIG_07 = "images/villager/dig/i07.png";
    public static final String IMG_GP_STICKMAN_DIG_08 = "images/villager/dig/i08.png";
    public static final String IMG_GP_STICKMAN_DIG_09 = "images/villager/dig/i09.png";
    public static final String IMG_GP_STICKMAN_DIG_10 = "images/villager/dig/i10.png";
    public static final String IMG_GP_STICKMAN_DIG_11 = "images/villager/dig/i11.png";
    public static final String IMG_GP_STICKMAN_DIG_12 = "images/villager/dig/i12.png";
    public static final String IMG_GP_STICKMAN_DIG_13 = "images/villager/dig/i13.png";
    public static final String IMG_GP_STICKMAN_DIG_14 = "images/villager/dig/i14.png";
    public static final String IMG_GP_STICKMAN_DIG_15 = "images/villager/dig/i15.png";
    public static final String IMG_GP_STICKMAN_DIG_16= "images/villager/dig/i16.png";
    public static final String IMG_GP_STICKMAN_DIG_17 = "images/villager/dig/i17.png";
    
    //Unit speeds and costs
    public static final float SPEED_ARCHERY = 0.4f;
    /**
     * Speeds are floats; cavalry at 0.8 is exactly twice archery and swordsman at 0.4, so over
     * equal steps a cavalry unit covers double the distance.
     */
    public static final float SPEED_SWORDSMAN = 0.4f;
    public static final float SPEED_CAVALRY = 0.8f;
    
    /**
     * Costs are ints. A villager (100) costs the same as two of the 50-cost units, and COST_HOUSE
     * (200) equals four of them. COST_HOUSE_UNIT is 300, a separate value from COST_HOUSE.
     */
    public static final int COST_VILLAGER = 100;
    public static final int COST_SWORDSMAN = 50;
    public static final int COST_ARCHER = 50;    
    public static final int COST_HORSE = 50;   
    public static final int COST_HOUSE = 200;
    public static final int COST_HOUSE_UNIT = 300;   
    
    /**
     * Android runs Application.onCreate once per process before app components start. Calling
     * super first keeps the platform's own setup in place, and the application context is stored,
     * rather than this object directly, so the static reference is the long-lived app-wide
     * context.
     */
    @Override
    public void onCreate() {
        super.onCreate();
        GameContext.context = getApplicationContext();
    }

    /**
     * Returns whatever onCreate stored, with no check or fallback, so a caller that runs before
     * onCreate, or in a process where this Application subclass is not the one in use, gets null.
     */
    public static Context getAppContext() {
        return GameContext.context;
    }
}
