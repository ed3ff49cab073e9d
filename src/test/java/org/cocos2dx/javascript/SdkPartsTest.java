/*
 * Checks the library helpers that the game and the channels share. These are CustomAlertDialog's
 * buttons and layout, a ProgressUtil dialog placed at the top, ChannelService's default register
 * and setting lookups, FileUtil's save, load and delete, NotifyUtil's notifications, and
 * ExceptionReportUtil's error report over HTTP. Each test uses the game activity that SdkTestBase
 * starts; the report test also changes JVM-wide proxy properties and restores them.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;

import com.pritatix.sdk.util.ExceptionReportUtil;
import com.pritatix.sdk.util.FileUtil;
import com.pritatix.sdk.util.ProgressUtil;
import com.pritatix.sdk.view.CustomAlertDialog;
import com.sun.net.httpserver.HttpServer;
import com.taojin.dungeon2.aligames.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNotificationManager;
import org.robolectric.shadows.ShadowToast;

import java.net.InetSocketAddress;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

/** The library parts that the game and the SDK call: dialogs, defaults, files, notifications, reports. */
public class SdkPartsTest extends SdkTestBase {

	@Test
	public void customAlertDialogCallsTheListenerThenDismisses() {
		List<Integer> clicked = new ArrayList<Integer>();
		CustomAlertDialog builder = new CustomAlertDialog(activity);
		builder.setTitle("title");
		builder.setMessage("message");
		// Each listener records the which value it receives, so the clicked list shows which
		// button fired.
		builder.setNegativeButton("no", (dialog, which) -> clicked.add(which));
		builder.setPositiveButton("yes", (dialog, which) -> clicked.add(which));
		AlertDialog dialog = builder.create();
		dialog.show();
		// The padding between the buttons is visible only in this case, where both buttons are
		// set.
		assertEquals(View.VISIBLE, dialog.findViewById(R.id.btn_padding).getVisibility());
		dialog.findViewById(R.id.btn_positive).performClick();
		assertEquals("[" + AlertDialog.BUTTON_POSITIVE + "]", clicked.toString());
		assertFalse(dialog.isShowing());

		// With only a message set, the negative button is gone and the positive button gets a
		// default label that still dismisses the dialog.
		AlertDialog plain = new CustomAlertDialog(activity).setMessage("only").create();
		plain.show();
		assertEquals(View.GONE, plain.findViewById(R.id.btn_negative).getVisibility());
		Button confirm = plain.findViewById(R.id.btn_positive);
		assertEquals("确定", confirm.getText().toString());
		confirm.performClick();
		assertFalse(plain.isShowing());
	}

	@Test
	public void positionedProgressUsesTheCustomDialogStyle() {
		// ProgressUtil.TOP puts the dialog window at Gravity.TOP; the last argument is null here.
		ProgressUtil.show(activity, ProgressUtil.TOP, "wait", null);
		ProgressDialog dialog = (ProgressDialog) ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		assertEquals(Gravity.TOP, dialog.getWindow().getAttributes().gravity);
		// Reads backgroundDimEnabled from the dialog's theme with true as the fallback, so a false
		// result shows that the custom style turns dimming off.
		TypedArray style = dialog.getContext().obtainStyledAttributes(new int[] { android.R.attr.backgroundDimEnabled });
		assertFalse(style.getBoolean(0, true));
		style.recycle();
		ProgressUtil.dismiss();
		assertFalse(dialog.isShowing());
	}

	@Test
	public void baseServiceDefaultsOnChannelService() throws Exception {
		// The default register only shows a toast with the expected text. For an unknown key,
		// getPropertiesValue is expected to give the channel number 120001.
		service.register(callback);
		assertEquals("开发中，敬请期待！", ShadowToast.getTextOfLatestToast());
		assertEquals("10001", service.getPropertiesValue("game"));
		assertEquals("120001", service.getPropertiesValue("noSuchKey"));
		// lifecycle calls reach the channel: UC stops hearing its SDK after onDestroy
		service.onDestroy();
		service.login(callback);
		settle();
		assertNull(callback.login);
	}

