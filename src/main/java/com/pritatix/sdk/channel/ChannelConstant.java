package com.pritatix.sdk.channel;

public class ChannelConstant {
	/** 激活页面，位于 accountUrl + "/mobile/V4_0_0/" 之下 */
	public static final String PAGE_URL_ACTIVATION = "activation.html";
}
