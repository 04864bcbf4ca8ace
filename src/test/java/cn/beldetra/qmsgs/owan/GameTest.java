/*
 * Builds the activity that the app's launcher entry names under Robolectric, then checks each
 * plugin path by the log lines it leaves. UmiPaySDK lines record SDK calls and views,
 * TalkingDataGA lines record analytics, OurWanPayment.TAG lines record plugin lifecycle, and
 * bridge lines record what Lua receives. launch always asks for the platform code with callback id
 * LUA first, and later answers must reach that id. ready adds init and logout, so a test starts
 * initialised, logged out and with an empty log.
 */
package cn.beldetra.qmsgs.owan;

import static android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN;
import static android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.Context;
import android.content.Intent;

import com.framework.payment.PaymentManager;
import com.tendcloud.tenddata.TalkingDataGA;

import java.security.Permission;
import java.util.List;
import java.util.stream.Collectors;

import net.umipay.android.GameUserInfo;
import net.umipay.android.UmiPaySDKManager;

import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

// The game as Android starts it, driven through PaymentManager's Lua entry points as the Lua scripts do;
// what Lua receives is read from the engine stand-in's log.
@RunWith(RobolectricTestRunner.class)
public class GameTest {
	/**
	 * Callback id passed to getPlatFormCode; lastToLua requires every answer to name it, and
	 * destroy and close_game release it.
	 */
	private static final int LUA = 5;
	/**
	 * Complete init request; tests drop paykey to get no reaction at all, and blank appid to get
	 * initfail.
	 */
	private static final String INIT =
			"{\"appid\":\"a1\",\"gameid\":\"g1\",\"appkey\":\"k1\",\"paykey\":\"p1\",\"platform\":131}";
	/**
	 * Pay request: productPrice becomes payMoney, productName becomes desc, OrderCode becomes both
	 * tradeno and customInfo, and playerId and serverId become roleId and serverId.
	 */
	private static final String PAY = "{\"productPrice\":6,\"productDes\":\"60 gold\",\"productName\":\"Gold\","
			+ "\"playerId\":7,\"serverId\":3,\"OrderCode\":\"O1\"}";

	// Starts the game from its launch intent; then, as the Lua scripts do first, asks the platform code.
	private static ActivityController<game> launch() {
		Context app = RuntimeEnvironment.getApplication();
		Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		// Fails if the manifest's launcher entry is not the game activity, which the controller
		// below is typed to.
		assertEquals(game.class.getName(), intent.getComponent().getClassName());
		// setup takes the activity through create, start and resume, so it is running before any
		// Lua call.
		ActivityController<game> controller = Robolectric.buildActivity(game.class, intent).setup();
		PaymentManager.getPlatFormCode("", LUA);
		return controller;
	}

	// Launched, initialised and logged out, with an empty log.
	private static void ready() {
		launch();
		PaymentManager.init(INIT);
		// Logging out right after init sets a known logged-out state for every test that uses
		// ready.
		PaymentManager.logout();
		// Drops the lines from launch, init and logout, so assertions see only what the test
		// itself caused.
		ShadowLog.clear();
	}

	private static void userLogsIn() {
		// Acts as the user logging in, through the listener that initSDK kept, so init must have
		// run first; code 0 gives a login answer, while a nonzero code gives closelogin.
		UmiPaySDKManager.getAccountCallbackListener().onLogin(0, new GameUserInfo("u1", "s1", 1700000000));
	}

	private static List<String> logs(String tag) {
		return ShadowLog.getLogsForTag(tag).stream().map(item -> item.msg).collect(Collectors.toList());
	}

	private static JSONObject lastToLua() throws Exception {
		List<String> lua = logs(Cocos2dxLuaJavaBridge.TAG);
		// The newest bridge line answers the call just made; an empty list throws here instead of
		// failing an assert.
		String last = lua.get(lua.size() - 1);
		// The line itself is the assert message, so a mismatch shows what Lua actually got.
		assertTrue(last, last.startsWith("Lua function " + LUA + " receives {"));
		// Parses from the first brace; for example, "Lua function 5 receives {"valueType":"init"}"
		// yields {"valueType":"init"}.
		return new JSONObject(last.substring(last.indexOf('{')));
	}

