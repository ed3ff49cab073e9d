/*
 * Own-account channel built on ChannelSdkBase. It reports fast-login support and names the
 * payProxy channel for payments. Its results go out as message codes on the inherited mHandler.
 * Switching account logs out the saved account, creates a new guest and registers it, with the
 * reply arriving on mHandler. Both pay entry points post the same pay-error message.
 */
package com.pritatix.sdk.channel.pritatix;

import android.app.Activity;
import android.os.Bundle;
import android.os.Message;

import com.pritatix.sdk.bean.UserBean;
import com.pritatix.sdk.callback.IPritaTixCallback;
import com.pritatix.sdk.channel.ChannelSdkBase;
import com.pritatix.sdk.util.PropertiesUtil;
import com.pritatix.sdk.util.ResUtil;

/**
 * SDK自有渠道：唯一的快速登录渠道，登录走本机账号（见 ChannelService.fastLogin），支付交给 payProxy 渠道。
 */
public class PritatixSdkUser extends ChannelSdkBase {

	public PritatixSdkUser(Activity activity, String channelName) {
		super(activity, channelName);
	}

	@Override
	public void init() {
		// 自有渠道没有第三方SDK需要初始化
	}

	@Override
	public boolean isFastLogin() {
		return true;
	}

	@Override
	public String getPayProxy() {
		// Read from the loaded properties on each call; null when the key is absent.
		return PropertiesUtil.getPropertiesValue("payProxy");
	}

	/**
	 * 切换账号：登出本机账号，注册一个新的游客账号。
	 */
	@Override
	public void doSdkLogin(IPritaTixCallback callback) {
		// Stored in the inherited field before the asynchronous request starts, so it is in place
		// when mHandler handles the reply.
		mIPritaTixCallback = callback;
		// Clears the current account and the auto-login file first, so a failed registration
		// leaves no account set to auto-login.
		PritatixUserManagerLite.getInstance().userLogout(mActivity);
		UserBean userBean = PritatixUserManagerLite.getInstance().createGuestUser(mActivity);
		userBean.setGame(mGame);
		userBean.setChannelNo(mChannelNo);
		userBean.setMedia(PropertiesUtil.getPropertiesValue("media"));
		// false means no cid binding. Success arrives as message 0 with arg1 1, and failure as
		// message 2.
		PritatixSdkUserLite.fastRegister(mActivity, userBean, mHandler, false);
	}

	@Override
	public void doSdkLogout(IPritaTixCallback callback) {
		mIPritaTixCallback = callback;
		// Message code 7 is handled by the inherited handler; no server call is made here.
		mHandler.sendEmptyMessage(7);
	}

	@Override
	public void doSdkQuit(IPritaTixCallback callback) {
		mIPritaTixCallback = callback;
		mHandler.sendEmptyMessage(8);
	}

	/**
	 * 没有 payProxy 时才会调到这里：自有渠道不能直接支付。
	 */
	@Override
	public void doSdkPay(String params, IPritaTixCallback callback) {
		mIPritaTixCallback = callback;
		payWayError();
	}

	@Override
	public void doChannelPay(Bundle data) {
		payWayError();
	}

	private void payWayError() {
		// Code 6 carries the localized error text under resultMsg. A missing string resource gives
		// an empty text.
		Message msg = mHandler.obtainMessage(6);
		Bundle data = new Bundle();
		data.putString("resultMsg", ResUtil.getString(mActivity, "lt_payway_error_msg"));
		msg.setData(data);
		mHandler.sendMessage(msg);
	}
}
