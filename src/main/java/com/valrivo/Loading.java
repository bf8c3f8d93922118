package com.valrivo;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import com.valrivo.empirestickman.R;

/**
 * View shown while the engine loads its resources.
 */
public class Loading extends RelativeLayout {

	public Loading(Context context) {
		super(context);
		LayoutInflater.from(context).inflate(R.layout.loading, this, true);
	}
}
