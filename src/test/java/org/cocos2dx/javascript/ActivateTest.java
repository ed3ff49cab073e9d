/*
 * Checks activation from end to end. ChannelService.activate starts SdkActivity for a result, with
 * the login's identity in a userInfo extra. The local server serves the activation page, and
 * SdkActivity loads that page into a WebView whose JavaScript bridge returns the page's result as
 * the activity result. The test needs a login first, so that userInfo carries a session.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.google.gson.JsonObject;
import com.pritatix.sdk.activity.SdkActivity;
import com.pritatix.sdk.object.ActivateObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowWebView;

import java.io.InputStream;
import java.net.URL;

/** activate: the activation page in SdkActivity, with the ActivateObject bridge. */
public class ActivateTest extends SdkTestBase {

	@Test
	public void activateOpensThePageWithTheBridgeAndReturnsItsResult() throws Exception {
		// The userId and token of this login reappear in userInfo as sid and cookie.
		JsonObject login = login();

		service.activate(callback);
		// Robolectric records the intent that activate starts for a result instead of running it,
		// so the test builds SdkActivity from that intent below.
		Intent started = shadowOf(activity).getNextStartedActivityForResult().intent;
		assertEquals(SdkActivity.class.getName(), started.getComponent().getClassName());
		String url = "http://127.0.0.1:" + PORT + "/mobile/V4_0_0/activation.html";
		JsonObject userInfo = json(started.getStringExtra("userInfo"));
		assertEquals(login.get("userId"), userInfo.get("sid"));
		assertEquals(login.get("token"), userInfo.get("cookie"));
		// Fetches the page straight from the local server, to check that it reports
		// activated:false through the bridge and never activated:true.
		try (InputStream page = new URL(url).openStream()) {
			String html = new String(page.readAllBytes(), "UTF-8");
			assertTrue(html.contains("pritatix.onResult(JSON.stringify({activated:false,"));
			assertFalse(html.contains("activated:true"));
		}

		// setup takes SdkActivity through create, start and resume. After that, the test expects a
		// WebView as the first child of the content view, with the URL already loaded.
		SdkActivity sdk = Robolectric.buildActivity(SdkActivity.class, started).setup().get();
		WebView webView = (WebView) ((ViewGroup) sdk.findViewById(android.R.id.content)).getChildAt(0);
		ShadowWebView shadowWebView = shadowOf(webView);
		assertEquals(url, shadowWebView.getLastLoadedUrl());
		// The bridge registered under SdkActivity.JS_OBJECT gives the page the same userInfo
		// string that the intent carried.
		ActivateObject bridge = (ActivateObject) shadowWebView.getJavascriptInterface(SdkActivity.JS_OBJECT);
		assertEquals(started.getStringExtra("userInfo"), bridge.getUserInfo());

		// Calls onResult as the page would, so the activity finishes with RESULT_OK and the same
		// JSON in its result extra.
		bridge.onResult("{\"activated\":false}");
		assertTrue(sdk.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(sdk).getResultCode());
		Intent data = shadowOf(sdk).getResultIntent();
		assertEquals("{\"activated\":false}", data.getStringExtra("result"));
		// the result comes back to the game, which hands it on to the channel
		shadowOf(activity).receiveResult(started, Activity.RESULT_OK, data);
	}
}
