package com.valrivo.enginex.vo;

/**
 * Recurso que la actividad registra en onLoadResource; el engine lo carga antes de onStartGame.
 */
public abstract class ResourceVO {
	public abstract void load();
}
