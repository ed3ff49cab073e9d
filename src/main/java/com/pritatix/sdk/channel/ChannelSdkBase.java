/*
 * Defines the shared base for channel SDK adapters. Login and payment both run a network request
 * on a background thread, then post the outcome as a Message to mHandler, which builds a JSON
 * result bean and hands it to the game's callbacks on the handler thread. Subclasses implement the
 * channel-specific steps and call loginVerify or generateOrder with parameters from
 * getVerifyParams or getPayParams and the format helpers. Payment throttling uses static fields,
 * so every instance in the process shares it. After generateOrder, the flow waits for result
 * message 4, 5 or 6, or for setIsPaying, before isPaying is cleared.
 */
package com.pritatix.sdk.channel;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.pritatix.sdk.bean.BaseBean;
import com.pritatix.sdk.bean.LoginBackBean;
import com.pritatix.sdk.bean.PayBackBean;
import com.pritatix.sdk.bean.UserBean;
import com.pritatix.sdk.callback.CallBackService;
import com.pritatix.sdk.callback.IPritaTixCallback;
import com.pritatix.sdk.util.ApkUtil;
import com.pritatix.sdk.util.BaseConstantUtil;
import com.pritatix.sdk.util.BaseUtil;
import com.pritatix.sdk.util.HttpUtil;
import com.pritatix.sdk.util.PhoneUtil;
import com.pritatix.sdk.util.ProgressUtil;
import com.pritatix.sdk.util.PropertiesUtil;
import com.pritatix.sdk.util.ResUtil;
import com.pritatix.sdk.util.SdkConfigUtil;
import com.pritatix.sdk.util.StringUtil;

import java.net.URLEncoder;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.apache.commons.codec.digest.DigestUtils;

public abstract class ChannelSdkBase {

	public final static int LOGIN_ACTION = 0;
	public final static int BIND_ACTION = 1;
	
	protected Activity mActivity;
	protected CallBackService mCallBackService;
	protected IPritaTixCallback mIPritaTixCallback;
	
	/**
	 * Holds LOGIN_ACTION or BIND_ACTION; doSdkBindAccount and doSdkSwitchAccount set it before
	 * calling doSdkLogin, so subclasses can read it to tell a bind from a plain login.
	 */
	protected int mAction = LOGIN_ACTION;
	/**
	 * Sets how many milliseconds a pending payment blocks a new generateOrder call; once this much
	 * time has passed, a new order is allowed even if isPaying is still true.
	 */
	protected int mPayTimeout = 10000;
	/**
	 * With 0, server error type and message are passed through unchanged; any other value maps the
	 * status to a localized error-code string.
	 */
	protected int mResponseType = 0;
	protected String mPayOrderUrl;
	protected String mPritatixNo;
	protected String mAmount;
	protected String mChannelName;
	protected String mChannelNo;
	protected String mGame;
	protected String mGameName;
	protected UserBean mLoginUser;
	private String mLoginVerifyUrl;
	/**
	 * These two fields are static, so the throttle in generateOrder applies across all adapter
	 * instances, not to each one separately.
	 */
	private static long mLastPayTime = 0;
	private static boolean isPaying = false;

	@SuppressLint("HandlerLeak")
	protected Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			String resultData;
			Bundle data;

