/*
 * Sends error report text to a fixed endpoint as a form-encoded POST on a background thread;
 * report returns at once, and failures are only logged.
 */
package com.pritatix.sdk.util;

import android.util.Log;

import com.pritatix.sdk.channel.ConstantUtil;

import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Date;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class ExceptionReportUtil {
	public static final String EXCEPTION_REPORT_URL =  "http://www.sdkvendor.example/terrace/game_service!logGameDocking.action";

	private static ThreadPoolExecutor mExecutor = null;
	public static synchronized void report(final String params){
		if (mExecutor == null) {
			// No core threads and a SynchronousQueue: each task gets an idle or a new thread, and
			// idle threads end after 60 seconds.
			mExecutor = new ThreadPoolExecutor(0, Integer.MAX_VALUE, 60L, TimeUnit.SECONDS, new SynchronousQueue<Runnable>());
		}
		
		mExecutor.execute(new Runnable(){
			public void run() {
				String strParams = params;
				// The text is cut to 1900 characters before URL encoding, so the posted body can
				// still be longer than that.
				if (strParams != null && strParams.length() > 1900) {
					strParams = strParams.substring(0,1900);
				}
				HttpURLConnection httpConn = null;
				try {
					// A null params makes encode throw, and the catch below logs it like any other
					// failure.
					strParams = String.format("params=%s", URLEncoder.encode(strParams, "utf-8"));
					
					URL url = new URL(EXCEPTION_REPORT_URL);
					httpConn = (HttpURLConnection)url.openConnection();
					httpConn.setConnectTimeout(10000);
					httpConn.setReadTimeout(10000);
					httpConn.setDoOutput(true);
					httpConn.setDoInput(true);
					httpConn.setRequestMethod("POST");
					
					httpConn.getOutputStream().write(strParams.getBytes("utf-8"));
					httpConn.getOutputStream().flush();
					httpConn.getOutputStream().close();
					int httpCode = httpConn.getResponseCode();
					// A non-200 status gets the same log line as an exception; the response body
					// is never read.
					if (HttpURLConnection.HTTP_OK != httpCode) {
						Log.d(ConstantUtil.TAG,"客户端异常信息日志采集失败，时间：" + new Date());
					}
				} catch (Exception e) {
					Log.d(ConstantUtil.TAG,"客户端异常信息日志采集失败，时间：" + new Date());
				} finally {
					if (httpConn != null) {
						httpConn.disconnect();
					}
				}
			}
		});
	}
}
