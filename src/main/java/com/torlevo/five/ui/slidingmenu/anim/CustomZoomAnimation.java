package com.torlevo.five.ui.slidingmenu.anim;

import android.graphics.Canvas;

import com.torlevo.five.R;
import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu.CanvasTransformer;

/**
 * The menu behind zooms in from 75% to full size as it opens.
 */
public class CustomZoomAnimation extends CustomAnimation {

	public CustomZoomAnimation() {
		super(R.string.app_name, new CanvasTransformer() {
			@Override
			public void transformCanvas(Canvas canvas, float percentOpen) {
				float scale = (float) (percentOpen * 0.25 + 0.75);
				canvas.scale(scale, scale, canvas.getWidth() / 2, canvas.getHeight() / 2);
			}
		});
	}
}
