/*
 * Connects the UmiPay SDK to the game's IPayment interface so that Lua script can drive init,
 * login, pay, the account centre and logout. Each outcome goes back to Lua as a map whose
 * "valueType" names the event, sent through PaymentManager to the handle stored in lua_call. Only
 * getPlatFormCode stores that handle, so it must run before init for the SDK callbacks to reach
 * Lua. The init callbacks set initCode, loginCode, uid, sid and mIsLogined. submitExtData caches
 * role details that pay sends with each order, and setActivity supplies the Activity used by pay,
 * center and logout.
 */
package cn.beldetra.qmsgs.owan;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.framework.payment.IPayment;
import com.framework.payment.PaymentManager;

import java.util.HashMap;
import java.util.Map;

import net.umipay.android.GameParamInfo;
import net.umipay.android.GameUserInfo;
import net.umipay.android.UmiPaySDKManager;
import net.umipay.android.UmiPaymentInfo;
import net.umipay.android.interfaces.AccountCallbackListener;
import net.umipay.android.interfaces.InitCallbackListener;

import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.json.JSONException;
import org.json.JSONObject;

public class OurWanPayment implements IPayment {
	public static final String TAG= "OURWAN Payment";
	private Activity mAc;
	private Context mCtx;
	/**
	 * Sent to Lua by getPlatFormCode and passed to the SDK as the channel in init.
	 */
	private String platformCode = "131";
	private String platformName = "OurWan";
	private String initData;
	private String appId;
	private String gameId;
	private String appKey;
	private String payKey;
	private String uid;
	private String sid;
	private String serverId = "0";
	private float sdkPlatform;
	private int initCode = 0;
	private int loginCode = 0;
	/**
	 * Lua function handle that every reply and callback is sent to; it is set only by
	 * getPlatFormCode and released in on_destroy.
	 */
	private int lua_call;
	/**
	 * Stays false until the SDK reports a successful login; login opens the login view only while
	 * it is false, and center opens the account view only while it is true.
	 */
	private boolean mIsLogined;
	
	private String accountBalance;
	private String roleId;
	private String roleName;
	private String roleLevel;
	private String serverName;
	private String vipLevel;
	
	public OurWanPayment(Context ctx) {
		mCtx = ctx;
	}
	
	@Override
	public void getPlatFormCode(String data, int func_call) {
		// Stores the handle before replying, so this reply and all later SDK callbacks go to this
		// same Lua function.
		lua_call = func_call;
		Map<String,Object> hashmap  =new HashMap<String,Object>();
		hashmap.put("valueType", "getplatformcode");
		hashmap.put("platformcode", platformCode);
		PaymentManager.getManager().lua_call(lua_call, hashmap);
	}
	
	@Override
	public String platformName() {
		return platformName;
	}

