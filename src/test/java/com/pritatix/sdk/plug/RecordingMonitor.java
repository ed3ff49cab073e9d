package com.pritatix.sdk.plug;

import android.app.Activity;

import com.pritatix.sdk.plug.base.MonitorPlug;

import java.util.ArrayList;
import java.util.List;

/** A monitor plug that tests name in "plugs": it records what it hears. */
public class RecordingMonitor extends MonitorPlug {
	public static final List<String> HEARD = new ArrayList<String>();

	@Override
	public void init(Activity activity) {
		HEARD.clear();
	}

	@Override
	public void register(String info) {
		HEARD.add("register " + info);
	}

	@Override
	public void login(String info) {
		HEARD.add("login " + info);
	}

	@Override
	public void pay(String info) {
		HEARD.add("pay " + info);
	}
}
