package com.mirabex.tunekast3.views;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A TextView that shows as many lines as its height holds and ends the text with an ellipsis
 * where it is cut.
 */
public class AutoEllipsizedTextView extends TextView {
	public AutoEllipsizedTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setEllipsize(TextUtils.TruncateAt.END);
	}

	@Override
	protected void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
		super.onSizeChanged(width, height, oldWidth, oldHeight);
		// At least one line even when padding leaves too little height; 100 px high, 10 px padding
		// each side, 24 px lines gives 80 / 24 = 3 lines.
		setMaxLines(Math.max(1, (height - getPaddingTop() - getPaddingBottom()) / getLineHeight()));
	}
}
