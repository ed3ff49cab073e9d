/*
 * Checks that PlugManager loads the plugs named in the "plugs" setting, skipping a name that has
 * no class, and that a login reaches both those plugs and the registered listeners. It also checks
 * that social plugs are looked up by class name, or reached through ChannelService by a way such
 * as "wechat". usePlugs rewrites the setting and calls init again. RecordingMonitor and
 * WechatSocial clear their static lists in init.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.pritatix.sdk.callback.IOnLoginListener;
import com.pritatix.sdk.plug.PlugManager;
import com.pritatix.sdk.plug.RecordingMonitor;
import com.pritatix.sdk.plug.WechatSocial;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

/** Plugs named in "plugs", fed by CallBackService, and social plugs found by way. */
public class PlugManagerTest extends SdkTestBase {

	@Test
	public void namedPlugsHearALoginAndListenersToo() throws Exception {
		// Missing names no class; the test expects it to be skipped while RecordingMonitor still
		// loads.
		usePlugs("RecordingMonitor,Missing");
		List<String> heard = new ArrayList<String>();
		PlugManager plugs = PlugManager.getInstance();
		// a listener that leaves in its own callback does not stop the next one hearing
		plugs.registerLoginListener(new IOnLoginListener() {
			@Override
			public void onLogin(String info) {
				plugs.unregisterLoginListener(this);
			}
		});
		// Registered after a listener that removes itself while it is being notified.
		plugs.registerLoginListener(heard::add);
		login();
		// Exactly one entry each: the monitor heard one login carrying the game's login JSON, and
		// the listener got the same string.
		assertEquals("[login " + callback.login + "]", RecordingMonitor.HEARD.toString());
		assertEquals("[" + callback.login + "]", heard.toString());
		assertTrue(plugs.isPlugSupport("RecordingMonitor"));
		assertFalse(plugs.isPlugSupport("WechatSocial"));
	}

	@Test
	public void aSocialPlugIsFoundByWay() throws Exception {
		usePlugs("WechatSocial");
		PlugManager plugs = PlugManager.getInstance();
		// Both calls return the same instance, so a social plug is created once and then reused.
		assertSame(plugs.getSocialPlug("WechatSocial", activity), plugs.getSocialPlug("WechatSocial", activity));
		service.share("wechat", "hello", callback);
		service.request("wechat", "invite", callback);
		// No plug serves weibo, so this share is dropped and only the two wechat calls are
		// recorded.
		service.share("weibo", "lost", callback);
		assertEquals("[share hello, request invite]", WechatSocial.ASKED.toString());
	}
}