	@Test
	public void fileUtilSavesLoadsAndDeletes() throws Exception {
		// FileUtil returns null for a missing file and for one saved empty. Text saved with a
		// newline loads back without it, so "a\nb" reads as "ab".
		assertNull(FileUtil.loadPritatixData("test.txt"));
		FileUtil.savePritatixData("", "test.txt");
		assertNull(FileUtil.loadPritatixData("test.txt"));
		FileUtil.savePritatixData("a\nb", "test.txt");
		assertEquals("ab", FileUtil.loadPritatixData("test.txt"));
		FileUtil.deletePritatixFile("test.txt");
		assertNull(FileUtil.loadPritatixData("test.txt"));
	}

	@Test
	public void notifyUtilPostsUnderTheFromTagAndCancelsIt() {
		Intent intent = new Intent();
		// The from extra, here NotifyUtil.PUB, becomes the tag of the notification, which is
		// posted under NotifyUtil.NOTIFY_ID.
		intent.putExtra("from", NotifyUtil.PUB);
		intent.putExtra("title", "title");
		NotifyUtil.sendNotify(activity, intent);
		ShadowNotificationManager manager = shadowOf(
				(NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE));
		Notification notification = manager.getNotification(NotifyUtil.PUB, NotifyUtil.NOTIFY_ID);
		assertEquals(com.pritatix.sdk.uc.R.drawable.ic_launcher, notification.getSmallIcon().getResId());
		assertEquals("title", notification.extras.getString(Notification.EXTRA_TITLE));
		// The notification's content intent opens the game's AppActivity.
		Intent opens = shadowOf(notification.contentIntent).getSavedIntent();
		assertEquals(AppActivity.class.getName(), opens.getComponent().getClassName());
		// After cancleAllNotify the manager holds no notifications.
		NotifyUtil.cancleAllNotify(activity);
		assertEquals(0, manager.size());
	}

	@Test
	public void exceptionReportPostsTheFirst1900CharactersEncoded() throws Exception {
		BlockingQueue<String> bodies = new ArrayBlockingQueue<String>(2);
		// Port 0 lets the system pick a free port. The handler records each request's path and
		// body, then answers 200 with no body.
		HttpServer proxy = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		proxy.createContext("/", exchange -> {
			bodies.add(exchange.getRequestURI().getPath() + " " + new String(exchange.getRequestBody().readAllBytes(), "UTF-8"));
			exchange.sendResponseHeaders(200, -1);
			exchange.close();
		});
		proxy.start();
		// The standard proxy properties send plain HTTP requests through this server, so the test
		// captures the report whatever host it names.
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(proxy.getAddress().getPort()));
		try {
			// Non-ASCII text and the characters & and = make the URL encoding visible, and padding
			// to 2000 characters makes the cut visible.
			StringBuilder params = new StringBuilder("错误 & 堆栈=");
			while (params.length() < 2000) {
				params.append("x");
			}
			ExceptionReportUtil.report(params.toString());
			String body = bodies.poll(10, TimeUnit.SECONDS);
			// Expects the first 1900 characters, UTF-8 URL-encoded in a params field, posted to
			// the logGameDocking action path. The queue must then be empty, meaning no second
			// request had arrived.
			assertEquals("/terrace/game_service!logGameDocking.action params="
					+ URLEncoder.encode(params.substring(0, 1900), "utf-8"), body);
			assertArrayEquals(new Object[0], bodies.toArray());
		} finally {
			// Cleared in finally so that later tests in the same JVM do not send requests through
			// the stopped proxy.
			System.clearProperty("http.proxyHost");
			System.clearProperty("http.proxyPort");
			proxy.stop(0);
		}
	}
}
