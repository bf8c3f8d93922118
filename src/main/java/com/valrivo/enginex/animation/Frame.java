package com.valrivo.enginex.animation;

/** Cuadro de una animacion: su imagen se muestra hasta que la animacion llega al paso step. */
public class Frame {
	final String path;
	final int step;

	public Frame(String path, int step) {
		this.path = path;
		this.step = step;
	}
}
