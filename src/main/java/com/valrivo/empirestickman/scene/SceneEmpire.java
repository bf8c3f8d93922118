/*
 * Builds and tears down the empire screen, where the player spends empire points to raise the
 * health of four houses. show draws the HUD, background and a three-by-two grid of house buttons,
 * then a health label under each house. Touching a house stores it in houseSelected, shows the
 * plus button and, for unit houses, sets button1's mark and icon so it can open the character
 * scene. The plus handler reads houseSelected, moves one point into that house's health and sets
 * dataChanged, which SceneGameMenu.show checks before sending the user data. close removes every
 * created object, but only while the current scene is the empire scene.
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
import com.valrivo.enginex.sprite.SpriteTool;

public class SceneEmpire
{
	public Text2D title;
	private Sprite2D imgPoints;
	public Text2D points;
	public Sprite2D sprBackground;
	public Sprite2D sprTaskBar;
	
	//castle
	public Object2D castle;
	public Text2D textCastle;
	
	//barrack
	public Object2D barrack;
	public Text2D textBarrack;	
	
	//hero
	public Object2D hero;
	
	public Object2D archery;
	public Text2D textArchery;
	
	public Object2D cavalry;
	public Text2D textCavalry;
	
	
	public Object2D zone;
	
	public Object2D incrementHealth;
	public Object2D button1;
	
	   
    /**
     * Number of the last touched house: 1 castle, 2 barrack, 3 archery, 4 cavalry, matching the
     * string keys of DataUser's houses map. It stays 0 until a house is touched, and the plus
     * button's switch has no case for 0.
     */
    protected int houseSelected;
	
    /**
     * Set once a point has been spent here. SceneGameMenu.show reads it through Game.getMe().se to
     * decide whether to send the user data.
     */
    public boolean dataChanged;
    
	public void show() 
	{		
		title = new Text2D("F_SYSTEM");
		title.setText(Game.getMe().getString(R.string.em_title));
		title.setX(Tool.percentToPixelWidth(50f));
		title.setHUD(true);
		title.setY(Tool.percentToPixelHeight(5f));
		title.setAlignX(2);
		title.setAlignY(2);
		title.changeColor(Color.YELLOW);
		title.setSizeScaleFont(0.6f);
		
		points = new Text2D("F_SYSTEM");
		// Shows the empire point balance, which the plus button refreshes after every tap.
		points.setText(DataUser.getMe().getEmpirePoints()); 
		points.setX(Tool.percentToPixelWidth(95f));
		points.setHUD(true);
		points.setY(Tool.percentToPixelHeight(4f));
		points.setAlignX(3);
		points.setAlignY(2);
		points.changeColor(Color.YELLOW);
		points.setSizeScaleFont(0.4f);
		
		imgPoints = new Sprite2D();
		imgPoints.setHUD(true);
		imgPoints.setHeight(6f);
		imgPoints.setX(Tool.percentToPixelWidth(97f));
		imgPoints.setY(Tool.percentToPixelHeight(4f));
		SpriteTool.getInstance().convertToBitmap(imgPoints, "images/gp.png");
		// The width is taken from the image ratio after the bitmap has loaded, so the icon keeps
		// its aspect at a height of 6.
		SpriteTool.getInstance().setWidthForRatio(imgPoints);
		
		// The banner is hidden for this scene; SceneGameMenu.show shows it again when
		// training.demo(10) returns false.
		Common.hideAdmobBanner();
		
		this.sprBackground = CommonHelper.createSprBg("images/covermenu.jpg");
		
		
	    // Must run before the labels below, because each label is placed from its house button's X
	    // and bottom edge.
	    this.createBtns();
	    
		this.sprTaskBar = new Sprite2D();
		this.sprTaskBar.setWidth(100);
		this.sprTaskBar.setHeight(14);
		this.sprTaskBar.setY(Tool.percentToPixelHeight(93));
		this.sprTaskBar.setX(Tool.percentToPixelWidth(50));
		this.sprTaskBar.setzIndex(GameContext.ZINDEX_3);
		SpriteTool.getInstance().convertToBitmap(this.sprTaskBar,"images/tmeffect.png");
		
		// Each label sits at its house's X and 1% of screen height above the house's bottom edge.
		// The "0" text is overwritten with the stored health a few lines down.
		textCastle = new Text2D("F_SYSTEM", 2);
		textCastle.setX(castle.getX());
		textCastle.setY(castle.getBottom() - Tool.percentToPixelHeight(1f));
		textCastle.setSizeScaleFont(0.4f);
		textCastle.changeColor(Color.YELLOW);
		textCastle.setzIndex(GameContext.ZINDEX_8);
		textCastle.setText("0");
		
		textBarrack = new Text2D("F_SYSTEM", 2);
		textBarrack.setX(barrack.getX());
		textBarrack.setY(barrack.getBottom() - Tool.percentToPixelHeight(1f));
		textBarrack.setSizeScaleFont(0.4f);
		textBarrack.changeColor(Color.YELLOW);
		textBarrack.setzIndex(GameContext.ZINDEX_8);
		textBarrack.setText("0");
		
		textArchery = new Text2D("F_SYSTEM", 2);
		textArchery.setX(archery.getX());
		textArchery.setY(archery.getBottom() - Tool.percentToPixelHeight(1f));
		textArchery.setSizeScaleFont(0.4f);
		textArchery.changeColor(Color.YELLOW);
		textArchery.setzIndex(GameContext.ZINDEX_8);
		textArchery.setText("0");
		
		textCavalry = new Text2D("F_SYSTEM", 2);
		textCavalry.setX(cavalry.getX());
		textCavalry.setY(cavalry.getBottom() - Tool.percentToPixelHeight(1f));
		textCavalry.setSizeScaleFont(0.4f);
		textCavalry.changeColor(Color.YELLOW);
		textCavalry.setzIndex(GameContext.ZINDEX_8);
		textCavalry.setText("0");
		
		
		// Reads keys "1" to "4" from the houses map. A missing key makes get return null, and the
		// .health access then throws.
		this.textBarrack.setText(""+DataUser.getMe().getHouses().get("2").health);
		this.textArchery.setText(""+DataUser.getMe().getHouses().get("3").health);
		this.textCastle.setText(""+DataUser.getMe().getHouses().get("1").health);
		this.textCavalry.setText(""+DataUser.getMe().getHouses().get("4").health);
		
		// The shared back button is created hidden and made visible when this scene opens.
		Game.getMe().gm.backGlobal.setVisible(true);
		
		// advance the empire tutorial when it is waiting on this scene
		if (Game.getMe().training.trainingIndex == 10) {
			Game.getMe().training.demoEmpire(20);
		}
		
		// A second tutorial checkpoint: when the scene opens at step 60, the tutorial moves to 70.
		if (Game.getMe().training.trainingIndex == 60) {
			Game.getMe().training.demoEmpire(70);
		}
	}
	
  boolean echo;
  boolean echo2;
	public void onStepGame(long step) 
	{		
		if (Game.getMe().currentScene == GameContext.SCENE_EMPIRE) 
	    {
	    }	
	}

	public void onTouchGame(MotionEvent event) 
	{
		if ( Game.getMe().currentScene == GameContext.SCENE_EMPIRE ) 
		{	
			
		}
	}
	
	
	/**
	 * Picks the icon from the mark. Marks 1 to 4 load unit icons tinted with playerColorHuman,
	 * marks 7 to 9 load building icons without a tint, and any other mark leaves the sprite
	 * unchanged. The button must already have a connected sprite.
	 */
	private void signButton(Object2D button) { 
		switch (button.getMark()) {
			case 1:
				SpriteTool.getInstance().convertToBitmap(button.getMySprite(), "images/icon/villager.png");
				button.getMySprite().setColored(true);
				button.getMySprite().changeColor(Game.getMe().gp.playerColorHuman);
			break;
			case 2:SpriteTool.getInstance().convertToBitmap(button.getMySprite(), "images/icon/swordman.png");
				button.getMySprite().setColored(true);
				button.getMySprite().changeColor(Game.getMe().gp.playerColorHuman);
			break;
			case 3:
				SpriteTool.getInstance().convertToBitmap(button.getMySprite(), "images/icon/archer.png");
				button.getMySprite().setColored(true);
				button.getMySprite().changeColor(Game.getMe().gp.playerColorHuman);
			break;
			case 4:SpriteTool.getInstance().convertToBitmap(button.getMySprite(), "images/icon/cavalry.png");
			button.getMySprite().setColored(true);
			button.getMySprite().changeColor(Game.getMe().gp.playerColorHuman);
			break;
			
			case 7:
				SpriteTool.getInstance().convertToBitmap(button.getMySprite(), "images/icon/barrack_b.png");
			break;
			case 8:SpriteTool.getInstance().convertToBitmap(button.getMySprite(), "images/icon/archery_b.png");
			break;
			case 9:SpriteTool.getInstance().convertToBitmap(button.getMySprite(), "images/icon/castle.png");
			break;
		}
	}
	
	/**
	 * Puts the button on the shared bottom-row height and attaches a new HUD sprite. signButton
	 * then loads the icon before setWidthForRatio runs, so the width comes from the loaded image.
	 */
	private void buttonDefaultProperty(Object2D button) { 
		button.setHeight(GameContext.BUTTON_HEIGHT);
		button.setY(Tool.percentToPixelHeight(GameContext.BUTTON_Y));
		button.setAlignY(3);
		Sprite2D img = new Sprite2D();
		img.setHUD(true);
		button.connectSprite(img);
		signButton(button);
		button.getMySprite().setzIndex(GameContext.ZINDEX_5);
		ObjectTool.getInstance().setWidthForRatio(button);
	}
	
	
	/**
	 * The house buttons' handlers use button1 and incrementHealth. incrementHealth is created
	 * later in this method, which works because those handlers only run on a touch.
	 */
	private void createBtns() {
		button1 = new Object2D();
		button1.setX(Tool.percentToPixelWidth(GameContext.POSITION_BUTTON_1));
		buttonDefaultProperty(button1);
		// Hidden, like the plus button, until a house gives it a unit.
		button1.setVisible(false);
		button1.setEventTouchDown(new Object2D.EventTouch() {
			@Override
			public void action(Object2D myself, float x, float y) {
				// Touches are ignored while the button is hidden. Each mark from 1 to 4 becomes
				// the same digit in characterSelected. With any other mark, the scene still
				// changes and the previous selection is kept.
				if (button1.isVisible()) {
					   switch (myself.getMark()) {
						case 1:
							Game.getMe().sc.characterSelected = "1";
							break;
						case 2:
							Game.getMe().sc.characterSelected = "2";
							break;
						case 3:
							Game.getMe().sc.characterSelected = "3";
							break;
						case 4:
							Game.getMe().sc.characterSelected = "4";
							break;
					   }
					   Game.getMe().changeScene(GameContext.SCENE_CHARACTER);
				}
			}
		});
		
		
		// The grid has columns at 16.6, 49.9 and 82.9 percent of screen width and rows at 25 and
		// 66.5 percent of height. The last argument only chooses the house image and is not a
		// house key: archery is image 1 here but key "3".
		archery = createBtnValues(Color.GRAY,16.6f, 25f, 1);
		hero = createBtnValues(Color.GRAY,49.9f, 25f, 3);
		// Hero and zone are disabled right after creation; their touch handlers are still attached
		// below.
		this.hero.disable();
		barrack = createBtnValues(Color.GRAY,82.9f, 25f, 2);
		castle = createBtnValues(Color.GRAY,16.6f, 66.5f, 4);
		zone = createBtnValues(Color.GRAY,49.9f, 66.5f, 5);
		this.zone.disable();
		cavalry = createBtnValues(Color.GRAY,82.9f, 66.5f, 6);
        
        
        this.archery.setEventTouchUp(new Object2D.EventTouch() {
			@Override
			public void action(Object2D myself, float x, float y) {
				// Archery gives button1 mark 3, which shows the archer icon and selects character
				// "3" when pressed.
				button1.setVisible(true);
				button1.setMark(3);
				signButton(button1);
				textArchery.setText(""+DataUser.getMe().getHouses().get("3").health);
				houseSelected = 3;
				incrementHealth.setVisible(true);
			}
		});
        
        this.barrack.setEventTouchUp(new Object2D.EventTouch() {
			@Override
			public void action(Object2D myself, float x, float y) {
				button1.setVisible(true);
				button1.setMark(2);
				signButton(button1);
				textBarrack.setText(""+DataUser.getMe().getHouses().get("2").health);
				houseSelected = 2;
				incrementHealth.setVisible(true);
				// Touching the barrack also moves the empire tutorial to step 30.
				Game.getMe().training.demoEmpire(30);
			}
		});
        
        this.hero.setEventTouchUp(new Object2D.EventTouch() {
			@Override
			public void action(Object2D myself, float x, float y) {
				// Value "99" selects the hero in the character scene.
				Game.getMe().sc.characterSelected = "99";
				Game.getMe().changeScene(GameContext.SCENE_CHARACTER);
				incrementHealth.setVisible(false);
			}
		});
        
        this.castle.setEventTouchUp(new Object2D.EventTouch() {
			@Override
			public void action(Object2D myself, float x, float y) {
				// The castle has no unit, so button1 is hidden while the castle's health can still
				// be raised.
				button1.setVisible(false);
				textCastle.setText(""+DataUser.getMe().getHouses().get("1").health);
				houseSelected = 1;
				incrementHealth.setVisible(true);
			}
		});
        
        this.cavalry.setEventTouchUp(new Object2D.EventTouch() {
			@Override
			public void action(Object2D myself, float x, float y) {
				button1.setVisible(true);
				button1.setMark(4);
				signButton(button1);
				textCavalry.setText(""+DataUser.getMe().getHouses().get("4").health);
				houseSelected = 4;
				incrementHealth.setVisible(true);
			}
		});
        
        this.zone.setEventTouchUp(new Object2D.EventTouch() {
			@Override
			public void action(Object2D myself, float x, float y) {
			}
		});
		
        
        // The plus button shares button1's height, Y and bottom alignment and sits at
        // POSITION_BUTTON_9. It stays hidden until a house is touched.
        this.incrementHealth = new Object2D();
        this.incrementHealth.setHeight(GameContext.BUTTON_HEIGHT);
        this.incrementHealth.setAlignY(3);
        this.incrementHealth.setY(Tool.percentToPixelHeight(GameContext.BUTTON_Y));
		
		
        Sprite2D spr = new Sprite2D();
        spr.setzIndex(GameContext.ZINDEX_5);
		SpriteTool.getInstance().convertToBitmap(spr, "images/icon/plus.png");
        incrementHealth.connectSprite(spr);
        ObjectTool.getInstance().setWidthForRatio(incrementHealth);
        incrementHealth.setX(Tool.percentToPixelWidth(GameContext.POSITION_BUTTON_9));
        incrementHealth.setVisible(false);
        
        
        this.incrementHealth.setEventTouchDown(new Object2D.EventTouch() {
			@Override
			public void action(Object2D myself, float x, float y) {
				if (incrementHealth.isVisible()) {
					// Example: with 3 points and barrack health 10, houseSelected 2 leaves 2
					// points and health 11. With 0 points, an alert is shown and nothing changes.
					switch (houseSelected) {
					case 1:
						if (DataUser.getMe().getEmpirePoints() > 0) {
							DataUser.getMe().setEmpirePoints(DataUser.getMe().getEmpirePoints() - 1);
							DataUser.getMe().getHouses().get("1").health += 1; 
							textCastle.setText(""+DataUser.getMe().getHouses().get("1").health);
							dataChanged = true;
						} else {
							EngineX.alert(Game.getMe().getString(R.string.msg_nomoreempirecoin));
						}
						break;
					case 2:
						if (DataUser.getMe().getEmpirePoints() > 0) {
							DataUser.getMe().setEmpirePoints(DataUser.getMe().getEmpirePoints() - 1);
							DataUser.getMe().getHouses().get("2").health += 1; 
							textBarrack.setText(""+DataUser.getMe().getHouses().get("2").health);
							dataChanged = true;
						} else {
							EngineX.alert(Game.getMe().getString(R.string.msg_nomoreempirecoin));
						}
						break;
					case 3:
						if (DataUser.getMe().getEmpirePoints() > 0) {
							DataUser.getMe().setEmpirePoints(DataUser.getMe().getEmpirePoints() - 1);
							DataUser.getMe().getHouses().get("3").health += 1; 
							textArchery.setText(""+DataUser.getMe().getHouses().get("3").health);
							dataChanged = true;
						} else {
							EngineX.alert(Game.getMe().getString(R.string.msg_nomoreempirecoin));
						}
						break;
					case 4:
						if (DataUser.getMe().getEmpirePoints() > 0) {
							DataUser.getMe().setEmpirePoints(DataUser.getMe().getEmpirePoints() - 1);
							DataUser.getMe().getHouses().get("4").health += 1; 
							textCavalry.setText(""+DataUser.getMe().getHouses().get("4").health);
							dataChanged = true;
						} else {
							EngineX.alert(Game.getMe().getString(R.string.msg_nomoreempirecoin));
						}
						break;
					}
					
					// The tutorial moves to step 40 on every tap made while the button is visible,
					// whether or not a point was spent.
					Game.getMe().training.demoEmpire(40);
				}
				// Runs outside the visibility check, so the point label is refreshed on every
				// touch.
				points.setText(DataUser.getMe().getEmpirePoints());
			}
		}); 
	}
	
	/**
	 * Makes a 25-high house button whose image is chosen by indicador 1 to 6; any other value
	 * leaves the sprite without a bitmap. The width is taken from the ratio before the button is
	 * moved to the given screen percentages.
	 */
	private Object2D createBtnValues(int color, float x,float y, int indicador) {
		Object2D btn = new Object2D();
		btn.setHeight(25f);
		Sprite2D spr = new Sprite2D();
        spr.setzIndex(GameContext.ZINDEX_5);
        
        switch (indicador) {
		case 1:
			SpriteTool.getInstance().convertToBitmap(spr, "images/house/archery.png");
			break;
		case 2:
			SpriteTool.getInstance().convertToBitmap(spr, "images/house/barrack.png");
			break;
		case 3:
			SpriteTool.getInstance().convertToBitmap(spr, "images/house/hero.png");
			break;
		case 4:
			SpriteTool.getInstance().convertToBitmap(spr, "images/house/castle.png");
			break;
		case 5:
			SpriteTool.getInstance().convertToBitmap(spr, "images/house/technology.png");
			break;
		case 6:
			SpriteTool.getInstance().convertToBitmap(spr, "images/house/stable.png");
			break;
		}
        
        btn.connectSprite(spr);
        
        ObjectTool.getInstance().setWidthForRatio(btn);
        btn.setX(Tool.percentToPixelWidth(x));
        btn.setY(Tool.percentToPixelHeight(y));
        
       return btn;
	}
	
	public void close () {
		 // Only runs while the current scene is the empire scene. The null checks let it run even
		 // when show never created some of the objects.
		 if (Game.getMe().currentScene == GameContext.SCENE_EMPIRE) {  
			 if (this.sprBackground != null) {
				 this.sprBackground.remove();
			 }
			 
			 if (this.archery != null) {
				 this.archery.remove();
			 }
			 
			 if (this.barrack != null) {
				 this.barrack.remove();
			 }
			 
			 if (this.cavalry != null) {
				 this.cavalry.remove();
			 }
			 
			 if (this.sprTaskBar != null) {
				 this.sprTaskBar.remove();
			 }
			 
			 if (this.castle != null) {
				 this.castle.remove();
			 }
			 
			 if (this.hero != null) {
				 this.hero.remove();
			 }
			 
			 if (this.zone != null) {
				 this.zone.remove();
			 }
			 
			 
			 if (this.incrementHealth != null) {
				 this.incrementHealth.remove();
			 }
			 
			 if (this.button1 != null) {
				 this.button1.remove();
			 }
			 
			 
			 if (this.textArchery != null) {
				 this.textArchery.remove();
			 }
			 
			 if (this.textBarrack != null) {
				 this.textBarrack.remove();
			 }
			 
			 if (this.textCastle != null) {
				 this.textCastle.remove();
			 }
			 
			 if (this.textCavalry != null) {
				 this.textCavalry.remove();
			 }
			 
			 if (this.title != null) {
				 this.title.remove();
			 }
			 if (this.points != null) {
				 this.points.remove();
			 }
			 if (this.imgPoints != null) {
				 this.imgPoints.remove();
			 }
		 }
	}
}
