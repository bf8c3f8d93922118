/*
 * Registers the game's image assets into a caller-supplied map keyed by asset path, loads its
 * sound effects into static GameContext fields, asks the player to rate the app after repeated
 * calls, and builds pointer sprites for the HUD. addResourceBitmap is the populating step: a
 * caller hands it a HashMap, and it adds one ResourceBitmap per path, grouped by UI, buildings,
 * scenery and per-unit animation frames. The sound loads inside that method are the only place
 * these GameContext sound fields are set in this class. showRate keeps its progress in two
 * ConfigTool keys, "Rated" and "RatedTry", across calls. getArrow draws on two images registered
 * by addResourceBitmap ("images/ui/arrow.png" and "images/ui/hand.png").
 */
package com.valrivo.empirestickman;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import com.valrivo.GameContext;
import com.valrivo.enginex.ConfigTool;
import com.valrivo.enginex.EngineX;
import com.valrivo.enginex.object.Sprite2D;
import com.valrivo.enginex.sound.SoundTool;
import com.valrivo.enginex.sprite.ResourceBitmap;
import com.valrivo.enginex.sprite.SpriteTool;
import com.valrivo.enginex.vo.ResourceVO;

import java.util.HashMap;

/**
 * Holds two instance methods that fill a resource map and two static helpers that need no
 * instance, showRate and getArrow.
 */
public class Helper {

    /**
     * Neither music array is assigned anywhere in this class, so both stay null until other code
     * sets them.
     */
    public static int[] musics;
    public static int[] musicsGP;


    /**
     * Recursos de texto implementación cacheada
     *
     * @param mapAdd
     */
    public void addResourceFont(HashMap<String, ResourceVO> mapAdd) {
    }

