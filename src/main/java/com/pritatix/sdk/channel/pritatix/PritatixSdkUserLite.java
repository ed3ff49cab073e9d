/*
 * Sends own-account login, guest registration and binding requests. Each public call shows a
 * progress tip on the calling thread, builds ordered form parameters, then posts from a new thread
 * to accountUrl plus a fixed path. Replies arrive as BaseBean and become handler messages through
 * sendAccount or sendFail, so the handler is the only route for results. getLoginUserInfo turns
 * the success Bundle from sendAccount back into a UserBean.
 */
package com.pritatix.sdk.channel.pritatix;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.pritatix.sdk.bean.BaseBean;
import com.pritatix.sdk.bean.UserBean;
import com.pritatix.sdk.util.BaseConstantUtil;
import com.pritatix.sdk.util.HttpUtil;
import com.pritatix.sdk.util.PhoneUtil;
import com.pritatix.sdk.util.ProgressUtil;
import com.pritatix.sdk.util.ResUtil;
import com.pritatix.sdk.util.SdkConfigUtil;

import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 自有账号的服务端请求。在子线程中执行，结果发给 handler：0 登录成功（注册时 arg1 为 1，data 为账号），
 * 2 失败（status、memo），9 绑定完成。
 */
public class PritatixSdkUserLite {
	/**
	 * Paths appended to the configured accountUrl, which is read from the properties on every
	 * request.
	 */
	private static final String LOGIN_URL = "/user/login.action";
	private static final String REGISTER_URL = "/user/register.action";
	private static final String BIND_URL = "/user/bind.action";

	/**
	 * 账号密码登录；自动登录被服务端拒绝时，不再自动登录该账号。
	 */
	public static void doSdkLogin(final Activity act, final UserBean user, final Handler handler, final boolean auto) {
		ProgressUtil.showTip(act, ResUtil.getString(act, "lt_wait_login_msg"));
		final Map<String, Object> params = accountParams(act, user);
		// Added after the common fields; post skips it when it is null.
		params.put("isFast", user.getIsFast());
		new Thread() {
			@Override
			public void run() {
				BaseBean baseBean = post(LOGIN_URL, params);
				// Only a real server refusal clears auto-login. A null reply from a network or
				// parse failure keeps the account, so a later auto-login can try again.
				if (!isSuccess(baseBean) && baseBean != null && auto) {
					PritatixUserManagerLite.getInstance().userLogout(act);
				}
				// 0 marks a login, so the success message has arg1 0.
				sendAccount(act, handler, user, baseBean, 0);
			}
		}.start();
	}

	/**
	 * 注册游客账号；bind 为 true 时同时绑定其 cid。
	 */
	public static void fastRegister(final Activity act, final UserBean user, final Handler handler, boolean bind) {
		ProgressUtil.showTip(act, ResUtil.getString(act, "lt_wait_login_msg"));
		final Map<String, Object> params = accountParams(act, user);
		// Without bind, only the common account fields are sent.
		if (bind) {
			params.put("cid", user.getCid());
			params.put("channelType", user.getChannelType());
		}
		new Thread() {
			@Override
			public void run() {
				// 1 marks a registration, so the success message has arg1 1.
				sendAccount(act, handler, user, post(REGISTER_URL, params), 1);
			}
		}.start();
	}

	/**
	 * 把渠道的 cid 绑定到本地账号。
	 */
	public static void doSdkBindAccount(final Activity act, UserBean user, final Handler handler) {
		ProgressUtil.showTip(act, ResUtil.getString(act, "lt_wait_login_msg"));
		// Binding sends its own set of fields, without password, channelNo, media or device
		// serial.
		final Map<String, Object> params = new LinkedHashMap<String, Object>();
		params.put("username", user.getUsername());
		params.put("game", user.getGame());
		params.put("cid", user.getCid());
		params.put("token", user.getToken());
		params.put("channelType", user.getChannelType());
		new Thread() {
			@Override
			public void run() {
				BaseBean baseBean = post(BIND_URL, params);
				// Success needs no body here, so code 9 is sent as an empty message.
				if (isSuccess(baseBean)) {
					handler.sendEmptyMessage(9);
				} else {
					sendFail(act, handler, baseBean);
				}
			}
		}.start();
	}

