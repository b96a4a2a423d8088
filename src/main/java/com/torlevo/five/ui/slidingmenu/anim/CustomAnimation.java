/*
 * Base activity for sliding menus with a custom animation: each subclass passes a canvas
 * transformer, which is applied to the behind view during onCreate.
 */
package com.torlevo.five.ui.slidingmenu.anim;

import android.os.Bundle;

import com.torlevo.five.ui.slidingmenu.BaseActivity;
import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;

public abstract class CustomAnimation extends BaseActivity {

	private SlidingMenu.CanvasTransformer mTransformer;

	public CustomAnimation(int titleRes, SlidingMenu.CanvasTransformer transformer) {
		super(titleRes);
		this.mTransformer = transformer;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Reads sm only after super.onCreate has run.
		sm.setBehindCanvasTransformer(mTransformer);
	}
}
