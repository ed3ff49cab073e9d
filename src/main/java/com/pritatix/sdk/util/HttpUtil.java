/*
 * Blocking HTTP POST helper that sends a form body and parses a 200 response with Gson. On Android
 * it has to run off the main thread, as PritatixSdkUserLite does by using worker threads.
 */
package com.pritatix.sdk.util;

import com.google.gson.Gson;
import com.pritatix.sdk.channel.ConstantUtil;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class HttpUtil {

	/**
	 * 以表单方式原样 POST body（UTF-8），用 Gson 把返回解析成 clazz；任何失败返回 null。
	 */
	public static <T> T httpPostJson(Class<T> clazz, String url, String body, int timeout) {
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) new URL(url).openConnection();
			// The same timeout in milliseconds bounds both connecting and each read; for example,
			// 25000 means 25 s for each.
			conn.setConnectTimeout(timeout);
			conn.setReadTimeout(timeout);
			conn.setDoOutput(true);
			conn.setRequestMethod("POST");
			conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
			try (OutputStream out = conn.getOutputStream()) {
				out.write(body.getBytes("UTF-8"));
			}
			// Any status other than 200, including other 2xx codes, returns null without reading
			// the body.
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				return null;
			}
			ByteArrayOutputStream buffer = new ByteArrayOutputStream();
			try (InputStream in = conn.getInputStream()) {
				// Reads in 4 KB chunks to end of stream, then decodes the whole buffer as UTF-8,
				// so multi-byte characters are never split across chunks.
				byte[] bytes = new byte[4096];
				int len;
				while ((len = in.read(bytes)) != -1) {
					buffer.write(bytes, 0, len);
				}
			}
			// Gson returns null for an empty body; a malformed body throws and ends in the catch.
			return new Gson().fromJson(buffer.toString("UTF-8"), clazz);
		} catch (Exception e) {
			BaseUtil.logDebugMsg(ConstantUtil.TAG, "请求失败：" + url + " " + e);
			return null;
		} finally {
			// Releases the connection on every path, including the early returns.
			if (conn != null) {
				conn.disconnect();
			}
		}
	}
}
