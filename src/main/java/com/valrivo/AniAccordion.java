package com.valrivo;

import android.content.Context;
import android.view.animation.ScaleAnimation;
import android.widget.LinearLayout;

/**
 * Opens a layout like an accordion: it unfolds from its top to its full height.
 */
public class AniAccordion {
	private static final int DURACION = 300;
	private LinearLayout layout;

	public AniAccordion(Context context, LinearLayout layout) {
		this.layout = layout;
	}

	public void iniciarAnimacion() {
		ScaleAnimation animacion = new ScaleAnimation(1f, 1f, 0f, 1f);
		animacion.setDuration(DURACION);
		layout.startAnimation(animacion);
	}
}
