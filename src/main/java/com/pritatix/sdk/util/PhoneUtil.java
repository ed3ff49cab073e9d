/*
 * Device identifiers: the telephony device id and ANDROID_ID.
 */
package com.pritatix.sdk.util;

import android.content.Context;
import android.provider.Settings;
import android.telephony.TelephonyManager;

public class PhoneUtil {

	/**
	 * 设备号；没有权限或取不到时返回 ""。
	 */
	@SuppressWarnings("deprecation")
	public static String getImei(Context context) {
		try {
			TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			// getDeviceId can throw without the phone-state permission; the catch turns that into
			// an empty string.
			String imei = tm.getDeviceId();
			return imei == null ? "" : imei;
		} catch (Exception e) {
			return "";
		}
	}

	public static String getUniqueSerial(Context context) {
		// ANDROID_ID, sent as serial with account requests. It can be null.
		return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
	}
}
