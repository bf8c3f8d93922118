/*
 * Runs the game as the engine-backed activity. onCreate sets the static instance, binds the layout
 * views, starts the engine, shows a loading view and starts the data download. The onConfigure,
 * onLoadResource and onStartGame overrides set engine options, register bitmaps, fonts and music,
 * and build the seven scenes. Touches and frame steps are passed to every scene. changeScene only
 * records a target, and the next onStepGame closes all scenes and shows that one. The started,
 * havePopup and exitMenu flags decide when resume, focus, menu and back events pause the engine,
 * continue it or navigate.
 */
package com.valrivo.empirestickman;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import com.google.android.gms.ads.AdSize;
import com.valrivo.Common;
import com.valrivo.GameContext;
import com.valrivo.Loading;
import com.valrivo.connection.Utils;
import com.valrivo.empirestickman.imp.Training;
import com.valrivo.empirestickman.scene.SceneCharacter;
import com.valrivo.empirestickman.scene.SceneConfiguration;
import com.valrivo.empirestickman.scene.SceneEmpire;
import com.valrivo.empirestickman.scene.SceneGameMenu;
import com.valrivo.empirestickman.scene.SceneGamePlay;
import com.valrivo.empirestickman.scene.SceneSelectLevel;
import com.valrivo.empirestickman.scene.SceneValrivoMenu;
import com.valrivo.enginex.BaseActivity;
import com.valrivo.enginex.ConfigTool;
import com.valrivo.enginex.EngineX;
import com.valrivo.enginex.EngineXOptions;
import com.valrivo.enginex.RatioWork;
import com.valrivo.enginex.SizeWork;
import com.valrivo.enginex.sound.SoundTool;
import com.valrivo.enginex.vo.ResourceVO;
import com.valrivo.googleservice.GameHelper;
import com.valrivo.menuclose.DialogClose;
import com.valrivo.menuclose.DownloadData;

import java.util.HashMap;

public class Game extends BaseActivity implements GameHelper.GameHelperListener {
	public SceneValrivoMenu ym;
	public SceneGameMenu gm;
	public SceneGamePlay gp;
	public SceneSelectLevel sl;
	public SceneEmpire se;
	public SceneCharacter sc;
	public SceneConfiguration co;
	
	public Training training;
	
	public ManagerObject mo;
	/**
	 * Becomes true only at the end of onStartGame. Touch, resume, focus and back handling check
	 * it, so events before the scenes exist are ignored.
	 */
	private boolean started = false;
	Helper helper = new Helper();
	/**
	 * Both stay -1 until onStartGame sets them to the first menu. changeScene writes only
	 * newScene, and onStepGame copies it into currentScene once the two differ.
	 */
	public int currentScene = -1;
	public int newScene = -1;
	
	/**
	 * PopupPausa sets this on construction and clears it in its close step. While it is true,
	 * resume, focus, menu-key and back handling leave the engine paused and do nothing.
	 */
	public boolean havePopup;
	
	public GameHelper mHelper;
	

    String admobKeyInterstitial =  "ca-app-pub-0000000000000000/0000000000"; 
    String admobKeyBanner =  "ca-app-pub-0000000000000000/1111111111";
	
    public LinearLayout admobViewGame;
    public RelativeLayout textViewGame;
    public ScrollView textScrollViewGame;
    private RelativeLayout rootView;
    protected Loading loading;

    /**
     * When true, onWindowFocusChanged skips pausing or continuing the engine and then resets the
     * flag, so exactly one focus change is ignored.
     */
    public boolean exitMenu;
	
	@Override
	protected void onCreate(final Bundle pSavedInstanceState) {
		super.onCreate(pSavedInstanceState);
        EngineX.MSG_UNEXPECTED_ERROR = getString(R.string.enginex_unexpected_error);
		Utils.appContext = getApplicationContext();
		// Assigned before any view or helper below is built, so anything they call through getMe
		// already sees this activity.
		instance = this;
	    setContentView(R.layout.engine_game_layout);

        mHelper = new GameHelper(this, 1);
        mHelper.enableDebugLog(true);
        mHelper.setup(this);
	    
	    rootView = (RelativeLayout) findViewById(R.id.game_layout);
	    admobViewGame = (LinearLayout) findViewById(R.id.layoutAdmobGame);
	    textViewGame = (RelativeLayout) findViewById(R.id.rl_game_text);
	    textScrollViewGame = (ScrollView) findViewById(R.id.sv_game_text);
	    
	    getEngine().startGame(rootView, true, R.string.class.getFields());
	    
	    mo = new ManagerObject();
        /*** LOADING ***/
	    loading = new Loading(this);
	    // The loading view is shown first; onStartGame later activates EngineX.VIEW_ID in its
	    // place.
	    addView(loading);
	    activeView(loading);
	    
	    // Ad Interstitial
	    Common.createAdInterstitial(this, admobKeyInterstitial);
	    
	    // Se descargan los datos
	    DownloadData dw = new DownloadData();
	    dw.execute(new String[]{""});
	    
	    training = new Training();
	    // Missing config falls back to false, meaning the empire training is treated as not
	    // finished.
	    training.trainingEmpireEnd = ConfigTool.getMe().getConfig("training_empire_end", false);
	    
	}

