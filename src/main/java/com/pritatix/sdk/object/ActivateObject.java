/*
 * Bridge object for the page hosted by SdkActivity. It gives the page the userInfo extra from the
 * hosting Activity's intent. On onResult it returns the page's string under result with RESULT_OK
 * and closes that Activity.
 */
package com.pritatix.sdk.object;

import android.app.Activity;
import android.content.Intent;
import android.webkit.JavascriptInterface;

/**
 * 激活页面的 JS 对象：提供用户信息，并以页面的结果结束界面。
 */
public class ActivateObject {
	private Activity mActivity;

	public ActivateObject(Activity activity) {
		mActivity = activity;
	}

	@JavascriptInterface
	public String getUserInfo() {
		return mActivity.getIntent().getStringExtra("userInfo");
	}

	@JavascriptInterface
	public void onResult(String result) {
		Intent data = new Intent();
		data.putExtra("result", result);
		mActivity.setResult(Activity.RESULT_OK, data);
		mActivity.finish();
	}
}
