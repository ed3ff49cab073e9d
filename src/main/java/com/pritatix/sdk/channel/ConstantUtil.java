/*
 * Holds the log tag used by the SDK's debug logging calls.
 */
package com.pritatix.sdk.channel;

public class ConstantUtil {
	public static final String TAG = "PritatixSdk";
}