	@Override
	public void init(String data) {
		try {
			// A missing key throws JSONException, which is only printed, so initSDK is never
			// reached and Lua gets neither "init" nor "initfail".
			JSONObject joRes = new JSONObject(data);
			initData = data;
			appId = joRes.getString("appid");
			gameId = joRes.getString("gameid");
			appKey = joRes.getString("appkey");
			payKey = joRes.getString("paykey");
			// The platform value must be an integer in the JSON; it is widened to float here.
			sdkPlatform = joRes.getInt("platform");
			
			Log.e(TAG, "Sdk init appid:"+appId+" gameid:"+gameId);
			GameParamInfo gameParamInfo = new GameParamInfo();
			gameParamInfo.setAppId(appId);
			gameParamInfo.setAppSecret(appKey);
			gameParamInfo.setTestMode(false);
			gameParamInfo.setChannel(platformCode, "0");
			
			UmiPaySDKManager.initSDK(mCtx, gameParamInfo,
					new InitCallbackListener() {
						@Override
						public void onSdkInitFinished(int code, String message) {
							// Code 0 sends "init" to Lua. On failure initCode is reset to 0 and Lua
							// gets "initfail".
							if (code == 0) {
								Log.e(TAG, "Sdk init success !!!");
								initCode = 1;
								Map<String,Object> hashmap  = new HashMap<String,Object>();
								hashmap.put("valueType", "init");
								PaymentManager.getManager().lua_call(lua_call, hashmap);
							} else {
								initCode = 0;
								Map<String,Object> hashmap  = new HashMap<String,Object>();
								hashmap.put("valueType", "initfail");
								PaymentManager.getManager().lua_call(lua_call, hashmap);
							}
						}
					}, new AccountCallbackListener() {
						@Override
						public void onLogin(int code, GameUserInfo userInfo) {
							// A non-zero code or a null user goes to closeLogin, which clears
							// loginCode and tells Lua "closelogin".
							if (code == 0 && userInfo != null) {
								mIsLogined = true;
								
								uid = userInfo.getUid();
								sid = userInfo.getSign();
								int timestamp = userInfo.getTimestamp_s();
								Log.e(TAG, "login#"+uid+"#-1#"+sid+"#-1#"
												+timestamp);
								loginCode = 1;
								
								Map<String,Object> hashmap  = new HashMap<String,Object>();
								hashmap.put("valueType", "login");
								hashmap.put("userid", uid);
								hashmap.put("sessionid", sid);
								// Lua receives the uid, the SDK sign as sessionid, and the
								// timestamp in seconds as mark, all together in one message.
								hashmap.put("mark", timestamp);
								PaymentManager.getManager().lua_call(lua_call, hashmap);
							} else {
								closeLogin();
							}
						}

						@Override
						public void onLogout(int code) {
							if (code == 0) {
								// logout() clears mIsLogined, calls the SDK's logoutAccount with
								// the stored Activity and sends "loginout" to Lua.
								logout();
								mIsLogined = false;
							}
						}
					});
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
	}

	private void closeLogin() {
		loginCode = 0;
		Map<String, Object> hashmap = new HashMap<String, Object>();
		hashmap.put("valueType", "closelogin");
		PaymentManager.getManager().lua_call(lua_call, hashmap);
	}
	
	@Override
	public void login() {
		if (mIsLogined == false) {
			UmiPaySDKManager.showLoginView(mCtx);
		}
	}

	@Override
	public void pay(String data) {
		try {
			JSONObject joRes = new JSONObject(data);
			// productPrice, playerId and serverId must parse as integers and all the read keys
			// must be present; otherwise the exception is printed and no pay view opens.
			int price = joRes.getInt("productPrice");
			joRes.getString("productDes");
			String proName = joRes.getString("productName");
			int roleId = joRes.getInt("playerId");
			int serverId = joRes.getInt("serverId");
			String order = joRes.getString("OrderCode");
			Log.e(TAG, "pay#"+price+"#orderCode"+order+"#roleId"+roleId);

			UmiPaymentInfo paymentInfo = new UmiPaymentInfo();
			paymentInfo.setServiceType(1);
			paymentInfo.setPayMoney(price);
			paymentInfo.setDesc(proName);
			paymentInfo.setTradeno(order);//订单号
			// Role level and name come from the last submitExtData call and are still null if it
			// never ran, while the role and server ids come from this order's JSON.
			paymentInfo.setRoleGrade(roleLevel);
			paymentInfo.setRoleId(String.valueOf(roleId));
			paymentInfo.setRoleName(roleName);
			paymentInfo.setServerId(String.valueOf(serverId));
			paymentInfo.setCustomInfo(order);//传入订单号
			
			// Uses the Activity from setActivity, whereas init and login use the Context from the
			// constructor.
			UmiPaySDKManager.showPayView(mAc, paymentInfo);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void center(String data) {
		Log.e(TAG, "Enter user center");
		if (mIsLogined == true) {
			UmiPaySDKManager.showAccountManageView(mAc);
		}
	}

	@Override
	public void logout() {
		Log.e(TAG, "Do logout");
		mIsLogined = false;
		UmiPaySDKManager.logoutAccount(mAc);
		
		Map<String,Object> hashmap  = new HashMap<String,Object>();
		hashmap.put("valueType", "loginout");
		PaymentManager.getManager().lua_call(lua_call, hashmap);
	}

	@Override
	public void setActivity(Activity ac) {
		mAc = ac;
	}

	@Override
	public void on_pause() {
		Log.e(TAG, "on_pause");
	}

	@Override
	public void on_resume() {
		Log.e(TAG, "on_resume");
	}

	@Override
	public void on_stop() {
	}

	@Override
	public void on_destroy() {
		Log.e(TAG, "on_destroy");
		Cocos2dxLuaJavaBridge.releaseLuaFunction(lua_call);
	}

	@Override
	public void close_game() {
		// Releases the Lua handle before the process is ended.
		on_destroy();
		System.exit(0);
	}
	
	@Override
	public void submitExtData(String data) {
		try {
			// All seven keys are read as strings in order; the first missing one stops parsing,
			// leaving the earlier fields updated and the later ones unchanged.
			JSONObject joRes = new JSONObject(data);
			roleId = joRes.getString("roleId");
			roleName = joRes.getString("roleName");
			roleLevel = joRes.getString("roleLevel");
			serverId = joRes.getString("serverId");
			serverName = joRes.getString("serverName");
			vipLevel = joRes.getString("vipLevel");
			accountBalance = joRes.getString("accountBalance");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
	}
}
