// Stand-in for the Cocos2d-x engine's Lua bridge: there is no Lua here, so it logs what Lua would receive.
package org.cocos2dx.lib;

import android.util.Log;

public class Cocos2dxLuaJavaBridge {
	public static final String TAG = "Cocos2dxLuaJavaBridge";

	public static void callLuaFunctionWithString(int luaFunctionId, String value) {
		Log.i(TAG, "Lua function " + luaFunctionId + " receives " + value);
	}

	public static void releaseLuaFunction(int luaFunctionId) {
		Log.i(TAG, "Lua function " + luaFunctionId + " released");
	}
}
