/*
 * Robolectric tests that drive the app end to end: the splash starts FireJudge, FireJudge hands
 * NoSdkJniHelper to SdkJniHelper, and calls made through SdkJniHelper reach the stubbed channel
 * SDK, whose answers come back as native callbacks that ShadowSdkJniHelper records in calls.
 * Assertions read three shared outputs: that calls list, the log lines the stubs write under their
 * tags, and SdkJniHelper's static fields. Every test but the last must call launch first, and
 * freshStart must run before it, because all of this state is static and outlives a single test.
 */
package com.ralratia.FireJudge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.ViewGroup;

import com.ralratia.util.SdkJniHelper;
import com.ralratia.util.SdkJniInterface;
import com.ralratia.util.ShadowSdkJniHelper;
import com.snowfish.cn.ganga.helper.SFOnlineHelper;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class FireJudgeTest {
	/**
	 * The shadow's static record of native callbacks, shared by every test; entries stay until
	 * freshStart clears them.
	 */
	private static final List<List<String>> calls = ShadowSdkJniHelper.calls;
	/**
	 * Set by launch so a test can still inspect the splash after it has finished.
	 */
	private MySplashActivity splash;

	/** Robolectric keeps static fields from one test to the next: each test starts the app anew. */
	@Before
	public void freshStart() {
		// Without this, getContext would still return the previous test's activity.
		ReflectionHelpers.setStaticField(Cocos2dxActivity.class, "sContext", null);
		ReflectionHelpers.setStaticField(SdkJniHelper.class, "context", null);
		ReflectionHelpers.setStaticField(SdkJniHelper.class, "sdkInterface", null);
		// The settings go back to these values before each launch; the launched game overwrites
		// folderName and payType, so a stale value left here would hide whether launch wrote them.
		ReflectionHelpers.setStaticField(SdkJniHelper.class, "folderName", ".firedujge4");
		ReflectionHelpers.setStaticField(SdkJniHelper.class, "appID", "");
		ReflectionHelpers.setStaticField(SdkJniHelper.class, "payType", -1);
		ReflectionHelpers.setStaticField(SdkJniHelper.class, "loginSDK", -1);
		ReflectionHelpers.setStaticField(SdkJniHelper.class, "SDKLogType", -1);
		// The stub's paid flag is static too, so payUnpaidThenPaid would otherwise leave later
		// payments succeeding.
		SFOnlineHelper.setPaid(false);
		calls.clear();
	}

	/** Starts the launcher splash as Android does, lets it end, then starts the activity it asks for. */
	private FireJudge launch() {
		// setup runs create, start and resume, which posts the stub splash's one-second end on the
		// main looper.
		splash = Robolectric.buildActivity(MySplashActivity.class).setup().get();
		// Idling the paused main looper for one second matches SPLASH_MILLIS of 1000, so the
		// posted onSplashStop runs and starts the game; a shorter idle would leave no started
		// activity.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		Intent next = shadowOf(splash).getNextStartedActivity();
		assertEquals(FireJudge.class.getName(), next.getComponent().getClassName());
		assertTrue(splash.isFinishing());
		// The game is built from the splash's own intent, so anything it carries reaches FireJudge
		// as in a real start.
		return Robolectric.buildActivity(FireJudge.class, next).setup().get();
	}

	/**
	 * Builds an expected entry in the shape the shadow records: name first, then arguments.
	 */
	private static List<String> call(String... nameAndArguments) {
		return Arrays.asList(nameAndArguments);
	}

	/**
	 * Some callbacks arrive later on another thread, so this polls every 50 ms for at most 100
	 * rounds, about five seconds, then requires exactly count entries; more than count fails too,
	 * and the failure message lists what arrived.
	 */
	private static void awaitCalls(int count) throws InterruptedException {
		for (int i = 0; i < 100 && calls.size() < count; i++) {
			Thread.sleep(50);
		}
		assertEquals(calls.toString(), count, calls.size());
	}

	/**
	 * Messages logged under one tag, oldest first, as the stubs wrote them.
	 */
	private static List<String> logs(String tag) {
		List<String> messages = new ArrayList<String>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
			messages.add(item.msg);
		}
		return messages;
	}

	/**
	 * Parses the JSON of the latest SFOnlineHelper message, which must read "setData <key>
	 * <json>"; for key levelup and "setData levelup {...}" the text after the prefix is parsed,
	 * and any other latest message fails the test.
	 */
	private static JSONObject sentData(String key) throws Exception {
		List<String> sent = logs("SFOnlineHelper");
		String last = sent.get(sent.size() - 1);
		assertTrue(last, last.startsWith("setData " + key + " "));
		return new JSONObject(last.substring(("setData " + key + " ").length()));
	}

	@Test
	public void appStartsSplashThenGame() {
		// The application class and a crash handler installed during its start are checked before
		// any activity exists.
		assertTrue(RuntimeEnvironment.getApplication() instanceof GameApplication);
		assertTrue(Thread.getDefaultUncaughtExceptionHandler().getClass().getName().startsWith("com.tencent.bugly"));
		FireJudge game = launch();
		ViewGroup content = splash.findViewById(android.R.id.content);
		// The splash stub sets its one view's background from getBackgroundColor, so this reads
		// the colour MySplashActivity returns.
		assertEquals(Color.WHITE, ((ColorDrawable) content.getChildAt(0).getBackground()).getColor());
		// Cocos2dxActivity.onCreate keeps the newest engine activity, so it must be the game, not
		// the splash.
		assertSame(game, Cocos2dxActivity.getContext());
		assertTrue(SdkJniHelper.getSdkInterface() instanceof NoSdkJniHelper);
	}

	@Test
	public void gameStartInitialisesSdkAndRecreatedGameReloads() {
		FireJudge game = launch();
		SdkJniInterface sdk = SdkJniHelper.getSdkInterface();
		assertSame(game, sdk.context);
		// A first start only switches to the shine view.
		assertEquals(Arrays.asList("switchToShineView"), logs("Cocos2dxActivity"));
		// freshStart set folderName and payType to other values, so these prove the launch wrote
		// them.
		assertEquals(".firejudge4_sttycqyj", ReflectionHelpers.getStaticField(SdkJniHelper.class, "folderName"));
		assertEquals(1, (int) ReflectionHelpers.getStaticField(SdkJniHelper.class, "payType"));

		// A second FireJudge, built without the splash, stands for a re-created activity: the
		// existing interface stays, takes the new activity as its context, and the GL view is
		// reloaded rather than switched.
		FireJudge recreated = Robolectric.buildActivity(FireJudge.class).setup().get();
		assertSame(sdk, SdkJniHelper.getSdkInterface());
		assertSame(recreated, sdk.context);
		assertEquals(Arrays.asList("switchToShineView", "switchToReloadGlView"), logs("Cocos2dxActivity"));
	}

	@Test
	public void settingsQueries() {
		launch();
		assertEquals(".firejudge4_sttycqyj", SdkJniHelper.GetResFolderName());
		assertEquals(1, SdkJniHelper.GetPayType());
		assertEquals("", SdkJniHelper.GetAppID());
		// freshStart left loginSDK and SDKLogType at -1, yet after launch both read 0.
		assertEquals(0, SdkJniHelper.GetLoginSDK());
		assertEquals(0, SdkJniHelper.GetSDKLogType());
	}

	@Test
	public void emptyAppIdIsAskedAgainButSetFolderNameIsNot() {
		launch();
		final int[] asked = new int[2];
		// Counts how often SdkJniHelper consults the interface for each value.
		ReflectionHelpers.setStaticField(SdkJniHelper.class, "sdkInterface", new NoSdkJniHelper() {
			@Override
			public String GetAppID() {
				asked[0]++;
				return super.GetAppID();
			}

			@Override
			public String GetResFolderName() {
				asked[1]++;
				return super.GetResFolderName();
			}
		});
		SdkJniHelper.GetAppID();
		SdkJniHelper.GetAppID();
		SdkJniHelper.GetResFolderName();
		// An empty app ID is not kept, so both calls ask the interface; the folder name, already
		// non-empty after launch, is answered without asking.
		assertEquals(2, asked[0]);
		assertEquals(0, asked[1]);
	}

	@Test
	public void loginReportsChannelUserAfterDelay() throws Exception {
		launch();
		SdkJniHelper.login("1");
		// login returns before any callback: the results are delivered later, off the calling
		// path.
		assertTrue(calls.isEmpty());
		// The channel first reports a logout, then signs in its guest; the stub's channel ID
		// "local" arrives as the second argument and its fresh token as the third.
		awaitCalls(2);
		assertEquals(call("logoutCallBack", "0", "success"), calls.get(0));
		List<String> login = calls.get(1);
		assertEquals("loginCallBack", login.get(0));
		assertTrue(login.get(1).startsWith("guest-"));
		assertEquals("local", login.get(2));
		assertFalse(login.get(3).isEmpty());
	}

	@Test
	public void logoutReportsThenLogsInAgain() throws Exception {
		launch();
		SdkJniHelper.logout();
		// The reported logout is followed by the same logout-then-login pair that login produces,
		// three callbacks in all.
		awaitCalls(3);
		assertEquals(call("logoutCallBack", "0", "success"), calls.get(0));
		assertEquals(call("logoutCallBack", "0", "success"), calls.get(1));
		assertEquals("loginCallBack", calls.get(2).get(0));
	}

	@Test
	public void payUnpaidThenPaid() {
		launch();
		// A price of 6 reaches the channel as 600 and as the item "60元宝", count 1, with the order
		// number and notify URL unchanged.
		SdkJniHelper.pay(6, "s1", "Zone", "r1", "Hero", "5", "info", "http://localhost/notify", "ORDER-1", "", 0);
		assertEquals(Arrays.asList("pay price=600 item=60元宝 count=1 order=ORDER-1 notifyUrl=http://localhost/notify"), logs("SFOnlineHelper"));
		SFOnlineHelper.setPaid(true);
		SdkJniHelper.pay(6, "s1", "Zone", "r1", "Hero", "5", "info", "http://localhost/notify", "ORDER-2", "", 0);
		// The failed first order is reported with message "1" and the paid second one with "2",
		// both with result "0".
		assertEquals(Arrays.asList(call("payCallBack", "0", "1"), call("payCallBack", "0", "2")), calls);
	}

	@Test
	public void exitAsksPlayerThenConfirmCancelOrChannelExit() {
		FireJudge game = launch();
		// The stub channel has no exit page, so the game shows its own confirmation dialog.
		SdkJniHelper.exitSDK(true);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("你确定要退出游戏？", shadowOf(dialog).getTitle().toString());
		// Cancelling reports nothing and keeps the game running.
		dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(calls.isEmpty());
		assertFalse(game.isFinishing());

		((NoSdkJniHelper) SdkJniHelper.getSdkInterface()).exit();
		// Calling exit on the interface directly reports exit success without any dialog.
		assertEquals(Arrays.asList(call("exitCallBack", "0", "success")), calls);

		SdkJniHelper.exitSDK(true);
		// Confirming reports exit success once more and finishes the game activity.
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(Arrays.asList(call("exitCallBack", "0", "success"), call("exitCallBack", "0", "success")), calls);
		assertTrue(game.isFinishing());
	}

	@Test
	public void enterGameSendsRoleDataThenEnterServer() throws Exception {
		launch();
		// enterGame first sets role data, then submits the same role as enterServer JSON with the
		// creation time passed through.
		SdkJniHelper.enterGame("s1", "Zone", "r1", "Hero", "5", "1700000000");
		assertEquals("setRoleData roleId=r1 roleName=Hero roleLevel=5 zoneId=s1 zoneName=Zone", logs("SFOnlineHelper").get(0));
		JSONObject data = sentData("enterServer");
		assertEquals("r1", data.getString("roleId"));
		assertEquals("Hero", data.getString("roleName"));
		assertEquals("5", data.getString("roleLevel"));
		assertEquals("s1", data.getString("zoneId"));
		assertEquals("Zone", data.getString("zoneName"));
		assertEquals("1700000000", data.getString("roleCTime"));
	}

	@Test
	public void roleEventsByType() throws Exception {
		launch();
		// Whole seconds, the unit the createrole time is checked in.
		long before = System.currentTimeMillis() / 1000;
		// Type 0 is role creation: the passed 1700000000 is ignored and the current time in
		// seconds is sent instead.
		SdkJniHelper.SDKEventLog("s1", "Zone", "r1", "Hero", "1", "1700000000", 0);
		long created = Long.parseLong(sentData("createrole").getString("roleCTime"));
		assertTrue(created >= before && created <= System.currentTimeMillis() / 1000);

		// Type 1 is a level-up and keeps the passed creation time.
		SdkJniHelper.SDKEventLog("s1", "Zone", "r1", "Hero", "2", "1700000000", 1);
		JSONObject levelup = sentData("levelup");
		assertEquals("2", levelup.getString("roleLevel"));
		assertEquals("1700000000", levelup.getString("roleCTime"));

		SdkJniHelper.SDKEventLog("s1", "Zone", "r1", "Hero", "2", "1700000000", 2);
		// Type 2 submits nothing: only the createrole and levelup messages were logged.
		assertEquals(2, logs("SFOnlineHelper").size());
	}

	@Test
	public void wifiStateOnWifiOtherNetworkAndNone() {
		FireJudge game = launch();
		ConnectivityManager manager = (ConnectivityManager) game.getSystemService(Context.CONNECTIVITY_SERVICE);
		// Only an active network of TYPE_WIFI gives "true"; a mobile network and no active network
		// at all both give "false", as strings.
		shadowOf(manager).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
		assertEquals("true", SdkJniHelper.IsWifiState());
		shadowOf(manager).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED));
		assertEquals("false", SdkJniHelper.IsWifiState());
		shadowOf(manager).setActiveNetworkInfo(null);
		assertEquals("false", SdkJniHelper.IsWifiState());
	}

	@Test
	public void otherResultsReachNativeSide() {
		launch();
		// These static helpers reach the native callbacks directly; a null result arrives as the
		// text "null".
		SdkJniInterface._initCallBack(null, "init");
		SdkJniInterface._portUsable("sdks", "k1", "k2", "k3", "k4");
		SdkJniHelper._PlayExData("extra");
		assertEquals(Arrays.asList(call("initCallBack", "null", "init"), call("portUsable", "sdks", "k1", "k2", "k3", "k4"), call("payExData", "extra")), calls);
	}

	@Test
	public void forwardedCallsReachInterfaceOnUiThread() throws Exception {
		launch();
		final List<String> received = new ArrayList<String>();
		// Replaces the interface with one that records each forwarded call and whether it ran on
		// the main looper.
		ReflectionHelpers.setStaticField(SdkJniHelper.class, "sdkInterface", new NoSdkJniHelper() {
			private void receive(String name) {
				received.add(name + (Looper.myLooper() == Looper.getMainLooper() ? "@ui" : "@other"));
			}

			@Override
			public void Updating(String updateDataId) {
				receive("Updating " + updateDataId);
			}

			@Override
			public void Updated(String updateDataId, String updateIndex, boolean updateStatus) {
				receive("Updated " + updateDataId + " " + updateIndex + " " + updateStatus);
			}

			@Override
			public void upgrade(String server_id, String role_name, String role_Level) {
				receive("upgrade " + server_id + " " + role_name + " " + role_Level);
			}

			@Override
			public void GyManage(int i, String msg) {
				receive("GyManage " + i + " " + msg);
			}

			@Override
			public void loginExData(String strUserID, String strToken, String strCustomInfo) {
				receive("loginExData " + strUserID + " " + strToken + " " + strCustomInfo);
			}

			@Override
			public void loginToSDK(String server_id) {
				receive("loginToSDK " + server_id);
			}
		});
		// Stands in for the native side, which calls SdkJniHelper from its own thread.
		Thread nativeSide = new Thread(new Runnable() {
			@Override
			public void run() {
				SdkJniHelper.Updating("u1");
				SdkJniHelper.Updated("u1", "3", true);
				SdkJniHelper.upgrade("s1", "Hero", "5");
				SdkJniHelper.GyManage(7, "m");
				SdkJniHelper.loginExData("id", "tok", "info");
				SdkJniHelper.loginToSDK("s1");
			}
		});
		nativeSide.start();
		nativeSide.join();
		// Nothing yet: each call was posted to the main looper instead of running on the caller's
		// thread.
		assertTrue(received.isEmpty());
		// Draining the main looper runs the posted calls in the order they were made, all on the
		// UI thread.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(Arrays.asList("Updating u1@ui", "Updated u1 3 true@ui", "upgrade s1 Hero 5@ui", "GyManage 7 m@ui", "loginExData id tok info@ui", "loginToSDK s1@ui"), received);
	}

	@Test
	public void interfaceDefaultsReportLogoutAndExit() {
		// Builds a bare engine activity so Cocos2dxActivity.getContext has an activity, without
		// the splash or FireJudge.
		Robolectric.buildActivity(Cocos2dxActivity.class).setup();
		// This interface overrides only initSDK, login and pay, so logout and exitSDK fall to
		// SdkJniInterface's own methods, which report success at once.
		SdkJniHelper.initSDK(new SdkJniInterface() {
			@Override
			public void initSDK(String appID, boolean debugMode) {
			}

			@Override
			public void login(String server_id) {
			}

			@Override
			public void pay(int price, String server_id, String server_name, String role_id, String role_name, String role_level, String customInfo, String rechargeNotifyUrl, String OrderNumber, String LeagueName, int optional) {
			}
		}, "", false);
		SdkJniHelper.logout();
		SdkJniHelper.exitSDK(true);
		assertEquals(Arrays.asList(call("logoutCallBack", "0", "success"), call("exitCallBack", "0", "success")), calls);
	}
}
