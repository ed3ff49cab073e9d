/*
 * Reads facts about the installed app package: the signing certificate digest and the APK file
 * size.
 */
package com.pritatix.sdk.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

import org.apache.commons.codec.digest.DigestUtils;

import java.io.File;

public class ApkUtil {

	/**
	 * 签名证书的 MD5（小写十六进制）；取不到时返回 ""。
	 */
	@SuppressWarnings("deprecation")
	public static String getApkFileSign(Context context) {
		try {
			Signature[] signatures = context.getPackageManager()
					.getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES).signatures;
			if (signatures == null || signatures.length == 0) {
				return "";
			}
			// Only the first signature is hashed. md5Hex returns 32 lowercase hex characters.
			return DigestUtils.md5Hex(signatures[0].toByteArray());
		} catch (Exception e) {
			return "";
		}
	}

	/**
	 * 已安装 APK 文件的大小（字节）。
	 */
	public static long getApkSize(Context context) {
		// sourceDir is the APK path. File.length returns 0 when the file is missing or unreadable.
		String path = context.getApplicationInfo().sourceDir;
		return path == null ? 0 : new File(path).length();
	}
}
