package com.valrivo.enginex.text;

import com.valrivo.enginex.object.Object2D;
import com.valrivo.enginex.object.Text2D;

/**
 * Herramientas de texto.
 */
public class TextTool {

	/**
	 * Muestra un aviso sobre todo lo demas en (x, y), alineado segun alignX y alignY: aparece en
	 * stepsIn pasos, queda stepsShow pasos, se desvanece en stepsOut pasos y se quita solo.
	 */
	public static void showTip(String text, String font, float scale, float x, float y, int color,
			boolean hud, final int stepsIn, final int stepsShow, final int stepsOut, int alignX, int alignY) {
		final Text2D tip = new Text2D(font, alignX, alignY);
		tip.setText(text);
		tip.setSizeScaleFont(scale);
		tip.changeColor(color);
		tip.setHUD(hud);
		tip.setzIndex(Integer.MAX_VALUE);
		tip.setX(x);
		tip.setY(y);
		tip.setAlpha(0);

		// objeto sin sprite ni toques que solo cuenta los pasos del aviso
		Object2D timer = new Object2D();
		timer.disable();
		timer.setEventStep(new Object2D.EventStep() {
			private int count;

			@Override
			public void action(Object2D myself, long step) {
				count++;
				if (count < stepsIn) {
					tip.setAlpha(255f * count / stepsIn);
				} else if (count <= stepsIn + stepsShow) {
					tip.setAlpha(255);
				} else if (count < stepsIn + stepsShow + stepsOut) {
					tip.setAlpha(255f * (stepsIn + stepsShow + stepsOut - count) / stepsOut);
				} else {
					tip.remove();
					myself.remove();
				}
			}
		});
	}
}
