/*
 * Builds and removes the main menu: a background, a hidden back button, buttons for the level
 * select, configuration and empire scenes, and a hidden multiplayer button. show may display an
 * interstitial ad, positions the main camera, and creates the buttons. Unless training.demo(10)
 * returns true, it then sends the user data if the empire scene flagged changes and shows the
 * banner. It ends with demoEmpire(10), the step that SceneEmpire.show checks for.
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

public class SceneGameMenu
{
	public Sprite2D sprBackground;
	
	public ButtonStyleWar multiplayer;
	public ButtonStyleWar configuration;
	public ButtonStyleWar empire;
	public Text2D campaingText;
	
	public ButtonStyleWar campaing;
	
	public BasicButton backGlobal;
	
	public void show() 
	{
		// The interstitial appears only when Tool.genRandom(1, 2) returns 2.
		if (Tool.genRandom(1, 2) == 2) {
			Common.showAdInterstitiald();
		}
		
		EngineX.getInstance().mainCamera.setWorldX(EngineX.getInstance().getRatioWidth() * 50);
		EngineX.getInstance().mainCamera.setWorldY(50);
		
		this.sprBackground = CommonHelper.createSprBg("images/covermenu.jpg");
		
	        this.createBtns();
	    
	    // While training.demo(10) returns true, both the data send and the banner are skipped.
	    if (!Game.getMe().training.demo(10)) {
            // push empire changes made in the empire scene
            if (Game.getMe().se != null) {
			     if (Game.getMe().se.dataChanged) {
			    	 // inQueued is cleared right before sendData is called.
			    	 DataUser.getMe().inQueued = false;
			    	 DataUser.getMe().sendData();
			     }
            }
			
        	Common.showAdmobBanner();
		}
	    
	    Game.getMe().training.demoEmpire(10);
	}
	
	public void onStepGame(long step) 
	{		
		if (Game.getMe().currentScene == GameContext.SCENE_GAME_MENU) 
	    {
			
	    }	
	}

	public void onTouchGame(MotionEvent event) 
	{
		if ( Game.getMe().currentScene == GameContext.SCENE_GAME_MENU ) 
		{	
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				
			}
		}
	}
	
	private void createBtns()
	{
		
		// The back button starts hidden. Its handler moves the empire tutorial to 999 whenever
		// trainingEmpireEnd is false, even while hidden, but calls backAction only while the
		// button is visible.
		this.backGlobal = new BasicButton("images/icon/btn_back.png", "images/icon/btn_back.png", 1500);
		this.backGlobal.setWidth(8F);
		ObjectTool.getInstance().setHeightForRatio(this.backGlobal);
		this.backGlobal.setX(Tool.percentToPixelWidth(5f));
		this.backGlobal.setY(Tool.percentToPixelHeight(8f));
		this.backGlobal.setVisible(false);
		this.backGlobal.setHUD(true);
		this.backGlobal.setEventTouchDown(new Object2D.EventTouch() {	
			@Override
			public void action(Object2D myself, float x, float y) {
				 if (!Game.getMe().training.trainingEmpireEnd) {
				    Game.getMe().training.demoEmpire(999);
				 }
				 if (backGlobal.isVisible()) {
				    Game.getMe().backAction();
				 }
			}
		});
		
		
		this.campaing =  new ButtonStyleWar(Game.getMe().getString(R.string.mm_campaign),
				0.6f, Color.YELLOW,
				"images/icon/btn_style_m.png", 1f,
				"images/icon/btn_style_m.png",1f,
				"images/icon/btn_style_mb.png",
				"images/icon/btn_style_mbb.png", 50f, 18f, 500);
		
		campaing.setEventTouchUp(new Object2D.EventTouch() {
			@Override
			public void action(Object2D myself, float x, float y) 
			{
				// Focus is ended only while the campaign training is unfinished.
				if (!Game.getMe().training.trainingEnd) {
				    EngineX.getInstance().endFocus();
				 }
				
				Game.getMe().changeScene(GameContext.SCENE_LEVEL_SELECT);
			}
		});
		
		this.multiplayer = new ButtonStyleWar(
				Game.getMe().getString(R.string.mm_multiplayer), 
				0.6f, 
				Color.YELLOW,
				"images/icon/btn_style_m.png",
				1f,
				"images/icon/btn_style_m.png", 1f,
				"images/icon/btn_style_mb.png",
				"images/icon/btn_style_mbb.png",
				50f, 32f, 500);
		
		ButtonStyleWar.oneSizeWidth(new ButtonStyleWar[]{multiplayer,campaing});
		
		
		// Multiplayer is sized together with campaign first and then hidden; its handler does
		// nothing.
		multiplayer.setVisible(false);
		multiplayer.setEventTouchUp(new Object2D.EventTouch() {
			@Override
			public void action(Object2D myself, float x, float y) 
			{
			}
		});
		
		this. configuration =  new ButtonStyleWar(
				Game.getMe().getString(R.string.mm_configuration), 
				0.6f, 
				Color.YELLOW,
				"images/icon/btn_style_m.png",
				1f,
				"images/icon/btn_style_m.png", 1f,
				"images/icon/btn_style_mb.png",
				"images/icon/btn_style_mbb.png",
				25f, 65f, 500);
		
		this.configuration.setEventTouchUp(new Object2D.EventTouch() {
			@Override
			public void action(Object2D myself, float x, float y) 
			{
				Game.getMe().changeScene(GameContext.SCENE_CONFIGURATION);
			}
		});
		
		this.empire = new ButtonStyleWar(Game.getMe().getString(R.string.mm_empire), 0.6f, Color.YELLOW,
				"images/icon/btn_style_m.png", 1f,
				"images/icon/btn_style_m.png",1f,
				"images/icon/btn_style_mb.png",
				"images/icon/btn_style_mbb.png", 75f, 65f, 500);
		
		this.empire.setEventTouchUp(new Object2D.EventTouch() {
			@Override
			public void action(Object2D myself, float x, float y) 
			{
				Game.getMe().changeScene(GameContext.SCENE_EMPIRE);
			}
		});
		
		ButtonStyleWar.oneSizeWidth(1.5f, new ButtonStyleWar[]{configuration,empire});
	} 
	
	/**
	 * Unlike SceneEmpire.close, this does not check the current scene. It removes each button that
	 * exists, so it also runs safely before show has been called.
	 */
	public void close () {
		 if (this.sprBackground != null) {
			 this.sprBackground.remove();
		 }
		 
		 if (this.multiplayer != null) {
			 this.multiplayer.remove();
		 }
		 
		 if (this.configuration != null) {
			 this.configuration.remove();
		 }
		 
		 if (this.empire != null) {
		  this.empire.remove();
		 }	
		 
		 if (this.campaing != null) {
			 this.campaing.remove();
		 }
	}
	
}
