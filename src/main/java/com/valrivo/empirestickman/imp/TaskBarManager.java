/*
 * Builds and drives the bottom HUD task bar of the human player: a black backing strip, four
 * building buttons, and two action buttons whose behaviour depends on an integer mark. Tapping a
 * building button creates that building through ManagerHuman in the first free slot, then turns
 * button1 into that building's unit button, while the castle button turns button1 into the
 * villager button and enables button2 as the house button. A touch on button1 or button2 goes
 * through btnAction, which checks the population cap and resources, spawns units or raises the
 * cap, and writes results back into the shared ManagerHuman. Per-unit countdown flags set here
 * decide whether a second purchase is refused and whether the shared countdown overlay is shown.
 */
package com.valrivo.empirestickman.imp;

import android.graphics.Color;

import com.valrivo.GameContext;
import com.valrivo.empirestickman.Game;
import com.valrivo.empirestickman.R;
import com.valrivo.empirestickman.character.Archer;
import com.valrivo.empirestickman.character.Cavalry;
import com.valrivo.empirestickman.character.House;
import com.valrivo.empirestickman.character.Swordsman;
import com.valrivo.enginex.EngineX;
import com.valrivo.enginex.Tool;
import com.valrivo.enginex.object.Object2D;
import com.valrivo.enginex.object.Object2D.EventTouch;
import com.valrivo.enginex.object.ObjectTool;
import com.valrivo.enginex.object.Sprite2D;
import com.valrivo.enginex.sprite.SpriteTool;
import com.valrivo.enginex.text.TextTool;

/**
 * show must run before any other method, since it stores the ManagerHuman that every touch handler
 * and btnAction read through mh.
 */
public class TaskBarManager {
	/**
	 * Plain black rectangle behind the buttons, built as a sprite with no touch handler.
	 */
	private Sprite2D bgTaskBar;
	/**
	 * button1 and button2 are reused for several roles: their mark (1 to 4 for units, 100 for a
	 * house) selects the icon in signButton and the branch taken in btnAction.
	 */
	public Object2D button1;
	public Object2D button2;
	public Object2D btnArchery;
	public Object2D btnBarrack;
	public Object2D btnStable;
	public Object2D btnCastle;
	/**
	 * Player state shared with the rest of the game: population, maxPopulation, resources, unit
	 * counters, building objects and the countdown overlay.
	 */
	private ManagerHuman mh;
	/**
	 * Each flag/time pair belongs to one unit type; spawning sets the flag to true and the time to
	 * 100.0f, and while the flag is true a paid purchase of that type is refused with a wait tip.
	 */
	boolean swordsManCountdown;
	float swordsManCountdownTime;
	boolean archerCountdown;
	float archerCountdownTime;
	boolean cavalryCountdown;
	float cavalryCountdownTime;
	boolean hArcheryCountdown;
	float hArcheryCountdownTime;
	boolean hBarrackCountdown;
	float hBarrackCountdownTime;
	boolean hStableCountdown;
	float hStableCountdownTime;
	/**
	 * Only the castle handler writes this here, always to House.HOUSE_SELECTED_CASTLE.
	 */
	public  int houseSelected;
	/**
	 * The building handlers place a new building in slot 1, 2 or 3 by taking the first slot whose
	 * flag is false; with all three true they pass 0.
	 */
	public boolean position1Taken;
	public boolean position2Taken;
	public boolean position3Taken;

	/**
	 * mh is assigned before createButtons so that signButton, which runs during button setup, can
	 * already reach mh.countdownButton1.
	 */
	public void show(ManagerHuman mh) {
		this.mh = mh;
		bgTaskBar = new Sprite2D();
		bgTaskBar.setHUD(true);
		bgTaskBar.setWidth(100);
		bgTaskBar.setHeight(16);
		bgTaskBar.setX(Tool.percentToPixelWidth(50));
		bgTaskBar.setY(Tool.percentToPixelHeight(92));
		SpriteTool.getInstance().convertToRect(bgTaskBar, Color.BLACK);
		createButtons();
		// Both action buttons start disabled and are enabled only after a building or the castle
		// button is tapped.
		button1.disable();
		button2.disable();
	}

