package com.valrivo.enginex.object;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;

import com.valrivo.enginex.Camera;
import com.valrivo.enginex.EngineX;
import com.valrivo.enginex.Tool;
import com.valrivo.enginex.sprite.SpriteTool;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Herramientas de objetos y el mundo del engine: los objetos, sprites y areas vivos, en orden
 * de creacion, con sus pasos, colisiones, toques y dibujo. Cada EngineX tiene el suyo.
 */
public class ObjectTool {
	private static ObjectTool instance;
	private EngineX engine;

	final List<Object2D> objects = new CopyOnWriteArrayList<Object2D>();
	final List<Sprite2D> sprites = new CopyOnWriteArrayList<Sprite2D>();
	final List<Area2D> areas = new CopyOnWriteArrayList<Area2D>();
	private Object2D pressed;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);

	private static final Comparator<Sprite2D> BY_Z_INDEX = new Comparator<Sprite2D>() {
		@Override
		public int compare(Sprite2D a, Sprite2D b) {
			return Integer.compare(a.zIndex, b.zIndex);
		}
	};

	public static ObjectTool getInstance() {
		if (instance == null || instance.engine != EngineX.getInstance()) {
			instance = new ObjectTool();
			instance.engine = EngineX.getInstance();
		}
		return instance;
	}

	/** Ancho del objeto segun su alto y las proporciones del bitmap de su sprite (cuadrado si no tiene). */
	public void setWidthForRatio(Object2D object) {
		SpriteTool.getInstance().setWidthForRatio(object.getMySprite());
		object.setWidth(object.getMySprite().getPercentWidth());
	}

	/** Alto del objeto segun su ancho y las proporciones del bitmap de su sprite (cuadrado si no tiene). */
	public void setHeightForRatio(Object2D object) {
		SpriteTool.getInstance().setHeightForRatio(object.getMySprite());
		object.setHeight(object.getMySprite().getPercentHeight());
	}

	/**
	 * Da al objeto size por ciento del ancho (el alto segun su bitmap) y lo pone abajo a la
	 * izquierda, a margin por ciento del borde.
	 */
	public void posToLowerLeft(Object2D object, int size, int margin) {
		object.setWidth(size);
		setHeightForRatio(object);
		object.setX(Tool.percentToPixelWidth(margin) + object.getWidth() / 2);
		object.setY(Tool.percentToPixelHeight(100 - margin) - object.getHeight() / 2);
	}

	/** Como posToLowerLeft, abajo a la derecha. */
	public void posToLowerRight(Object2D object, int size, int margin) {
		object.setWidth(size);
		setHeightForRatio(object);
		object.setX(Tool.percentToPixelWidth(100 - margin) - object.getWidth() / 2);
		object.setY(Tool.percentToPixelHeight(100 - margin) - object.getHeight() / 2);
	}

	/** Paso del engine: el EventStep de cada objeto vivo. */
	public void step(long step) {
		for (Object2D object : objects) {
			if (!object.removed && object.eventStep != null) {
				object.eventStep.action(object, step);
			}
		}
	}

	/** Paso del engine: cada area activa que se superpone con un area activa de otro objeto avisa a su dueño. */
	public void collide() {
		for (Area2D area : areas) {
			for (Area2D other : areas) {
				if (area.object != other.object && area.active && other.active && area.overlaps(other)
						&& area.object.eventCollisionArea != null) {
					area.object.eventCollisionArea.action(area, other);
				}
			}
		}
	}

	/**
	 * Toque en (x, y) de la pantalla. El down va al objeto visible y habilitado de mayor zIndex
	 * bajo el dedo (en el mundo o en la pantalla segun sea HUD); con focus, solo a objetos cuyo
	 * sprite esta en el focus. El up va a ese mismo objeto si el dedo sigue sobre el, si no se
	 * le cancela.
	 */
	public void touch(int action, float x, float y, Camera camera, List<Sprite2D> focus) {
		float worldX = x + camera.getWorldLeft(true);
		float worldY = y + camera.getWorldTop();
		if (action == MotionEvent.ACTION_DOWN) {
			pressed = null;
			for (Object2D object : objects) {
				if (object.visible && object.enabled && !object.removed
						&& (focus == null || focus.contains(object.mySprite))
						&& object.contains(object.hud ? x : worldX, object.hud ? y : worldY)
						&& (pressed == null || object.zIndex() >= pressed.zIndex())) {
					pressed = object;
				}
			}
			if (pressed != null) {
				pressed.onTouchDown(pressed.hud ? x : worldX, pressed.hud ? y : worldY);
			}
		} else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
			Object2D object = pressed;
			pressed = null;
			if (object != null && !object.removed) {
				float ox = object.hud ? x : worldX;
				float oy = object.hud ? y : worldY;
				if (action == MotionEvent.ACTION_UP && object.visible && object.contains(ox, oy)) {
					object.onTouchUp(ox, oy);
				} else {
					object.onTouchCancel(ox, oy);
				}
			}
		}
	}

	/**
	 * Dibuja los sprites vivos por zIndex. Con focus, oscurece con focusAlpha todo lo dibujado y
	 * dibuja encima los sprites del focus y la flecha.
	 */
	public void draw(Canvas canvas, Camera camera, List<Sprite2D> focus, int focusAlpha, Sprite2D arrow) {
		List<Sprite2D> list = new ArrayList<Sprite2D>(sprites);
		Collections.sort(list, BY_Z_INDEX);
		float camX = camera.getWorldLeft(true);
		float camY = camera.getWorldTop();
		for (Sprite2D sprite : list) {
			if (focus == null || !(sprite == arrow || focus.contains(sprite))) {
				drawSprite(canvas, sprite, camX, camY);
			}
		}
		if (focus != null) {
			paint.reset();
			paint.setColor(Color.BLACK);
			paint.setAlpha(focusAlpha);
			canvas.drawRect(0, 0, canvas.getWidth(), canvas.getHeight(), paint);
			for (Sprite2D sprite : list) {
				if (sprite == arrow || focus.contains(sprite)) {
					drawSprite(canvas, sprite, camX, camY);
				}
			}
		}
	}

	private void drawSprite(Canvas canvas, Sprite2D sprite, float camX, float camY) {
		if (sprite.visible) {
			paint.reset();
			paint.setAntiAlias(true);
			paint.setFilterBitmap(true);
			sprite.draw(canvas, paint, camX, camY);
		}
	}
}
