package com.mirabex.tunekast3.activities.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

/**
 * Builds coloured drawables.
 */
public class ColorChanger {
	/**
	 * A drawable of the colour whose flagged corners are rounded by the radius.
	 */
	public static Drawable buildRoundedDrawable(Context context, float radius, int color, boolean topLeft,
			boolean topRight, boolean bottomRight, boolean bottomLeft) {
		GradientDrawable drawable = new GradientDrawable();
		drawable.setColor(color);
		boolean[] corners = {topLeft, topRight, bottomRight, bottomLeft};
		float[] radii = new float[8];
		for (int i = 0; i < radii.length; i++) {
			// Radii go as x and y pairs per corner, clockwise from top left, so i / 2 picks the
			// corner: entries 2 and 3 belong to top right.
			radii[i] = corners[i / 2] ? radius : 0;
		}
		drawable.setCornerRadii(radii);
		return drawable;
	}
}
