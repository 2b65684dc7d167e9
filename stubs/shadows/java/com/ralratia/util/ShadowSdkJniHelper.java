// Stand-in for the game's native library, which cannot be had here: a Robolectric shadow of
// SdkJniHelper that receives the seven native callbacks, records each call in order (name and
// arguments) where a test can read it, and logs it. Registered in robolectric.properties.
package com.ralratia.util;

import android.util.Log;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(SdkJniHelper.class)
public class ShadowSdkJniHelper {
	private static final String TAG = "native";

	/**
	 * Each call received, as its name followed by its arguments (a null argument stays null).
	 */
	public static final List<List<String>> calls = new CopyOnWriteArrayList<List<String>>();

	private static void receive(String name, String... args) {
		List<String> call = new ArrayList<String>();
		call.add(name);
		call.addAll(Arrays.asList(args));
		Log.i(TAG, call.toString());
		calls.add(call);
	}

	@Implementation
	protected static void initCallBack(String result, String msg) {
		receive("initCallBack", result, msg);
	}

	@Implementation
	protected static void loginCallBack(String uid, String username, String token) {
		receive("loginCallBack", uid, username, token);
	}

	@Implementation
	protected static void logoutCallBack(String result, String msg) {
		receive("logoutCallBack", result, msg);
	}

	@Implementation
	protected static void payCallBack(String result, String msg) {
		receive("payCallBack", result, msg);
	}

	@Implementation
	protected static void exitCallBack(String result, String msg) {
		receive("exitCallBack", result, msg);
	}

	@Implementation
	protected static void payExData(String msg) {
		receive("payExData", msg);
	}

	@Implementation
	protected static void portUsable(String sdks, String a, String b, String c, String d) {
		receive("portUsable", sdks, a, b, c, d);
	}
}
