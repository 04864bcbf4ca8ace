// Stand-in for the OurWan (UmiPay) login and payment SDK's account callback.
package net.umipay.android.interfaces;

import net.umipay.android.GameUserInfo;

public interface AccountCallbackListener {
	void onLogin(int code, GameUserInfo userInfo);

	void onLogout(int code);
}