    /**
     * Recursos de imagenes implementación cacheada
     * @param mapAdd
     */
    public void addResourceBitmap(HashMap<String, ResourceVO> mapAdd) {
        // Every entry uses the asset path as its map key and as the ResourceBitmap argument, so
        // code that names an image by path must use exactly the same string. HashMap.put replaces
        // any earlier value for the same key, so registering a path twice leaves only the last
        // ResourceBitmap. The method only adds entries and never clears the map, so entries the
        // caller put in beforehand survive unless a path here overwrites them.
        mapAdd.put("images/select.png", new ResourceBitmap("images/select.png"));
        mapAdd.put("images/selected.png", new ResourceBitmap("images/selected.png"));
        mapAdd.put("images/tmeffect.png", new ResourceBitmap("images/tmeffect.png"));

        //gui related
        mapAdd.put("images/icon/check.png", new ResourceBitmap("images/icon/check.png"));
        mapAdd.put("images/icon/uncheck.png", new ResourceBitmap("images/icon/uncheck.png"));
        mapAdd.put("images/icon/btn_style_m.png", new ResourceBitmap("images/icon/btn_style_m.png"));
        mapAdd.put("images/icon/btn_style_mb.png", new ResourceBitmap("images/icon/btn_style_mb.png"));
        mapAdd.put("images/icon/btn_style_mbb.png", new ResourceBitmap("images/icon/btn_style_mbb.png"));

        // getArrow uses this image when its image argument is 0, so the path there and the key
        // here must stay the same.
        mapAdd.put("images/ui/arrow.png", new ResourceBitmap("images/ui/arrow.png"));

        mapAdd.put("images/icon/castle.png", new ResourceBitmap("images/icon/castle.png"));
        mapAdd.put("images/icon/barrack.png", new ResourceBitmap("images/icon/barrack.png"));
        mapAdd.put("images/icon/archery.png", new ResourceBitmap("images/icon/archery.png"));
        mapAdd.put("images/icon/barrack_b.png", new ResourceBitmap("images/icon/barrack_b.png"));
        mapAdd.put("images/icon/stable.png", new ResourceBitmap("images/icon/stable.png"));
        mapAdd.put("images/icon/stable_b.png", new ResourceBitmap("images/icon/stable_b.png"));
        mapAdd.put("images/icon/archery_b.png", new ResourceBitmap("images/icon/archery_b.png"));
        mapAdd.put("images/icon/more.png", new ResourceBitmap("images/icon/more.png"));
        mapAdd.put("images/icon/plus.png", new ResourceBitmap("images/icon/plus.png"));
        mapAdd.put("images/icon/archer.png", new ResourceBitmap("images/icon/archer.png"));
        mapAdd.put("images/icon/villager.png", new ResourceBitmap("images/icon/villager.png"));
        mapAdd.put("images/icon/swordman.png", new ResourceBitmap("images/icon/swordman.png"));
        mapAdd.put("images/icon/cavalry.png", new ResourceBitmap("images/icon/cavalry.png"));
        mapAdd.put("images/icon/btn_back.png", new ResourceBitmap("images/icon/btn_back.png"));


        //buildings
        mapAdd.put("images/house/castle.png", new ResourceBitmap("images/house/castle.png"));
        mapAdd.put("images/house/barrack.png", new ResourceBitmap("images/house/barrack.png"));
        mapAdd.put("images/house/archery.png", new ResourceBitmap("images/house/archery.png"));
        mapAdd.put("images/house/stable.png", new ResourceBitmap("images/house/stable.png"));
        mapAdd.put("images/house/hero.png", new ResourceBitmap("images/house/hero.png"));
        mapAdd.put("images/house/technology.png", new ResourceBitmap("images/house/technology.png"));

        //ui
        mapAdd.put("images/mine.png", new ResourceBitmap("images/mine.png"));
        mapAdd.put("images/mine2.png", new ResourceBitmap("images/mine2.png"));
        mapAdd.put("images/resource.png", new ResourceBitmap("images/resource.png"));
        mapAdd.put("images/gp.png", new ResourceBitmap("images/gp.png"));

        mapAdd.put("images/house.png", new ResourceBitmap("images/house.png"));
        //game covers
        mapAdd.put("images/cover.jpg", new ResourceBitmap("images/cover.jpg"));
        mapAdd.put("images/covermenu.jpg", new ResourceBitmap("images/covermenu.jpg"));
        mapAdd.put("images/coverlevel.jpg", new ResourceBitmap("images/coverlevel.jpg"));

        mapAdd.put("images/menu_btn_estrella.png", new ResourceBitmap("images/menu_btn_estrella.png"));
        mapAdd.put("images/menu_btn_estrella2.png", new ResourceBitmap("images/menu_btn_estrella2.png"));
        mapAdd.put("images/bgpopupmenu.png", new ResourceBitmap("images/bgpopupmenu.png"));
        mapAdd.put("images/menu_btn_menu.png", new ResourceBitmap("images/menu_btn_menu.png"));
        mapAdd.put("images/menu_btn_menu2.png", new ResourceBitmap("images/menu_btn_menu2.png"));
        mapAdd.put("images/menu_btn_about.png", new ResourceBitmap("images/menu_btn_about.png"));
        mapAdd.put("images/menu_btn_share.png", new ResourceBitmap("images/menu_btn_share.png"));
        mapAdd.put("images/menu_btn_fb.png", new ResourceBitmap("images/menu_btn_fb.png"));
        mapAdd.put("images/menu_btn_tw.png", new ResourceBitmap("images/menu_btn_tw.png"));
        mapAdd.put("images/menu_btn_close.png", new ResourceBitmap("images/menu_btn_close.png"));

        //particles
        mapAdd.put("images/line.png", new ResourceBitmap("images/line.png"));
        mapAdd.put("images/circle.png", new ResourceBitmap("images/circle.png"));


        //ELEMENTS OF GAME
        //[DIG]VILL
        mapAdd.put("images/villager/dig/i01.png", new ResourceBitmap("images/villager/dig/i01.png"));
        // The villager dig animation is registered as 17 consecutive frames, i01 through i17, with
        // no gaps.
        mapAdd.put("images/villager/dig/i02.png", new ResourceBitmap("images/villager/dig/i02.png"));
        mapAdd.put("images/villager/dig/i03.png", new ResourceBitmap("images/villager/dig/i03.png"));
        mapAdd.put("images/villager/dig/i04.png", new ResourceBitmap("images/villager/dig/i04.png"));
        mapAdd.put("images/villager/dig/i05.png", new ResourceBitmap("images/villager/dig/i05.png"));
        mapAdd.put("images/villager/dig/i06.png", new ResourceBitmap("images/villager/dig/i06.png"));
        mapAdd.put("images/villager/dig/i07.png", new ResourceBitmap("images/villager/dig/i07.png"));
        mapAdd.put("images/villager/dig/i08.png", new ResourceBitmap("images/villager/dig/i08.png"));
        mapAdd.put("images/villager/dig/i09.png", new ResourceBitmap("images/villager/dig/i09.png"));
        mapAdd.put("images/villager/dig/i10.png", new ResourceBitmap("images/villager/dig/i10.png"));
        mapAdd.put("images/villager/dig/i11.png", new ResourceBitmap("images/villager/dig/i11.png"));
        mapAdd.put("images/villager/dig/i12.png", new ResourceBitmap("images/villager/dig/i12.png"));
        mapAdd.put("images/villager/dig/i13.png", new ResourceBitmap("images/villager/dig/i13.png"));
        mapAdd.put("images/villager/dig/i14.png", new ResourceBitmap("images/villager/dig/i14.png"));
        mapAdd.put("images/villager/dig/i15.png", new ResourceBitmap("images/villager/dig/i15.png"));
        mapAdd.put("images/villager/dig/i16.png", new ResourceBitmap("images/villager/dig/i16.png"));
        mapAdd.put("images/villager/dig/i17.png", new ResourceBitmap("images/villager/dig/i17.png"));

        //[WALK]VILL
        mapAdd.put("images/villager/walk/i01.png", new ResourceBitmap("images/villager/walk/i01.png"));
        // Only odd-numbered villager walk frames are registered, i01 to i25 in steps of 2 (13
        // entries). A lookup for an even frame such as "images/villager/walk/i02.png" finds no key
        // in this map.
        mapAdd.put("images/villager/walk/i03.png", new ResourceBitmap("images/villager/walk/i03.png"));
        mapAdd.put("images/villager/walk/i05.png", new ResourceBitmap("images/villager/walk/i05.png"));
        mapAdd.put("images/villager/walk/i07.png", new ResourceBitmap("images/villager/walk/i07.png"));
        mapAdd.put("images/villager/walk/i09.png", new ResourceBitmap("images/villager/walk/i09.png"));
        mapAdd.put("images/villager/walk/i11.png", new ResourceBitmap("images/villager/walk/i11.png"));
        mapAdd.put("images/villager/walk/i13.png", new ResourceBitmap("images/villager/walk/i13.png"));
        mapAdd.put("images/villager/walk/i15.png", new ResourceBitmap("images/villager/walk/i15.png"));
        mapAdd.put("images/villager/walk/i17.png", new ResourceBitmap("images/villager/walk/i17.png"));
        mapAdd.put("images/villager/walk/i19.png", new ResourceBitmap("images/villager/walk/i19.png"));
        mapAdd.put("images/villager/walk/i21.png", new ResourceBitmap("images/villager/walk/i21.png"));
        mapAdd.put("images/villager/walk/i23.png", new ResourceBitmap("images/villager/walk/i23.png"));
        mapAdd.put("images/villager/walk/i25.png", new ResourceBitmap("images/villager/walk/i25.png"));

        //[WALK]CAVALIER
        mapAdd.put("images/cavalier/walk/i01.png", new ResourceBitmap("images/cavalier/walk/i01.png"));
        // The cavalier walk cycle has 5 consecutive frames, i01 to i05.
        mapAdd.put("images/cavalier/walk/i02.png", new ResourceBitmap("images/cavalier/walk/i02.png"));
        mapAdd.put("images/cavalier/walk/i03.png", new ResourceBitmap("images/cavalier/walk/i03.png"));
        mapAdd.put("images/cavalier/walk/i04.png", new ResourceBitmap("images/cavalier/walk/i04.png"));
        mapAdd.put("images/cavalier/walk/i05.png", new ResourceBitmap("images/cavalier/walk/i05.png"));

        //[DEAD]ARCHER
        mapAdd.put("images/archer/dead/i01.png", new ResourceBitmap("images/archer/dead/i01.png"));
        // The archer death animation has 16 consecutive frames, i01 to i16.
        mapAdd.put("images/archer/dead/i02.png", new ResourceBitmap("images/archer/dead/i02.png"));
        mapAdd.put("images/archer/dead/i03.png", new ResourceBitmap("images/archer/dead/i03.png"));
        mapAdd.put("images/archer/dead/i04.png", new ResourceBitmap("images/archer/dead/i04.png"));
        mapAdd.put("images/archer/dead/i05.png", new ResourceBitmap("images/archer/dead/i05.png"));
        mapAdd.put("images/archer/dead/i06.png", new ResourceBitmap("images/archer/dead/i06.png"));
        mapAdd.put("images/archer/dead/i07.png", new ResourceBitmap("images/archer/dead/i07.png"));
        mapAdd.put("images/archer/dead/i08.png", new ResourceBitmap("images/archer/dead/i08.png"));
        mapAdd.put("images/archer/dead/i09.png", new ResourceBitmap("images/archer/dead/i09.png"));
        mapAdd.put("images/archer/dead/i10.png", new ResourceBitmap("images/archer/dead/i10.png"));
        mapAdd.put("images/archer/dead/i11.png", new ResourceBitmap("images/archer/dead/i11.png"));
        mapAdd.put("images/archer/dead/i12.png", new ResourceBitmap("images/archer/dead/i12.png"));
        mapAdd.put("images/archer/dead/i13.png", new ResourceBitmap("images/archer/dead/i13.png"));
        mapAdd.put("images/archer/dead/i14.png", new ResourceBitmap("images/archer/dead/i14.png"));
        mapAdd.put("images/archer/dead/i15.png", new ResourceBitmap("images/archer/dead/i15.png"));
        mapAdd.put("images/archer/dead/i16.png", new ResourceBitmap("images/archer/dead/i16.png"));

        //[WALK]SWORDSMAN
        mapAdd.put("images/swordsman/walk/i01.png", new ResourceBitmap("images/swordsman/walk/i01.png"));
        // The swordsman walk cycle has 11 consecutive frames, i01 to i11, unlike the villager and
        // archer walks, which skip the even numbers.
        mapAdd.put("images/swordsman/walk/i02.png", new ResourceBitmap("images/swordsman/walk/i02.png"));
        mapAdd.put("images/swordsman/walk/i03.png", new ResourceBitmap("images/swordsman/walk/i03.png"));
        mapAdd.put("images/swordsman/walk/i04.png", new ResourceBitmap("images/swordsman/walk/i04.png"));
        mapAdd.put("images/swordsman/walk/i05.png", new ResourceBitmap("images/swordsman/walk/i05.png"));
        mapAdd.put("images/swordsman/walk/i06.png", new ResourceBitmap("images/swordsman/walk/i06.png"));
        mapAdd.put("images/swordsman/walk/i07.png", new ResourceBitmap("images/swordsman/walk/i07.png"));
        mapAdd.put("images/swordsman/walk/i08.png", new ResourceBitmap("images/swordsman/walk/i08.png"));
        mapAdd.put("images/swordsman/walk/i09.png", new ResourceBitmap("images/swordsman/walk/i09.png"));
        mapAdd.put("images/swordsman/walk/i10.png", new ResourceBitmap("images/swordsman/walk/i10.png"));
        mapAdd.put("images/swordsman/walk/i11.png", new ResourceBitmap("images/swordsman/walk/i11.png"));
        //[ATK]SWORDSMAN
        mapAdd.put("images/swordsman/atk/i01.png", new ResourceBitmap("images/swordsman/atk/i01.png"));
        // The swordsman attack uses only 4 frames, i01 to i04.
        mapAdd.put("images/swordsman/atk/i02.png", new ResourceBitmap("images/swordsman/atk/i02.png"));
        mapAdd.put("images/swordsman/atk/i03.png", new ResourceBitmap("images/swordsman/atk/i03.png"));
        mapAdd.put("images/swordsman/atk/i04.png", new ResourceBitmap("images/swordsman/atk/i04.png"));

        //[ATK]CAVALIER
        mapAdd.put("images/cavalier/atk/i01.png", new ResourceBitmap("images/cavalier/atk/i01.png"));
        // The cavalier attack has 12 consecutive frames, i01 to i12.
        mapAdd.put("images/cavalier/atk/i02.png", new ResourceBitmap("images/cavalier/atk/i02.png"));
        mapAdd.put("images/cavalier/atk/i03.png", new ResourceBitmap("images/cavalier/atk/i03.png"));
        mapAdd.put("images/cavalier/atk/i04.png", new ResourceBitmap("images/cavalier/atk/i04.png"));
        mapAdd.put("images/cavalier/atk/i05.png", new ResourceBitmap("images/cavalier/atk/i05.png"));
        mapAdd.put("images/cavalier/atk/i06.png", new ResourceBitmap("images/cavalier/atk/i06.png"));
        mapAdd.put("images/cavalier/atk/i07.png", new ResourceBitmap("images/cavalier/atk/i07.png"));
        mapAdd.put("images/cavalier/atk/i08.png", new ResourceBitmap("images/cavalier/atk/i08.png"));
        mapAdd.put("images/cavalier/atk/i09.png", new ResourceBitmap("images/cavalier/atk/i09.png"));
        mapAdd.put("images/cavalier/atk/i10.png", new ResourceBitmap("images/cavalier/atk/i10.png"));
        mapAdd.put("images/cavalier/atk/i11.png", new ResourceBitmap("images/cavalier/atk/i11.png"));
        mapAdd.put("images/cavalier/atk/i12.png", new ResourceBitmap("images/cavalier/atk/i12.png"));

        //[dead]CAVALIER
        mapAdd.put("images/cavalier/dead/i01.png", new ResourceBitmap("images/cavalier/dead/i01.png"));
        // The cavalier death animation has 7 frames, i01 to i07, under the folder name "dead".
        mapAdd.put("images/cavalier/dead/i02.png", new ResourceBitmap("images/cavalier/dead/i02.png"));
        mapAdd.put("images/cavalier/dead/i03.png", new ResourceBitmap("images/cavalier/dead/i03.png"));
        mapAdd.put("images/cavalier/dead/i04.png", new ResourceBitmap("images/cavalier/dead/i04.png"));
        mapAdd.put("images/cavalier/dead/i05.png", new ResourceBitmap("images/cavalier/dead/i05.png"));
        mapAdd.put("images/cavalier/dead/i06.png", new ResourceBitmap("images/cavalier/dead/i06.png"));
        mapAdd.put("images/cavalier/dead/i07.png", new ResourceBitmap("images/cavalier/dead/i07.png"));

        //[death]SWORDSMAN
        mapAdd.put("images/swordsman/dead/i01.png", new ResourceBitmap("images/swordsman/dead/i01.png"));
        // The swordsman death frames run i01 to i16 (16 entries) under "dead", the same folder
        // name the archer and cavalier use.
        mapAdd.put("images/swordsman/dead/i02.png", new ResourceBitmap("images/swordsman/dead/i02.png"));
        mapAdd.put("images/swordsman/dead/i03.png", new ResourceBitmap("images/swordsman/dead/i03.png"));
        mapAdd.put("images/swordsman/dead/i04.png", new ResourceBitmap("images/swordsman/dead/i04.png"));
        mapAdd.put("images/swordsman/dead/i05.png", new ResourceBitmap("images/swordsman/dead/i05.png"));
        mapAdd.put("images/swordsman/dead/i06.png", new ResourceBitmap("images/swordsman/dead/i06.png"));
        mapAdd.put("images/swordsman/dead/i07.png", new ResourceBitmap("images/swordsman/dead/i07.png"));
        mapAdd.put("images/swordsman/dead/i08.png", new ResourceBitmap("images/swordsman/dead/i08.png"));
        mapAdd.put("images/swordsman/dead/i09.png", new ResourceBitmap("images/swordsman/dead/i09.png"));
        mapAdd.put("images/swordsman/dead/i10.png", new ResourceBitmap("images/swordsman/dead/i10.png"));
        mapAdd.put("images/swordsman/dead/i11.png", new ResourceBitmap("images/swordsman/dead/i11.png"));
        mapAdd.put("images/swordsman/dead/i12.png", new ResourceBitmap("images/swordsman/dead/i12.png"));
        mapAdd.put("images/swordsman/dead/i13.png", new ResourceBitmap("images/swordsman/dead/i13.png"));
        mapAdd.put("images/swordsman/dead/i14.png", new ResourceBitmap("images/swordsman/dead/i14.png"));
        mapAdd.put("images/swordsman/dead/i15.png", new ResourceBitmap("images/swordsman/dead/i15.png"));
        mapAdd.put("images/swordsman/dead/i16.png", new ResourceBitmap("images/swordsman/dead/i16.png"));

        //ESCENARIO
        mapAdd.put("images/scenery/img_sky1.png", new ResourceBitmap("images/scenery/img_sky1.png"));
        // Land images come in pairs, img_land0_n and img_land1_n for n from 1 to 4, so adding a
        // fifth variant means registering both members of the pair.
        mapAdd.put("images/scenery/img_land0_1.png", new ResourceBitmap("images/scenery/img_land0_1.png"));
        mapAdd.put("images/scenery/img_land1_1.png", new ResourceBitmap("images/scenery/img_land1_1.png"));
        mapAdd.put("images/scenery/img_land0_2.png", new ResourceBitmap("images/scenery/img_land0_2.png"));
        mapAdd.put("images/scenery/img_land1_2.png", new ResourceBitmap("images/scenery/img_land1_2.png"));
        mapAdd.put("images/scenery/img_land0_3.png", new ResourceBitmap("images/scenery/img_land0_3.png"));
        mapAdd.put("images/scenery/img_land1_3.png", new ResourceBitmap("images/scenery/img_land1_3.png"));
        mapAdd.put("images/scenery/img_land0_4.png", new ResourceBitmap("images/scenery/img_land0_4.png"));
        mapAdd.put("images/scenery/img_land1_4.png", new ResourceBitmap("images/scenery/img_land1_4.png"));

        mapAdd.put("images/scenery/img_trees1.png", new ResourceBitmap("images/scenery/img_trees1.png"));
        mapAdd.put("images/scenery/img_trees2.png", new ResourceBitmap("images/scenery/img_trees2.png"));

        mapAdd.put("images/scenery/img_trees1b.png", new ResourceBitmap("images/scenery/img_trees1b.png"));
        mapAdd.put("images/scenery/img_trees2b.png", new ResourceBitmap("images/scenery/img_trees2b.png"));
        mapAdd.put("images/scenery/cloud1.png", new ResourceBitmap("images/scenery/cloud1.png"));
        mapAdd.put("images/scenery/cloud2.png", new ResourceBitmap("images/scenery/cloud2.png"));

        mapAdd.put("images/scenery/cloud3.png", new ResourceBitmap("images/scenery/cloud3.png"));
        mapAdd.put("images/scenery/cloud4.png", new ResourceBitmap("images/scenery/cloud4.png"));

        //STONES
        mapAdd.put("images/scenery/rock1.png", new ResourceBitmap("images/scenery/rock1.png"));
        // Two rock sets of four images each are registered: rock1 to rock4 and rockm1 to rockm4.
        mapAdd.put("images/scenery/rock2.png", new ResourceBitmap("images/scenery/rock2.png"));
        mapAdd.put("images/scenery/rock3.png", new ResourceBitmap("images/scenery/rock3.png"));
        mapAdd.put("images/scenery/rock4.png", new ResourceBitmap("images/scenery/rock4.png"));

        mapAdd.put("images/scenery/rockm1.png", new ResourceBitmap("images/scenery/rockm1.png"));
        mapAdd.put("images/scenery/rockm2.png", new ResourceBitmap("images/scenery/rockm2.png"));
        mapAdd.put("images/scenery/rockm3.png", new ResourceBitmap("images/scenery/rockm3.png"));
        mapAdd.put("images/scenery/rockm4.png", new ResourceBitmap("images/scenery/rockm4.png"));

        //FLAG
        mapAdd.put("images/scene/levelselect/map_world.png", new ResourceBitmap("images/scene/levelselect/map_world.png"));
        // The level-select map and its flag image live under "images/scene/levelselect" rather
        // than "images/scenery".
        mapAdd.put("images/scene/levelselect/flag_world.png", new ResourceBitmap("images/scene/levelselect/flag_world.png"));


        //[WALK]ARCHER
        mapAdd.put("images/archer/arrow.png", new ResourceBitmap("images/archer/arrow.png"));
        // The arrow projectile image is registered just before the archer walk frames. Those
        // frames, like the villager's, skip the even numbers: 13 entries from i01 to i25.
        mapAdd.put("images/archer/walk/i01.png", new ResourceBitmap("images/archer/walk/i01.png"));
        mapAdd.put("images/archer/walk/i03.png", new ResourceBitmap("images/archer/walk/i03.png"));
        mapAdd.put("images/archer/walk/i05.png", new ResourceBitmap("images/archer/walk/i05.png"));
        mapAdd.put("images/archer/walk/i07.png", new ResourceBitmap("images/archer/walk/i07.png"));
        mapAdd.put("images/archer/walk/i09.png", new ResourceBitmap("images/archer/walk/i09.png"));
        mapAdd.put("images/archer/walk/i11.png", new ResourceBitmap("images/archer/walk/i11.png"));
        mapAdd.put("images/archer/walk/i13.png", new ResourceBitmap("images/archer/walk/i13.png"));
        mapAdd.put("images/archer/walk/i15.png", new ResourceBitmap("images/archer/walk/i15.png"));
        mapAdd.put("images/archer/walk/i17.png", new ResourceBitmap("images/archer/walk/i17.png"));
        mapAdd.put("images/archer/walk/i19.png", new ResourceBitmap("images/archer/walk/i19.png"));
        mapAdd.put("images/archer/walk/i21.png", new ResourceBitmap("images/archer/walk/i21.png"));
        mapAdd.put("images/archer/walk/i23.png", new ResourceBitmap("images/archer/walk/i23.png"));
        mapAdd.put("images/archer/walk/i25.png", new ResourceBitmap("images/archer/walk/i25.png"));

        //[ATK]ARCHER
        mapAdd.put("images/archer/atk/i01.png", new ResourceBitmap("images/archer/atk/i01.png"));
        // The archer attack has 12 consecutive frames, i01 to i12.
        mapAdd.put("images/archer/atk/i02.png", new ResourceBitmap("images/archer/atk/i02.png"));
        mapAdd.put("images/archer/atk/i03.png", new ResourceBitmap("images/archer/atk/i03.png"));
        mapAdd.put("images/archer/atk/i04.png", new ResourceBitmap("images/archer/atk/i04.png"));
        mapAdd.put("images/archer/atk/i05.png", new ResourceBitmap("images/archer/atk/i05.png"));
        mapAdd.put("images/archer/atk/i06.png", new ResourceBitmap("images/archer/atk/i06.png"));
        mapAdd.put("images/archer/atk/i07.png", new ResourceBitmap("images/archer/atk/i07.png"));
        mapAdd.put("images/archer/atk/i08.png", new ResourceBitmap("images/archer/atk/i08.png"));
        mapAdd.put("images/archer/atk/i09.png", new ResourceBitmap("images/archer/atk/i09.png"));
        mapAdd.put("images/archer/atk/i10.png", new ResourceBitmap("images/archer/atk/i10.png"));
        mapAdd.put("images/archer/atk/i11.png", new ResourceBitmap("images/archer/atk/i11.png"));
        mapAdd.put("images/archer/atk/i12.png", new ResourceBitmap("images/archer/atk/i12.png"));

        //ui background scroll
        mapAdd.put("images/ui/scrollxy.png", new ResourceBitmap("images/ui/scrollxy.png"));

        //Set game sounds
        GameContext.SND_BUTTON = SoundTool.getMe().loadSound("sounds/bntClick.ogg");
        // Sounds do not go into mapAdd. Each is loaded through the SoundTool singleton and its
        // result is stored straight into a static GameContext field, so any code that plays these
        // sounds depends on addResourceBitmap having run first. There are four swordsman attack
        // sounds, nose1 to nose4, each kept in its own field.
        GameContext.SND_WORKINMINE1 = SoundTool.getMe().loadSound("sounds/workmine1.mp3");
        GameContext.SND_WORKINMINE2 = SoundTool.getMe().loadSound("sounds/workmine2.mp3");
        GameContext.SND_ATK_CAVALRY1 = SoundTool.getMe().loadSound("sounds/cavalier_atack.ogg");
        GameContext.SND_ATK_SWORDSMAN1 = SoundTool.getMe().loadSound("sounds/nose1.ogg");
        GameContext.SND_ATK_SWORDSMAN2 = SoundTool.getMe().loadSound("sounds/nose2.ogg");
        GameContext.SND_ATK_SWORDSMAN3 = SoundTool.getMe().loadSound("sounds/nose3.ogg");
        GameContext.SND_ATK_SWORDSMAN4 = SoundTool.getMe().loadSound("sounds/nose4.ogg");
        GameContext.SND_ATK_ARROW_RELEASE = SoundTool.getMe().loadSound("sounds/arrow_release.ogg");
        GameContext.SND_ATK_ARROW_HIT = SoundTool.getMe().loadSound("sounds/arrow_hit.ogg");

        //others
        mapAdd.put("images/ui/continue_up.png", new ResourceBitmap("images/ui/continue_up.png"));
        // These registrations come after the sound loads. hand.png is the image getArrow uses when
        // its image argument is 1.
        mapAdd.put("images/ui/continue_down.png", new ResourceBitmap("images/ui/continue_down.png"));
        mapAdd.put("images/ui/hand.png", new ResourceBitmap("images/ui/hand.png"));
    }


