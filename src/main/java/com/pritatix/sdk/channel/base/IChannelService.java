/*
 * Contract between the game and a channel service. It covers account actions, payment, reporting,
 * sharing, configuration lookup and Activity lifecycle forwarding. Most actions take the game's
 * IPritaTixCallback.
 */
package com.pritatix.sdk.channel.base;

import android.app.Activity;
import android.content.Intent;

import com.pritatix.sdk.callback.IPritaTixCallback;

/**
 * 游戏调用的 SDK 接口。
 */
public interface IChannelService {
	/**
	 * Receives the game Activity. The sample AppActivity calls it once in onCreate, right after
	 * building the service and before any login or payment.
	 */
	void initSDK(Activity activity);

	void login(IPritaTixCallback callback);

	void pritatixLogin(IPritaTixCallback callback);

	void qqLogin(IPritaTixCallback callback);

	void wxLogin(IPritaTixCallback callback);

	void wxLogin();

	void register(IPritaTixCallback callback);

	void fastRegister(IPritaTixCallback callback);

	void findPwd(IPritaTixCallback callback);

	void modifyPwd(IPritaTixCallback callback);

	void security(IPritaTixCallback callback);

	void protocol(IPritaTixCallback callback);

	void accountCenter(IPritaTixCallback callback);

	void switchAccount(IPritaTixCallback callback);

	void bindAccount(IPritaTixCallback callback);

	void unbindAccount(IPritaTixCallback callback);

	void upgradePhone(IPritaTixCallback callback);

	void bindPhone(IPritaTixCallback callback);

	void activate(IPritaTixCallback callback);

	/**
	 * payInfo is a JSON string. The sample game sends money, orderId, roleId, roleName and zoneId.
	 */
	void pay(String payInfo, IPritaTixCallback callback);

	void rechargeList(IPritaTixCallback callback);

	void spendingList(IPritaTixCallback callback);

	/**
	 * logout and quit also return a boolean to the caller.
	 */
	boolean logout(IPritaTixCallback callback);

	boolean quit(IPritaTixCallback callback);

	void loginNotify(String info);

	void loginReport(String reportInfo, IPritaTixCallback callback);

	void createRoleReport(String param, IPritaTixCallback callback);

	void levelUpReport(String param, IPritaTixCallback callback);

	/**
	 * Level, role name and game zone are passed as plain strings.
	 */
	void helper(String level, String rolename, String gamezone, IPritaTixCallback callback);

	void helperUnLogin(IPritaTixCallback callback);

	void share(String way, String info, IPritaTixCallback callback);

	void request(String way, String info, IPritaTixCallback callback);

	/**
	 * Looks up a configuration value by key.
	 */
	String getPropertiesValue(String key);

	/**
	 * Lifecycle hooks that the game calls from its own Activity callbacks. The overloads further
	 * down take the same events plus a callback.
	 */
	void onStart();

	void onResume();

	void onPause();

	void onStop();

	void onRestart();

	void onDestroy();

	void destroy();

	void onNewIntent(Intent intent);

	/**
	 * Receives the game Activity's activity results unchanged.
	 */
	void onActivityResult(int requestCode, int resultCode, Intent data);

	void onStart(IPritaTixCallback callback);

	void onResume(IPritaTixCallback callback);

	void onPause(IPritaTixCallback callback);

	void onStop(IPritaTixCallback callback);

	void onRestart(IPritaTixCallback callback);

	void onDestroy(IPritaTixCallback callback);

	void destroy(IPritaTixCallback callback);

	void onNewIntent(IPritaTixCallback callback, Intent intent);

	void onActivityResult(int requestCode, int resultCode, Intent data, IPritaTixCallback callback);
}
