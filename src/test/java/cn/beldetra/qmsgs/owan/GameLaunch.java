package cn.beldetra.qmsgs.owan;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.framework.payment.PaymentManager;

import net.umipay.android.GameUserInfo;
import net.umipay.android.UmiPaySDKManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

/**
 * The start: Android launches the game from its launcher entry, then this plays the part of the game's
 * Lua scripts (which live in the engine's native library) and of a user in the SDK's login view.
 * Every Log line is printed. Run it with: mvn -B test -Dtest=GameLaunch
 */
@RunWith(RobolectricTestRunner.class)
public class GameLaunch {
	@Test
	public void start() throws Exception {
		ShadowLog.stream = System.out;
		Context app = RuntimeEnvironment.getApplication();
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		System.out.println("Launch intent: " + launch);
		Class<? extends Activity> activity =
				Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
		ActivityController<? extends Activity> game = Robolectric.buildActivity(activity, launch).setup();
		System.out.println("Started: " + game.get());

		PaymentManager.getPlatFormCode("", 1);
		System.out.println("platformName() = " + PaymentManager.platformName());
		PaymentManager.init("{\"appid\":\"example-app\",\"gameid\":\"example-game\",\"appkey\":\"example-secret\","
				+ "\"paykey\":\"example-paykey\",\"platform\":131}");
		PaymentManager.login();
		// The user logs in in the SDK's login view.
		UmiPaySDKManager.getAccountCallbackListener().onLogin(0,
				new GameUserInfo("10001", "example-sign", (int) (System.currentTimeMillis() / 1000)));
		PaymentManager.submitExtData("{\"roleId\":\"7\",\"roleName\":\"Hero\",\"roleLevel\":\"12\",\"serverId\":\"3\","
				+ "\"serverName\":\"S3\",\"vipLevel\":\"1\",\"accountBalance\":\"60\"}");
		PaymentManager.pay("{\"productPrice\":6,\"productDes\":\"60 gold\",\"productName\":\"Gold\","
				+ "\"playerId\":7,\"serverId\":3,\"OrderCode\":\"ORDER-1\"}");
		PaymentManager.center("");
		PaymentManager.logout();

		game.pause().resume().pause().stop().destroy();
	}
}
