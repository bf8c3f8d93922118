package com.valrivo.enginex;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.valrivo.enginex.animation.Animator;
import com.valrivo.enginex.object.ObjectTool;
import com.valrivo.enginex.object.Sprite2D;
import com.valrivo.enginex.sound.SoundTool;
import com.valrivo.enginex.vo.ResourceVO;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * El engine: su vista, el bucle de pasos en el hilo principal, la camara, los toques y el focus.
 * BaseActivity crea uno nuevo en cada onCreate.
 */
public class EngineX {
	public static final int VIEW_ID = 123456789;
	public static String MSG_UNEXPECTED_ERROR = "Unexpected error";
	/** zIndex que recibe el proximo Sprite2D creado. */
	public static int zIndex = 2;
	private static EngineX instance;

	public Camera mainCamera = new Camera();

	BaseActivity activity;
	EngineXOptions options = new EngineXOptions();
	private EngineView view;
	private boolean landscape, loaded, started, paused;
	private long step;
	private boolean touchUserActivated = true, touchObjectActivated = true;
	private final Handler handler = new Handler(Looper.getMainLooper());

	// focus
	private List<Sprite2D> focus;
	private boolean focusBlocksUser;
	private int focusAlpha, arrowDirection;
	private Sprite2D arrow;
	private float arrowSpeed, arrowX, arrowY, arrowOffset;

	public static EngineX getInstance() {
		if (instance == null) {
			instance = new EngineX();
		}
		return instance;
	}

	static EngineX newInstance(BaseActivity activity) {
		instance = new EngineX();
		instance.activity = activity;
		zIndex = 2;
		return instance;
	}

	public static void show(String message) {
		if (getInstance().options.systemDebug) {
			Log.d("EngineX", message);
		}
	}

	public static void alert(String message) {
		toast(message, Toast.LENGTH_SHORT);
	}

	public static void alertLong(String message) {
		toast(message, Toast.LENGTH_LONG);
	}

