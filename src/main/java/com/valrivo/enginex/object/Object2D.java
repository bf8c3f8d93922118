package com.valrivo.enginex.object;

import com.valrivo.enginex.EngineX;
import com.valrivo.enginex.Tool;

/**
 * Objeto logico del juego: posicion en pixeles (del mundo, o de la pantalla si es HUD), tamaño
 * en porcentaje de la pantalla y eventos de toque, paso, animacion y colision. Un Sprite2D
 * conectado lo sigue en posicion, tamaño, alineacion, HUD y visibilidad. Vive, y recibe toques
 * y pasos, desde que se crea hasta remove().
 */
public class Object2D {

	public interface EventTouch {
		void action(Object2D myself, float x, float y);
	}

	public interface EventStep {
		void action(Object2D myself, long step);
	}

	public interface EventAnimation {
		void action(int idAnimation, Object2D object, boolean startAnimation, long step);
	}

	public interface EventCollisionArea {
		void action(Area2D areaThis, Area2D areaOther);
	}

	public float x, y;
	float width, height, percentWidth, percentHeight;
	int alignX = 2, alignY = 2;
	boolean hud, visible = true, enabled = true, removed;
	private int mark, health;
	Sprite2D mySprite;

	EventTouch eventTouchDown, eventTouchUp, eventTouchCancel;
	EventStep eventStep;
	EventCollisionArea eventCollisionArea;
	private EventAnimation eventAnimationStep, eventAnimationEnd;

	public Object2D() {
		ObjectTool.getInstance().objects.add(this);
	}

	/** Objeto cuadrado de size por ciento del alto de la pantalla. */
	public Object2D(int size) {
		this();
		setHeight(size);
		setWidth(size / EngineX.getInstance().getRatioWidth());
	}

	public void remove() {
		removed = true;
		ObjectTool.getInstance().objects.remove(this);
		if (mySprite != null) {
			mySprite.remove();
		}
	}

	/** Une el sprite al objeto: toma su posicion, alineacion, HUD, visibilidad y el tamaño fijado. */
	public void connectSprite(Sprite2D sprite) {
		mySprite = sprite;
		sprite.setX(x);
		sprite.setY(y);
		sprite.alignX = alignX;
		sprite.alignY = alignY;
		sprite.hud = hud;
		sprite.visible = visible;
		if (width > 0) {
			sprite.setWidth(percentWidth);
		}
		if (height > 0) {
			sprite.setHeight(percentHeight);
		}
	}

	public Sprite2D getMySprite() {
		return mySprite;
	}

	public float getX() {
		return x;
	}

	public float getY() {
		return y;
	}

	public void setX(float x) {
		this.x = x;
		if (mySprite != null) {
			mySprite.setX(x);
		}
	}

	public void setY(float y) {
		this.y = y;
		if (mySprite != null) {
			mySprite.setY(y);
		}
	}

	/** Ancho en pixeles; con sprite conectado, el del sprite. */
	public float getWidth() {
		return mySprite != null ? mySprite.width : width;
	}

	float getHeight() {
		return mySprite != null ? mySprite.height : height;
	}

	/** Ancho en porcentaje del ancho de la pantalla. */
	public void setWidth(float percent) {
		percentWidth = percent;
		width = Tool.percentToPixelWidth(percent);
		if (mySprite != null) {
			mySprite.setWidth(percent);
		}
	}

	/** Alto en porcentaje del alto de la pantalla. */
	public void setHeight(float percent) {
		percentHeight = percent;
		height = Tool.percentToPixelHeight(percent);
		if (mySprite != null) {
			mySprite.setHeight(percent);
		}
	}

	public float getPercentWidth() {
		return mySprite != null ? mySprite.percentWidth : percentWidth;
	}

	/** 1 arriba, 2 centro, 3 abajo: que punto del objeto queda en y. */
	public void setAlignY(int alignY) {
		this.alignY = alignY;
		if (mySprite != null) {
			mySprite.alignY = alignY;
		}
	}

	public float getLeft() {
		return x - getWidth() * (alignX - 1) / 2f;
	}

	public float getRight() {
		return getLeft() + getWidth();
	}

	public float getTop() {
		return y - getHeight() * (alignY - 1) / 2f;
	}

	public float getBottom() {
		return getTop() + getHeight();
	}

	/** Un objeto HUD esta en la pantalla; si no, en el mundo que muestra la camara. */
	public void setHUD(boolean hud) {
		this.hud = hud;
		if (mySprite != null) {
			mySprite.hud = hud;
		}
	}

	public boolean isVisible() {
		return visible;
	}

	public void setVisible(boolean visible) {
		this.visible = visible;
		if (mySprite != null) {
			mySprite.visible = visible;
		}
	}

	/** Un objeto deshabilitado no recibe toques. */
	public void enable() {
		enabled = true;
	}

	public void disable() {
		enabled = false;
	}

	public int getMark() {
		return mark;
	}

	public void setMark(int mark) {
		this.mark = mark;
	}

	public int getHealth() {
		return health;
	}

	public void setHealth(int health) {
		this.health = health;
	}

	public void setEventTouchDown(EventTouch event) {
		eventTouchDown = event;
	}

	public void setEventTouchUp(EventTouch event) {
		eventTouchUp = event;
	}

	public void setEventTouchCancel(EventTouch event) {
		eventTouchCancel = event;
	}

	/** Llamado en cada paso del juego mientras el objeto vive. */
	public void setEventStep(EventStep event) {
		eventStep = event;
	}

	/** Llamado cuando un area de este objeto se superpone con un area de otro. */
	public void setEventCollisionArea(EventCollisionArea event) {
		eventCollisionArea = event;
	}

	public EventAnimation getEventAnimationStep() {
		return eventAnimationStep;
	}

	public void setEventAnimationStep(EventAnimation event) {
		eventAnimationStep = event;
	}

	public EventAnimation getEventAnimationEnd() {
		return eventAnimationEnd;
	}

	public void setEventAnimationEnd(EventAnimation event) {
		eventAnimationEnd = event;
	}

	/** El engine llama esto al tocar el objeto; (x, y) en sus coordenadas (mundo o pantalla). */
	protected void onTouchDown(float x, float y) {
		if (eventTouchDown != null) {
			eventTouchDown.action(this, x, y);
		}
	}

	/** Al levantar el dedo sobre el objeto que recibio el toque. */
	protected void onTouchUp(float x, float y) {
		if (eventTouchUp != null) {
			eventTouchUp.action(this, x, y);
		}
	}

	/** Al levantar el dedo fuera del objeto que recibio el toque, o al cancelarse el toque. */
	protected void onTouchCancel(float x, float y) {
		if (eventTouchCancel != null) {
			eventTouchCancel.action(this, x, y);
		}
	}

	boolean contains(float px, float py) {
		return px >= getLeft() && px <= getRight() && py >= getTop() && py <= getBottom();
	}

	int zIndex() {
		return mySprite != null ? mySprite.zIndex : 0;
	}
}
