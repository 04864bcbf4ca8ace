/*
 * Keeps the context given to init in a static field; each later init call replaces it.
 */
package com.framework.Utils;

import android.content.Context;

public class Utils {
	private static Context context;

	public static void init(Context ctx) {
		context = ctx;
	}
}
