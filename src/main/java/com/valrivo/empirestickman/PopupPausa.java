/*
 * Shows the pause screen as a window-sized PopupWindow. Construction marks Game as having a popup
 * and pauses the engine. cerrar undoes this by clearing the flag, dismissing the window and
 * continuing the engine. The sound and music buttons toggle config flags and swap their icons.
 * Music off stops all sounds, and music on restarts the gameplay scene's last track. Continue
 * resumes sounds and closes the popup. Menu stops gameplay, plays the menu music, requests the
 * game menu scene, closes the popup and re-enables touch.
 */
package com.valrivo.empirestickman;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.valrivo.AniAccordion;
import com.valrivo.GameContext;
import com.valrivo.enginex.ConfigTool;
import com.valrivo.enginex.EngineX;
import com.valrivo.enginex.sound.SoundTool;

public class PopupPausa extends FrameLayout{
	/**
	 * Kept as a field so cerrar can dismiss the window shown in the constructor.
	 */
	PopupWindow popupWindow;

	/**
	 * Needs Game.getMe() set and its engine running, since it reads both at once. Game only builds
	 * this while started is true and no popup is open.
	 */
	public PopupPausa(Context context) {
		super(context);
		
		// Se estabelece que hay un popup desplegado en el juego
		Game.getMe().havePopup = true;
		
		// Pausar el juego
		Game.getMe().getEngine().pauseGame();
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Crear el popup
        View popupView = inflater.inflate(R.layout.popup_pausa, null);
        // The popup covers the engine's full window size and is centred on the game's root view.
        popupWindow = new PopupWindow(popupView, Game.getMe().getEngine().getWindowsWidth(), Game.getMe().getEngine().getWindowsHeight());
        // Mostrar el popup
        popupWindow.showAtLocation(Game.getMe().getRootView(), Gravity.CENTER, 0, 0);
    
        final Button btn_sonido = (Button) popupView.findViewById(R.id.btn_sonido);
        //Listener
        btn_sonido.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {

				// Each press inverts the sound flag, and the icon follows it: btn_sound while
				// active, btn_sound2 while off.
				if(ConfigTool.getMe().isSoundActive()){
					ConfigTool.getMe().setSoundActive(false);
					arg0.setBackgroundResource(R.drawable.btn_sound2);
		        }else{
		        	ConfigTool.getMe().setSoundActive(true);
		        	arg0.setBackgroundResource(R.drawable.btn_sound);
		        }
            }
		});
        
        // The starting icon reflects the current flag, using the same mapping as the listener.
        if(ConfigTool.getMe().isSoundActive()){
        	btn_sonido.setBackgroundResource(R.drawable.btn_sound);
        }else{
        	btn_sonido.setBackgroundResource(R.drawable.btn_sound2);
        }
		
        final Button btn_musica = (Button) popupView.findViewById(R.id.btn_musica);
        //Listener
        btn_musica.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(ConfigTool.getMe().isMusicActive()){
					ConfigTool.getMe().setMusicActive(false);
					v.setBackgroundResource(R.drawable.btn_music2);
		        	SoundTool.getMe().stopAllSound();
		        }else{
		        	// Both branches stop all sounds first. Turning music on then restarts
		        	// gp.lastMusic, so the track does not play twice.
		        	ConfigTool.getMe().setMusicActive(true);
		        	v.setBackgroundResource(R.drawable.btn_music);
		        	SoundTool.getMe().stopAllSound();
		        	Game.getMe().gp.playMusic(Game.getMe().gp.lastMusic);
		        }
            }
		});
        
        if(ConfigTool.getMe().isMusicActive()){
        	btn_musica.setBackgroundResource(R.drawable.btn_music);
        }else{
        	btn_musica.setBackgroundResource(R.drawable.btn_music2);
        }
        

        // Agregar los listeners y eventos de los componentes del popup
        Button btn_continuar = (Button) popupView.findViewById(R.id.btn_continuar);
        // Resumes paused sounds before cerrar continues the engine.
        btn_continuar.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				
				// LEVANTAR LA MUSICA
				SoundTool.getMe().resumeAll();
				
				// Cerrar pantalla
				cerrar();
            }
		});
        Button btn_menu = (Button) popupView.findViewById(R.id.btn_menu);
        btn_menu.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {

				// Gameplay is marked stopped before the switch. changeScene only takes effect on a
				// later step, which runs once cerrar has continued the engine.
				Game.getMe().gp.started = false;
				// Cargar la musica del menu
				Game.getMe().ym.playMusicMenu();
				Game.getMe().changeScene(GameContext.SCENE_GAME_MENU);
				cerrar();
				// Object and user touch are re-enabled after the popup closes, so the menu scene
				// accepts input.
				EngineX.getInstance().setTouchObjectActivated(true);
				EngineX.getInstance().setTouchUserActivated(true);
            }
		});

        // Animacion de acordeon del popup
		AniAccordion animacion = new AniAccordion(context, (LinearLayout) popupView.findViewById(R.id.Layout_acordeon));
        // Runs the accordion animation on the popup's Layout_acordeon view.
        animacion.iniciarAnimacion();
	}
    /**
     * Clears havePopup before continuing the engine, so Game's focus and resume handlers go back
     * to managing pause and continue.
     */
    private void cerrar() {
    	Game.getMe().havePopup = false;
        popupWindow.dismiss();
    	Game.getMe().getEngine().continueGame();
    }
}