	@Override
	public void onConfigure(EngineXOptions optionsGame){
		optionsGame.setFps(GameContext.FPS);
		optionsGame.setSystemDebug(false);
		optionsGame.setOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
		
		/** ENGINE DE PHISYC /**/
		optionsGame.setPhysicsAllowSleep(true);
		optionsGame.setContinuousPhysics(true);
		optionsGame.setBackgroundColor(Color.rgb(200, 200, 200));
		optionsGame.setWorkingSizeWith(SizeWork.PERCENT);
		optionsGame.setWorkingRatio(RatioWork.RATIO_WIDTH);
		optionsGame.setCameraDistance(1.0f);
	}
	
	@Override
	public void onLoadResource(HashMap<String, ResourceVO> resources) {
		
    	/**
         * Agregar los recursos que se cargaran
         */
    	helper.addResourceBitmap(resources);
    	helper.addResourceFont(resources);
       
       /**
        * Agregar los sonidos que se cargaran
        */
       Helper.musics = new int[1];
       Helper.musics[0] = R.raw.menu_loop;
       
       // Three gameplay tracks at indices 0 to 2, stored statically on Helper beside the single
       // menu track.
       Helper.musicsGP = new int[3];
       Helper.musicsGP[0] = R.raw.shadow_of_the_clouds;
       Helper.musicsGP[1] = R.raw.dream_raid_part_i;
       Helper.musicsGP[2] = R.raw.without;
	}
	
	@Override
	public void onStartGame() {

		// All seven scenes must exist before started is set, because touch and step handling call
		// into each of them without null checks.
		ym = new SceneValrivoMenu();
		gm = new SceneGameMenu();
		gp = new SceneGamePlay();
		sl = new SceneSelectLevel();
		se = new SceneEmpire();
		sc = new SceneCharacter();
		co = new SceneConfiguration();
		
		mo.onStartGame();
		
		ym.show();
	    
		started = true;

	    activeView(EngineX.VIEW_ID);
	    
	    // admob
	    startAdmob(/*ingame*/ true, /*tipo*/ AdSize.BANNER);
	    // Both fields get the same value, so the first onStepGame does not trigger a scene switch.
	    currentScene = GameContext.SCENE_VALRIVO_MENU;
	    newScene = GameContext.SCENE_VALRIVO_MENU;

	}
	
	@Override
	public boolean onTouchGame(MotionEvent event) {
		// The same event goes to all seven scenes whichever one is current, and the method always
		// returns false.
		if(started){
			ym.onTouchGame(event);
			gm.onTouchGame(event);
			gp.onTouchGame(event);
			sl.onTouchGame(event);
			se.onTouchGame(event);
			sc.onTouchGame(event);
			co.onTouchGame(event);
		}
		return false;
	}
	
	@Override
	protected void onStepGame(long step) {
		super.onStepGame(step);
		ym.onStepGame(step);
		gm.onStepGame(step);
		gp.onStepGame(step);
		sl.onStepGame(step);
		se.onStepGame(step);
		sc.onStepGame(step);
		co.onStepGame(step);

		// Example: changeScene(SCENE_EMPIRE) from the game menu makes newScene differ. The next
		// step closes all seven scenes, resets zIndex to 2, makes gm.backGlobal visible and shows
		// se. A value matching no case leaves every scene closed.
		if(currentScene != newScene){
			ym.close();
			gp.close();
			gm.close();
			sl.close();
			se.close();
			sc.close();
			co.close();

			currentScene = newScene;
			EngineX.zIndex = 2;
			switch (currentScene) {
			case GameContext.SCENE_GAME_MENU:
				// Only the menu case checks backGlobal for null. The level, empire, configuration
				// and gameplay cases dereference it directly, so they rely on the menu having
				// created it.
				if(gm.backGlobal!=null){
					gm.backGlobal.remove();
				}
				gm.show();
				break;
			case GameContext.SCENE_LEVEL_SELECT:
				gm.backGlobal.setVisible(true);
				sl.show();
				break;
			case GameContext.SCENE_EMPIRE:
				gm.backGlobal.setVisible(true);
				se.show();
				break;
			case GameContext.SCENE_CONFIGURATION:
				gm.backGlobal.setVisible(true);
				co.show();
				break;
			case GameContext.SCENE_CHARACTER:
				sc.show();
				break;
			case GameContext.SCENE_GAME_PLAY:
				gm.backGlobal.setVisible(false);
				gp.show();
				break;
			}
		}
	}
	
    /*******************************************
     * 			BASE	               	*
     *******************************************/
    private static Game instance;
    /**
     * Returns null until onCreate has run.
     */
    public static Game getMe(){
    	return instance;
    }
	
    @Override
    public void onSignInFailed() {
    }

    @Override
    public void onSignInSucceeded() {
    }
    
