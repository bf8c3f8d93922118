package com.valrivo.enginex.object;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;

import com.valrivo.enginex.Tool;

/**
 * Sprite que dibuja texto con la tipografia del sistema ("F_SYSTEM"). Su tamaño sale del texto
 * y de la escala: con escala 1 la letra mide el 10% del alto de la pantalla. Se alinea por
 * defecto arriba a la izquierda.
 */
public class Text2D extends Sprite2D {
	private static final float FONT_PERCENT_HEIGHT = 10f;

	private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private String text = "";
	private float scale = 1f;

	public Text2D(String font) {
		this(font, 1, 1);
	}

	public Text2D(String font, int alignX) {
		this(font, alignX, 1);
	}

	public Text2D(String font, int alignX, int alignY) {
		super();
		this.alignX = alignX;
		this.alignY = alignY;
		textPaint.setTypeface(Typeface.DEFAULT);
		measure();
	}

	public void setText(String text) {
		this.text = text;
		measure();
	}

	public void setText(int number) {
		setText(String.valueOf(number));
	}

	/** Escala de la letra respecto al 10% del alto de la pantalla. */
	public void setSizeScaleFont(float scale) {
		this.scale = scale;
		measure();
	}

	public float getCenterY() {
		return getTop() + height / 2;
	}

	private void measure() {
		textPaint.setTextSize(Tool.percentToPixelHeight(FONT_PERCENT_HEIGHT) * scale);
		Paint.FontMetrics metrics = textPaint.getFontMetrics();
		width = textPaint.measureText(text);
		height = metrics.descent - metrics.ascent;
		percentWidth = Tool.pixelToPercentWidth(width);
		percentHeight = Tool.pixelToPercentHeight(height);
	}

	@Override
	void draw(Canvas canvas, Paint paint, float camX, float camY) {
		float dx = hud ? 0 : -camX;
		float dy = hud ? 0 : -camY;
		textPaint.setColor(color);
		textPaint.setAlpha(paintAlpha());
		canvas.drawText(text, getLeft() + dx, getTop() + dy - textPaint.getFontMetrics().ascent, textPaint);
	}
}
