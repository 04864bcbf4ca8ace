// Stand-in for the OurWan (UmiPay) login and payment SDK's logged-in user, made by whoever plays the user.
package net.umipay.android;

public class GameUserInfo {
	private final String uid;
	private final String sign;
	private final int timestamp_s;

	public GameUserInfo(String uid, String sign, int timestamp_s) {
		this.uid = uid;
		this.sign = sign;
		this.timestamp_s = timestamp_s;
	}

	public String getUid() {
		return uid;
	}

	public String getSign() {
		return sign;
	}

	public int getTimestamp_s() {
		return timestamp_s;
	}
}
