// Stand-in for the channel SDK (com.snowfish.cn.ganga.helper), a sign-in and billing service
// that cannot be had here. Only the members this project calls.
package com.snowfish.cn.ganga.helper;

/**
 * A signed-in channel user.
 */
public class SFOnlineUser {
	private final String channelUserId;
	private final String channelId;
	private final String token;

	public SFOnlineUser(String channelUserId, String channelId, String token) {
		this.channelUserId = channelUserId;
		this.channelId = channelId;
		this.token = token;
	}

	public String getChannelUserId() {
		return channelUserId;
	}

	public String getChannelId() {
		return channelId;
	}

	public String getToken() {
		return token;
	}
}
