/*
 * Static bridge between game scripts, the installed SdkJniInterface adapter and native code. Calls
 * from the game are posted to the UI thread and forwarded to the adapter, so they return before
 * the adapter runs. Adapter results pass through the _-prefixed methods, which post the matching
 * native method onto the GL thread. initSDK must be the first call, because it installs the
 * adapter and the activity that nearly every method dereferences. The Get methods cache adapter
 * settings behind sentinel values and fill them asynchronously, so a call can return the sentinel
 * until the UI thread has run the fetch.
 */
package com.ralratia.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import org.cocos2dx.lib.Cocos2dxActivity;

public class SdkJniHelper {
	private static final String TAG = "SdkJniHelper";
	/**
	 * Null until initSDK runs; nearly every method here dereferences it, so calling one earlier
	 * throws NullPointerException.
	 */
	private static Cocos2dxActivity context = null;
	private static SdkJniInterface sdkInterface = null;

	/**
	 * This default doubles as the not-yet-fetched marker in GetResFolderName; an adapter that
	 * returns the same string is asked again on every call.
	 */
	static String folderName = ".firedujge4";

	public static void Updated(final String updateDataId, final String updateIndex, final boolean updateStatus) {
		context.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				sdkInterface.Updated(updateDataId, updateIndex, updateStatus);

			}
		});
	}

	public static void upgrade(final String server_id, final String role_name, final String role_Level) {
		context.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				sdkInterface.upgrade(server_id, role_name, role_Level);

			}
		});
	}

	public static void _PlayExData(final String msg) {
		// Unlike the adapter calls, this goes straight to native payExData on the GL thread.
		context.runOnGLThread(new Runnable() {
			@Override
			public void run() {
				payExData(msg);

			}
		});
	}

	public static void enterGame(final String server_id, final String server_name, final String role_id, final String role_name, final String role_level, final String customInfo) {
		context.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				sdkInterface.enterGame(server_id, server_name, role_id, role_name, role_level, customInfo);

			}
		});
	}

	public static void Updating(final String updateDataId) {
		context.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				sdkInterface.Updating(updateDataId);

			}
		});
	}

	public static void GyManage(final int i, final String msg) {
		context.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				sdkInterface.GyManage(i, msg);

			}
		});
	}

	// 判断wifi连接状态
	public static String IsWifiState() {
		// Runs synchronously on the caller's thread and returns a string; no active network (null
		// info) or any non-Wi-Fi type gives "false".
		ConnectivityManager con = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);// 获取网络连接管理
		NetworkInfo networkInfo = con.getActiveNetworkInfo();
		if (networkInfo != null && networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
			return "true";
		} else
			return "false";
	}

	// -------------------------------------------------------------------------------------
	// 该代码是库内初始化调用调用
	// 该接口的函数由游戏的js或lua发起并调用，以下是接口定义，不要改动
	static int payType = -1;
	/**
	 * An empty appID and the -1 values mark settings not yet fetched from the adapter.
	 */
	static String appID = "";
	static int loginSDK = -1;
	static int SDKLogType = -1;

	public static String GetAppID() {
		// The fetch is posted, not awaited, so the first call returns "" and later calls see the
		// adapter's value once the UI thread has run it. An adapter that returns "" is queried on
		// every call.
		if (appID.equals("")) {
			context.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					appID = sdkInterface.GetAppID();
				}
			});
		}
		return appID;
	}

	public static int GetLoginSDK() {
		// Same pattern: with the default adapter value 0, calls before the posted fetch runs
		// return -1, and later calls return 0.
		if (loginSDK == -1) {
			context.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					loginSDK = sdkInterface.GetLoginSDK();
				}
			});
		}
		return loginSDK;
	}

	public static int GetSDKLogType() {
		if (SDKLogType == -1) {
			context.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					SDKLogType = sdkInterface.GetSDKLogType();
				}
			});
		}
		return SDKLogType;
	}

	public static int GetPayType() {
		if (payType == -1) {
			context.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					payType = sdkInterface.GetPayType();
				}
			});
		}
		return payType;
	}

	public static String GetResFolderName() {
		if (folderName.equals(".firedujge4")) {
			context.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					folderName = sdkInterface.GetResFolderName();
				}
			});
		}

		return folderName;
	}

	public static SdkJniInterface getSdkInterface() {
		return sdkInterface;
	}

	public static void SDKEventLog(final String server_id, final String server_name, final String role_id, final String role_name, final String role_level, final String customInfo, final int type) {
		context.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				sdkInterface.SDKEventLog(server_id, server_name, role_id, role_name, role_level, customInfo, type);
			}
		});
	};

	// -------------------------------------------------------------------------------------
	// 初始化SDK接口
	public static void initSDK(SdkJniInterface _sdkInterface, String appID, boolean debugMode) {
		// 设置SDK,一定要第一个调用
		SdkJniInterface previousInterface = sdkInterface;
		// Only the first adapter is kept; a later initSDK ignores its argument, reloads the GL
		// view and skips adapter init.
		if (sdkInterface == null)
			sdkInterface = _sdkInterface;

		context = Cocos2dxActivity.getContext();
		// Adapters use this field, for example to run on the UI thread, so it is refreshed on
		// every initSDK and set before adapter init runs.
		sdkInterface.context = Cocos2dxActivity.getContext();

		if (previousInterface != null)
			context.switchToReloadGlView();
		else
			sdkInterface.initSDK(appID, debugMode);

		// Primes the caches; the fetches are queued on the UI thread and finish after initSDK
		// returns.
		GetResFolderName();
		GetPayType();
		GetAppID();
		GetLoginSDK();
		GetSDKLogType();
	}

	/**
	 * Implemented in native code; each native method here is invoked only from a runnable posted
	 * to the GL thread.
	 */
	private static native void initCallBack(String result, String msg);

	public static void _initCallBack(final String result, final String msg) {
		context.runOnGLThread(new Runnable() {
			@Override
			public void run() {
				// String.valueOf turns a null result into "null".
				initCallBack(String.valueOf(result), msg);
			}
		});
	}

	// -------------------------------------------------------------------------------------
	// 登陆接口，必填
	private static native void loginCallBack(String uid, String username, String token);

	/**
	 * Adapters may call this from any thread, such as a timer thread, and the login data still
	 * reaches native code on the GL thread.
	 */
	public static void _loginCallBack(final String uid, final String username, final String token) {
		context.runOnGLThread(new Runnable() {
			@Override
			public void run() {
				loginCallBack(uid, username, token);

			}
		});
	}

	/**
	 * The adapter's login result comes back later through _loginCallBack, not from this call.
	 */
	public static void login(final String server_id) {
		context.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				sdkInterface.login(server_id);
			}
		});
	}

	// -------------------------------------------------------------------------------------
	public static void loginExData(final String strUserID, final String strToken, final String strCustomInfo) {
		context.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				sdkInterface.loginExData(strUserID, strToken, strCustomInfo);
			}
		});
	}

	public static void loginToSDK(final String server_id) {
		context.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				sdkInterface.loginToSDK(server_id);
			}
		});
	}

	// -------------------------------------------------------------------------------------
	// 注销回调接口，必填
	private static native void logoutCallBack(String result, String msg);

	public static void _logoutCallBack(final String result, final String msg) {
		context.runOnGLThread(new Runnable() {
			@Override
			public void run() {
				logoutCallBack(result, msg);

			}
		});
	}

	public static void logout() {
		context.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				sdkInterface.logout();
			}
		});
	}

	// -------------------------------------------------------------------------------------
	// 付费接口，必填
	private static native void payCallBack(String result, String msg);

	/**
	 * Pay results from the adapter arrive here and are passed on unchanged.
	 */
	public static void _payCallBack(final String result, final String msg) {
		context.runOnGLThread(new Runnable() {
			@Override
			public void run() {
				payCallBack(result, msg);

			}
		});
	}

	public static void pay(final int price, final String server_id, final String server_name, final String role_id, final String role_name, final String role_level, final String customInfo, final String rechargeNotifyUrl,
			final String OrderNumber, final String LeagueName, final int optional) {
		context.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				sdkInterface.pay(price, server_id, server_name, role_id, role_name, role_level, customInfo, rechargeNotifyUrl, OrderNumber, LeagueName, optional);
			}
		});
	}

	// -------------------------------------------------------------------------------------
	// 退出接口，必填
	private static native void exitCallBack(String result, String msg);

	public static void _exitCallBack(final String result, final String msg) {

		context.runOnGLThread(new Runnable() {
			@Override
			public void run() {
				exitCallBack(result, msg);

			}
		});
	}

	/**
	 * exitLoop is passed through; the adapter decides whether _exitCallBack is sent.
	 */
	public static void exitSDK(final boolean exitLoop) {
		context.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				sdkInterface.exitSDK(exitLoop);
			}
		});
	}

	// -------------------------------------------------------------------------------------
	// 游戏接口，可选
	private static native void payExData(String msg);

	private static native void portUsable(String sdks, String a, String b, String c, String d);

	/**
	 * Native code receives the five strings unchanged, on the GL thread.
	 */
	public static void _portUsable(final String sdks, final String key1, final String key2, final String key3, final String key4) {
		context.runOnGLThread(new Runnable() {
			@Override
			public void run() {
				portUsable(sdks, key1, key2, key3, key4);

			}
		});
	}
}
