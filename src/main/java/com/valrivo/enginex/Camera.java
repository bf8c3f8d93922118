package com.valrivo.enginex;

/**
 * Camara del mundo. worldX/worldY son el centro de la vista en porcentaje del alto de la
 * pantalla: worldX = 50 * ratioWidth deja el borde izquierdo en 0 y worldY = 50 el borde
 * superior en 0.
 */
public class Camera {
	float worldX, worldY;

	public void setWorldX(float worldX) {
		this.worldX = worldX;
	}

	public void setWorldY(float worldY) {
		this.worldY = worldY;
	}

	/** Mueve la vista dx por ciento del ancho de la pantalla, la unidad de sus llamadores. */
	public void moveWorldX(float dx) {
		worldX += Tool.pixelToPercentHeight(Tool.percentToPixelWidth(dx));
	}

	public void moveWorldY(float dy) {
		worldY += dy;
	}

	/** Borde izquierdo de la vista en el mundo, en pixeles (true) o en porcentaje del alto. */
	public float getWorldLeft(boolean pixels) {
		float left = Tool.percentToPixelHeight(worldX) - Tool.screenWidth / 2f;
		return pixels ? left : Tool.pixelToPercentHeight(left);
	}

	public float getWorldRight(boolean pixels) {
		float right = getWorldLeft(true) + Tool.screenWidth;
		return pixels ? right : Tool.pixelToPercentHeight(right);
	}

	/** Borde superior de la vista en el mundo, en pixeles. */
	public float getWorldTop() {
		return Tool.percentToPixelHeight(worldY) - Tool.screenHeight / 2f;
	}

	public float getWorldBottom() {
		return getWorldTop() + Tool.screenHeight;
	}
}
