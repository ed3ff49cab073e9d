/*
 * Shows a web page in a full-screen WebView with JavaScript turned on. The page URL comes from the
 * "url" extra. An object is built by reflection from the class named in the "objectName" extra and
 * exposed to the page, so that class needs a public constructor that takes an Activity.
 */
package com.pritatix.sdk.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.pritatix.sdk.channel.ConstantUtil;
import com.pritatix.sdk.util.BaseUtil;

/**
 * SDK网页界面：加载 url，并把 objectName 指定的对象（构造参数为本界面）以 JS_OBJECT 名称提供给网页。
 */
public class SdkActivity extends Activity {
	/**
	 * Global name under which page scripts reach the exposed object.
	 */
	public static final String JS_OBJECT = "pritatix";

	@SuppressLint({ "SetJavaScriptEnabled", "JavascriptInterface" })
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		WebView webView = new WebView(this);
		webView.getSettings().setJavaScriptEnabled(true);
		// A plain WebViewClient keeps link navigation inside this WebView instead of opening an
		// external browser.
		webView.setWebViewClient(new WebViewClient());
		setContentView(webView);

		Bundle extras = getIntent().getExtras();
		// Any failure to find or build the object is only logged, and the page below still loads
		// without it.
		try {
			Object object = Class.forName(extras.getString("objectName"))
					.getConstructor(Activity.class).newInstance(this);
			webView.addJavascriptInterface(object, JS_OBJECT);
		} catch (Exception e) {
			BaseUtil.logDebugMsg(ConstantUtil.TAG, "创建网页对象失败：" + e);
		}
		webView.loadUrl(extras.getString("url"));
	}
}
