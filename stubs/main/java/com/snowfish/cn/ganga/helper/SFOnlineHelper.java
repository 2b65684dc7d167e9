// Stand-in for the channel SDK (com.snowfish.cn.ganga.helper), a sign-in and billing service
// that cannot be had here. Only the members this project calls.
// Sign-in is a local guest, billing answers unpaid unless a test's own call sets it paid, data
// submission is logged and there is no exit page.
package com.snowfish.cn.ganga.helper;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import java.util.UUID;

public class SFOnlineHelper {
	private static final String TAG = "SFOnlineHelper";
	private static final String CHANNEL_ID = "local";
	private static SFOnlineLoginListener loginListener = null;
	private static boolean paid = false;

	/**
	 * Only tests call this: nothing in the app makes a payment succeed.
	 */
	public static void setPaid(boolean isPaid) {
		paid = isPaid;
	}

	public static void onCreate(Context context, SFOnlineInitListener listener) {
		listener.onResponse("success", "initialised");
	}

	public static void setLoginListener(Context context, SFOnlineLoginListener listener) {
		loginListener = listener;
	}

	/**
	 * Signs in this device's guest: the user ID is made once and kept, the token is new each time.
	 */
	public static void login(Context context, Object customParams) {
		SharedPreferences prefs = context.getSharedPreferences("sfonline_guest", Context.MODE_PRIVATE);
		String userId = prefs.getString("userId", null);
		if (userId == null) {
			userId = "guest-" + UUID.randomUUID();
			prefs.edit().putString("userId", userId).commit();
		}
		loginListener.onLoginSuccess(new SFOnlineUser(userId, CHANNEL_ID, UUID.randomUUID().toString()), customParams);
	}

	public static void logout(Context context, Object customParams) {
		loginListener.onLogout(customParams);
	}

	public static void pay(Context context, int price, String itemName, int count, String orderId, String notifyUrl, SFOnlinePayResultListener listener) {
		Log.i(TAG, "pay price=" + price + " item=" + itemName + " count=" + count + " order=" + orderId + " notifyUrl=" + notifyUrl);
		if (paid) {
			listener.onSuccess(orderId);
		} else {
			listener.onFailed(orderId);
		}
	}

	public static void setRoleData(Context context, String roleId, String roleName, String roleLevel, String zoneId, String zoneName) {
		Log.i(TAG, "setRoleData roleId=" + roleId + " roleName=" + roleName + " roleLevel=" + roleLevel + " zoneId=" + zoneId + " zoneName=" + zoneName);
	}

	public static void setData(Context context, String key, String value) {
		Log.i(TAG, "setData " + key + " " + value);
	}

	public static void exit(Context context, SFOnlineExitListener listener) {
		listener.onNoExiterProvide();
	}
}