    /**
     * Mostrar rate
     * rank
     */
    public static void showRate() {
        // The try covers the config reads, the counter write and building and showing the dialog.
        // If any of these throws, an error is logged and the method returns without prompting. The
        // button listeners run later, when the player taps, so they are outside this try.
        try {


            // Once "Rated" is true, the method does nothing. The yes button below is the only
            // place in this class that sets it.
            if (!ConfigTool.getMe().getConfig("Rated", false)) {
                //no rankeada ya
                int ratedTry = ConfigTool.getMe().getConfig("RatedTry", 0);
                // Worked example with a fresh config: the first call reads 0, raises it to 1,
                // saves 1 and shows nothing. The second call reads 1, raises it to 2 and shows the
                // dialog. On that path the counter is not saved, so it stays at 1, and every later
                // call shows the dialog again until the player picks an answer.
                ratedTry++;
                boolean show = false;
                // A threshold of 2 means the player is never prompted on the first call after a
                // fresh or reset counter.
                if (ratedTry >= 2) {
                    //es que ha entrado dos o más veces y no quiere ranquear
                    show = true;
                } else {
                    // The counter is written only while it is below the threshold. Once the dialog
                    // is due, the stored value stops growing, which keeps it from increasing
                    // without limit across repeated calls.
                    ConfigTool.getMe().setConfig("RatedTry", ratedTry);
                }
                if (show) {
                    // The dialog is built with Game.getMe() as its context and is opened with that
                    // same object in the yes handler, while the button and message strings are
                    // read from EngineX's activity. All of these must be available when showRate
                    // is called.
                    AlertDialog.Builder builder1 = new AlertDialog.Builder(Game.getMe());
                    builder1.setMessage(EngineX.getInstance().getActivity().getString(R.string.context_rate))
                            .setCancelable(false)
                            .setPositiveButton(EngineX.getInstance().getActivity().getString(R.string.context_yes), new DialogInterface.OnClickListener() {
                                // setCancelable(false) above keeps the back key and outside taps
                                // from closing the dialog, so the player has to pick one of the
                                // two buttons.
                                @Override
                                public void onClick(DialogInterface dialog, int id) {
                                    // "Rated" is saved before the store page is opened, so the
                                    // prompt never returns after a yes, even if starting the
                                    // activity then fails.
                                    ConfigTool.getMe().setConfig("Rated", true);
                                    // The target address comes from the app_web_market string
                                    // resource. ACTION_VIEW hands it to whichever installed app
                                    // handles that kind of URI.
                                    Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(Game.getMe().getString(R.string.app_web_market)));
                                    Game.getMe().startActivity(browserIntent);
                                }
                            })
                            .setNegativeButton(EngineX.getInstance().getActivity().getString(R.string.context_no), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int id) {
                                    // Resetting the counter to 0 postpones the prompt instead of
                                    // turning it off. The next call raises it to 1 and stays
                                    // silent, and the call after that shows the dialog again.
                                    ConfigTool.getMe().setConfig("RatedTry", 0);
                                    dialog.cancel();
                                }
                            });
                    AlertDialog alert11 = builder1.create();
                    // show() only puts the dialog on screen and returns at once, so showRate
                    // finishes before the player answers, and the config changes happen later
                    // inside the listeners.
                    alert11.show();
                }
            }
        } catch (Exception e) {
            // Only a fixed message is logged; the exception object itself is not passed to Log.e.
            Log.e("Error", "Error intentando rankiar la aplicación");
        }
    }

    /**
     * Get arrow sprite
     */
    public static Sprite2D getArrow(Sprite2D spr, int i, int image) {
        // The previous sprite, if any, is removed before its replacement is built. Passing null
        // skips this step and just creates a fresh sprite.
        if (spr != null) {
            spr.remove();
        }
        Sprite2D arrowL = new Sprite2D();
        // image picks the picture: 0 for the arrow, 1 for the hand. Any other value matches no
        // case, so the new sprite gets no bitmap, yet it still goes through the sizing and
        // rotation steps below.
        switch (image) {
            case 0:
                SpriteTool.getInstance().convertToBitmap(arrowL, "images/ui/arrow.png");
                break;
            case 1:
                SpriteTool.getInstance().convertToBitmap(arrowL, "images/ui/hand.png");
                break;
        }

        // The bitmap is assigned first, then the height is fixed at 10, then setWidthForRatio is
        // called. Keep this order so the width call sees both the chosen image and the final
        // height.
        arrowL.setHeight(10);
        SpriteTool.getInstance().setWidthForRatio(arrowL);
        // The sprite is flagged as HUD, so whatever the engine does for HUD sprites applies to
        // every pointer made here.
        arrowL.setHUD(true);

        // i sets the direction. 1 leaves the angle at 0, 2 mirrors the sprite and turns it 90
        // degrees, and 3 turns it 180 degrees. Any other value, 0 included, skips all three cases
        // and leaves the sprite exactly as it was built.
        switch (i) {
            case 1:
                arrowL.setAngle(0);
                break;
            case 2:
                // invertAxis(true, false) mirrors on the first axis only. The 90-degree rotation
                // is then applied to the mirrored sprite, so case 2 is not simply a rotation of
                // case 1.
                arrowL.invertAxis(true, false);
                arrowL.setAngle(90);
                break;
            case 3:
                arrowL.setAngle(180);
                break;
        }

        // The caller gets a new sprite object, and the one it passed in has already been removed.
        // It should therefore replace its stored reference with this return value, for example spr
        // = getArrow(spr, 3, 1) for a hand turned 180 degrees.
        return arrowL;
    }

}
