/*
 * Exercises the UC channel that AppActivity sets up at start, driving it through UCGameSdk. It
 * covers login success and failure, pay results, logout, switch and bind, quit, role reports and
 * login notices from the game. UCGameSdk calls the channel's subscribed methods during each call,
 * but the results reach the Recorder through the main looper, so each check first waits with
 * await.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.google.gson.JsonObject;
import com.pritatix.sdk.channel.pritatix.PritatixUserManagerLite;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import cn.uc.gamesdk.UCGameSdk;
import cn.uc.gamesdk.open.GameParamInfo;
import cn.uc.gamesdk.param.SDKParams;
import sdkserver.SdkServer;

/** The UC channel through ChannelService as the start creates it (Uc is current after loading). */
public class UcChannelTest extends SdkTestBase {
	/**
	 * %d takes the money: 600 for an order that goes through, 0 for one the server refuses.
	 */
	private static final String ORDER = "{\"money\":%d,\"orderId\":\"o1\",\"roleId\":\"r1\",\"roleName\":\"hero\",\"zoneId\":\"1\"}";

	@Test
	public void loginFailuresReportStatusAndMemo() throws Exception {
		// A good login first, so the failures below follow a working session.
		login();
		// the server refuses an empty sid with its type and message
		callback.login = null;
		// Dispatching event 4 directly acts as UCGameSdk reporting a login, but with an empty sid
		// in place of its generated one.
		UCGameSdk.defaultSdk().dispatch(4, "");
		await(() -> callback.login != null);
		assertEquals("2", json(callback.login).get("status").getAsString());
		assertEquals("sid为空", json(callback.login).get("memo").getAsString());

		// no readable reply
		server.stop();
		try {
			JsonObject failed = login();
			assertEquals("-3", failed.get("status").getAsString());
			assertEquals("数据格式错误", failed.get("memo").getAsString());
		} finally {
			server = SdkServer.start(PORT);
		}

		// UC refuses a bad game id at init, then fails the login (event 5)
		SDKParams params = new SDKParams();
		// The test expects a freshly built GameParamInfo to fail initSdk's check for a positive
		// game id. initSdk then dispatches event 2 (failure toast), and the next login gets event
		// 5 and status -1.
		params.put("gameParams", new GameParamInfo());
		UCGameSdk.defaultSdk().initSdk(activity, params);
		assertEquals("初始化失败:gameId is not valid", ShadowToast.getTextOfLatestToast());
		JsonObject failed = login();
		assertEquals("-1", failed.get("status").getAsString());
		assertEquals("SDK is not initialised", failed.get("memo").getAsString());
	}

	@Test
	public void loginOnARepeatStartFailsInsteadOfWaiting() throws Exception {
		// started again by another app: UC is never set up, so its login call throws
		Intent again = new Intent(activity, AppActivity.class).addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
		// The flag marks a repeat start. service is replaced by that activity's service, so login
		// goes through a channel that never set UC up.
		service = Robolectric.buildActivity(AppActivity.class, again).setup().get().mChannelService;
		assertEquals("-1", login().get("status").getAsString());
	}

	@Test
	public void paidPayReportsOrderAndDropsASecondPay() throws Exception {
		// setPaid(true) makes UCGameSdk report event 7 (paid). The same order is sent twice, and
		// after the first result settle confirms that no second one follows.
		UCGameSdk.defaultSdk().setPaid(true);
		service.pay(String.format(ORDER, 600), callback);
		service.pay(String.format(ORDER, 600), callback);
		await(() -> callback.pay != null);
		JsonObject pay = json(callback.pay);
		assertEquals("1", pay.get("status").getAsString());
		assertEquals("600", pay.get("money").getAsString());
		// The order number that the server gives starts with PT.
		assertTrue(pay.get("pritatixNo").getAsString().startsWith("PT"));
		callback.pay = null;
		settle();
		assertNull(callback.pay);
	}

