/*
 * Sample game Activity that wires the SDK together and tries it out with four buttons. onCreate
 * loads properties, initializes plugins and builds a ChannelService from the comma-separated
 * channels list, an observable and a CallBackService. It then calls initSDK, and only after that
 * notifies the observable. Each lifecycle event, activity result and permission result is
 * forwarded to the SDK after super, and each result callback just shows its JSON.
 */
package org.cocos2dx.javascript;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.pritatix.sdk.callback.CallBackService;
import com.pritatix.sdk.callback.IPritaTixCallback;
import com.pritatix.sdk.channel.ChannelService;
import com.pritatix.sdk.plug.PlugManager;
import com.pritatix.sdk.util.PermissionUtil;
import com.pritatix.sdk.util.PropertiesUtil;
import com.taojin.dungeon2.aligames.R;

import java.util.Observable;

/**
 * 游戏界面：创建并驱动SDK，把每个回调的 JSON 显示在 textView1。
 */
public class AppActivity extends Activity implements IPritaTixCallback, View.OnClickListener {
	ChannelService mChannelService;
	private TextView mResultView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		mResultView = (TextView) findViewById(R.id.textView1);
		findViewById(R.id.btn_login).setOnClickListener(this);
		findViewById(R.id.btn_pay).setOnClickListener(this);
		findViewById(R.id.btn_logout).setOnClickListener(this);
		findViewById(R.id.btn_quit).setOnClickListener(this);

		// Has to come first, because the channel list, plugins and every config getter read the
		// loaded values.
		PropertiesUtil.loadProperties(this);
		PlugManager.getInstance().init(this);
		ChannelObservable observable = new ChannelObservable();
		// A missing or empty channels key passes null here.
		mChannelService = new ChannelService(PropertiesUtil.getPropertiesValues("channels", ","), observable,
				new CallBackService());
		mChannelService.initSDK(this);
		// The notification comes last, after initSDK has received this Activity.
		observable.loadChannels();
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.btn_login) {
			mChannelService.login(this);
		} else if (id == R.id.btn_pay) {
			// Builds a sample order with money 600 and an orderId from the current time in
			// milliseconds, so each tap sends a new id.
			mChannelService.pay("{\"money\":600,\"orderId\":\"" + System.currentTimeMillis()
					+ "\",\"roleId\":\"1001\",\"roleName\":\"hero\",\"zoneId\":\"1\"}", this);
		} else if (id == R.id.btn_logout) {
			mChannelService.logout(this);
		} else if (id == R.id.btn_quit) {
			mChannelService.quit(this);
		}
	}

	@Override
	public void loginCallBack(String result) {
		// All four callbacks overwrite the same view, so only the latest result stays visible.
		mResultView.setText(result);
	}

	@Override
	public void payCallBack(String result) {
		mResultView.setText(result);
	}

	@Override
	public void loginOutCallBack(String result) {
		mResultView.setText(result);
	}

	@Override
	public void quitCallBack(String result) {
		mResultView.setText(result);
	}

	@Override
	protected void onStart() {
		super.onStart();
		mChannelService.onStart();
	}

	@Override
	protected void onResume() {
		super.onResume();
		mChannelService.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		mChannelService.onPause();
	}

	@Override
	protected void onStop() {
		super.onStop();
		mChannelService.onStop();
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		mChannelService.onRestart();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		mChannelService.onDestroy();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		mChannelService.onNewIntent(intent);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		mChannelService.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// PermissionUtil needs this call to resume or report a pending storage request; without
		// it, a pending grant never completes.
		PermissionUtil.requestPermissionsResult(this, requestCode, grantResults);
	}

	/** 通知后 ChannelService 加载 channels 中的渠道 */
	private static class ChannelObservable extends Observable {
		void loadChannels() {
			// notifyObservers does nothing unless setChanged has been called first.
			setChanged();
			notifyObservers();
		}
	}
}
