/*
 * Clips drawing to a rounded rectangle the size of the view. setRadius and setCornersEnabled store
 * their values and invalidate, and onDraw rebuilds the clip from them on each pass. With the
 * defaults, radius 0 and no corner enabled, the image is drawn square.
 */
package com.mirabex.tunekast3.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An ImageView that draws its image with the enabled corners rounded by the radius.
 */
public class RoundedImageView extends ImageView {
	private final Path clipPath = new Path();

	private float radius = 0;

	private boolean[] corners = new boolean[4];

	public RoundedImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setRadius(float radius) {
		this.radius = radius;
		invalidate();
	}

	public void setCornersEnabled(boolean topLeft, boolean topRight, boolean bottomRight, boolean bottomLeft) {
		corners = new boolean[] {topLeft, topRight, bottomRight, bottomLeft};
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float[] radii = new float[8];
		for (int i = 0; i < radii.length; i++) {
			// Path takes an x and a y radius per corner (top-left, top-right, bottom-right,
			// bottom-left), so entries i and i+1 share corner i / 2. With only topRight set,
			// entries 2 and 3 get the radius.
			radii[i] = corners[i / 2] ? radius : 0;
		}
		clipPath.reset();
		clipPath.addRoundRect(new RectF(0, 0, getWidth(), getHeight()), radii, Path.Direction.CW);
		// save and restore confine the clip to the image drawn by this pass.
		canvas.save();
		canvas.clipPath(clipPath);
		super.onDraw(canvas);
		canvas.restore();
	}
}
