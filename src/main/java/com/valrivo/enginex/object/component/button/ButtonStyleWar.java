package com.valrivo.enginex.object.component.button;

import com.valrivo.enginex.Tool;
import com.valrivo.enginex.object.Object2D;
import com.valrivo.enginex.object.Sprite2D;
import com.valrivo.enginex.object.Text2D;
import com.valrivo.enginex.sprite.SpriteTool;

/**
 * Boton enmarcado con texto, en la pantalla (HUD), centrado en (x, y) por ciento de la pantalla.
 * El cuerpo (imgBody, imgBodyDown mientras esta presionado) mide el texto mas un margen y sus dos
 * extremos; los extremos (imgLeft e imgRight espejada) tienen el alto del boton y su ancho segun
 * su bitmap por scaleLeft y scaleRight.
 */
public class ButtonStyleWar {
	private final BasicButton button;
	private final Sprite2D body;
	private final Sprite2D left = new Sprite2D();
	private final Sprite2D right = new Sprite2D();
	private final Text2D text = new Text2D("F_SYSTEM", 2, 2);

	public ButtonStyleWar(String text, float textScale, int color, String imgLeft, float scaleLeft,
			String imgRight, float scaleRight, String imgBody, String imgBodyDown,
			float x, float y, int zIndex) {
		button = new BasicButton(imgBody, imgBodyDown, zIndex);
		body = button.getMySprite();

		this.text.setText(text);
		this.text.setSizeScaleFont(textScale);
		this.text.changeColor(color);
		this.text.setHUD(true);
		this.text.setzIndex(zIndex + 2);

		button.setHUD(true);
		button.setHeight(Tool.pixelToPercentHeight(this.text.height * 1.8f));
		button.setX(Tool.percentToPixelWidth(x));
		button.setY(Tool.percentToPixelHeight(y));

		edge(left, imgLeft, scaleLeft, zIndex);
		edge(right, imgRight, scaleRight, zIndex);
		right.invertAxis(true, false);

		setWidthPixel(this.text.width + this.text.height + left.width + right.width);
		this.text.setX(button.getX());
		this.text.setY(button.getY());
	}

	private void edge(Sprite2D sprite, String img, float scale, int zIndex) {
		sprite.setzIndex(zIndex + 1);
		sprite.setHUD(true);
		SpriteTool.getInstance().convertToBitmap(sprite, img);
		sprite.setHeight(button.getMySprite().getPercentHeight());
		SpriteTool.getInstance().setWidthForRatio(sprite);
		sprite.setWidth(sprite.getPercentWidth() * scale);
		sprite.setY(button.getY());
	}

	/** Cambia el ancho del boton, en pixeles, y lleva los extremos a sus bordes. */
	private void setWidthPixel(float width) {
		button.setWidth(Tool.pixelToPercentWidth(width));
		left.setAlignX(1);
		left.setX(button.getLeft());
		right.setAlignX(3);
		right.setX(button.getRight());
	}

	/** Da a todos los botones el ancho del mas ancho. */
	public static void oneSizeWidth(ButtonStyleWar[] buttons) {
		oneSizeWidth(1f, buttons);
	}

	/** Da a todos los botones el ancho del mas ancho por factor. */
	public static void oneSizeWidth(float factor, ButtonStyleWar[] buttons) {
		float max = 0;
		for (ButtonStyleWar b : buttons) {
			max = Math.max(max, b.button.getWidth());
		}
		for (ButtonStyleWar b : buttons) {
			b.setWidthPixel(max * factor);
		}
	}

	/** Se llama al levantar el dedo sobre el boton. */
	public void setEventTouchUp(Object2D.EventTouch event) {
		button.setEventTouchUp(event);
	}

	public void setVisible(boolean visible) {
		button.setVisible(visible);
		left.setVisible(visible);
		right.setVisible(visible);
		text.setVisible(visible);
	}

	public void remove() {
		button.remove();
		left.remove();
		right.remove();
		text.remove();
	}

	public float getX() {
		return button.getX();
	}

	public float getY() {
		return button.getY();
	}

	public float getLeft() {
		return button.getLeft();
	}

	/** Todos sus sprites, para ponerlos en un focus; el primero es el del toque. */
	public Sprite2D[] getAllSprites() {
		return new Sprite2D[]{body, left, right, text};
	}
}
