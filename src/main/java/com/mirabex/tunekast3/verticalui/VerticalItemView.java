package com.mirabex.tunekast3.verticalui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Base of the cells on vertical UI screens: holds the controller, the bound block data and the
 * analytics and login values that the cells send.
 */
public class VerticalItemView extends FrameLayout {
	protected VerticalUiController controller = null;

	/**
	 * Null until setData, and again after clearBlockData.
	 */
	protected BlockData data = null;

	protected AnalyticsEvent analyticsEvent = null;

	protected String loginTitle = null;

	protected String loginUrl = null;

	protected String loginType = null;

	protected String loginCheckToken = null;

	/**
	 * Stays 0 until setController, so initialize has no layout to inflate before that call.
	 */
	private int layoutId = 0;

	public VerticalItemView(Context context) {
		super(context);
	}

	public VerticalItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public VerticalItemView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * Gives the cell its controller and the layout that initialize inflates into it.
	 */
	public void setController(VerticalUiController controller, int layoutId) {
		this.controller = controller;
		this.layoutId = layoutId;
	}

	public void initialize() {
		// Adds the layout as a child each time, so a second call duplicates the cell's views.
		inflate(getContext(), layoutId, this);
	}

	public BlockData getData() {
		return data;
	}

	public void setData(BlockData data) {
		this.data = data;
	}

	public void setAnalyticsEvent(AnalyticsEvent analyticsEvent) {
		this.analyticsEvent = analyticsEvent;
	}

	/**
	 * All four are replaced together; a null argument clears that value.
	 */
	public void setLogin(String title, String url, String type, String checkToken) {
		loginTitle = title;
		loginUrl = url;
		loginType = type;
		loginCheckToken = checkToken;
	}

	/**
	 * Drops the bound data with the analytics and login values, so a reused cell sends none of
	 * them.
	 */
	public void clearBlockData() {
		data = null;
		analyticsEvent = null;
		// Goes through setLogin so all four login values clear at once.
		setLogin(null, null, null, null);
	}
}
