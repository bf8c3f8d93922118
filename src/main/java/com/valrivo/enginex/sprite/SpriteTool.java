package com.valrivo.enginex.sprite;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import com.valrivo.enginex.EngineX;
import com.valrivo.enginex.Tool;
import com.valrivo.enginex.object.Sprite2D;

import java.io.IOException;
import java.io.InputStream;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Da a los sprites su imagen y tamaño. Los bitmaps salen de assets por su ruta y quedan en
 * memoria: los registrados al arrancar, los demas en su primer uso.
 */
public class SpriteTool {
	private static SpriteTool instance;
	private EngineX engine;
	private final Map<String, Bitmap> bitmaps = new ConcurrentHashMap<String, Bitmap>();

	public static SpriteTool getInstance() {
		if (instance == null || instance.engine != EngineX.getInstance()) {
			instance = new SpriteTool();
			instance.engine = EngineX.getInstance();
		}
		return instance;
	}

	/** El bitmap de assets en path, o null si no existe. */
	public Bitmap getBitmap(String path) {
		Bitmap bitmap = bitmaps.get(path);
		if (bitmap == null) {
			try {
				InputStream in = engine.getActivity().getAssets().open(path);
				bitmap = BitmapFactory.decodeStream(in);
				in.close();
				bitmaps.put(path, bitmap);
			} catch (IOException e) {
				Log.w("EngineX", "Missing image " + path);
			}
		}
		return bitmap;
	}

	public void convertToBitmap(Sprite2D sprite, String path) {
		sprite.kind = Sprite2D.BITMAP;
		sprite.bitmap = getBitmap(path);
	}

	/** El sprite pasa a ser un rectangulo lleno del color dado. */
	public void convertToRect(Sprite2D sprite, int color) {
		sprite.kind = Sprite2D.RECT;
		sprite.changeColor(color);
	}

	/** El sprite pasa a ser una linea de (x, y) a (x2, y2) con la imagen de path; su alto es el grosor. */
	public void convertToLine(Sprite2D sprite, String path) {
		sprite.kind = Sprite2D.LINE;
		sprite.bitmap = getBitmap(path);
	}

	/** Ancho segun el alto y las proporciones del bitmap (cuadrado si no tiene). */
	public void setWidthForRatio(Sprite2D sprite) {
		float ratio = sprite.bitmap != null ? (float) sprite.bitmap.getWidth() / sprite.bitmap.getHeight() : 1f;
		sprite.setWidth(Tool.pixelToPercentWidth(sprite.height * ratio));
	}

	/** Alto segun el ancho y las proporciones del bitmap (cuadrado si no tiene). */
	public void setHeightForRatio(Sprite2D sprite) {
		float ratio = sprite.bitmap != null ? (float) sprite.bitmap.getHeight() / sprite.bitmap.getWidth() : 1f;
		sprite.setHeight(Tool.pixelToPercentHeight(sprite.width * ratio));
	}

	/** Pone el sprite en el centro de la pantalla. */
	public void spriteCenter(Sprite2D sprite) {
		sprite.setX(Tool.percentToPixelWidth(50));
		sprite.setY(Tool.percentToPixelHeight(50));
	}
}
