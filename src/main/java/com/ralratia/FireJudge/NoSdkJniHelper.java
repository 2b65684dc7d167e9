/*
 * Adapts the game's SdkJniInterface calls to the SFOnlineHelper channel SDK and reports results
 * through the inherited static callbacks, which SdkJniHelper moves onto the GL thread for native
 * code. initSDK must run first because it registers the listeners that drive login, logout and
 * relogin. A login success is kept in ourUser and reported after a 500 ms timer as a logout
 * followed by the login. An SDK logout is reported and at once starts a new login. Role events
 * from enterGame and SDKEventLog end in SubmitRole, which turns a type code into a tagged JSON
 * payload.
 */
package com.ralratia.FireJudge;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.util.Log;

import com.ralratia.util.SdkJniInterface;
import com.snowfish.cn.ganga.helper.SFOnlineExitListener;
import com.snowfish.cn.ganga.helper.SFOnlineHelper;
import com.snowfish.cn.ganga.helper.SFOnlineInitListener;
import com.snowfish.cn.ganga.helper.SFOnlineLoginListener;
import com.snowfish.cn.ganga.helper.SFOnlinePayResultListener;
import com.snowfish.cn.ganga.helper.SFOnlineUser;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.json.JSONObject;

public class NoSdkJniHelper extends SdkJniInterface {
	/**
	 * Set by the login listener and read later on the timer thread to build the login report; it
	 * stays null until the first login success.
	 */
	public SFOnlineUser ourUser;
	private static final String TAG = "NoSdkJniHelper";
	private String fingerprint = "";
	private String roleid = "";
	private String rolename = "";
	private String roleLevel = "1";
	private String playerId = "";
	private String cpid = "YOUR_CP_ID";
	private String gameid = "YOUR_GAME_ID";
	private String md5key = "YOUR_MD5_KEY";
	private boolean close = true;

	@Override
	public int GetPayType() {
		return 1;
	};

	@Override
	public String GetResFolderName() {
		// SdkJniHelper replaces its default folder name with this value on its first lookup.
		return ".firejudge4_sttycqyj";
	};

	@Override
	public String GetAppID() {
		return "";
	}

	@Override
	public void pay(int price, String server_id, String server_name, String role_id, String role_name, String role_level, String customInfo, String rechargeNotifyUrl, String OrderNumber, String LeagueName,
			int optional) {
		// The SDK gets price × 100 as the amount, a label of price × 10 followed by 元宝, and
		// quantity 1; for example, price 6 sends 600 and "60元宝". Success and failure both send
		// result "0" because SDK_PAY_SUCCESS is "0", so native code tells them apart only by the
		// message "2" or "1". The order-number callback does nothing.
		SFOnlineHelper.pay(FireJudge.getContext(), price * 100, price * 10 + "元宝", 1, OrderNumber, rechargeNotifyUrl, new SFOnlinePayResultListener() {
			@Override
			public void onSuccess(final String result) {
				SdkJniInterface._payCallBack(SdkJniInterface.SDK_PAY_SUCCESS, "2");
			}

			@Override
			public void onFailed(final String result) {
				SdkJniInterface._payCallBack("0", "1");
			}

			@Override
			public void onOderNo(String orderNo) {
			}
		});
	}

	/**
	 * Maps type 0, 1 and 2 to the createrole, levelup and enterServer tags; any other type returns
	 * before anything is sent.
	 */
	public void SubmitRole(String server_id, String server_name, String role_id, String role_name, String role_level, String customInfo, int type) {
		String tag = null;
		if (type == 0) {
			tag = "createrole";
		} else if (type == 1) {
			tag = "levelup";
		} else if (type == 2) {
			tag = "enterServer";
		} else {
			return;
		}

		try {
			JSONObject extend = new JSONObject();
			extend.put("roleId", role_id);
			extend.put("roleName", role_name);
			extend.put("roleLevel", role_level);
			extend.put("zoneId", server_id);
			extend.put("zoneName", server_name);
			extend.put("balance", "0");
			extend.put("vip", "0");
			extend.put("partyName", "KNOWN");
			// A new role gets the current time in epoch seconds as its creation time, so 12345678
			// ms becomes "12345"; other events pass customInfo through as that time.
			if (type == 0) {
				extend.put("roleCTime", System.currentTimeMillis() / 1000 + "");
			} else {
				extend.put("roleCTime", customInfo);
			}
			extend.put("roleLevelMTime", System.currentTimeMillis() / 1000 + "");

			// Any exception from building the JSON or from setData is caught and dropped, so a
			// failed submit reports nothing.
			SFOnlineHelper.setData(FireJudge.getContext(), tag, extend.toString());
		} catch (Exception e) {
		}
	}

	@Override
	public void upgrade(String server_id, String role_name, String role_Level) {

	}

