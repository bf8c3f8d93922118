package com.valrivo.enginex;

import android.content.pm.ActivityInfo;
import android.graphics.Color;

/**
 * Opciones que la actividad fija en onConfigure antes de que el engine arranque.
 */
public class EngineXOptions {
	int fps = 30;
	boolean systemDebug;
	int orientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;
	boolean physicsAllowSleep;
	boolean continuousPhysics;
	int backgroundColor = Color.BLACK;
	SizeWork sizeWork = SizeWork.PERCENT;
	RatioWork ratioWork = RatioWork.RATIO_WIDTH;
	float cameraDistance = 1f;

	/** Pasos del juego por segundo. */
	public void setFps(float fps) {
		this.fps = (int) fps;
	}

	/** Con true, EngineX.show escribe en el log. */
	public void setSystemDebug(boolean systemDebug) {
		this.systemDebug = systemDebug;
	}

	public void setOrientation(int orientation) {
		this.orientation = orientation;
	}

	public void setPhysicsAllowSleep(boolean physicsAllowSleep) {
		this.physicsAllowSleep = physicsAllowSleep;
	}

	public void setContinuousPhysics(boolean continuousPhysics) {
		this.continuousPhysics = continuousPhysics;
	}

	/** Color con que se limpia la vista antes de dibujar. */
	public void setBackgroundColor(int backgroundColor) {
		this.backgroundColor = backgroundColor;
	}

	public void setWorkingSizeWith(SizeWork sizeWork) {
		this.sizeWork = sizeWork;
	}

	public void setWorkingRatio(RatioWork ratioWork) {
		this.ratioWork = ratioWork;
	}

	public void setCameraDistance(float cameraDistance) {
		this.cameraDistance = cameraDistance;
	}
}