	@Test
	public void refusedOrderFailsWithItsMessage() throws Exception {
		// The server refuses a zero amount, and its refusal text appears in resultMsg with status
		// 2.
		service.pay(String.format(ORDER, 0), callback);
		await(() -> callback.pay != null);
		assertEquals("2", json(callback.pay).get("status").getAsString());
		assertEquals("金额错误:2", json(callback.pay).get("resultMsg").getAsString());
	}

	@Test
	public void logoutReportsAndLogsInAgain() throws Exception {
		// nobody logged in: a failed logout, not a login
		service.logout(callback);
		// UCGameSdk reports event 14 when it holds no sid. That gives status 2, and no login
		// follows.
		await(() -> callback.logout != null);
		assertEquals("2", json(callback.logout).get("status").getAsString());
		assertEquals("注销失败，请重试", json(callback.logout).get("memo").getAsString());
		assertNull(callback.login);

		String first = login().get("token").getAsString();
		callback.login = null;
		callback.logout = null;
		// With a session, logout reports event 13 and the channel then logs in again, so both
		// callbacks are awaited and the new token must differ from the first.
		service.logout(callback);
		await(() -> callback.logout != null && callback.login != null);
		assertEquals("1", json(callback.logout).get("status").getAsString());
		assertEquals("1", json(callback.login).get("status").getAsString());
		assertTrue(!first.equals(json(callback.login).get("token").getAsString()));
	}

	@Test
	public void switchAndBindAccountLogInAgain() throws Exception {
		// PritatixUserManagerLite's user is logged out first. switchAccount and bindAccount each
		// end in a login callback with status 1.
		PritatixUserManagerLite.getInstance().userLogout(activity);
		service.switchAccount(callback);
		await(() -> callback.login != null);
		assertEquals("1", json(callback.login).get("status").getAsString());
		callback.login = null;
		service.bindAccount(callback);
		await(() -> callback.login != null);
		assertEquals("1", json(callback.login).get("status").getAsString());
	}

	@Test
	public void quitReportsQuit() throws Exception {
		// exit dispatches event 15, which the channel reports as status 1 with a memo.
		service.quit(callback);
		await(() -> callback.quit != null);
		assertEquals("1", json(callback.quit).get("status").getAsString());
		assertEquals("退出成功", json(callback.quit).get("memo").getAsString());
	}

	@Test
	public void loginReportSubmitsRoleDataUnlessRoleLevelIsMissing() {
		// Without roleLevel nothing is submitted, so UCGameSdk keeps no role data.
		service.loginReport("{\"roleId\":\"r1\",\"roleName\":\"hero\",\"zoneId\":\"1\",\"zoneName\":\"s1\"}", callback);
		assertNull(UCGameSdk.defaultSdk().getRoleData());
		service.loginReport("{\"roleId\":\"r1\",\"roleName\":\"hero\",\"roleLevel\":\"12\",\"zoneId\":\"1\","
				+ "\"zoneName\":\"s1\",\"roleCTime\":1500000000}", callback);
		SDKParams data = UCGameSdk.defaultSdk().getRoleData();
		assertEquals("r1", data.get("roleId"));
		assertEquals("hero", data.get("roleName"));
		// roleLevel arrives as the string "12" and roleCTime as a JSON number, yet both are
		// submitted as long values.
		assertEquals(12L, data.get("roleLevel"));
		assertEquals(1500000000L, data.get("roleCTime"));
		assertEquals("s1", data.get("zoneName"));
	}

	@Test
	public void loginNotifyReportsTheGamesUserOrBadData() throws Exception {
		// the channel reports to the callback of the game's last call
		login();
		callback.login = null;
		// loginNotify passes the game's own user JSON to the last login callback.
		service.loginNotify("{\"userId\":\"u1\",\"token\":\"t1\",\"status\":\"1\"}");
		await(() -> callback.login != null);
		assertEquals("u1", json(callback.login).get("userId").getAsString());
		assertEquals("t1", json(callback.login).get("token").getAsString());
		callback.login = null;
		// An empty string cannot be parsed and gives status -3.
		service.loginNotify("");
		await(() -> callback.login != null);
		assertEquals("-3", json(callback.login).get("status").getAsString());
	}
}