			// Codes 0 and 2 are posted by the login notify methods, 3 and 4 by PayThread, and 5
			// through 8 by subclasses. Codes with no case here, such as 10, are dropped by the
			// default branch.
			switch (msg.what) {
			case 0:// 登录成功
				ProgressUtil.dismiss();
				data = msg.getData();
				// Reuses an existing mLoginUser so that fields a subclass set earlier, such as
				// cid, survive. Only userId, token, game and channel number are overwritten.
				if (mLoginUser == null) {
					mLoginUser = new UserBean();
				}
				mLoginUser.setUserId(data.getString("userId"));
				mLoginUser.setToken(data.getString("token"));
				mLoginUser.setGame(mGame);
				mLoginUser.setChannelNo(mChannelNo);
				// The subclass hook runs before the result is built, so it can act on the bundle
				// before either callback fires.
				onLoginSuccess(data);

				LoginBackBean loginBackBean = new LoginBackBean();
				loginBackBean.setToken(data.getString("token"));
				loginBackBean.setGame(mGame);
				loginBackBean.setChannelNo(mChannelNo);
				loginBackBean.setUserId(data.getString("userId"));
				loginBackBean.setStatus(data.getString("status"));
				loginBackBean.setMemo(ResUtil.getString(mActivity, "lt_login_success_msg"));
				resultData = loginBackBean.objToStr();
				BaseUtil.logDebugMsg(ConstantUtil.TAG, resultData);

				// The service callback runs before the direct game callback and receives that
				// callback as well. A login failure (case 2) skips the service and notifies only
				// the game.
				if (mCallBackService != null) {
					mCallBackService.loginCallBack(resultData, mIPritaTixCallback);
				}
				if (mIPritaTixCallback != null) {
					mIPritaTixCallback.loginCallBack(resultData);
				}
				break;
			case 2:// 登录验证失败
				ProgressUtil.dismiss();
				data = msg.getData();
				// Falls back to "2" when no status was put in the bundle. Both loginFailNotify
				// overloads always put one, so the fallback matters only for messages posted
				// directly.
				String status = data.getString("status", "2");
				String memo = data.getString("memo");
				loginBackBean = new LoginBackBean();
				loginBackBean.setStatus(status);
				loginBackBean.setMemo(memo);
				resultData = loginBackBean.objToStr();
				BaseUtil.logDebugMsg(ConstantUtil.TAG, resultData);
				if (mIPritaTixCallback != null) {
					mIPritaTixCallback.loginCallBack(resultData);
				}
				break;
			case 4:// 支付失败
				ProgressUtil.dismissPayTip();
				PayBackBean payBackBean = new PayBackBean();
				payBackBean.setStatus("2");
				// Joins the message text and numeric type. For example, obj "bad data" with arg1
				// -3 becomes "bad data:-3".
				payBackBean.setResultMsg(msg.obj + ":" + msg.arg1);
				resultData = payBackBean.objToStr();
				BaseUtil.logDebugMsg(ConstantUtil.TAG, resultData);
				if (mIPritaTixCallback != null) {
					mIPritaTixCallback.payCallBack(resultData);
				}
				// Each pay result case clears the static flag, so the throttle in generateOrder
				// stops blocking new orders.
				isPaying = false;
				break;
			case 5:// 支付成功
				ProgressUtil.dismissPayTip();
				data = msg.getData();
				onPaySuccess(data);

				payBackBean = new PayBackBean();
				payBackBean.setStatus("1");
				// mPritatixNo was stored by PayThread when the order was created, and mAmount by
				// getPayParams. A success callback therefore reports the most recent order.
				payBackBean.setPritatixNo(mPritatixNo);
				payBackBean.setMoney(mAmount);
				payBackBean.setResultMsg(ResUtil.getString(mActivity, "lt_pay_success_msg"));
				resultData = payBackBean.objToStr();
				BaseUtil.logDebugMsg(ConstantUtil.TAG, resultData);

				if (mCallBackService != null) {
					mCallBackService.payCallBack(resultData, mIPritaTixCallback);
				}
				if (mIPritaTixCallback != null) {
					mIPritaTixCallback.payCallBack(resultData);
				}
				isPaying = false;
				break;
			case 6:// 支付失败
				ProgressUtil.dismissPayTip();
				data = msg.getData();
				String resultMsg;
				// A subclass may post this failure with no bundle or no resultMsg; the localized
				// generic failure text is then used.
				if (data == null || TextUtils.isEmpty(data.getString("resultMsg"))) {
					resultMsg = ResUtil.getString(mActivity, "lt_pay_fail_msg");
				} else {
					resultMsg = data.getString("resultMsg");
				}
				payBackBean = new PayBackBean();
				payBackBean.setStatus("2");
				payBackBean.setResultMsg(resultMsg);
				resultData = payBackBean.objToStr();
				BaseUtil.logDebugMsg(ConstantUtil.TAG, resultData);
				if (mIPritaTixCallback != null) {
					mIPritaTixCallback.payCallBack(resultData);
				}
				isPaying = false;
				break;
			case 7:// 登出
				LoginBackBean loginOutBackBean = new LoginBackBean();
				data = msg.getData();
				// A missing status counts as a successful logout, "1". Only status "1" clears
				// mLoginUser, so a logout reported with any other status keeps the user.
				if (data == null || TextUtils.isEmpty(data.getString("status"))) {
					loginOutBackBean.setStatus("1");
				} else {
					loginOutBackBean.setStatus(data.getString("status"));
				}
				if (data == null || TextUtils.isEmpty(data.getString("memo"))) {
					loginOutBackBean.setMemo(ResUtil.getString(mActivity, "lt_logout_success_msg"));
				} else {
					loginOutBackBean.setMemo(data.getString("memo"));
				}
				if ("1".equals(loginOutBackBean.getStatus())) {
					mLoginUser = null;
				}
				resultData = loginOutBackBean.objToStr();
				BaseUtil.logDebugMsg(ConstantUtil.TAG, resultData);
				if (mIPritaTixCallback != null) {
					mIPritaTixCallback.loginOutCallBack(resultData);
				}
				break;
			case 8:// 退出游戏
				LoginBackBean quitBackBean = new LoginBackBean();
				data = msg.getData();
				if (data == null || TextUtils.isEmpty(data.getString("status"))) {
					quitBackBean.setStatus("1");
				} else {
					quitBackBean.setStatus(data.getString("status"));
				}
				if (data == null || TextUtils.isEmpty(data.getString("memo"))) {
					quitBackBean.setMemo(ResUtil.getString(mActivity, "lt_quit_success_msg"));
				} else {
					quitBackBean.setMemo(data.getString("memo"));
				}
				resultData = quitBackBean.objToStr();
				BaseUtil.logDebugMsg(ConstantUtil.TAG, resultData);
				if (mIPritaTixCallback != null) {
					mIPritaTixCallback.quitCallBack(resultData);
				}
				break;
			// Posted by PayThread after the server created the order. The bundle carries
			// pritatixNo plus whatever IChannelPayData added, and doChannelPay then opens the
			// channel's own payment on the handler thread.
			case 3:
				data = msg.getData();
				doChannelPay(data);
				ProgressUtil.dismissPayTip();
				break;
			default:
				break;
			}
		}
	};

	public ChannelSdkBase(Activity activity, String channelName) {
		this.mActivity = activity;
		this.mChannelName = channelName;
		// The verify URL key is looked up first without and then with the channel name appended.
		// For example, channelName "Abc" falls back to the key "loginVerifyUrlAbc".
		this.mChannelNo = PropertiesUtil.getPropertiesValue(PropertiesUtil.CHANNEL_TYPE);
		this.mGame = PropertiesUtil.getPropertiesValue(PropertiesUtil.GAME);
		this.mGameName = PropertiesUtil.getPropertiesValue(PropertiesUtil.GAME_NAME);
		this.mLoginVerifyUrl = PropertiesUtil.getPropertiesValue("loginVerifyUrl");
		if (TextUtils.isEmpty(mLoginVerifyUrl)) {
			this.mLoginVerifyUrl = PropertiesUtil.getPropertiesValue("loginVerifyUrl" + channelName);
		}
	}

	public abstract void init();

	public abstract void doSdkLogin(IPritaTixCallback callback);

	public void doSdkAutoLogin(IPritaTixCallback callback) {

	}

	public void doSdkWxLogin(IPritaTixCallback callback) {

	}

	public void doSdkQqLogin(IPritaTixCallback callback) {

	}

	public abstract void doSdkLogout(IPritaTixCallback callback);

	public abstract void doSdkPay(String params, IPritaTixCallback callback);

	public abstract void doSdkQuit(IPritaTixCallback callback);

	/**
	 * SDK调起渠道支付
	 * 
	 * @param data
	 */
	public abstract void doChannelPay(Bundle data);

	/**
	 * 设置回调handler
	 * 
	 * @param handler
	 */
	public void setHandler(Handler handler) {
		// Replaces the built-in handler. From then on every notify method and both threads post to
		// the supplied handler, and the switch above no longer runs.
		mHandler = handler;
	}

	/**
	 * 登录成功后处理
	 * 
	 * @param data
	 */
	protected void onLoginSuccess(Bundle data) {

	}

	/**
	 * 支付成功后处理
	 * 
	 * @param data
	 */
	protected void onPaySuccess(Bundle data) {

	}

	/**
	 * Lets a subclass clear or set the shared paying flag directly, for example when the channel
	 * payment finishes without posting 4, 5 or 6.
	 */
	public void setIsPaying(boolean isPay) {
		isPaying = isPay;
	}

	public void onResume() {
	}

	public void onPause() {
	}

	public void onRestart() {
	}

	public void onStop() {
	}

	public void onStart() {
	}

	public void onDestroy() {
	}

	public void onNewIntent(Intent intent) {
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
	}

	public void loginReport(String params) {
	}

	public void createRoleReport(String params) {
	}

	public void levelUpReport(String params) {
	}

	/**
	 * Shows a cancelable wait dialog on the UI thread and starts verification in parallel.
	 * Cancelling the dialog reports failure -2, but it does not stop the thread, which may still
	 * post its own result afterward.
	 */
	public void loginVerify(String params, final IChannelLoginData channelLoginData) {
		mActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				ProgressUtil.show(mActivity, ResUtil.getString(mActivity, "lt_hint_text"),
						ResUtil.getString(mActivity, "lt_wait_verify_msg"), new DialogInterface.OnCancelListener() {
							@Override
							public void onCancel(DialogInterface dialog) {
								loginFailNotify(-2, ResUtil.getString(mActivity,
										"lt_user_cancel_login_msg"));
							}
						});
			}
		});

		new LoginVerifyThread(params, channelLoginData).start();
	}

	public void generateOrder(String params, IChannelPayData channelPayData) {
		// Throttle example with the default 10000 ms: an order starts at t=0, a call at t=4000
		// returns silently, and a call at t=12000 proceeds and resets mLastPayTime.
		long ts = new Date().getTime();
		if (isPaying) {
			if (ts - mLastPayTime < mPayTimeout) {
				return;
			}
		}
		mLastPayTime = ts;
		// The flag is set before the thread starts so that a second tap during the request is
		// caught by the check above.
		isPaying = true;
		ProgressUtil.showPayTip(mActivity, ResUtil.getString(mActivity, "lt_wait_order_msg"));
		new PayThread(params, channelPayData).start();
	}

	public Map<String, Object> getVerifyParams() {
		Map<String, Object> paramsMap = new HashMap<String, Object>();
		paramsMap.put("channelNo", mChannelNo);
		paramsMap.put("game", mGame);
		paramsMap.put("needActivate", SdkConfigUtil.getSdkConfig().getNeedActivate());
		// Serial and media are sent only when a subclass overrides isFastLogin to return true.
		if (isFastLogin()) {
			String serial = PhoneUtil.getUniqueSerial(mActivity);
			paramsMap.put("serial", serial);
			String media = PropertiesUtil.getPropertiesValue("media");
			paramsMap.put("media", media);
		}
		return paramsMap;
	}

	public Map<String, Object> getPayParams(String strJson) {
		String userId = null;
		Map<String, Object> infoMap = new HashMap<String, Object>();
		try {
			Gson gson = new Gson();
			// Gson decodes an untyped map, so JSON numbers arrive as Double and nested objects as
			// maps. Malformed JSON makes this method return null, which callers must check.
			infoMap = gson.fromJson(strJson, infoMap.getClass());
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
		Map<String, Object> paramsMap = new HashMap<String, Object>();
		String channelNo = mChannelNo;
		String game = mGame;
		paramsMap.put("channelNo", channelNo);
		paramsMap.put("game", game);
		String imei = PhoneUtil.getImei(mActivity);
		paramsMap.put("imei", imei);
		String apkSign = ApkUtil.getApkFileSign(mActivity);
		paramsMap.put("apkSign", apkSign);

		paramsMap.put("apkSize", ApkUtil.getApkSize(mActivity));

		// Converts through a string and truncates. For example, money 6.99 gives 6, and money 6
		// (decoded as 6.0) gives 6. A missing money value becomes "null", and Double.valueOf then
		// throws NumberFormatException.
		int amount = Double.valueOf(String.valueOf(infoMap.get("money"))).intValue();
		mAmount = String.valueOf(amount);
		paramsMap.put("amount", amount);
		// For example, channel "A", game "G", orderId "O1" and amount 6 give "A#G#O1#6#pritatix",
		// which is MD5 hashed to lowercase hex. The amount in the string is the truncated integer.
		String signStr = channelNo + "#" + game + "#" + infoMap.get("orderId") + "#" + paramsMap.get("amount")
				+ "#pritatix";
		String sign = DigestUtils.md5Hex(signStr).toLowerCase();
		paramsMap.put("sign", sign);

		if (infoMap.get("userId") != null) {
			userId = String.valueOf(infoMap.get("userId"));
		}
		// Falls back to the logged-in user only when the game omitted userId. If both are absent,
		// userId is put as null.
		if (StringUtil.isEmpty(userId) && mLoginUser != null) {
			paramsMap.put("userId", mLoginUser.getUserId());
		} else {
			paramsMap.put("userId", userId);
		}

		paramsMap.put("roleId", infoMap.get("roleId"));
		paramsMap.put("roleName", infoMap.get("roleName"));
		paramsMap.put("gameOrderNo", infoMap.get("orderId"));
		paramsMap.put("gameArea", infoMap.get("zoneId"));
		paramsMap.put("notifyUrl", infoMap.get("notifyUri"));
		// An empty or missing productName is replaced by the product name from the SDK config.
		if (infoMap.get("productName") == null || "".equals(infoMap.get("productName"))) {
			paramsMap.put("productName", SdkConfigUtil.getSdkConfig().getProductName());
		} else {
			paramsMap.put("productName", infoMap.get("productName"));
		}
		if (infoMap.get("extInfo") != null && !"".equals(infoMap.get("extInfo"))) {
			try {
				// Quotes are backslash-escaped and the result is URL-encoded. For example, a"b
				// becomes a\"b and then a%5C%22b. An encoding exception is swallowed, leaving the
				// raw value.
				infoMap.put("extInfo",
						URLEncoder.encode(String.valueOf(infoMap.get("extInfo")).replaceAll("\"", "\\\\\""), "utf-8"));
			} catch (Exception e) {
			}
		}
		paramsMap.put("extInfo", infoMap.get("extInfo"));
		paramsMap.put("ratio", infoMap.get("ratio"));
		return paramsMap;
	}

	/**
	 * Builds the same fields as getPayParams, with these differences: the user goes under "sid",
	 * the sign also covers sid, productName has no default, extInfo is not encoded, and ratio is
	 * omitted.
	 */
	public Map<String, Object> getPayForeignParams(String strJson) {
		String userId = null;
		Map<String, Object> infoMap = new HashMap<String, Object>();
		try {
			Gson gson = new Gson();
			infoMap = gson.fromJson(strJson, infoMap.getClass());
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
		Map<String, Object> paramsMap = new HashMap<String, Object>();
		String channelNo = mChannelNo;
		String game = mGame;
		paramsMap.put("channelNo", channelNo);
		paramsMap.put("game", game);
		String imei = PhoneUtil.getImei(mActivity);
		paramsMap.put("imei", imei);
		String apkSign = ApkUtil.getApkFileSign(mActivity);
		paramsMap.put("apkSign", apkSign);

		paramsMap.put("apkSize", ApkUtil.getApkSize(mActivity));

		int amount = Double.valueOf(String.valueOf(infoMap.get("money"))).intValue();
		mAmount = String.valueOf(amount);
		paramsMap.put("amount", amount);

		if (infoMap.get("userId") != null) {
			userId = String.valueOf(infoMap.get("userId"));
		}
		if (StringUtil.isEmpty(userId) && mLoginUser != null) {
			paramsMap.put("sid", mLoginUser.getUserId());
		} else {
			paramsMap.put("sid", userId);
		}

		// Uses the sid already chosen above, so the fallback to mLoginUser is included in the
		// hash. Example: "A#G#O1#6#u9#pritatix".
		String signStr = channelNo + "#" + game + "#" + infoMap.get("orderId") + "#" + paramsMap.get("amount") + "#"
				+ paramsMap.get("sid") + "#pritatix";
		String sign = DigestUtils.md5Hex(signStr).toLowerCase();
		paramsMap.put("sign", sign);

		paramsMap.put("roleId", infoMap.get("roleId"));
		paramsMap.put("roleName", infoMap.get("roleName"));
		paramsMap.put("gameOrderNo", infoMap.get("orderId"));
		paramsMap.put("gameArea", infoMap.get("zoneId"));
		paramsMap.put("notifyUrl", infoMap.get("notifyUri"));

		paramsMap.put("extInfo", infoMap.get("extInfo"));
		return paramsMap;
	}

	public UserBean getLoginUser() {
		return mLoginUser;
	}

	public void setCallBackService(CallBackService callBack) {
		this.mCallBackService = callBack;
	}

	public boolean isFastLogin() {
		return false;
	}

	public String getPayProxy() {
		return null;
	}

	public void loginSuccessNotify(Bundle data) {
		// Messages are obtained from the current mHandler, so a handler passed to setHandler
		// receives all notifications.
		Message msg = mHandler.obtainMessage();
		msg.what = 0;
		msg.setData(data);
		mHandler.sendMessage(msg);
	}

	/**
	 * The string overload lets a caller pass a status that is not numeric. Both overloads post
	 * code 2 with status and memo in the bundle.
	 */
	public void loginFailNotify(String type, String memo) {
		Message msg = mHandler.obtainMessage();
		Bundle data = new Bundle();
		data.putString("status", type);
		data.putString("memo", memo);
		msg.what = 2;
		msg.setData(data);
		mHandler.sendMessage(msg);
	}

	public void loginFailNotify(int type, String memo) {
		Message msg = mHandler.obtainMessage();
		Bundle data = new Bundle();
		data.putString("status", String.valueOf(type));
		data.putString("memo", memo);
		msg.what = 2;
		msg.setData(data);
		mHandler.sendMessage(msg);
	}

	/**
	 * Packs type into arg1 and text into obj rather than a bundle, matching what case 4 of the
	 * handler reads.
	 */
	private void payFailNotify(int type, String resultMsg) {
		Message msg = mHandler.obtainMessage();
		msg.what = 4;
		msg.obj = resultMsg;
		msg.arg1 = type;
		mHandler.sendMessage(msg);
	}

	class LoginVerifyThread extends Thread {
		private String mParams;
		private IChannelLoginData mChannelLoginData;

		public LoginVerifyThread(String params, IChannelLoginData channelLoginData) {
			this.mParams = params;
			this.mChannelLoginData = channelLoginData;
		}

		@Override
		public void run() {
			// The config login base URL and the per-channel path from the constructor are joined.
			// The request runs synchronously on this thread with a 25000 ms timeout.
			String url = SdkConfigUtil.getSdkConfig().getLoginUrl() + mLoginVerifyUrl;
			BaseBean baseBean = HttpUtil.httpPostJson(BaseBean.class, url, mParams, 25000);
			// A null bean means the request failed or the response could not be parsed into
			// BaseBean.
			if (baseBean == null) {
				loginFailNotify(-3,
						ResUtil.getString(mActivity, "lt_data_format_msg"));
			} else if (!"success".equals(baseBean.getStatus())
					&& !BaseConstantUtil.STATUS_SUCCESS.equals(baseBean.getStatus())) {
				if (mResponseType == 0) {
					loginFailNotify(baseBean.getType(), baseBean.getMessage());
				} else {
					// A fast-login user who gets status 10012 is forwarded as message 10 with cid
					// and channelType. The default handler ignores code 10, so it takes effect
					// only with a handler given to setHandler.
					if (isFastLogin() && "10012".equals(baseBean.getStatus()) && mLoginUser != null) {
						Bundle data = new Bundle();
						data.putString("status", baseBean.getStatus());
						data.putString("cid", mLoginUser.getCid());
						data.putString("channelType", mLoginUser.getChannelType());
						Message msg = mHandler.obtainMessage();
						msg.what = 10;
						msg.setData(data);
						mHandler.sendMessage(msg);
					} else {
						String strMsg = ResUtil.getErrorcodeString(mActivity, baseBean.getStatus());
						if (TextUtils.isEmpty(strMsg)) {
							loginFailNotify(baseBean.getType(), baseBean.getMessage());
						} else {
							// The localized error template's "XXX" is replaced by the login-verify
							// label, then the server message, or the status if the message is
							// empty, is appended in parentheses.
							strMsg = strMsg.replace("XXX",
									ResUtil.getString(mActivity, "lt_login_verify_text"));
							if (TextUtils.isEmpty(baseBean.getMessage())) {
								strMsg += "(" + baseBean.getStatus() + ")";
							} else {
								strMsg += "(" + baseBean.getMessage() + ")";
							}
							loginFailNotify("2", strMsg);
						}
					}
				}
			} else {
				// On success, the message field must itself be a JSON object with a non-empty
				// token. Otherwise failure -4 is reported.
				String message = baseBean.getMessage();
				if (TextUtils.isEmpty(message)) {
					loginFailNotify(-4,
							ResUtil.getString(mActivity, "lt_login_error_msg"));
				} else {
					Map<String, String> map = null;
					try {
						Gson gson = new Gson();
						map = gson.fromJson(message, Map.class);
					} catch (Exception e) {
					}
					if (map == null) {
						loginFailNotify(-4,
								ResUtil.getString(mActivity, "lt_login_error_msg"));
					} else {
						String token = map.get("token");
						if (TextUtils.isEmpty(token)) {
							loginFailNotify(-4,
									ResUtil.getString(mActivity, "lt_login_error_msg"));
						} else {
							Bundle data;
							if (mChannelLoginData != null) {
								// The channel callback turns the decoded map into the login
								// bundle. Returning null aborts with -3 and no further
								// notification.
								data = mChannelLoginData.onLoginVerify(map);
								if (data == null) {
									loginFailNotify(-3,
											ResUtil.getString(mActivity, "lt_data_format_msg"));
									return;
								}
							} else {
								data = new Bundle();
							}
							data.putString("token", token);
							// Only server types "1" and "9" count as a completed login, and the
							// type is passed on as the bundle's status. Any other type reports -5
							// even though the token was present.
							if ("1".equals(baseBean.getType()) || "9".equals(baseBean.getType())) {
								data.putString("status", baseBean.getType());
								loginSuccessNotify(data);
							} else {
								loginFailNotify(-5,
										ResUtil.getString(mActivity, "lt_login_error_msg"));
							}
						}
					}
				}
			}
		}
	}

	/**
	 * Builds a URL query string in HashMap iteration order, with each value passed through
	 * Uri.encode. For example, {game: "g 1"} becomes "game=g%201". A null value is written as
	 * "null".
	 */
	protected String loginFormat(Map<String, Object> paramMap) {
		StringBuffer sbr = new StringBuffer("");
		for (Map.Entry<String, Object> entry : paramMap.entrySet()) {
			if (!"".equals(sbr.toString())) {
				sbr.append("&");
			}
			sbr.append(entry.getKey());
			sbr.append("=");
			sbr.append(Uri.encode(String.valueOf(entry.getValue())));
		}
		return sbr.toString();
	}

	/**
	 * Builds a form field holding a flat JSON object in which every value is a string, with
	 * backslashes escaped before quotes. For example, {amount: 6} becomes params={"amount":"6"}.
	 */
	protected String payFormat(Map<String, Object> paramMap) {
		StringBuffer sbr = new StringBuffer("params={");
		for (Map.Entry<String, Object> entry : paramMap.entrySet()) {
			// The first entry is detected by the buffer still equaling the prefix, so only later
			// entries get a leading comma.
			if (sbr.toString().equals("params={")) {
				sbr.append("\"");
			} else {
				sbr.append(",\"");
			}
			sbr.append(entry.getKey());
			sbr.append("\"");
			sbr.append(":\"");
			sbr.append(String.valueOf(entry.getValue()).replace("\\", "\\\\").replace("\"", "\\\""));
			sbr.append("\"");
		}
		sbr.append("}");
		return sbr.toString();
	}

	public interface IChannelLoginData {
		public Bundle onLoginVerify(Map<String, String> map);
	}

	public interface IChannelPayData {
		public Bundle onGenerateOrder(Map<String, String> map);
	}

	class PayThread extends Thread {
		private String mParams;
		private IChannelPayData mChannelPayData;

		public PayThread(String params, IChannelPayData channelPayData) {
			this.mParams = params;
			this.mChannelPayData = channelPayData;
		}

		@SuppressLint("DefaultLocale")
		@Override
		public void run() {
			BaseUtil.logDebugMsg(ConstantUtil.TAG, mParams);
			String url;
			// Without a subclass-set mPayOrderUrl, the default order-record path is used. The
			// request has a 5000 ms timeout.
			if (TextUtils.isEmpty(mPayOrderUrl)) {
				url = SdkConfigUtil.getSdkConfig().getPayUrl() + "/terrace/notify_back!payRecord.action";
			} else {
				url = SdkConfigUtil.getSdkConfig().getPayUrl() + mPayOrderUrl;
			}
			BaseBean baseBean = HttpUtil.httpPostJson(BaseBean.class, url, mParams, 5000);
			if (baseBean == null) {
				payFailNotify(-3, ResUtil.getString(mActivity, "lt_data_format_msg"));
			} else if (!"success".equals(baseBean.getStatus())
					&& !BaseConstantUtil.STATUS_SUCCESS.equals(baseBean.getStatus())) {
				if (mResponseType == 0) {
					int type = 0;
					try {
						// A type that is not numeric or is null leaves type at 0.
						type = Integer.parseInt(baseBean.getType());
					} catch (Exception e) {
					}
					payFailNotify(type, baseBean.getMessage());
				} else {
					String strMsg = ResUtil.getErrorcodeString(mActivity, baseBean.getStatus());
					if (TextUtils.isEmpty(strMsg)) {
						payFailNotify(0, baseBean.getMessage());
					} else {
						strMsg = strMsg.replace("XXX", ResUtil.getString(mActivity, "lt_pay_order_text"));
						strMsg = strMsg + "(" + baseBean.getMessage() + ")";
						payFailNotify(0, strMsg);
					}
				}
			} else {
				String message = baseBean.getMessage();
				if (TextUtils.isEmpty(message)) {
					payFailNotify(-4, ResUtil.getString(mActivity, "lt_order_fail_msg"));
				} else {
					Map<String, String> map = null;
					try {
						Gson gson = new Gson();
						map = gson.fromJson(message, Map.class);
					} catch (Exception e) {
					}
					// Only for channel number 130003, a message that is not JSON is accepted. The
					// order number comes from the bean, and the time from the segment after the
					// first "-". For example, "x-1700" gives time "1700".
					if ("130003".equals(mChannelNo) && map == null) {// message非JSON时取pritatixNo和message中的时间
						map = new HashMap<String, String>();
						map.put("pritatixNo", baseBean.getPritatixNo());
						String submitTime = baseBean.getMessage().split("-")[1];
						map.put("time", submitTime);
					}
					if (map == null) {
						payFailNotify(-4, ResUtil.getString(mActivity, "lt_order_fail_msg"));
					} else {
						Bundle data;
						if (mChannelPayData != null) {
							data = mChannelPayData.onGenerateOrder(map);
							if (data == null) {
								payFailNotify(-3,
										ResUtil.getString(mActivity, "lt_data_format_msg"));
								return;
							}
						} else {
							data = new Bundle();
						}
						// The order number must be present in the map, whether it came from the
						// server JSON or the fallback above. It is kept in mPritatixNo for the
						// later success callback.
						String pritatixNo = map.get("pritatixNo");
						if (TextUtils.isEmpty(pritatixNo)) {
							payFailNotify(-4,
									ResUtil.getString(mActivity, "lt_order_fail_msg"));
						} else {
							mPritatixNo = pritatixNo;
							data.putString("pritatixNo", pritatixNo);
							Message payMessage = mHandler.obtainMessage();
							payMessage.setData(data);
							payMessage.what = 3;
							mHandler.sendMessage(payMessage);
						}
					}
				}
			}
		}
	}

	public void doSdkAccountCenter() {

	}

	public void doSdkBindAccount(IPritaTixCallback callback) {
		// Marks the flow as a bind so the subclass login can route the result accordingly. The
		// field is not reset afterward.
		mAction = BIND_ACTION;
		doSdkLogin(callback);
	}

	public void doSdkUnbindAccount(IPritaTixCallback callback) {

	}

	public void doSdkSwitchAccount(UserBean user, final IPritaTixCallback callback) {
		// With a saved user, the account is re-verified through loginVerify using its token and
		// cid instead of opening the channel login UI.
		if (user != null) {
			Map<String, Object> paramsMap = getVerifyParams();
			paramsMap.put("token", user.getToken());
			paramsMap.put("cid", user.getCid());
			String params = loginFormat(paramsMap);

			loginVerify(params, new IChannelLoginData() {
				@Override
				public Bundle onLoginVerify(Map<String, String> map) {
					Bundle data = new Bundle();
					data.putString("username", map.get("username"));
					// The verified token is copied into both "userpwd" and "pwd", alongside the
					// other fields read from the server map.
					data.putString("userpwd", map.get("token"));
					data.putString("pwd", map.get("token"));
					data.putString("cookie", map.get("cookie"));
					data.putString("sid", map.get("sid"));
					data.putString("bind", map.get("bind"));
					return data;
				}
			});
		} else {
			mAction = LOGIN_ACTION;
			doSdkLogin(callback);
		}
	}
}
