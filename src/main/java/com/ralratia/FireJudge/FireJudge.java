/*
 * Wires the channel SDK into the game's start: each onCreate first lets the engine activity do its
 * own setup and only then passes a fresh NoSdkJniHelper to SdkJniHelper.initSDK.
 */
package com.ralratia.FireJudge;

import android.os.Bundle;

import com.ralratia.util.SdkJniHelper;

import org.cocos2dx.lib.Cocos2dxActivity;

/**
 * The game activity. After the engine's own setup it hands this channel's SDK implementation to
 * SdkJniHelper; a re-created activity calls initSDK again, which then keeps the interface and
 * reloads the GL view.
 */
public class FireJudge extends Cocos2dxActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// This channel takes no app ID and ignores the debug flag.
		SdkJniHelper.initSDK(new NoSdkJniHelper(), "", false);
	}
}