	@Test
	public void launchSetsUpWindowAnalyticsAndPayment() {
		game activity = launch().get();
		int flags = activity.getWindow().getAttributes().flags;
		// Masking ignores other window flags, so only the presence of both bits is required.
		assertEquals(FLAG_FULLSCREEN | FLAG_KEEP_SCREEN_ON, flags & (FLAG_FULLSCREEN | FLAG_KEEP_SCREEN_ON));
		String id = TalkingDataGA.getDeviceId(activity);
		// The device id becomes the analytics account and is marked anonymous; subList checks just
		// the first two analytics lines.
		assertEquals(asList("account: " + id, "account " + id + " type: ANONYMOUS"), logs(TalkingDataGA.TAG).subList(0, 2));
		assertEquals("OurWan", PaymentManager.platformName());
	}

	@Test
	public void lifecycleReachesAnalyticsAndPlugin() {
		ActivityController<game> controller = launch();
		ShadowLog.clear();
		// Two pauses and one resume give three analytics lines; stop reaches neither analytics nor
		// the plugin, and destroy also releases the Lua callback.
		controller.pause().resume().pause().stop().destroy();
		assertEquals(asList("session paused: game", "session resumed: game", "session paused: game"),
				logs(TalkingDataGA.TAG));
		assertEquals(asList("on_pause", "on_resume", "on_pause", "on_destroy"), logs(OurWanPayment.TAG));
		assertEquals(asList("Lua function " + LUA + " released"), logs(Cocos2dxLuaJavaBridge.TAG));
	}

	@Test
	public void platformCodeGoesToLua() throws Exception {
		launch();
		JSONObject answer = lastToLua();
		// Exactly two keys are sent; the code is "131" even though init has not run yet, so it
		// does not come from INIT.
		assertEquals(2, answer.length());
		assertEquals("getplatformcode", answer.getString("valueType"));
		assertEquals("131", answer.getString("platformcode"));
	}

	@Test
	public void initStartsSdkAndTellsLua() throws Exception {
		launch();
		ShadowLog.clear();
		PaymentManager.init(INIT);
		// Shows the mapping: appid to appId, appkey to appSecret, platform to channel with
		// subchannel 0, and test mode off.
		assertEquals(asList("initSDK appId=a1 appSecret=k1 channel=131/0 testMode=false"),
				logs(UmiPaySDKManager.TAG));
		assertEquals("init", lastToLua().getString("valueType"));
		// A blank appid still reaches initSDK, which reports failure, so Lua receives initfail.
		PaymentManager.init(INIT.replace("a1", ""));
		assertEquals("initfail", lastToLua().getString("valueType"));
	}

	@Test
	public void initWithKeyMissingDoesNothing() {
		launch();
		ShadowLog.clear();
		// With paykey absent, initSDK is never called and Lua gets no answer.
		PaymentManager.init("{\"appid\":\"a1\",\"gameid\":\"g1\",\"appkey\":\"k1\",\"platform\":131}");
		assertEquals(asList(), logs(UmiPaySDKManager.TAG));
		assertEquals(asList(), logs(Cocos2dxLuaJavaBridge.TAG));
	}

	@Test
	public void loginShowsViewAndSendsUserToLua() throws Exception {
		ready();
		PaymentManager.login();
		assertEquals(asList("login view shown"), logs(UmiPaySDKManager.TAG));
		userLogsIn();
		JSONObject answer = lastToLua();
		assertEquals("login", answer.getString("valueType"));
		assertEquals("u1", answer.getString("userid"));
		assertEquals("s1", answer.getString("sessionid"));
		// mark carries the login timestamp in seconds, as a number.
		assertEquals(1700000000, answer.getInt("mark"));
	}

	@Test
	public void loginWhileLoggedInShowsNoView() {
		ready();
		userLogsIn();
		PaymentManager.login();
		// Already logged in, login opens no view; what Lua receives here is not checked.
		assertEquals(asList(), logs(UmiPaySDKManager.TAG));
	}

