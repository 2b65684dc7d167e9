// Stand-in for the channel SDK (com.snowfish.cn.ganga.helper), a sign-in and billing service
// that cannot be had here. Only the members this project calls.
package com.snowfish.cn.ganga.helper;

import android.app.Application;

/**
 * The channel's application class; here a plain Application.
 */
public class SFOnlineApplication extends Application {
}
