// Stand-in for the axhive logging library, which no registry serves: writes to Android's log.
package com.axhive.logging;

import android.util.Log;

public class LogFactory {
	private static final LogFactory LOG = new LogFactory();

	public static LogFactory get() {
		return LOG;
	}

	public void i(Class<?> source, String message) {
		Log.i(source.getSimpleName(), message);
	}
}
