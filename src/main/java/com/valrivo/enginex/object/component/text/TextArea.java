package com.valrivo.enginex.object.component.text;

import com.valrivo.enginex.Tool;
import com.valrivo.enginex.object.Object2D;
import com.valrivo.enginex.object.Sprite2D;
import com.valrivo.enginex.object.Text2D;
import com.valrivo.enginex.sprite.SpriteTool;

import java.util.ArrayList;
import java.util.List;

/**
 * Panel de texto: lineas agregadas en orden, una bajo otra, sobre la imagen bgImage de width x
 * height por ciento de la pantalla, alineada en (x, y) pixeles segun alignX y alignY. Entre el
 * borde y las lineas, y entre linea y linea, queda spacing veces el alto de una linea. Nace
 * deshabilitado: desde enable() recibe los toques que caen sobre el.
 */
public class TextArea {
	private final Object2D area = new Object2D();
	private final Sprite2D background = new Sprite2D();
	private final List<Text2D> lines = new ArrayList<Text2D>();
	private final boolean hud;
	private final int zIndex;
	private final float textSize, spacing;
	private float nextY;

	public TextArea(boolean hud, int zIndex, int width, int height, float x, float y, int alignX,
			int alignY, float textSize, float spacing, String bgImage) {
		this.hud = hud;
		this.zIndex = zIndex;
		this.textSize = textSize;
		this.spacing = spacing;

		background.setzIndex(zIndex);
		SpriteTool.getInstance().convertToBitmap(background, bgImage);
		area.connectSprite(background);
		area.setHUD(hud);
		area.setWidth(width);
		area.setHeight(height);
		// (x, y) es el punto alignX, alignY del panel; el objeto queda centrado
		area.setX(x + Tool.percentToPixelWidth(width) * (2 - alignX) / 2);
		area.setY(y + Tool.percentToPixelHeight(height) * (2 - alignY) / 2);
		area.disable();
	}

	public void addLineText(String text, String font, int color) {
		Text2D line = new Text2D(font);
		line.setzIndex(zIndex + 1);
		line.setHUD(hud);
		line.setSizeScaleFont(textSize);
		line.changeColor(color);
		line.setText(text);
		if (lines.isEmpty()) {
			nextY = background.getTop() + line.height * spacing;
		}
		line.setX(background.getLeft() + line.height * spacing);
		line.setY(nextY);
		nextY += line.height * (1 + spacing);
		lines.add(line);
	}

	public void enable() {
		area.enable();
	}

	public void remove() {
		area.remove();
		for (Text2D line : lines) {
			line.remove();
		}
	}

	public float getLeft() {
		return background.getLeft();
	}

	/** Ancho en pixeles. */
	public float getWidth() {
		return background.width;
	}

	public float getBottom() {
		return background.getBottom();
	}

	/** El fondo y las lineas, para ponerlos en un focus. */
	public Sprite2D[] getAllSprites() {
		Sprite2D[] sprites = new Sprite2D[lines.size() + 1];
		sprites[0] = background;
		for (int i = 0; i < lines.size(); i++) {
			sprites[i + 1] = lines.get(i);
		}
		return sprites;
	}
}