	private static void toast(final String message, final int duration) {
		final Activity activity = getInstance().activity;
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Toast.makeText(activity, message, duration).show();
			}
		});
	}

	/**
	 * Agrega a root la vista del engine (id 123456789), encima de lo que root ya tiene. Cuando la
	 * vista tiene tamaño se cargan los recursos de onLoadResource, se llama a onStartGame y
	 * empiezan los pasos. landscape es lo que devuelve isLandscapeMode.
	 */
	public void startGame(ViewGroup root, boolean landscape, Field[] stringFields) {
		this.landscape = landscape;
		activity.rootView = root;
		view = new EngineView(activity);
		view.setId(VIEW_ID);
		root.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		activity.views.add(view);
	}

	private void sizeKnown(int width, int height) {
		Tool.screenWidth = width;
		Tool.screenHeight = height;
		if (!loaded) {
			loaded = true;
			mainCamera.setWorldX(50 * getRatioWidth());
			mainCamera.setWorldY(50);
			handler.post(new Runnable() {
				@Override
				public void run() {
					HashMap<String, ResourceVO> resources = new HashMap<String, ResourceVO>();
					activity.onLoadResource(resources);
					for (ResourceVO resource : resources.values()) {
						resource.load();
					}
					activity.onStartGame();
					started = true;
					if (!paused) {
						handler.postDelayed(stepper, 1000 / options.fps);
					}
				}
			});
		}
	}

	private final Runnable stepper = new Runnable() {
		@Override
		public void run() {
			handler.postDelayed(this, 1000 / options.fps);
			try {
				stepGame();
			} catch (RuntimeException e) {
				Log.e("EngineX", MSG_UNEXPECTED_ERROR, e);
				pauseGame();
				alert(MSG_UNEXPECTED_ERROR);
			}
		}
	};

	/** Un paso: la actividad, los objetos, las animaciones, las colisiones, la flecha y el dibujo. */
	private void stepGame() {
		step++;
		activity.onStepGame(step);
		ObjectTool.getInstance().step(step);
		Animator.getInstance().step();
		ObjectTool.getInstance().collide();
		if (focus != null && arrow != null) {
			arrowOffset = arrowOffset + arrowSpeed > 3 ? 0 : arrowOffset + arrowSpeed;
			placeArrow();
		}
		view.invalidate();
	}

	public void pauseGame() {
		paused = true;
		handler.removeCallbacks(stepper);
		SoundTool.getMe().pauseAll();
	}

	void stop() {
		started = false;
		handler.removeCallbacks(stepper);
		if (instance == this) {
			SoundTool.getMe().stopAllSound();
		}
	}

	public void continueGame() {
		if (paused) {
			paused = false;
			SoundTool.getMe().resumeAll();
			if (started) {
				handler.postDelayed(stepper, 1000 / options.fps);
			}
		}
	}

	/** Primero onTouchGame y despues los objetos, cada camino si esta activado. */
	private boolean touch(MotionEvent event) {
		if (!started || paused) {
			return false;
		}
		if (touchUserActivated && !(focus != null && focusBlocksUser)) {
			activity.onTouchGame(event);
		}
		if (touchObjectActivated) {
			ObjectTool.getInstance().touch(event.getActionMasked(), event.getX(), event.getY(), mainCamera, focus);
		}
		return true;
	}

	public int getWindowsWidth() {
		return Tool.screenWidth;
	}

	public int getWindowsHeight() {
		return Tool.screenHeight;
	}

	public Activity getActivity() {
		return activity;
	}

	public boolean isLandscapeMode() {
		return landscape;
	}

	public void setTouchObjectActivated(boolean activated) {
		touchObjectActivated = activated;
	}

	public void setTouchUserActivated(boolean activated) {
		touchUserActivated = activated;
	}

	/** Ancho / alto de la pantalla. */
	public float getRatioWidth() {
		return (float) Tool.screenWidth / Tool.screenHeight;
	}

	/** Alto / ancho de la pantalla. */
	public float getRatioHeight() {
		return (float) Tool.screenHeight / Tool.screenWidth;
	}

	/**
	 * Oscurece la pantalla con alpha salvo los sprites dados, y hasta endFocus solo los objetos de
	 * esos sprites reciben toques; con blockUser tampoco los recibe onTouchGame. La flecha, si la
	 * hay, apunta a (x, y) y avanza speed por ciento por paso hacia la direccion (1 derecha,
	 * 2 abajo, 4 izquierda) para volver 3 por ciento atras.
	 */
	public void startFocus(int alpha, boolean blockUser, Sprite2D arrow, int direction, float speed, float x, float y, Sprite2D... sprites) {
		focus = new CopyOnWriteArrayList<Sprite2D>(sprites);
		focusAlpha = alpha;
		focusBlocksUser = blockUser;
		this.arrow = arrow;
		arrowDirection = direction;
		arrowSpeed = speed;
		arrowX = x;
		arrowY = y;
		arrowOffset = 0;
		if (arrow != null) {
			placeArrow();
		}
	}

	public void addToFocus(Sprite2D... sprites) {
		if (focus != null) {
			focus.addAll(Arrays.asList(sprites));
		}
	}

	/** Termina el focus y quita su flecha. */
	public void endFocus() {
		focus = null;
		if (arrow != null) {
			arrow.remove();
			arrow = null;
		}
	}

	/** Termina el focus y deja activados o no los toques de onTouchGame y de los objetos. */
	public void focusCancel(boolean touchUser, boolean touchObject) {
		endFocus();
		setTouchUserActivated(touchUser);
		setTouchObjectActivated(touchObject);
	}

	private void placeArrow() {
		float back = 3 - arrowOffset;
		arrow.setX(arrowX);
		arrow.setY(arrowY);
		switch (arrowDirection) {
			case 1:
				arrow.setAlignX(3);
				arrow.setX(arrowX - Tool.percentToPixelWidth(back));
				break;
			case 2:
				arrow.setAlignY(3);
				arrow.setY(arrowY - Tool.percentToPixelHeight(back));
				break;
			case 4:
				arrow.setAlignX(1);
				arrow.setX(arrowX + Tool.percentToPixelWidth(back));
				break;
		}
	}

	/** Libera la memoria que ya no se usa. */
	public void cleanMemory() {
		System.gc();
	}

	private class EngineView extends View {
		EngineView(Context context) {
			super(context);
		}

		@Override
		protected void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
			if (width > 0 && height > 0) {
				sizeKnown(width, height);
			}
		}

		@Override
		protected void onDraw(Canvas canvas) {
			canvas.drawColor(options.backgroundColor);
			if (started) {
				ObjectTool.getInstance().draw(canvas, mainCamera, focus, focusAlpha, arrow);
			}
		}

		@Override
		public boolean onTouchEvent(MotionEvent event) {
			return touch(event);
		}
	}
}
