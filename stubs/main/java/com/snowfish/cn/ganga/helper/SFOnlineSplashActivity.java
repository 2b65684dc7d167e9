// Stand-in for the channel SDK (com.snowfish.cn.ganga.helper), a sign-in and billing service
// that cannot be had here. Only the members this project calls.
package com.snowfish.cn.ganga.helper;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

/**
 * Shows a plain view in the subclass's background colour, then ends the splash after a second.
 */
public abstract class SFOnlineSplashActivity extends Activity {
	private static final long SPLASH_MILLIS = 1000;

	public abstract int getBackgroundColor();

	public abstract void onSplashStop();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		View background = new View(this);
		background.setBackgroundColor(getBackgroundColor());
		setContentView(background);
		new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
			@Override
			public void run() {
				onSplashStop();
			}
		}, SPLASH_MILLIS);
	}
}
