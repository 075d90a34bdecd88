package com.mirabex.tunekast3;

import android.content.Context;

/**
 * The station's settings, read from the settings resource that ships with the app.
 */
public class StationProfile {
	private final String weatherUrl;

	private final String trafficUrl;

	public StationProfile(Context context) {
		// Both urls are read once here, so a changed resource reaches only a new profile.
		weatherUrl = context.getString(R.string.station_weather_url);
		trafficUrl = context.getString(R.string.station_traffic_url);
	}

	public String getWeatherUrl() {
		return weatherUrl;
	}

	public String getTrafficUrl() {
		return trafficUrl;
	}
}
