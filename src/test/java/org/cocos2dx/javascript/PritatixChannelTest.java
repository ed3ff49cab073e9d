/*
 * Exercises the SDK's own channel. Login first needs storage permission, then registers a guest
 * account and keeps it for auto-login. Later logins, logout, account switching and pay are checked
 * against the local server and against the dialogs shown. The @Before method loads
 * RecordingMonitor and selects the channel, so the monitor's list shows whether a register or a
 * login was reported. Tests that need a user go through grantedLogin, which grants the permission
 * beforehand.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.pm.PackageManager;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.pritatix.sdk.channel.pritatix.PritatixUserManagerLite;
import com.pritatix.sdk.plug.RecordingMonitor;
import com.taojin.dungeon2.aligames.R;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import sdkserver.SdkServer;

/** The SDK's own channel (fast login through the device's accounts), chosen with setChannel. */
public class PritatixChannelTest extends SdkTestBase {
	/**
	 * The permission that the channel requests before a login can go on.
	 */
	private static final String STORAGE = Manifest.permission.WRITE_EXTERNAL_STORAGE;

	@Before
	public void choosePritatix() throws Exception {
		usePlugs("RecordingMonitor");
		service.setChannel("pritatix");
	}

	/**
	 * Granting before login lets the login finish without the test having to answer a permission
	 * request.
	 */
	private JsonObject grantedLogin() throws Exception {
		shadowOf(activity.getApplication()).grantPermissions(STORAGE);
		return login();
	}

	/**
	 * Clicks the button with the given id on the most recently shown AlertDialog, such as a logout
	 * or switch confirmation.
	 */
	private void click(int button) {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		dialog.findViewById(button).performClick();
	}

	@Test
	public void refusedPermissionShowsTheMessageAndLogsNobodyIn() throws Exception {
		service.login(callback);
		assertEquals(STORAGE, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
		// The test answers with request code 260. A denial shows the expected toast, and settle
		// then confirms that no login result arrives.
		activity.onRequestPermissionsResult(260, new String[] { STORAGE }, new int[] { PackageManager.PERMISSION_DENIED });
		assertEquals("需要存储权限以保存账号，请在设置中开启", ShadowToast.getTextOfLatestToast());
		settle();
		assertNull(callback.login);
	}

	@Test
	public void firstLoginAsksPermissionRegistersAGuestThenLogsItInAgain() throws Exception {
		service.login(callback);
		activity.onRequestPermissionsResult(260, new String[] { STORAGE }, new int[] { PackageManager.PERMISSION_GRANTED });
		// After the grant, the guest is registered through the server, so the test waits for the
		// callback.
		await(() -> callback.login != null);
		JsonObject first = json(callback.login);
		assertEquals("1", first.get("status").getAsString());
		assertEquals("110001", first.get("channelNo").getAsString());
		// A new guest is named guest_ followed by eight digits. The monitor hears a register for
		// it, not a login, and the guest becomes the saved auto-login user.
		assertTrue(first.get("userName").getAsString().matches("guest_\\d{8}"));
		assertEquals("[register " + callback.login + "]", RecordingMonitor.HEARD.toString());
		assertEquals(first.get("userName").getAsString(),
				PritatixUserManagerLite.getInstance().getAutoLoginUser(activity).getUsername());

		// the saved auto-login account logs in directly
		RecordingMonitor.HEARD.clear();
		// The second login uses the saved account, so the same userId comes back and the monitor
		// hears a login.
		JsonObject again = login();
		assertEquals("1", again.get("status").getAsString());
		assertEquals(first.get("userId"), again.get("userId"));
		assertEquals("[login " + callback.login + "]", RecordingMonitor.HEARD.toString());
	}

	@Test
	public void logoutAsksThenLoginReusesTheStoredGuest() throws Exception {
		JsonObject first = grantedLogin();
		service.logout(callback);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("确定要注销当前账号吗？", ((TextView) dialog.findViewById(R.id.alertdialog_message)).getText().toString());
		// Confirming the logout clears both the current user and the saved auto-login user.
		click(R.id.btn_positive);
		await(() -> callback.logout != null);
		assertEquals("1", json(callback.logout).get("status").getAsString());
		assertNull(PritatixUserManagerLite.getInstance().getLoginUser());
		assertNull(PritatixUserManagerLite.getInstance().getAutoLoginUser(activity));

		RecordingMonitor.HEARD.clear();
		// Even so, the test expects the next login to give back the same guest name and id, and to
		// be reported as a login.
		JsonObject again = login();
		assertEquals(first.get("userName"), again.get("userName"));
		assertEquals(first.get("userId"), again.get("userId"));
		assertTrue(RecordingMonitor.HEARD.get(0).startsWith("login "));
	}

	@Test
	public void refusedAutoLoginReportsStatusAndMemoAndIsNotRetried() throws Exception {
		grantedLogin();
		// A fresh server on the same port refuses the saved account. The login then reports status
		// 2 with the server's memo, and the auto-login user is cleared.
		server.stop();
		server = SdkServer.start(PORT);
		JsonObject refused = login();
		assertEquals("2", refused.get("status").getAsString());
		assertEquals("账号不存在", refused.get("memo").getAsString());
		assertNull(PritatixUserManagerLite.getInstance().getAutoLoginUser(activity));
	}

	@Test
	public void switchAccountWarnsAnUnboundGuestThenRegistersANewOne() throws Exception {
		JsonObject first = grantedLogin();
		callback.login = null;
		// Switching from an unbound guest shows a warning dialog first. Confirming it ends in a
		// login for a different guest name.
		service.switchAccount(callback);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("当前为游客账号，尚未绑定，切换后可能无法找回，是否继续？",
				((TextView) dialog.findViewById(R.id.alertdialog_message)).getText().toString());
		click(R.id.btn_positive);
		await(() -> callback.login != null);
		assertNotEquals(first.get("userName"), json(callback.login).get("userName"));
		assertEquals("1", json(callback.login).get("status").getAsString());
	}

	@Test
	public void payGoesThroughTheProxyOnly() throws Exception {
		// Before any login, and with payProxy as loaded, pay reports status 2 and the expected
		// failure message.
		service.pay("{\"money\":600,\"orderId\":\"o1\",\"roleId\":\"r1\",\"roleName\":\"hero\",\"zoneId\":\"1\"}", callback);
		await(() -> callback.pay != null);
		assertEquals("2", json(callback.pay).get("status").getAsString());
		assertEquals("支付失败", json(callback.pay).get("resultMsg").getAsString());

		// without a proxy the own channel cannot pay; it reports to the callback of the last login
		grantedLogin();
		// With an empty payProxy the channel cannot pay. The error goes to the callback of the
		// last login, which here is the same Recorder.
		setProperty("payProxy", "");
		callback.pay = null;
		service.pay("{\"money\":600,\"orderId\":\"o2\"}", callback);
		await(() -> callback.pay != null);
		assertEquals("不支持的支付方式", json(callback.pay).get("resultMsg").getAsString());
	}
}
