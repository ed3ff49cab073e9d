/*
 * Connects the UC game SDK to the ChannelSdkBase contract. init registers an event receiver and
 * starts the SDK. Each doSdk* method stores the caller's callback and starts the matching SDK
 * action. Results come back later through the receiver, which either runs the base login-verify
 * flow or posts numbered messages to the inherited mHandler: 5 on pay success, 6 on pay exit or
 * failure, 7 for logout results and 8 for quit. ucGameSdk is assigned only in init, so every other
 * SDK call depends on init having run first.
 */
package com.pritatix.sdk.channel.uc;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import cn.uc.gamesdk.UCGameSdk;
import cn.uc.gamesdk.even.SDKEventReceiver;
import cn.uc.gamesdk.even.Subscribe;
import cn.uc.gamesdk.open.GameParamInfo;
import cn.uc.gamesdk.open.OrderInfo;
import cn.uc.gamesdk.open.UCLogLevel;
import cn.uc.gamesdk.open.UCOrientation;
import cn.uc.gamesdk.param.SDKParams;

import com.pritatix.sdk.callback.IPritaTixCallback;
import com.pritatix.sdk.channel.ChannelSdkBase;
import com.pritatix.sdk.channel.ConstantUtil;
import com.pritatix.sdk.util.BaseUtil;
import com.pritatix.sdk.util.PropertiesUtil;
import com.pritatix.sdk.util.SdkConfigUtil;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;
import java.util.Map;

import org.json.JSONObject;

public class UcSdkUser extends ChannelSdkBase {
	public UcSdkUser(Activity activity, String channelName) {
		super(activity, channelName);
	}

	/**
	   * UCSDK核心类
	   */
	private UCGameSdk ucGameSdk;
	
	/**
	 * Set only when init closes a duplicate launch; onDestroy reads it to skip unregistering a
	 * receiver that was never registered.
	 */
	public boolean mRepeatCreate = false;
	
	private SDKEventReceiver eventReceiver = new SDKEventReceiver() {

		/**
		 * 初始化成功
		 */
		@Subscribe(event = 1)
		private void onInitSucc() {
			
		}
		
		/**
		 * 初始化失败，未初始化
		 */
		@Subscribe(event = 2)
		private void onInitFailed(String data) {
			Toast.makeText(mActivity, "初始化失败:" + data, Toast.LENGTH_SHORT).show();

		}

		
		/**
		 * 登录成功
		 * 
		 * @param sid
		 *            用于校验的sid
		 */
		@Subscribe(event = 4)
		private void onLoginSucc(String sid) {
			// Starts from the base verify parameters and adds the SDK session id and the numeric
			// game id before sending them for server-side verification.
			Map<String, Object> paramsMap = getVerifyParams();
			paramsMap.put("sid", sid);
			paramsMap.put("gameId", SdkConfigUtil.getSdkConfig().getAppId());
				
			loginVerify(loginFormat(paramsMap),new IChannelLoginData() {					
				@Override
				public Bundle onLoginVerify(Map<String, String> map) {
					Bundle data = new Bundle();
					// The game's userId is the accountId from the verify response; if that key is
					// absent, userId is null.
					data.putString("userId", map.get("accountId"));
					return data;
				}
			});
		}

		/**
		 * 登录失败，未登录
		 */
		@Subscribe(event = 5)
		private void onLoginFailed(String data) {
			// Uses -1 as the failure code and passes the SDK's message text through unchanged.
			loginFailNotify(-1, data);
		}

		/**
		 * 注销成功
		 */
		@Subscribe(event = 13)
		private void onLogoutSucc() {
			try {
				// Reports a successful logout (message 7 with no data) before reopening the login
				// screen, so the game sees the logout first.
				mHandler.sendEmptyMessage(7);
				// 注销成功后重新拉起登录
				ucGameSdk.login(mActivity, null);
			} catch (Exception ex) {
				// A failure to reopen login is only printed, because the logout message has
				// already been sent.
				ex.printStackTrace();
			}
		}

		/**
		 * 注销失败，未注销
		 */
		@Subscribe(event = 14)
		private void onLogoutFailed() {
			// A logout failure uses status "2" and a memo in the bundle. doSdkLogout and doSdkQuit
			// send the same shape when they throw.
			Message msg = mHandler.obtainMessage();
			Bundle bundle = new Bundle();
			bundle.putString("status", "2");
			bundle.putString("memo", "注销失败，请重试");
			msg.what = 7;
			msg.setData(bundle);
			mHandler.sendMessage(msg);
		}

		/**
		 * 退出成功
		 */
		@Subscribe(event = 15)
		private void onExitSucc() {
			mHandler.sendEmptyMessage(8);
		}

		/**
		 * 退出界面取消
		 */
		@Subscribe(event = 16)
		private void onExitCanceled() {
		}
		
		/**
		 * 支付成功
		 * 
		 * @param orderInfo
		 *            订单信息
		 */
		@Subscribe(event = 7)
		private void onPaySucc(OrderInfo orderInfo) {
			mHandler.sendEmptyMessage(5);
		}

		/**
		 * 用户退出充值界面
		 * 
		 * @param orderInfo
		 *            订单信息
		 */
		@Subscribe(event = 8)
		private void onPayUserExit(OrderInfo orderInfo) {
			mHandler.sendEmptyMessage(6);
		}
	};
	