	/**
	 * Rebuilds a UserBean from a success message's Bundle, using the keys sendAccount wrote,
	 * including pwd for the password. Fields not in the Bundle, such as game or token, stay null.
	 */
	public static UserBean getLoginUserInfo(Bundle data) {
		UserBean user = new UserBean();
		user.setUsername(data.getString("username"));
		user.setPassword(data.getString("pwd"));
		user.setSid(data.getString("sid"));
		user.setCookie(data.getString("cookie"));
		user.setBind(data.getString("bind"));
		user.setStatus(data.getString("status"));
		return user;
	}

	/**
	 * LinkedHashMap keeps insertion order, so the form body lists fields in the order they are put
	 * here. serial is read again on every call.
	 */
	private static Map<String, Object> accountParams(Activity act, UserBean user) {
		Map<String, Object> params = new LinkedHashMap<String, Object>();
		params.put("username", user.getUsername());
		params.put("password", user.getPassword());
		params.put("game", user.getGame());
		params.put("channelNo", user.getChannelNo());
		params.put("media", user.getMedia());
		params.put("serial", PhoneUtil.getUniqueSerial(act));
		return params;
	}

	/**
	 * Builds a form-encoded body, skipping null values, and posts it with a 25-second connect and
	 * read timeout. For example, username guest_00000012, password null and game "g 1" give
	 * username=guest_00000012&game=g+1. It returns null if encoding fails or HttpUtil returns
	 * null.
	 */
	private static BaseBean post(String path, Map<String, Object> params) {
		StringBuilder body = new StringBuilder();
		try {
			for (Map.Entry<String, Object> entry : params.entrySet()) {
				if (entry.getValue() == null) {
					continue;
				}
				// The separator only goes between pairs, so no leading & appears even when earlier
				// values were skipped.
				if (body.length() > 0) {
					body.append("&");
				}
				body.append(entry.getKey()).append("=")
						.append(URLEncoder.encode(String.valueOf(entry.getValue()), "UTF-8"));
			}
		} catch (Exception e) {
			return null;
		}
		return HttpUtil.httpPostJson(BaseBean.class, SdkConfigUtil.getSdkConfig().getAccountUrl() + path,
				body.toString(), 25000);
	}

	private static boolean isSuccess(BaseBean baseBean) {
		// Accepts either the word success or the numeric code in BaseConstantUtil as a successful
		// status.
		return baseBean != null && ("success".equals(baseBean.getStatus())
				|| BaseConstantUtil.STATUS_SUCCESS.equals(baseBean.getStatus()));
	}

	private static void sendAccount(Activity act, Handler handler, UserBean user, BaseBean baseBean, int register) {
		Map<String, String> map = null;
		if (isSuccess(baseBean)) {
			try {
				// message should hold a JSON object. Parse errors are swallowed and leave map
				// null, which is then treated as failure.
				map = new Gson().fromJson(baseBean.getMessage(), Map.class);
			} catch (Exception e) {
			}
		}
		// A success reply without a non-empty sid also counts as failure. sendFail then uses the
		// data-format text, because the status itself was success.
		if (map == null || TextUtils.isEmpty(map.get("sid"))) {
			sendFail(act, handler, baseBean);
			return;
		}
		Bundle data = new Bundle();
		data.putString("username", user.getUsername());
		data.putString("pwd", user.getPassword());
		data.putString("sid", map.get("sid"));
		data.putString("cookie", map.get("cookie"));
		data.putString("bind", map.get("bind"));
		// The reply's type, not its status, becomes the account status.
		data.putString("status", baseBean.getType());
		// what is 0 and arg1 is register (0 for login, 1 for registration); arg2 is 0.
		Message msg = handler.obtainMessage(0, register, 0);
		msg.setData(data);
		handler.sendMessage(msg);
	}

	private static void sendFail(Activity act, Handler handler, BaseBean baseBean) {
		Bundle data = new Bundle();
		// A null reply, or a success reply that could not be used, gets status -3 and the
		// localized data-format text. Otherwise the server's type and message are passed through
		// as status and memo.
		if (baseBean == null || isSuccess(baseBean)) {
			data.putString("status", "-3");
			data.putString("memo", ResUtil.getString(act, "lt_data_format_msg"));
		} else {
			data.putString("status", baseBean.getType());
			data.putString("memo", baseBean.getMessage());
		}
		Message msg = handler.obtainMessage(2);
		msg.setData(data);
		handler.sendMessage(msg);
	}
}
