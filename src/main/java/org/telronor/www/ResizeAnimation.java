/*
 * Animates a view's layout width in a straight line from its width at construction to the given
 * width. Each frame sets the layout params and asks for a new layout.
 */
package org.telronor.www;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * Takes a view's width from its current width to the given width.
 */
public class ResizeAnimation extends Animation {
	private View view;
	private int startWidth;
	private int targetWidth;

	public ResizeAnimation(View view, int width) {
		this.view = view;
		// Read once, at construction; a view not yet laid out reports 0.
		startWidth = view.getWidth();
		targetWidth = width;
	}

	@Override
	protected void applyTransformation(float interpolatedTime, Transformation t) {
		view.getLayoutParams().width = (int) (startWidth + (targetWidth - startWidth) * interpolatedTime);
		view.requestLayout();
	}

	@Override
	public boolean willChangeBounds() {
		return true;
	}
}
