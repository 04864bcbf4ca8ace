// Stand-in for the OurWan (UmiPay) login and payment SDK's game parameters.
package net.umipay.android;

public class GameParamInfo {
	String appId;
	String appSecret;
	boolean testMode;
	String channel;
	String subChannel;

	public void setAppId(String appId) {
		this.appId = appId;
	}

	public void setAppSecret(String appSecret) {
		this.appSecret = appSecret;
	}

	public void setTestMode(boolean testMode) {
		this.testMode = testMode;
	}

	public void setChannel(String channel, String subChannel) {
		this.channel = channel;
		this.subChannel = subChannel;
	}
}
