package com.mirabex.tunekast3.ui;

/**
 * Names of the menu actions that menu item clicks carry.
 */
public class MenuActions {
	/**
	 * Each name pairs with the event after it; a click sends both.
	 */
	public static final String WEATHER_MENU_NAME = "weather";

	public static final String EVENT_WEATHER = "event_weather";

	public static final String TRAFFIC_NAME = "traffic";

	public static final String EVENT_TRAFFIC = "event_traffic";
}
