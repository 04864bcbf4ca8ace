/*
 * Holds an activity and an analytics account, and each setter simply replaces its field, so the
 * calls can come in any order.
 */
package com.framework.analytics;

import android.app.Activity;

import com.tendcloud.tenddata.TDGAAccount;

public class TalkingDataAnalytics {
	private Activity activity;
	private TDGAAccount account;

	public void setActivity(Activity ac) {
		activity = ac;
	}

	public void setTDGAAccount(TDGAAccount act) {
		account = act;
	}
}
