package com.mirabex.tunekast3.utils;

import android.app.Activity;
import android.content.Intent;

/**
 * Helpers shared by the app's screens.
 */
public class MirabexAppUtils {
	/**
	 * Starts the activity of the given class with the intent, for a result under the request code.
	 */
	public static void openActivityForResult(Activity activity, Class<? extends Activity> activityClass,
			Intent intent, int requestCode) {
		// setClass replaces any component the intent already held; its extras stay.
		intent.setClass(activity, activityClass);
		activity.startActivityForResult(intent, requestCode);
	}
}
