// Stand-in for the OurWan (UmiPay) login and payment SDK's init callback.
package net.umipay.android.interfaces;

public interface InitCallbackListener {
	void onSdkInitFinished(int code, String message);
}
