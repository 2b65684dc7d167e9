/*
 * Splash screen with a white background; when the parent splash stops, it opens the FireJudge
 * activity and finishes itself so Back cannot return to it.
 */
package com.ralratia.FireJudge;

import android.content.Intent;
import android.graphics.Color;

import com.snowfish.cn.ganga.helper.SFOnlineSplashActivity;

public class MySplashActivity extends SFOnlineSplashActivity {

	@Override
	public int getBackgroundColor() {
		return Color.WHITE;
	}

	@Override
	public void onSplashStop() {
		 startActivity(new Intent(MySplashActivity.this, FireJudge.class));
		 finish();
	}
}
