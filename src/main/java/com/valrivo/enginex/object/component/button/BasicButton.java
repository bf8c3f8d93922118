package com.valrivo.enginex.object.component.button;

import com.valrivo.enginex.object.Object2D;
import com.valrivo.enginex.object.Sprite2D;
import com.valrivo.enginex.sprite.SpriteTool;

/**
 * Boton de dos imagenes: muestra imgDown mientras esta presionado e imgUp el resto del tiempo.
 * Su sprite, conectado, se dibuja en el zIndex dado.
 */
public class BasicButton extends Object2D {
	private final Sprite2D sprite = new Sprite2D();
	private final String imgUp, imgDown;

	public BasicButton(String imgUp, String imgDown, int zIndex) {
		super();
		this.imgUp = imgUp;
		this.imgDown = imgDown;
		sprite.setzIndex(zIndex);
		SpriteTool.getInstance().convertToBitmap(sprite, imgUp);
		connectSprite(sprite);
	}

	@Override
	protected void onTouchDown(float x, float y) {
		SpriteTool.getInstance().convertToBitmap(sprite, imgDown);
		super.onTouchDown(x, y);
	}

	@Override
	protected void onTouchUp(float x, float y) {
		SpriteTool.getInstance().convertToBitmap(sprite, imgUp);
		super.onTouchUp(x, y);
	}

	@Override
	protected void onTouchCancel(float x, float y) {
		SpriteTool.getInstance().convertToBitmap(sprite, imgUp);
		super.onTouchCancel(x, y);
	}
}
