/*
 * Single-method listener that receives login information as a string.
 */
package com.pritatix.sdk.callback;

public interface IOnLoginListener {
	void onLogin(String info);
}
