// Stand-in for the Cocos2d-x engine's activity (org.cocos2dx.lib), which cannot be had here.
// Only the members this project calls. There is no GL thread or renderer: a GL event runs at
// once, and switching views only logs that it happened.
package org.cocos2dx.lib;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

public class Cocos2dxActivity extends Activity {
	private static final String TAG = "Cocos2dxActivity";
	private static Cocos2dxActivity sContext = null;

	/**
	 * The running engine activity, set when it is created.
	 */
	public static Cocos2dxActivity getContext() {
		return sContext;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		sContext = this;
	}

	/**
	 * Unlike Cocos2d-x, which queues this runnable to its GLSurfaceView's GL thread, the stub runs
	 * it inline.
	 */
	public void runOnGLThread(Runnable runnable) {
		runnable.run();
	}

	public void switchToShineView() {
		Log.i(TAG, "switchToShineView");
	}

	public void switchToReloadGlView() {
		Log.i(TAG, "switchToReloadGlView");
	}
}
