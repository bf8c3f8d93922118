package com.valrivo.enginex;

/** Unidad de los tamaños que recibe el engine: porcentajes de la pantalla. */
public enum SizeWork {
	PERCENT
}
