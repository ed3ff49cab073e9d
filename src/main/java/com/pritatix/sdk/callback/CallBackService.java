/*
 * Each method relays the result string unchanged to the matching PlugManager method, so plugins
 * see registration, login and payment outcomes.
 */
package com.pritatix.sdk.callback;

import com.pritatix.sdk.plug.PlugManager;

/**
 * 把注册、登录、支付结果交给插件；游戏的回调由调用方自己通知。
 */
public class CallBackService {

	public void loginCallBack(String result, IPritaTixCallback callback) {
		PlugManager.getInstance().login(result);
	}

	public void registerCallBack(String result, IPritaTixCallback callback) {
		PlugManager.getInstance().register(result);
	}

	public void payCallBack(String result, IPritaTixCallback callback) {
		PlugManager.getInstance().pay(result);
	}
}
