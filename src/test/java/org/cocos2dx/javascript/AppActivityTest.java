/*
 * Drives the game screen as a player would. It clicks login and then pay, and reads the JSON that
 * each one writes into textView1. It also checks how setChannel matches channel names. Results
 * reach the text view through the main looper, so each check first waits until the text is not
 * empty.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.google.gson.JsonObject;
import com.taojin.dungeon2.aligames.R;

import org.junit.Test;

/** The start: also the README's start command, which prints what textView1 shows. */
public class AppActivityTest extends SdkTestBase {

	@Test
	public void startLoadsUcAndShowsLoginThenPay() throws Exception {
		TextView result = activity.findViewById(R.id.textView1);
		activity.findViewById(R.id.btn_login).performClick();
		// await idles the main looper until the text appears, and fails after ten seconds.
		await(() -> result.getText().length() > 0);
		System.out.println("login -> " + result.getText());
		JsonObject login = json(result.getText().toString());
		assertEquals("1", login.get("status").getAsString());
		assertEquals("120001", login.get("channelNo").getAsString());
		// the server's accountId (12 hex) becomes userId, beside its token
		assertTrue(login.get("userId").getAsString().matches("[0-9a-f]{12}"));
		assertTrue(login.get("token").getAsString().matches("[0-9a-f]{32}"));

		// Cleared so that the next await waits for the pay result rather than seeing the login
		// text again.
		result.setText("");
		activity.findViewById(R.id.btn_pay).performClick();
		await(() -> result.getText().length() > 0);
		System.out.println("pay -> " + result.getText());
		// Status 2, because UCGameSdk reports event 8 (the user left without paying) unless
		// setPaid(true) was called.
		assertEquals("2", json(result.getText().toString()).get("status").getAsString());
	}

	@Test
	public void setChannelIgnoresCaseAndUnknownPicksNone() throws Exception {
		// The mixed-case name still selects the UC channel, so login succeeds with status 1.
		service.setChannel("uC");
		assertEquals("1", login().get("status").getAsString());

		// With an unknown name no login result arrives; settle waits, then the test checks that
		// the field is still null.
		callback.login = null;
		service.setChannel("nochannel");
		service.login(callback);
		settle();
		assertNull(callback.login);
	}
}
