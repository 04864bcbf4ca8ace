/*
 * Holds one lazily created manager whose payment plugin is built on the first setActivity call and
 * is then given each later activity. The lifecycle methods and the static Lua entry points all
 * forward to that plugin, so setActivity must run before any of them; until it does, payment is
 * null and each forward fails. lua_call turns a map into a JSON string and hands it to the Lua
 * function with the given id.
 */
package com.framework.payment;

import android.app.Activity;

import cn.beldetra.qmsgs.owan.OurWanPayment;

import java.util.Map;

import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.json.JSONObject;

public class PaymentManager {
	private static PaymentManager manager;
	private IPayment payment;

	public static PaymentManager getManager() {
		if (manager == null) {
			manager = new PaymentManager();
		}
		return manager;
	}

	public void setActivity(Activity ac) {
		// The plugin is made only once, so a later activity, such as a recreated one, only
		// replaces the activity the plugin holds.
		if (payment == null) {
			payment = new OurWanPayment(ac);
		}
		payment.setActivity(ac);
	}

	public void onPause() {
		payment.on_pause();
	}

	public void onResume() {
		payment.on_resume();
	}

	public void onDestroy() {
		payment.on_destroy();
	}

	public void lua_call(int func_call, Map<String, Object> data) {
		Cocos2dxLuaJavaBridge.callLuaFunctionWithString(func_call, new JSONObject(data).toString());
	}

	// The Lua scripts call these through the engine's bridge, which reaches only static methods.
	public static void getPlatFormCode(String data, int func_call) {
		getManager().payment.getPlatFormCode(data, func_call);
	}

	public static String platformName() {
		return getManager().payment.platformName();
	}

	public static void init(String data) {
		getManager().payment.init(data);
	}

	public static void login() {
		getManager().payment.login();
	}

	public static void pay(String data) {
		getManager().payment.pay(data);
	}

	public static void center(String data) {
		getManager().payment.center(data);
	}

	public static void logout() {
		getManager().payment.logout();
	}

	public static void submitExtData(String data) {
		getManager().payment.submitExtData(data);
	}

	public static void close_game() {
		getManager().payment.close_game();
	}
}
