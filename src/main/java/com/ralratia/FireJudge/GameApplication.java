/*
 * Application class that runs the parent SDK application setup first, then starts crash reporting
 * with debug output turned off.
 */
package com.ralratia.FireJudge;

import com.snowfish.cn.ganga.helper.SFOnlineApplication;
import com.tencent.bugly.crashreport.CrashReport;

public class GameApplication extends SFOnlineApplication {
	
	@Override
	public void onCreate() {
		super.onCreate();
		CrashReport.initCrashReport(getApplicationContext(), "YOUR_BUGLY_APP_ID", false);
	}
}