	@Override
	public void init() {
		try {
			// 被其他app唤醒时可能重复启动游戏，此处进行判断并提示
			Intent intent = mActivity.getIntent();
			// A launch that brings an existing task to the front is treated as a duplicate: the
			// activity finishes before the SDK is set up, so ucGameSdk stays null.
			if ((intent.getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
				Toast.makeText(mActivity, "请重新打开游戏（onCreate with flag FLAG_ACTIVITY_BROUGHT_TO_FRONT）", Toast.LENGTH_SHORT).show();
				mRepeatCreate = true;
				mActivity.finish();
				return;
			}
			
			ucGameSdk = UCGameSdk.defaultSdk();
			// 注册SDK回调事件监听器
			ucGameSdk.registerSDKEventReceiver(eventReceiver);

			// 创建调用SDK接口的参数对象
			GameParamInfo gpi = new GameParamInfo();
			// appId must be a decimal integer string. Otherwise Integer.valueOf throws, the toast
			// below is shown and initSdk is never called, even though the receiver is already
			// registered.
			gpi.setGameId(Integer.valueOf(SdkConfigUtil.getSdkConfig().getAppId()));
			// 开启充值记录
			gpi.setEnablePayHistory(true);
			// 开启账号切换
			gpi.setEnableUserChange(true);
			
			// Only "0" selects landscape; any other value, including a missing one, gives
			// portrait.
			if("0".equals(PropertiesUtil.getPropertiesValue("screenOrientation"))){
				gpi.setOrientation(UCOrientation.LANDSCAPE);
			}else{
				gpi.setOrientation(UCOrientation.PORTRAIT);
			}
			// 初始化 参数容器
			SDKParams sdkParams = new SDKParams();
			String mode = PropertiesUtil.getPropertiesValue("mode");
			boolean isDebug = false;
			// Debug mode is on only when mode is exactly "1".
			if(mode != null && "1".equals(mode)){
				isDebug = true;
			}
			
			// 被其他app唤醒时携带的数据
			String pullupInfo = intent.getDataString();
			// 将相关设置以key-value的键值对来设置
			sdkParams.put("pullup_info", pullupInfo);
			// The log level is always DEBUG, whatever the mode.
			sdkParams.put("logLevel", UCLogLevel.DEBUG);
			sdkParams.put("debugMode", isDebug);
			sdkParams.put("gameParams", gpi);
			ucGameSdk.initSdk(mActivity, sdkParams);
		} catch (Exception ex) {
			Toast.makeText(mActivity, "初始化失败，请重启游戏", Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void doSdkLogin(IPritaTixCallback loginCallBack) {
		mIPritaTixCallback = loginCallBack;
		try {
			// The outcome arrives through events 4 or 5; a thrown call reports a failure to the
			// stored callback instead.
			ucGameSdk.login(mActivity, null);
		} catch (Exception ex) {
			loginFailNotify(-1, "登录异常，请重试");
		}
	}

	@Override
	public void doSdkLogout(IPritaTixCallback logoutCallBack) {
		mIPritaTixCallback = logoutCallBack;
		try {
			ucGameSdk.logout(mActivity, null);
		} catch (Exception ex) {
			Message msg = mHandler.obtainMessage();
			Bundle bundle = new Bundle();
			bundle.putString("status", "2");
			bundle.putString("memo", "注销异常，请重试");
			msg.what = 7;
			msg.setData(bundle);
			mHandler.sendMessage(msg);
		}
	}

	@Override
	public void doSdkPay(String json, IPritaTixCallback payCallBack) {
		mIPritaTixCallback = payCallBack;
		Map<String,Object> paramsMap = getPayParams(json);
		// These values are copied into finals so the order callback can put them into the payment
		// bundle alongside the server's signature fields.
		final float amount = Float.valueOf(String.valueOf(paramsMap.get("amount")));
		final String extInfo = String.valueOf(paramsMap.get("extInfo"));
		final String roleId = String.valueOf(paramsMap.get("roleId"));
		final String userId = String.valueOf(paramsMap.get("userId"));
		// The server's order response supplies signType, sign and notifyUrl; the rest come from
		// the game's own pay request.
		generateOrder(payFormat(paramsMap), new IChannelPayData() {
			@Override
			public Bundle onGenerateOrder(Map<String, String> map) {
				Bundle data = new Bundle();
				data.putFloat("amount", amount);
				data.putString("extInfo", extInfo);
				data.putString("roleId", roleId);
				data.putString("userId", userId);
				data.putString("signType", map.get("signType"));
				data.putString("sign", map.get("sign"));
				data.putString("notifyUrl", map.get("notifyUrl"));
				return data;
			}
		});
	}

	@SuppressLint("NewApi")
	@Override
	public void doChannelPay(Bundle data) {
		String userId = data.getString("userId");
		String roleId = data.getString("roleId");
		String pritatixNo = data.getString("pritatixNo");
		// signType falls back to "MD5" when absent, and notifyUrl falls back to "", in which case
		// it is left out of the SDK parameters below.
		String signType = data.getString("signType","MD5");
		String sign = data.getString("sign");
		String notifyUrl = data.getString("notifyUrl","");
		
		// The incoming amount is in cents and the SDK takes yuan, for example 1234 becomes
		// "12.34", 1250 becomes "12.50" and 600 becomes "6.00", with a decimal point in any locale.
		float fAmount = data.getFloat("amount") / 100f;   
		DecimalFormat df=new DecimalFormat("0.00", new DecimalFormatSymbols(Locale.US));
	    String amount = df.format(fAmount);  
	    SDKParams params = new SDKParams();
		params.put("roleId", roleId);//角色ID
		params.put("amount", amount);//充值金额，单位元，保留两位小数
		params.put("cpOrderId", pritatixNo);//充值订单号
		// The SDK account id is the userId that the login flow derived from the verify response.
		params.put("accountId", userId);
		params.put("signType", signType);
		params.put("sign", sign);
		if(!TextUtils.isEmpty(notifyUrl)){
			params.put("notifyUrl", notifyUrl);
		}
		try{
			ucGameSdk.pay(mActivity, params);
		}catch(Exception ex){
			// A pay call that throws is reported the same way as the user leaving the pay page.
			mHandler.sendEmptyMessage(6);
		}
	}
	
	@Override
	public void doSdkQuit(IPritaTixCallback quitCallBack) {
		mIPritaTixCallback = quitCallBack;
		try {
			// A successful quit arrives as event 15 and becomes message 8; a cancelled quit sends
			// nothing.
			ucGameSdk.exit(mActivity, null);
		} catch (Exception ex) {
			Message msg = mHandler.obtainMessage();
			Bundle bundle = new Bundle();
			bundle.putString("status", "2");
			bundle.putString("memo", "退出异常，请重试");
			msg.what = 8;
			msg.setData(bundle);
			mHandler.sendMessage(msg);
		}
	}

	@Override
	public void loginReport(String json) {
		// Login and level-up reports send identical role data to the SDK.
		submitRoleData(json);
	}

	@Override
	public void levelUpReport(String json) {
		submitRoleData(json);
	}
	
	private void submitRoleData(String json) {
		try {
			JSONObject obj = new JSONObject(json);
			String roleId = obj.optString("roleId");
			String roleName = obj.optString("roleName");
			String roleLevel = obj.optString("roleLevel");
			String zoneId = obj.optString("zoneId");
			String zoneName = obj.optString("zoneName");
			// A missing creation time becomes 0.
			long roleCTime = obj.optLong("roleCTime");

			SDKParams params = new SDKParams();
			params.put("roleId", roleId);
			params.put("roleName", roleName);
			// A missing or non-numeric level throws here, so nothing is submitted and the error is
			// only logged below.
			params.put("roleLevel", Long.parseLong(roleLevel));
			params.put("roleCTime", roleCTime);
			params.put("zoneId", zoneId);
			params.put("zoneName", zoneName);

			ucGameSdk.submitRoleData(mActivity, params);
		} catch (Exception e) {
			BaseUtil.logDebugMsg(ConstantUtil.TAG, e.getMessage());
		}
	}
	
	@Override
	public void onDestroy() {
		// A duplicate launch never registered the receiver, so only the normal path unregisters
		// it; any failure while unregistering is ignored.
		if (mRepeatCreate) {
			BaseUtil.logDebugMsg(ConstantUtil.TAG, "onDestroy is repeat activity!");
		} else {
			// 注销SDK事件监听器
			try{
				ucGameSdk.unregisterSDKEventReceiver(eventReceiver);
			}catch(Exception ex){
			}
		}
	}
	
}
