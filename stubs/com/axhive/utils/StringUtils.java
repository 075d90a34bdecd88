// Stand-in for the axhive utilities library, which no registry serves.
package com.axhive.utils;

public class StringUtils {
	public static boolean isNotEmpty(CharSequence text) {
		return text != null && text.length() > 0;
	}
}