	/**
	 * Action buttons use buttonDefaultProperty2 (fixed width) and building buttons use
	 * buttonDefaultProperty (width from the icon ratio); each button is tagged with its mark
	 * before the setup call, because signButton reads the mark to choose the icon.
	 */
	private void createButtons() {
		button1 = new Object2D();
		button1.setHUD(true);
		button1.setX(Tool.percentToPixelWidth(GameContext.POSITION_BUTTON_1));
		
		button1.setMark(1);
		buttonDefaultProperty2(button1);
		button1.setEventTouchDown(new EventTouch() {
			@Override
			public void action(Object2D myself, float x, float y) {
				// Touches on a hidden button are ignored, so no purchase and no tutorial step can
				// happen while it is invisible.
				if (myself.isVisible()) {
					btnAction(myself);
					// trainingIndex is read again before each check. If demo changes it, a later
					// check in this handler may fire on the same touch, so keep this order.
					if(Game.getMe().training.trainingIndex<70){
						Game.getMe().training.demo(70);
					}
					if(Game.getMe().training.trainingIndex<90&&Game.getMe().training.trainingIndex>70){
						Game.getMe().training.demo(80);
					}
					if(Game.getMe().training.trainingIndex==80){
						Game.getMe().training.demo(90);
					}
				}
			}
		});

		button2 = new Object2D();
		button2.setHUD(true);
		button2.setX(Tool.percentToPixelWidth(GameContext.POSITION_BUTTON_2));
		button2.setMark(100);
		buttonDefaultProperty2(button2);
		button2.setEventTouchDown(new EventTouch() {
			@Override
			public void action(Object2D myself, float x, float y) {
				if (myself.isVisible()) {
					btnAction(myself);
					// Every visible tap advances the tutorial to step 60, whether or not the house
					// purchase succeeds.
					Game.getMe().training.demo(60);
				}
			}
		});

		btnStable = new Object2D();
		btnStable.setHUD(true);
		btnStable.setX(Tool.percentToPixelWidth(GameContext.POSITION_BUTTON_6));
		btnStable.setMark(6);
		buttonDefaultProperty(btnStable);
		btnStable.setVisible(true);
		btnStable.setEventTouchDown(new EventTouch() {
			@Override
			public void action(Object2D myself, float x, float y) {
				// Example: with slot 1 taken and slot 2 free, createStable(2, false) runs and slot
				// 3 is not checked.
				if(!position1Taken){
					mh.createStable(1,false);
				}else if(!position2Taken){
					mh.createStable(2,false);
				}else if(!position3Taken){
					mh.createStable(3,false);
				}else{
					mh.createStable(0,false);
				}
				// Mark 4 makes button1 the cavalry button; signButton must follow so the icon and
				// countdown overlay match the new mark, and button2 is disabled because only the
				// castle offers houses.
				button1.setMark(4);
				signButton(button1);
				button1.enable();
				button2.disable();
			}
		});

		btnBarrack = new Object2D();
		btnBarrack.setHUD(true);
		btnBarrack.setX(Tool.percentToPixelWidth(GameContext.POSITION_BUTTON_7));
		btnBarrack.setMark(7);
		buttonDefaultProperty(btnBarrack);
		btnBarrack.setEventTouchDown(new EventTouch() {
			@Override
			public void action(Object2D myself, float x, float y) {
				if(!position1Taken){
					mh.createBarrack(1,false);
				}else if(!position2Taken){
					mh.createBarrack(2,false);
				}else if(!position3Taken){
					mh.createBarrack(3,false);
				}else{
					mh.createBarrack(0,false);
				}
				button1.setMark(2);
				signButton(button1);
				button1.enable();
				button2.disable();
				// Unlike the other building buttons, the barracks always pushes the tutorial to
				// step 80, whatever the current index.
				Game.getMe().training.demo(80);
			}
		});

		btnArchery = new Object2D();
		btnArchery.setHUD(true);
		btnArchery.setX(Tool.percentToPixelWidth(GameContext.POSITION_BUTTON_8));
		btnArchery.setMark(8);
		buttonDefaultProperty(btnArchery);
		btnArchery.setEventTouchDown(new EventTouch() {
			@Override
			public void action(Object2D myself, float x, float y) {
				if(!position1Taken){
					mh.createArchery(1,false);
				}else if(!position2Taken){
					mh.createArchery(2,false);
				}else if(!position3Taken){
					mh.createArchery(3,false);
				}else{
					mh.createArchery(0,false);
				}
				button1.setMark(3);
				signButton(button1);
				button1.enable();
				button2.disable();
			}
		});

		btnCastle = new Object2D();
		btnCastle.setHUD(true);
		btnCastle.setX(Tool.percentToPixelWidth(GameContext.POSITION_BUTTON_9));
		btnCastle.setMark(9);
		buttonDefaultProperty(btnCastle);
		btnCastle.setEventTouchDown(new EventTouch() {
			@Override
			public void action(Object2D myself, float x, float y) {
				// Both branches leave the same state: castle selected, button1 as villager (mark
				// 1), button2 as house (mark 100), both enabled. The first branch adds the camera
				// move, so a second tap on the castle recenters the view.
				if(houseSelected==House.HOUSE_SELECTED_CASTLE){
					// castle already selected: center the camera on it
					EngineX.getInstance().mainCamera.setWorldX(Tool.pixelToPercentWidth(Game.getMe().gp.getMH().hCastle.getX())*EngineX.getInstance().getRatioWidth());
					Game.getMe().gp.mHuman.visibleButtons();
					houseSelected=House.HOUSE_SELECTED_CASTLE;
					
					button1.setMark(1);
					signButton(button1);
					
					button2.setMark(100);
					signButton(button2);
					
					
					button1.enable();
					button2.enable();
				}else{
					houseSelected=House.HOUSE_SELECTED_CASTLE;
					
					button1.setMark(1);
					signButton(button1);
					
					button2.setMark(100);
					signButton(button2);
					
					button1.enable();
					button2.enable();
					
					Game.getMe().gp.mHuman.visibleButtons();
				}
				// The tutorial advances from step 50 to 55 only on a castle tap made exactly at
				// step 50.
				if(Game.getMe().training.trainingIndex==50){
					Game.getMe().training.demo(55);
				}
			}
		});
	}

