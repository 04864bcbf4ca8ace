// Stand-in for the TalkingData game analytics SDK: it logs what it would report and sends nothing.
package com.tendcloud.tenddata;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import java.util.UUID;

public class TalkingDataGA {
	public static final String TAG = "TalkingDataGA";

	// An id made on the first launch and kept in the app's preferences, so later launches get the same one.
	public static String getDeviceId(Context ctx) {
		SharedPreferences prefs = ctx.getSharedPreferences(TAG, Context.MODE_PRIVATE);
		String id = prefs.getString("deviceId", null);
		if (id == null) {
			id = UUID.randomUUID().toString();
			prefs.edit().putString("deviceId", id).apply();
		}
		return id;
	}

	public static void onPause(Activity ac) {
		Log.i(TAG, "session paused: " + ac.getLocalClassName());
	}

	public static void onResume(Activity ac) {
		Log.i(TAG, "session resumed: " + ac.getLocalClassName());
	}
}
