package org.cocos2dx.javascript;

import static org.junit.Assert.fail;

import android.os.Looper;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.pritatix.sdk.callback.IPritaTixCallback;
import com.pritatix.sdk.channel.ChannelService;
import com.pritatix.sdk.plug.PlugManager;
import com.pritatix.sdk.util.PropertiesUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.util.Properties;
import java.util.function.BooleanSupplier;

import sdkserver.SdkServer;

import static org.robolectric.Shadows.shadowOf;

/** Starts the server stand-in on the settings' port and the game's AppActivity, as the start does. */
@RunWith(RobolectricTestRunner.class)
public abstract class SdkTestBase {
	static final int PORT = 18090;

	SdkServer server;
	ActivityController<AppActivity> controller;
	AppActivity activity;
	ChannelService service;
	final Recorder callback = new Recorder();

	@Before
	public void startSdk() throws Exception {
		server = SdkServer.start(PORT);
		controller = Robolectric.buildActivity(AppActivity.class).setup();
		activity = controller.get();
		service = activity.mChannelService;
	}

	@After
	public void stopSdk() {
		controller.destroy();
		server.stop();
	}

	/** Runs the main looper until done, as the background threads' results arrive there. */
	static void await(BooleanSupplier done) throws InterruptedException {
		long end = System.currentTimeMillis() + 10000;
		while (!done.getAsBoolean()) {
			if (System.currentTimeMillis() > end) {
				fail("timed out");
			}
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(10);
		}
	}

	/** Logs in through the current channel and returns the game's login JSON. */
	JsonObject login() throws Exception {
		callback.login = null;
		service.login(callback);
		await(() -> callback.login != null);
		return json(callback.login);
	}

	/** Gives any late result time to arrive, for checks that none does. */
	static void settle() throws InterruptedException {
		Thread.sleep(300);
		shadowOf(Looper.getMainLooper()).idle();
	}

	static JsonObject json(String text) {
		return JsonParser.parseString(text).getAsJsonObject();
	}

	/** Changes one of the loaded settings, as an integrator would in pritatix.properties. */
	static void setProperty(String key, String value) throws Exception {
		Field field = PropertiesUtil.class.getDeclaredField("mProperties");
		field.setAccessible(true);
		((Properties) field.get(null)).setProperty(key, value);
	}

	/** Names the plugs in the settings and loads them again. */
	void usePlugs(String plugs) throws Exception {
		setProperty("plugs", plugs);
		PlugManager.getInstance().init(activity);
	}

	static class Recorder implements IPritaTixCallback {
		String login, pay, logout, quit;

		@Override
		public void loginCallBack(String result) {
			login = result;
		}

		@Override
		public void payCallBack(String result) {
			pay = result;
		}

		@Override
		public void loginOutCallBack(String result) {
			logout = result;
		}

		@Override
		public void quitCallBack(String result) {
			quit = result;
		}
	}
}
