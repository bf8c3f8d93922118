package com.valrivo.enginex;

/** Proporción de trabajo del engine: la relación ancho/alto de la pantalla. */
public enum RatioWork {
	RATIO_WIDTH
}
