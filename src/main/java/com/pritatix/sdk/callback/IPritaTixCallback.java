/*
 * The game implements this to receive login, payment, logout and quit results, one method for
 * each.
 */
package com.pritatix.sdk.callback;

/**
 * 游戏实现的回调，每个结果都是一段 JSON。
 */
public interface IPritaTixCallback {
	void loginCallBack(String result);

	void payCallBack(String result);

	void loginOutCallBack(String result);

	void quitCallBack(String result);
}