	@Override
	public void enterGame(String server_id, String server_name, String role_id, String role_name, String RoleLevel, String customInfo) {
		SFOnlineHelper.setRoleData(FireJudge.getContext(), role_id, role_name, RoleLevel, server_id, server_name);
		SubmitRole(server_id, server_name, role_id, role_name, RoleLevel, customInfo, 2);
	}

	@Override
	public void Updating(String updateDataId) {
		try {
			Map<String, String> values = new HashMap<String, String>();
			values.put("updateDataId", updateDataId);
		} catch (Exception e) {
			Log.e(TAG, e.getMessage(), e);
		}
	}

	@Override
	public void Updated(String updateDataId, String updateIndex, boolean updateStatus) {

	}

	@Override
	public void logout() {
		// The result does not return here; the SDK reports it through the onLogout listener
		// registered in initSDK.
		SFOnlineHelper.logout(FireJudge.getContext(), "Logout");
	}

	@Override
	public void exitSDK(boolean isExit) { // 获取退出方式
		// The isExit argument is not used; the SDK listener chooses between the game's own dialog
		// and the SDK's exit flow.
		SFOnlineHelper.exit(FireJudge.getContext(), new SFOnlineExitListener() {
			// 我游戏中没有页面处理退出
			@Override
			public void onNoExiterProvide() {
				quitGame();
			}

			// sdk退出成功后
			@Override
			public void onSDKExit(boolean isExit) {

				// When the SDK reports false, no exit callback is sent and the game keeps running.
				if (isExit)
					exit();
			}
		});
	}

	/**
	 * Confirming sends the exit success callback and then finishes the activity; cancelling only
	 * closes the dialog and reports nothing.
	 */
	public void quitGame() {
		AlertDialog.Builder builder = new AlertDialog.Builder(FireJudge.getContext());
		builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				SdkJniInterface._exitCallBack(SdkJniInterface.SDK_EXIT_SUCCESS, "success");
				FireJudge.getContext().finish();
			}
		});
		builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {

			}
		});
		builder.setTitle("你确定要退出游戏？");
		builder.show();
	}

	public void exit() {
		// Relies on the inherited context field, which SdkJniHelper.initSDK sets, so it must not
		// run before that.
		context.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				SdkJniInterface._exitCallBack(SdkJniInterface.SDK_EXIT_SUCCESS, "success");
			}
		});
	}

	@Override
	public void initSDK(String appID, boolean debugMode) {
		Log.d(TAG, "initSDK");
		System.out.println("============1=============");
		Cocos2dxActivity.getContext().switchToShineView();
		SFOnlineHelper.onCreate(FireJudge.getContext(), new SFOnlineInitListener() {
			@Override
			public void onResponse(String code, String description) {
				// Neither branch forwards an init result, so native code gets no init callback
				// from this class.
				if (code.equalsIgnoreCase("success")) {// 初始化成功
				}
			}
		});

		SFOnlineHelper.setLoginListener(FireJudge.getContext(), new SFOnlineLoginListener() {

			@Override
			public void onLoginFailed(String result, Object arg1) {

			}

			@Override
			public void onLoginSuccess(SFOnlineUser user, Object arg1) {
				ourUser = user;
				// The report runs on a Timer thread after 500 ms, and each callback is moved to
				// the GL thread. Native code therefore sees a logout first, then the login with
				// channel user id, channel id and token. Cancelling the timer inside the task ends
				// its thread.
				final Timer _timerloginSuccess = new Timer();
				TimerTask task_loginSuccess = new TimerTask() {
					@Override
					public void run() {
						SdkJniInterface._logoutCallBack(SdkJniInterface.SDK_LOGOUT_SUCCESS, "success");
						SdkJniInterface._loginCallBack(ourUser.getChannelUserId(), ourUser.getChannelId(), ourUser.getToken());
						_timerloginSuccess.cancel();
					}
				};
				_timerloginSuccess.schedule(task_loginSuccess, 500);

			}

			@Override
			public void onLogout(Object arg0) {
				// After 500 ms the logout is reported and login("") reopens the SDK login, so a
				// successful relogin comes back through onLoginSuccess.
				final Timer _timerlogout = new Timer();
				final TimerTask task_logout = new TimerTask() {
					@Override
					public void run() {
						SdkJniInterface._logoutCallBack(SdkJniInterface.SDK_LOGOUT_SUCCESS, "success");
						login("");
						_timerlogout.cancel();
					}
				};
				_timerlogout.schedule(task_logout, 500);

			}
		});
	}

	@Override
	public void login(String serverID) {
		// serverID is not passed on; the SDK gets only the fixed "Login" string.
		SFOnlineHelper.login(FireJudge.getContext(), "Login");
	}

	@Override
	public void SDKEventLog(String server_id, String server_name, String role_id, String role_name, String role_level, String customInfo, int type) {
		// Only types 0 and 1 are forwarded; enterServer (type 2) is sent through enterGame
		// instead, and any other type is ignored.
		switch (type) {
		case 0:
		case 1:
			SubmitRole(server_id, server_name, role_id, role_name, role_level, customInfo, type);
			break;
		}
	};
}