	/**
	 * Two independent switches on the mark: the first, guarded by the population cap, handles unit
	 * marks 1 to 4; the second handles the house (mark 100) with no cap check, because buying a
	 * house raises the cap.
	 */
	private void btnAction(Object2D myself) {
		// A unit is allowed only if one more still fits: with population 9 and maxPopulation 10,
		// 10 <= 10 passes; at 10 of 10 the limit tip is shown instead.
		if (mh.population + 1 <= mh.maxPopulation) {
			switch (myself.getMark()) {
			case 1:// villager
				// Until the tutorial ends, a villager is free and has no countdown; afterwards it
				// costs COST_VILLAGER and is refused with a tip when resources fall short.
				if(!Game.getMe().training.trainingEnd){
					Game.getMe().gp.mHuman.countUnitVillager++;
					Game.getMe().gp.mHuman.population++;
				}else{
					if (mh.resources >= GameContext.COST_VILLAGER){
						mh.resources -= GameContext.COST_VILLAGER;
						Game.getMe().gp.mHuman.countUnitVillager++;
						Game.getMe().gp.mHuman.population++;
					}else{
						TextTool.showTip(
								Game.getMe().getString(R.string.tip_not_resources),
								"F_SYSTEM", GameContext.TIP_SIZE_1,
								Tool.percentToPixelWidth(GameContext.TIP_POSITION_X),
								Tool.percentToPixelHeight(GameContext.TIP_POSITION_Y), Color.GREEN,
								true, 15, 90, 30, 2, 2);
					}	
				}
				break;
			case 2:// swordsman
				// During the tutorial a swordsman ignores both cost and the running countdown, so
				// repeated taps keep spawning units and resetting the countdown to 100.0f.
				if(!Game.getMe().training.trainingEnd){
					// New units start at the building's x and a random height of 66, 68 or 70
					// percent of the screen, so spawned units are spread over three lanes.
					Swordsman s1 = new Swordsman(777, 2, mh.hBarrack.getX(),
							Tool.percentToPixelHeight(Tool.genRandomOf(new int[] {
									66, 68, 70 })),
									Game.getMe().gp.playerColorHuman, false);
					s1.aniWalk(true, 0);
					Game.getMe().gp.actionListXUnit(Game.getMe().gp.units, 1, s1, 0, false);
					mh.countUnitSwordsman++;
					mh.countdownButton1.setVisible(true);
					swordsManCountdown = true;
					swordsManCountdownTime = 100.0f;
					mh.countdownButton1.setHeight(GameContext.BUTTON_HEIGHT);
				}else{
					// The countdown is checked before resources, so while a swordsman is still
					// counting down the wait tip is shown and nothing is charged.
					if (!swordsManCountdown) {
						if (mh.resources >= GameContext.COST_SWORDSMAN) {
							Swordsman s1 = new Swordsman(777, 2, mh.hBarrack.getX(),
									Tool.percentToPixelHeight(Tool.genRandomOf(new int[] {
											66, 68, 70 })),
											Game.getMe().gp.playerColorHuman, false);
							s1.aniWalk(true, 0);
							Game.getMe().gp.actionListXUnit(Game.getMe().gp.units, 1, s1, 0, false);
							// Resources are deducted only after the unit has been built and added
							// to the unit list.
							mh.resources -= GameContext.COST_SWORDSMAN;
							mh.countUnitSwordsman++;
							mh.countdownButton1.setVisible(true);
							swordsManCountdown = true;
							swordsManCountdownTime = 100.0f;
							mh.countdownButton1.setHeight(GameContext.BUTTON_HEIGHT);
						} else {
							TextTool.showTip(
									Game.getMe().getString(R.string.tip_not_resources),
									"F_SYSTEM", GameContext.TIP_SIZE_1,
									Tool.percentToPixelWidth(GameContext.TIP_POSITION_X),
									Tool.percentToPixelHeight(GameContext.TIP_POSITION_Y), Color.GREEN,
									true, 15, 90, 30, 2, 2);
						}
					} else {

						TextTool.showTip(
								Game.getMe().getString(R.string.tip_wait_creating_unit),
								"F_SYSTEM", GameContext.TIP_SIZE_1,
								Tool.percentToPixelWidth(GameContext.TIP_POSITION_X),
								Tool.percentToPixelHeight(GameContext.TIP_POSITION_Y), Color.GREEN,
								true, 15, 90, 30, 2, 2);
					}
				}

				break;
			case 3:// archer
				// Archers and cavalry have no tutorial branch: they always follow the countdown,
				// then cost, then spawn order used by the paid swordsman branch.
				if (!archerCountdown) {
					if (mh.resources >= GameContext.COST_ARCHER) {
						Archer a1 = new Archer(777, 3, mh.hArchery.getX(),
								Tool.percentToPixelHeight(Tool.genRandomOf(new int[] {
										66, 68, 70 })),
										Game.getMe().gp.playerColorHuman, false);
						a1.aniWalk(true, 0);
						Game.getMe().gp.actionListXUnit(Game.getMe().gp.units, 1, a1, 0, false);
						mh.resources -= GameContext.COST_ARCHER;
						mh.countUnitArcher++;
						mh.countdownButton1.setVisible(true);
						archerCountdown = true;
						archerCountdownTime = 100.0f;
						mh.countdownButton1.setHeight(GameContext.BUTTON_HEIGHT);
					} else {
						TextTool.showTip(
								Game.getMe().getString(R.string.tip_not_resources),
								"F_SYSTEM", GameContext.TIP_SIZE_1,
								Tool.percentToPixelWidth(GameContext.TIP_POSITION_X),
								Tool.percentToPixelHeight(GameContext.TIP_POSITION_Y), Color.GREEN,
								true, 15, 90, 30, 2, 2);
					}
				} else {

					TextTool.showTip(
							Game.getMe().getString(R.string.tip_wait_creating_unit),
							"F_SYSTEM", GameContext.TIP_SIZE_1,
							Tool.percentToPixelWidth(GameContext.TIP_POSITION_X),
							Tool.percentToPixelHeight(GameContext.TIP_POSITION_Y), Color.GREEN, true,
							15, 90, 30, 2, 2);
				}
				break;
			case 4:// cavalry
				if (!cavalryCountdown) {
					if (mh.resources >= GameContext.COST_HORSE) {
						Cavalry s1 = new Cavalry(777, 4, mh.hStable.getX(),
								Tool.percentToPixelHeight(Tool.genRandomOf(new int[] {
										66, 68, 70 })),
										Game.getMe().gp.playerColorHuman, false);
						s1.aniWalk(true, 0);
						Game.getMe().gp.actionListXUnit(Game.getMe().gp.units, 1, s1, 0, false);
						mh.resources -= GameContext.COST_HORSE;
						mh.countUnitCavalry++;
						mh.countdownButton1.setVisible(true);
						cavalryCountdown = true;
						cavalryCountdownTime = 100.0f;
						mh.countdownButton1.setHeight(GameContext.BUTTON_HEIGHT);
					} else {
						TextTool.showTip(
								Game.getMe().getString(R.string.tip_not_resources),
								"F_SYSTEM", GameContext.TIP_SIZE_1,
								Tool.percentToPixelWidth(GameContext.TIP_POSITION_X),
								Tool.percentToPixelHeight(GameContext.TIP_POSITION_Y), Color.GREEN,
								true, 15, 90, 30, 2, 2);
					}
				} else {

					TextTool.showTip(
							Game.getMe().getString(R.string.tip_wait_creating_unit),
							"F_SYSTEM", GameContext.TIP_SIZE_1,
							Tool.percentToPixelWidth(GameContext.TIP_POSITION_X),
							Tool.percentToPixelHeight(GameContext.TIP_POSITION_Y), Color.GREEN, true,
							15, 90, 30, 2, 2);
				}
				break;
			}
		} else {
			// The house button is excluded from the limit tip because a full population is the
			// usual reason to buy a house, and its purchase is handled below.
			if (myself.getMark() != 100) {
				TextTool.showTip(
						Game.getMe().getString(R.string.tip_limit_population),
						"F_SYSTEM", GameContext.TIP_SIZE_1,
						Tool.percentToPixelWidth(GameContext.TIP_POSITION_X),
						Tool.percentToPixelHeight(GameContext.TIP_POSITION_Y), Color.GREEN, true, 15,
						90, 30, 2, 2);
			}
		}
		switch (myself.getMark()) {
		case 100: {// house
			if (mh.resources >= GameContext.COST_HOUSE) {
				// Each house adds 5 to the cap: with maxPopulation 10 and enough resources, the
				// cap becomes 15 and COST_HOUSE is deducted.
				mh.maxPopulation = mh.maxPopulation + 5;
				mh.resources -= GameContext.COST_HOUSE;
			} else {

				TextTool.showTip(
						Game.getMe().getString(R.string.tip_not_resources_house),
						"F_SYSTEM", GameContext.TIP_SIZE_1,
						Tool.percentToPixelWidth(GameContext.TIP_POSITION_X),
						Tool.percentToPixelHeight(GameContext.TIP_POSITION_Y), Color.GREEN, true, 15,
						90, 30, 2, 2);
			}
			break;
		}
		}
	}

