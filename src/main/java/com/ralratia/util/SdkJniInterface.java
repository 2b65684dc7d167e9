/*
 * Abstract base for channel adapters driven by SdkJniHelper: subclasses must implement initSDK,
 * login and pay and may override the rest, whose defaults do nothing or report success at once.
 * The static _-prefixed methods let adapters send results, which SdkJniHelper forwards to native
 * code on the GL thread.
 */
package com.ralratia.util;

import android.util.Log;

import org.cocos2dx.lib.Cocos2dxActivity;

public abstract class SdkJniInterface {
	/**
	 * Several result codes share "0", so a result code alone does not tell init, logout, pay or
	 * exit apart.
	 */
	public static final String SDK_INIT_SUCCESS = "0";
	public static final String SDK_LOGOUT_SUCCESS = "0";
	public static final String SDK_LOGOUT_SUCCESS_NOLOGIN = "100012";
	public static final String SDK_INIT_SUCCESS_CHANNEL = "100011";
	public static final String SDK_PAY_SUCCESS = "0";
	public static final String SDK_PAY_SHOW_MSG = "-1001";
	public static final String SDK_EXIT_SUCCESS = "0";
	
	public static void _exitCallBack(String result,String msg){
		SdkJniHelper._exitCallBack(result,msg);
	}
	public static void _initCallBack(String result,String msg){
		SdkJniHelper._initCallBack(result,msg);
	}
	public static void _loginCallBack(String uid,String username,String token){
		SdkJniHelper._loginCallBack(uid,username,token);
	}
	public static void _logoutCallBack(String result,String msg){
		SdkJniHelper._logoutCallBack(result,msg);
	}
	public static void _payCallBack(String result,String msg){
		SdkJniHelper._payCallBack(result,msg);
	}
	public static void _portUsable(String keys,String key1,String key2,String key3,String key4){
		SdkJniHelper._portUsable(keys,key1,key2,key3,key4);
	}
	
	/**
	 * Set by SdkJniHelper.initSDK before adapter init runs; null until then.
	 */
	public Cocos2dxActivity context = null;
	public int GetPayType(){return 1;}
	/**
	 * Matches SdkJniHelper's not-fetched marker, so an adapter keeping this default is queried
	 * again on every folder-name lookup.
	 */
	public String GetResFolderName(){return ".firedujge4";}
	public String GetAppID(){return "";}
	public int GetSDKLogType(){return 0;}
	public int GetLoginSDK(){return 0;}

	public void GyManage(int i,String msg){};
	public abstract void initSDK(String appID, boolean debugMode);
	public abstract void login(String server_id);
	public void loginExData(String strUserID,String strToken,String strCustomInfo){};
	public void loginToSDK(String server_id){};
	/**
	 * By default a successful logout is reported at once, without contacting any SDK.
	 */
	public void logout(){
		Log.e("logout 00000", "===========");
		_logoutCallBack(SdkJniInterface.SDK_LOGOUT_SUCCESS, "success");
	};
	public abstract void pay(int price, String server_id, String server_name, String role_id, String role_name, String role_level, String customInfo, String rechargeNotifyUrl, String OrderNumber, String LeagueName, int optional);
	/**
	 * By default a successful exit is reported at once, and exitLoop is ignored.
	 */
	public void exitSDK(boolean exitLoop){
		_exitCallBack(SdkJniInterface.SDK_EXIT_SUCCESS, "success");
	};
	public void SDKEventLog(String server_id, String server_name, String role_id, String role_name, String role_level, String customInfo, int type){};
	public void upgrade(String server_id, String role_name, String role_Level) {};
	public void enterGame(String server_id, String server_name, String role_id, String role_name, String role_level, String customInfo){};
	public void Updating(String updateDataId){};
	public void Updated(String updateDataId, String updateProgress, boolean isSuccess){};

}
