/*
 * Stand-in for the UC game SDK, a sign-in and billing service that is not rebuilt here. It keeps
 * one session and calls the registered receiver's @Subscribe(event = N) methods at once: init 1
 * (2 with a game id that is not positive), login 4 with a new sid (5 before a good init), logout
 * 13 (14 when nobody is logged in), exit 15, pay 8 (the user left, unpaid) unless a test's own
 * setPaid(true) call makes it 7. submitRoleData keeps what it was given.
 */
package cn.uc.gamesdk;

import android.app.Activity;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.UUID;

import cn.uc.gamesdk.even.SDKEventReceiver;
import cn.uc.gamesdk.even.Subscribe;
import cn.uc.gamesdk.open.GameParamInfo;
import cn.uc.gamesdk.open.OrderInfo;
import cn.uc.gamesdk.param.SDKParams;

public class UCGameSdk {
	private static UCGameSdk gSdk;

	private SDKEventReceiver mReceiver;
	private boolean mInited;
	private String mSid;
	private boolean mPaid;
	private SDKParams mRoleData;

	public static synchronized UCGameSdk defaultSdk() {
		if (gSdk == null) {
			gSdk = new UCGameSdk();
		}
		return gSdk;
	}

	public void registerSDKEventReceiver(SDKEventReceiver receiver) {
		mReceiver = receiver;
	}

	public void unregisterSDKEventReceiver(SDKEventReceiver receiver) {
		if (mReceiver == receiver) {
			mReceiver = null;
		}
	}

	/** A new init starts a new session: nobody logged in, pay unpaid, no role data. */
	public void initSdk(Activity activity, SDKParams params) {
		GameParamInfo gpi = (GameParamInfo) params.get("gameParams");
		mSid = null;
		mPaid = false;
		mRoleData = null;
		mInited = gpi != null && gpi.getGameId() > 0;
		if (mInited) {
			dispatch(1);
		} else {
			dispatch(2, "gameId is not valid");
		}
	}

	public void login(Activity activity, String params) {
		if (!mInited) {
			dispatch(5, "SDK is not initialised");
			return;
		}
		mSid = UUID.randomUUID().toString().replace("-", "");
		dispatch(4, mSid);
	}

	public void logout(Activity activity, String params) {
		if (mSid == null) {
			dispatch(14);
		} else {
			mSid = null;
			dispatch(13);
		}
	}

	public void exit(Activity activity, String params) {
		dispatch(15);
	}

	public void pay(Activity activity, SDKParams params) {
		OrderInfo order = new OrderInfo(String.valueOf(params.get("cpOrderId")), String.valueOf(params.get("amount")));
		dispatch(mPaid ? 7 : 8, order);
	}

	public void submitRoleData(Activity activity, SDKParams params) {
		mRoleData = params;
	}

	/** The role data last submitted, or null. */
	public SDKParams getRoleData() {
		return mRoleData;
	}

	/** Only a test's own call sets paid; it lasts until the next init. */
	public void setPaid(boolean paid) {
		mPaid = paid;
	}

	/** Calls the receiver's methods subscribed to the event, as the SDK does when it reports one. */
	public void dispatch(int event, Object... args) {
		if (mReceiver == null) {
			return;
		}
		for (Method method : mReceiver.getClass().getDeclaredMethods()) {
			Subscribe subscribe = method.getAnnotation(Subscribe.class);
			if (subscribe != null && subscribe.event() == event) {
				method.setAccessible(true);
				try {
					method.invoke(mReceiver, args);
				} catch (InvocationTargetException e) {
					throw new RuntimeException(e.getCause());
				} catch (IllegalAccessException e) {
					throw new RuntimeException(e);
				}
			}
		}
	}
}
