/*
 * Plugin type for share and request actions, each given an info string and a callback. Its type
 * key is SocialPlug.
 */
package com.pritatix.sdk.plug.base;

import com.pritatix.sdk.callback.IPritaTixCallback;

/**
 * 社交类插件：分享与邀请请求。
 */
public abstract class SocialPlug extends PlugBase {

	public abstract void share(String info, IPritaTixCallback callback);

	public abstract void request(String info, IPritaTixCallback callback);

	@Override
	public String getPlugType() {
		return SocialPlug.class.getSimpleName();
	}
}
