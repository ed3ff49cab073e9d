/*
 * Resolves resources by name at run time through getIdentifier, looking them up in the host app's
 * package.
 */
package com.pritatix.sdk.util;

import android.content.Context;

/**
 * 按名称在应用包内查找资源。
 */
public class ResUtil {

	public static int getResId(Context context, String type, String name) {
		// Returns 0 when no such resource exists.
		return context.getResources().getIdentifier(name, type, context.getPackageName());
	}

	/**
	 * 没有该字符串时返回 ""。
	 */
	public static String getString(Context context, String name) {
		int id = getResId(context, "string", name);
		return id == 0 ? "" : context.getString(id);
	}

	public static String getErrorcodeString(Context context, String code) {
		// Maps a code to a string resource named lt_ plus the code; for example, code 101 reads
		// lt_101.
		return getString(context, "lt_" + code);
	}
}
