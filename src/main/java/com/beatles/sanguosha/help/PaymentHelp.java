/*
 * Creates one shared instance on the first getHelp call and keeps the activity that setActivity
 * hands it.
 */
package com.beatles.sanguosha.help;

import android.app.Activity;

public class PaymentHelp {
	private static PaymentHelp help;
	private Activity activity;

	public static PaymentHelp getHelp() {
		if (help == null) {
			help = new PaymentHelp();
		}
		return help;
	}

	public void setActivity(Activity ac) {
		activity = ac;
	}
}
