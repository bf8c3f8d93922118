package com.valrivo.enginex.sprite;

import com.valrivo.enginex.vo.ResourceVO;

/** Bitmap de assets que se carga al arrancar en lugar de en su primer uso. */
public class ResourceBitmap extends ResourceVO {
	private final String path;

	public ResourceBitmap(String path) {
		this.path = path;
	}

	@Override
	public void load() {
		SpriteTool.getInstance().getBitmap(path);
	}
}