	@Test
	public void failedLoginSendsCloseLogin() throws Exception {
		ready();
		PaymentManager.login();
		// A nonzero code with no user counts as a closed or failed login.
		UmiPaySDKManager.getAccountCallbackListener().onLogin(1, null);
		assertEquals("closelogin", lastToLua().getString("valueType"));
	}

	@Test
	public void logoutEndsSdkAccountAndTellsLua() throws Exception {
		ready();
		userLogsIn();
		PaymentManager.logout();
		// A logout from the game both logs the SDK account out and tells Lua.
		assertEquals(asList("account logged out"), logs(UmiPaySDKManager.TAG));
		assertEquals("loginout", lastToLua().getString("valueType"));
	}

	@Test
	public void logoutInSdkViewTellsLua() throws Exception {
		ready();
		userLogsIn();
		// A logout in the SDK's own view also ends in logoutAccount and reaches Lua as loginout.
		UmiPaySDKManager.getAccountCallbackListener().onLogout(0);
		assertEquals(asList("account logged out"), logs(UmiPaySDKManager.TAG));
		assertEquals("loginout", lastToLua().getString("valueType"));
	}

	@Test
	public void roleDataIsKeptForPayments() {
		ready();
		PaymentManager.submitExtData("{\"roleId\":\"70\",\"roleName\":\"Hero\",\"roleLevel\":\"12\",\"serverId\":\"30\","
				+ "\"serverName\":\"S30\",\"vipLevel\":\"1\",\"accountBalance\":\"60\"}");
		PaymentManager.pay(PAY);
		String view = logs(UmiPaySDKManager.TAG).get(0);
		// Grade and name come from the submitted role data (12, Hero), but roleId and serverId
		// come from the pay request (7 and 3, not 70 and 30).
		assertTrue(view, view.contains(" roleGrade=12 roleId=7 roleName=Hero serverId=3 "));
	}

	@Test
	public void payOpensPayViewWithTheRequest() {
		ready();
		PaymentManager.pay(PAY);
		String view = logs(UmiPaySDKManager.TAG).get(0);
		// roleGrade and roleName are left open because no role data was submitted; serviceType is
		// always 1 and payMoney equals productPrice.
		assertTrue(view, view.matches("pay view shown: serviceType=1 payMoney=6 desc=Gold tradeno=O1 "
				+ "roleGrade=\\S+ roleId=7 roleName=\\S+ serverId=3 customInfo=O1"));
	}

	@Test
	public void payWithoutDescriptionOpensNothing() {
		ready();
		// Without productDes, no pay view opens, even though desc is filled from productName.
		PaymentManager.pay(PAY.replace("productDes", "other"));
		assertEquals(asList(), logs(UmiPaySDKManager.TAG));
	}

	@Test
	public void centerOpensAccountViewOnlyWhenLoggedIn() {
		ready();
		// ready left the user logged out, so center shows nothing until a login.
		PaymentManager.center("");
		assertEquals(asList(), logs(UmiPaySDKManager.TAG));
		userLogsIn();
		PaymentManager.center("");
		assertEquals(asList("account view shown"), logs(UmiPaySDKManager.TAG));
	}

	@Test
	public void closeGameReleasesLuaThenExits() {
		launch();
		ShadowLog.clear();
		SecurityManager before = System.getSecurityManager();
		int[] status = {-1};
		// Catches System.exit: checkExit records the status and throws, so the test JVM keeps
		// running.
		System.setSecurityManager(new SecurityManager() {
			// Allows every other permission, including setting the previous manager back in
			// finally.
			@Override
			public void checkPermission(Permission perm) {
			}

			@Override
			public void checkExit(int code) {
				status[0] = code;
				throw new SecurityException("exit " + code);
			}
		});
		try {
			PaymentManager.close_game();
			// Reached only if close_game returned without trying to exit.
			fail("no exit");
		} catch (SecurityException expected) {
		} finally {
			System.setSecurityManager(before);
		}
		assertEquals(0, status[0]);
		// The Lua callback is released before the exit with status 0.
		assertEquals(asList("Lua function " + LUA + " released"), logs(Cocos2dxLuaJavaBridge.TAG));
	}
}
