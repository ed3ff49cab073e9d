/*
 * Asks for external storage write access and resumes the caller's action once it is granted. If
 * access is already granted, requestPermission calls onPermissionGranted at once. Otherwise it
 * keeps the grant, message and code in static fields, calls onPermissionRequest and asks the
 * system. requestPermissionsResult checks the code and then resumes or shows the message.
 */
package com.pritatix.sdk.util;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.widget.Toast;

/**
 * 申请外部存储写权限；系统的结果由游戏的 onRequestPermissionsResult 交回 requestPermissionsResult。
 */
public class PermissionUtil {
	/**
	 * One pending request at a time; a new request replaces the previous grant, message and code.
	 */
	private static PermissionGrant mPendingGrant;
	private static String mPendingMsg;
	private static int mPendingCode;

	public interface PermissionGrant {
		void onPermissionRequest();

		void onPermissionGranted(int requestCode);
	}

	public static void requestPermission(Activity activity, int requestCode, String msg, PermissionGrant grant) {
		String permission = Manifest.permission.WRITE_EXTERNAL_STORAGE;
		// checkSelfPermission and requestPermissions are Activity methods available from API 23.
		if (activity.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED) {
			grant.onPermissionGranted(requestCode);
			return;
		}
		mPendingGrant = grant;
		mPendingMsg = msg;
		mPendingCode = requestCode;
		grant.onPermissionRequest();
		activity.requestPermissions(new String[] { permission }, requestCode);
	}

	/**
	 * 授权后继续原来的操作，拒绝时提示 msg。
	 */
	public static void requestPermissionsResult(Activity activity, int requestCode, int[] grantResults) {
		if (mPendingGrant == null || requestCode != mPendingCode) {
			return;
		}
		PermissionGrant grant = mPendingGrant;
		// Cleared before the callback, so a repeated result for the same code is ignored.
		mPendingGrant = null;
		if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
			grant.onPermissionGranted(requestCode);
		} else {
			Toast.makeText(activity, mPendingMsg, Toast.LENGTH_LONG).show();
		}
	}
}
