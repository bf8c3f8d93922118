package com.valrivo.enginex.object;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.RectF;

import com.valrivo.enginex.EngineX;
import com.valrivo.enginex.Tool;

/**
 * Imagen del juego: un bitmap, un rectangulo o una linea (SpriteTool los asigna). Se dibuja en
 * cada paso, por zIndex, desde que se crea hasta remove(): en la pantalla si es HUD, si no en
 * el mundo a traves de la camara. Posicion en pixeles, tamaño en porcentaje de la pantalla.
 */
public class Sprite2D {
	public static final int BITMAP = 1, RECT = 2, LINE = 3;

	public float x, y, width, height;
	float x2, y2, percentWidth, percentHeight;
	int alignX = 2, alignY = 2, zIndex;
	float alpha = 255, angle;
	boolean hud, visible = true, colored, invertX, invertY, removed;
	int color = Color.WHITE;
	/** Lo que dibuja el sprite (BITMAP, RECT o LINE) y su imagen; los fija SpriteTool. */
	public int kind;
	public Bitmap bitmap;

	/** Cada sprite nuevo toma el EngineX.zIndex siguiente, asi queda sobre los anteriores. */
	public Sprite2D() {
		zIndex = EngineX.zIndex++;
		ObjectTool.getInstance().sprites.add(this);
	}

	/** Sprite cuadrado de size por ciento del alto de la pantalla. */
	public Sprite2D(int size) {
		this();
		setHeight(size);
		setWidth(size / EngineX.getInstance().getRatioWidth());
	}

	public void remove() {
		removed = true;
		ObjectTool.getInstance().sprites.remove(this);
	}

	public float getX() {
		return x;
	}

	public void setX(float x) {
		this.x = x;
	}

	public void setY(float y) {
		this.y = y;
	}

	/** Extremo final de una linea; (x, y) es el inicial. */
	public void setX2(float x2) {
		this.x2 = x2;
	}

	public void setY2(float y2) {
		this.y2 = y2;
	}

	/** Ancho en porcentaje del ancho de la pantalla. */
	public void setWidth(float percent) {
		percentWidth = percent;
		width = Tool.percentToPixelWidth(percent);
	}

	/** Alto en porcentaje del alto de la pantalla; en una linea, su grosor. */
	public void setHeight(float percent) {
		percentHeight = percent;
		height = Tool.percentToPixelHeight(percent);
	}

	public float getPercentWidth() {
		return percentWidth;
	}

	public float getPercentHeight() {
		return percentHeight;
	}

	/** 1 izquierda, 2 centro, 3 derecha: que punto del sprite queda en x. */
	public void setAlignX(int alignX) {
		this.alignX = alignX;
	}

	/** 1 arriba, 2 centro, 3 abajo: que punto del sprite queda en y. */
	public void setAlignY(int alignY) {
		this.alignY = alignY;
	}

	public float getLeft() {
		return x - width * (alignX - 1) / 2f;
	}

	public float getRight() {
		return getLeft() + width;
	}

	public float getTop() {
		return y - height * (alignY - 1) / 2f;
	}

	public float getBottom() {
		return getTop() + height;
	}

	public void setHUD(boolean hud) {
		this.hud = hud;
	}

	public void setVisible(boolean visible) {
		this.visible = visible;
	}

	public void setzIndex(int zIndex) {
		this.zIndex = zIndex;
	}

	public int getzIndex() {
		return zIndex;
	}

	/** Opacidad de 0 (invisible) a 255. */
	public void setAlpha(float alpha) {
		this.alpha = alpha;
	}

	public float getAlpha() {
		return alpha;
	}

	/** Con true, el bitmap o la linea se tiñen con el color de changeColor. */
	public void setColored(boolean colored) {
		this.colored = colored;
	}

	public void changeColor(int color) {
		this.color = color;
	}

	/** Espeja el sprite en x y/o en y. */
	public void invertAxis(boolean x, boolean y) {
		invertX = x;
		invertY = y;
	}

	/** Giro en grados alrededor del centro, en sentido antihorario. */
	public void setAngle(float angle) {
		this.angle = angle;
	}

	int paintAlpha() {
		return (int) Math.max(0, Math.min(255, alpha));
	}

	/** Dibuja el sprite; (camX, camY) es la esquina del mundo que muestra la camara. */
	void draw(Canvas canvas, Paint paint, float camX, float camY) {
		float dx = hud ? 0 : -camX;
		float dy = hud ? 0 : -camY;
		if (kind == RECT) {
			paint.setColor(color);
			paint.setAlpha(paintAlpha() * Color.alpha(color) / 255);
			canvas.drawRect(getLeft() + dx, getTop() + dy, getRight() + dx, getBottom() + dy, paint);
			return;
		}
		if (bitmap == null) {
			return;
		}
		paint.setAlpha(paintAlpha());
		if (colored) {
			paint.setColorFilter(new PorterDuffColorFilter(color, PorterDuff.Mode.MULTIPLY));
		}
		canvas.save();
		if (kind == LINE) {
			float length = (float) Math.hypot(x2 - x, y2 - y);
			canvas.translate(x + dx, y + dy);
			canvas.rotate((float) Math.toDegrees(Math.atan2(y2 - y, x2 - x)));
			canvas.drawBitmap(bitmap, null, new RectF(0, -height / 2, length, height / 2), paint);
		} else {
			canvas.translate(getLeft() + width / 2 + dx, getTop() + height / 2 + dy);
			canvas.rotate(-angle);
			canvas.scale(invertX ? -1 : 1, invertY ? -1 : 1);
			canvas.drawBitmap(bitmap, null, new RectF(-width / 2, -height / 2, width / 2, height / 2), paint);
		}
		canvas.restore();
	}
}
