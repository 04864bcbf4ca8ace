// Stand-in for the OurWan (UmiPay) login and payment SDK. It shows no views, logs nobody in and charges
// nothing: each view logs what it was asked to show. A user's login or logout in the SDK's own views comes
// only from a test or the start, through the account listener that initSDK kept.
package net.umipay.android;

import android.content.Context;
import android.util.Log;

import net.umipay.android.interfaces.AccountCallbackListener;
import net.umipay.android.interfaces.InitCallbackListener;

public class UmiPaySDKManager {
	public static final String TAG = "UmiPaySDK";
	private static AccountCallbackListener accountListener;

	public static void initSDK(Context ctx, GameParamInfo info, InitCallbackListener initListener,
			AccountCallbackListener accountListener) {
		UmiPaySDKManager.accountListener = accountListener;
		boolean given = info.appId != null && !info.appId.isEmpty()
				&& info.appSecret != null && !info.appSecret.isEmpty();
		Log.i(TAG, "initSDK appId=" + info.appId + " appSecret=" + info.appSecret
				+ " channel=" + info.channel + "/" + info.subChannel + " testMode=" + info.testMode);
		if (given) {
			initListener.onSdkInitFinished(0, "ok");
		} else {
			initListener.onSdkInitFinished(-1, "app id and secret are required");
		}
	}

	// The listener that the last initSDK kept: the one way a user's login or logout reaches the game.
	public static AccountCallbackListener getAccountCallbackListener() {
		return accountListener;
	}

	public static void showLoginView(Context ctx) {
		Log.i(TAG, "login view shown");
	}

	public static void showPayView(Context ctx, UmiPaymentInfo info) {
		Log.i(TAG, "pay view shown: " + info);
	}

	public static void showAccountManageView(Context ctx) {
		Log.i(TAG, "account view shown");
	}

	public static void logoutAccount(Context ctx) {
		Log.i(TAG, "account logged out");
	}
}
