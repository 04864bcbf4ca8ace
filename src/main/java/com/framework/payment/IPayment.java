/*
 * Declares what a payment plugin must answer: account and payment actions that take string data
 * and are forwarded from Lua, plus activity lifecycle hooks.
 */
package com.framework.payment;

import android.app.Activity;

public interface IPayment {
	void getPlatFormCode(String data, int func_call);

	String platformName();

	void init(String data);

	void login();

	void pay(String data);

	void center(String data);

	void logout();

	void setActivity(Activity ac);

	void on_pause();

	void on_resume();

	void on_stop();

	void on_destroy();

	void close_game();

	void submitExtData(String data);
}
