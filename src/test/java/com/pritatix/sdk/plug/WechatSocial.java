package com.pritatix.sdk.plug;

import android.app.Activity;

import com.pritatix.sdk.callback.IPritaTixCallback;
import com.pritatix.sdk.plug.base.SocialPlug;

import java.util.ArrayList;
import java.util.List;

/** A social plug for the way "wechat", used by tests: it records what it is asked. */
public class WechatSocial extends SocialPlug {
	public static final List<String> ASKED = new ArrayList<String>();

	@Override
	public void init(Activity activity) {
		ASKED.clear();
	}

	@Override
	public void share(String info, IPritaTixCallback callback) {
		ASKED.add("share " + info);
	}

	@Override
	public void request(String info, IPritaTixCallback callback) {
		ASKED.add("request " + info);
	}
}