	/**
	 * setWidthForRatio runs last, after the sprite and its bitmap have been attached by
	 * signButton.
	 */
	private void buttonDefaultProperty(Object2D button) {
		button.setHeight(GameContext.BUTTON_HEIGHT);
		button.setY(Tool.percentToPixelHeight(GameContext.BUTTON_Y));
		Sprite2D img = new Sprite2D();
		img.setHUD(true);
		button.connectSprite(img);
		img.setzIndex(GameContext.ZINDEX_5);
		signButton(button);
		button.setAlignY(3);
		ObjectTool.getInstance().setWidthForRatio(button);
	}
	/**
	 * Same setup as buttonDefaultProperty, except the width is fixed to GameContext.BUTTON_WIDTH,
	 * so button1 and button2 keep one size whatever icon they show.
	 */
	private void buttonDefaultProperty2(Object2D button) {
		button.setHeight(GameContext.BUTTON_HEIGHT);
		button.setY(Tool.percentToPixelHeight(GameContext.BUTTON_Y));
		Sprite2D img = new Sprite2D();
		img.setHUD(true);
		button.connectSprite(img);
		img.setzIndex(GameContext.ZINDEX_5);
		signButton(button);
		button.setAlignY(3);
		button.setWidth(GameContext.BUTTON_WIDTH);
	}