	 @Override
	 protected void onResume() {
		 super.onResume(); 
		 // Continuar el game cuando se vuelve a la aplicacion
		 if( started && !havePopup) {
			 // During gameplay, returning to the app opens the pause popup instead of continuing,
			 // so play resumes only when the user presses continue.
			 if(currentScene==GameContext.SCENE_GAME_PLAY){
				 new PopupPausa(instance);
			 }else{
		 EngineX.getInstance().continueGame();
			 }
	     }
		 
		 // admob
		 if(Game.getMe().currentScene==GameContext.SCENE_GAME_MENU){
			 Common.resumeAdmobBanner();
		 }
	 }

	 @Override
	 protected void onPause() {
		 super.onPause();
		 
		 // admob
		 if(Game.getMe().currentScene==GameContext.SCENE_GAME_MENU){
			 Common.pauseAdmobBanner();
		 }
	 }
	 
	 @Override
	 protected void onStart() {
		 super.onStart();
	 }

	 @Override
	 protected void onStop() {
		 super.onStop();    
	 }

	 
	 @Override
	    protected void onDestroy() {
	        super.onDestroy();
	        
	        // admob
	        Common.finishAdmobBanner(/*interstitialAd*/ null);
	    }

/////// BACK ACTION //////	

	public void changeScene(int scene) {
		// Logs the request and stores it; the actual switch waits for the next onStepGame, so
		// several calls within one step keep only the last value.
		EngineX.show("Cambiando scene a:" + scene);
		newScene = scene;
	}
	
	public void startAdmob(boolean inGame, final com.google.android.gms.ads.AdSize tipo){
		
		// With inGame false nothing happens.
		if(inGame){
			Common.startAdmobBanner(this, R.id.layoutAdmobGame, admobKeyBanner, tipo);
		}
		
	}
	
	////////////// ANDROID DATA /////////////
	
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		if( started && !havePopup && !exitMenu) {
			
			// Gaining focus continues the engine and losing it pauses it. Both are skipped while a
			// popup or exitMenu is active, because the popup manages the pause itself.
			if (hasFocus){
				EngineX.getInstance().continueGame();
			} else {
				EngineX.getInstance().pauseGame();
			}
			
			if (currentScene != GameContext.SCENE_VALRIVO_MENU) {
			}
		}
		
		if(exitMenu){
			// Always resets exitMenu to false at this point.
			exitMenu = exitMenu ? false : true;
		}

	}
    /**
     * Atrapar el action del back 
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
    	boolean returnBoolean;
		// The back key never reaches super.onKeyDown, and since backAction always returns false,
		// false is returned.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			returnBoolean = backAction();
		}else{
			 // In gameplay, the menu key opens the pause popup and is still passed on to the
			 // superclass.
			 if(keyCode == KeyEvent.KEYCODE_MENU && currentScene == GameContext.SCENE_GAME_PLAY && started && !havePopup ) {
				 new PopupPausa(instance);
			 }
			 returnBoolean = super.onKeyDown(keyCode, event);
		}

		return returnBoolean;
	}
    
    public boolean backAction(){
    	
        // The button sound plays on every back press, including presses where no branch acts.
        SoundTool.getMe().playSoundSP(GameContext.SND_BUTTON);
        
		// MENU GENERAL DEL JUEGO
		if(currentScene == GameContext.SCENE_VALRIVO_MENU || currentScene == GameContext.SCENE_GAME_MENU){
			// On the two menus, the close dialog appears only after training has ended, with no
			// popup open and ym's own menu hidden.
			if(training.trainingEnd && started && !havePopup && !ym.visibleMenuValrivo){
	     		// Posted to the UI thread so the dialog is built there, whichever thread calls
	     		// backAction.
	     		runOnUiThread(new Runnable() {
	     			@Override
	     			public void run() {
	     		    	DialogClose.show();
	    			}
	     		});
			}
			
		}else if(currentScene == GameContext.SCENE_GAME_PLAY && started && !havePopup ) {
			if(training.trainingEnd){
	     		runOnUiThread(new Runnable() {
	     			@Override
	     			public void run() {
			    		new PopupPausa(instance);
	    			}
	     		});
			}
		}else if(currentScene == GameContext.SCENE_LEVEL_SELECT && started && !havePopup ) {
			if(training.trainingEnd){
		     		changeScene(GameContext.SCENE_GAME_MENU);
			}
		}else if(currentScene == GameContext.SCENE_EMPIRE && started && !havePopup ) {
	     		changeScene(GameContext.SCENE_GAME_MENU);
		}else if(currentScene == GameContext.SCENE_CHARACTER && started && !havePopup ) {
     		// Leaving the character scene first calls backData(false), then returns to the empire
     		// scene rather than the game menu.
     		getMe().sc.backData(false);
	     	changeScene(GameContext.SCENE_EMPIRE);
		}else if(currentScene == GameContext.SCENE_CONFIGURATION && started && !havePopup ) {
	     	changeScene(GameContext.SCENE_GAME_MENU);
		}
		return false;
    }
    // CALLBACKS
    @Override
    protected void onActivityResult(int requestCode, int responseCode,
            Intent intent) {
    	super.onActivityResult(requestCode, responseCode, intent);
    }
}
