/*
 * Posts and clears the app's status-bar notifications. sendNotify reads title, content, ticker and
 * source extras from the intent. Missing text becomes empty and a missing source becomes
 * "default". The source is used as the notification tag alongside a fixed id, so each tag shows at
 * most one notification and a newer one replaces it. cancleAllNotify clears only the five tags
 * declared here; a notification posted under any other source stays.
 */
package org.cocos2dx.javascript;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;

import com.taojin.dungeon2.aligames.R;

public class NotifyUtil {
	public static final String DEFAULT = "default";
	public static final String PUB = "pub";
	public static final String MARKET = "market";
	public static final String MANOR = "manor";
	public static final String MOP = "mop";
	/**
	 * Shared by every notification; only the tag tells them apart.
	 */
	public static final int NOTIFY_ID = 666;

	public static void sendNotify(Context context, Intent intent) {
		final NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		String content = intent.getStringExtra("content");
		if(null == content){
			content = "";
		}
		String from = intent.getStringExtra("from");
		if(null == from){
			from = DEFAULT;
		}
		String title = intent.getStringExtra("title");
		if(null == title){
			title = "";
		}
		String ticker = intent.getStringExtra("ticker");
		if(null == ticker){
			ticker = "";
		}
		
		final Intent activity = new Intent(context, AppActivity.class);
		// Request code 1 is reused on every call with FLAG_UPDATE_CURRENT, so all notifications
		// share one pending intent that opens AppActivity.
		PendingIntent pendingIntent = PendingIntent
				.getActivity(context, 1, activity,
						PendingIntent.FLAG_UPDATE_CURRENT);
		Notification.Builder builder = new Notification.Builder(context);
		builder.setContentTitle(title);
		builder.setContentText(content);
		builder.setTicker(ticker);
		builder.setAutoCancel(true);
		
		// 设置大图标（下拉通知栏时显示的大图标）
		builder.setLargeIcon(BitmapFactory.decodeResource(context
				.getResources(), R.drawable.ic_launcher));
		// 设置小图标（下拉通知栏时显示的图标）
		builder.setSmallIcon(com.pritatix.sdk.uc.R.drawable.ic_launcher);
		builder.setWhen(System.currentTimeMillis());
		
		builder.setContentIntent(pendingIntent);
		Notification notification = builder.getNotification();
		// Posting again with the same tag and id replaces the notification already shown.
		manager.notify(from, NOTIFY_ID, notification);
	}
	
	public static void cancleAllNotify(Context context){
		final NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		manager.cancel(DEFAULT,NOTIFY_ID);
		manager.cancel(PUB,NOTIFY_ID);
		manager.cancel(MARKET,NOTIFY_ID);
		manager.cancel(MANOR,NOTIFY_ID);
		manager.cancel(MOP,NOTIFY_ID);
	}
}
