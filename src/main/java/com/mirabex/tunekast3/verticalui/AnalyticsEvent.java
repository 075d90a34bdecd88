package com.mirabex.tunekast3.verticalui;

import android.text.TextUtils;

/**
 * An analytics event that a cell's click carries by name; an event without a name is not
 * supported.
 */
public class AnalyticsEvent {
	private final String name;

	public AnalyticsEvent(String name) {
		this.name = name;
	}

	public boolean supported() {
		// Both null and an empty name count as unsupported.
		return !TextUtils.isEmpty(name);
	}

	public String getAnalyticsEventName() {
		return name;
	}
}
