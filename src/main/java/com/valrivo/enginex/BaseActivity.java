package com.valrivo.enginex;

import android.app.Activity;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.valrivo.enginex.vo.ResourceVO;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Actividad de un juego del engine. Crea el engine con las opciones de onConfigure; el juego lo
 * arranca con getEngine().startGame, registra sus recursos en onLoadResource, crea sus escenas en
 * onStartGame y recibe cada paso en onStepGame y cada toque en onTouchGame.
 */
public abstract class BaseActivity extends Activity {
	private EngineX engine;
	ViewGroup rootView;
	/** Vistas de rootView de las que activeView muestra una a la vez. */
	final List<View> views = new ArrayList<View>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		engine = EngineX.newInstance(this);
		onConfigure(engine.options);
		setRequestedOrientation(engine.options.orientation);
	}

	/** Al cerrarse la actividad su engine deja de dar pasos y calla. */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		engine.stop();
	}

	public EngineX getEngine() {
		return engine;
	}

	/** La vista raiz que recibio startGame. */
	public ViewGroup getRootView() {
		return rootView;
	}

	public void addView(View view) {
		views.add(view);
		rootView.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
	}

	/** Muestra view y oculta las demas vistas agregadas (y la del engine). */
	public void activeView(View view) {
		for (View other : views) {
			other.setVisibility(other == view ? View.VISIBLE : View.INVISIBLE);
		}
	}

	/** Como activeView(View), por id (123456789 es la vista del engine). */
	public void activeView(int id) {
		for (View view : views) {
			if (view.getId() == id) {
				activeView(view);
			}
		}
	}

	public abstract void onConfigure(EngineXOptions options);

	public abstract void onLoadResource(HashMap<String, ResourceVO> resources);

	public abstract void onStartGame();

	public abstract boolean onTouchGame(MotionEvent event);

	protected void onStepGame(long step) {
	}
}