	/**
	 * The shared countdown overlay is hidden first and shown again only when the new mark is a
	 * unit whose countdown flag is true, so switching button1 from swordsman to archer hides a
	 * swordsman countdown.
	 */
	private void signButton(Object2D button) {
		// Guarded because signButton runs while the buttons are being built, before
		// countdownButton1 may exist.
		if (mh != null && mh.countdownButton1 != null)
			mh.countdownButton1.setVisible(false);
		switch (button.getMark()) {
		case 1:
			SpriteTool.getInstance().convertToBitmap(button.getMySprite(),
					"images/icon/villager.png");
			
			button.getMySprite().setColored(true);
			button.getMySprite().changeColor(Game.getMe().gp.playerColorHuman);
			break;
		case 2:
			SpriteTool.getInstance().convertToBitmap(button.getMySprite(),
					"images/icon/swordman.png");
			button.getMySprite().setColored(true);
			button.getMySprite().changeColor(Game.getMe().gp.playerColorHuman);
			if (swordsManCountdown)
				mh.countdownButton1.setVisible(true);
			break;
		case 3:
			SpriteTool.getInstance().convertToBitmap(button.getMySprite(),
					"images/icon/archer.png");
			button.getMySprite().setColored(true);
			button.getMySprite().changeColor(Game.getMe().gp.playerColorHuman);
			if (archerCountdown)
				mh.countdownButton1.setVisible(true);
			break;
		case 4:
			SpriteTool.getInstance().convertToBitmap(button.getMySprite(),
					"images/icon/cavalry.png");
			button.getMySprite().setColored(true);
			button.getMySprite().changeColor(Game.getMe().gp.playerColorHuman);
			if (cavalryCountdown)
				mh.countdownButton1.setVisible(true);
			break;
		// Building and house icons are loaded without the player-colour tint that unit icons
		// receive.
		case 6:
			SpriteTool.getInstance().convertToBitmap(button.getMySprite(),
					"images/icon/stable_b.png");
			break;
		case 7:
			SpriteTool.getInstance().convertToBitmap(button.getMySprite(),
					"images/icon/barrack_b.png");
			break;
		case 8:
			SpriteTool.getInstance().convertToBitmap(button.getMySprite(),
					"images/icon/archery_b.png");
			break;
		case 9:
			SpriteTool.getInstance().convertToBitmap(button.getMySprite(),
					"images/icon/castle.png");
			break;
		case 100:
			SpriteTool.getInstance().convertToBitmap(button.getMySprite(),
					"images/house.png");
			break;
		}
	}

	public void onStepGame(long step) {
		
	}

	/**
	 * Each null check allows remove to run even when show has not created every object.
	 */
	public void remove() {
		if (bgTaskBar != null)
			bgTaskBar.remove();
		if (button1 != null)
			button1.remove();
		if (button2 != null)
			button2.remove();
		if (btnBarrack != null)
			btnBarrack.remove();
		if (btnArchery != null)
			btnArchery.remove();
		if (btnStable != null)
			btnStable.remove();
		if (btnCastle != null)
			btnCastle.remove();
	}
}
