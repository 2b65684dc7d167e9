// Stand-in for the channel SDK (com.snowfish.cn.ganga.helper), a sign-in and billing service
// that cannot be had here. Only the members this project calls.
package com.snowfish.cn.ganga.helper;

public interface SFOnlineExitListener {
	/**
	 * The channel has no exit page of its own: the game asks the player.
	 */
	void onNoExiterProvide();

	void onSDKExit(boolean isExit);
}
