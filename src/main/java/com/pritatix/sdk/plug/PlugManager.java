/*
 * Loads SDK plug-ins by reflection and passes events on to them. init must run first: it builds
 * the containers, creates every class named in the plugs property and sorts it into the monitor
 * list or the social or tool map, keyed by the configured name. getSocialPlug and getToolPlug read
 * those maps, and load and cache a plug that was not configured. register, login and pay pass the
 * info string to each monitor plug, and login then notifies the login listeners.
 */
package com.pritatix.sdk.plug;

import android.app.Activity;

import com.pritatix.sdk.callback.IOnLoginListener;
import com.pritatix.sdk.plug.base.MonitorPlug;
import com.pritatix.sdk.plug.base.PlugBase;
import com.pritatix.sdk.plug.base.SocialPlug;
import com.pritatix.sdk.plug.base.ToolPlug;
import com.pritatix.sdk.util.PropertiesUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class PlugManager {
	/**
	 * One shared instance, created on the first getInstance call; creating it does not run init,
	 * so callers still need init before any other method.
	 */
	private static PlugManager gPlugManager;

	private List<MonitorPlug> mMonitorPlugList;
	private Map<String,SocialPlug> mSocialPlugMap;
	private Map<String,ToolPlug> mToolPlugMap;
	private List<IOnLoginListener> mLoginListenerList;//登录监听
	
	public static PlugManager getInstance() {
		if (gPlugManager == null) {
			gPlugManager = new PlugManager();
		}
		return gPlugManager;
	}
	
	/**
	 * A second init call replaces all containers, dropping the earlier plugs and any registered
	 * login listeners.
	 */
	public void init(Activity activity) {
		mMonitorPlugList = new ArrayList<MonitorPlug>();
		mSocialPlugMap = new HashMap<String,SocialPlug>();
		mToolPlugMap = new HashMap<String,ToolPlug>();
		mLoginListenerList = new CopyOnWriteArrayList<IOnLoginListener>();
		
		// The "plugs" property is a comma-separated list of class names under
		// com.pritatix.sdk.plug. Each one is created by reflection and initialized with the
		// activity, then filed by its plug type. Names that fail to load are skipped. A plug of
		// any other type is initialized but not kept.
		String[] plugs = PropertiesUtil.getPropertiesValues("plugs", ",");
		if (plugs != null) {
			for (String strPlug : plugs) {
				PlugBase item = getPlug(strPlug);
				if (item != null) {
					item.init(activity);
					if ("MonitorPlug".equals(item.getPlugType())) {
						mMonitorPlugList.add((MonitorPlug)item);
					} else if ("SocialPlug".equals(item.getPlugType())) {
						mSocialPlugMap.put(strPlug, (SocialPlug)item);
					} else if ("ToolPlug".equals(item.getPlugType())) {
						mToolPlugMap.put(strPlug, (ToolPlug)item);
					}
				}
			}
		}
	}
	
	/**
	 * Returns null when the class is missing, cannot be created or is not a PlugBase; the
	 * exception is printed and swallowed, so callers only ever see null.
	 */
	private PlugBase getPlug(String plugName) {
		PlugBase plug = null;
		String className = "com.pritatix.sdk.plug." + plugName;
		try {
			Class<?> clazz = Class.forName(className);
			plug = (PlugBase) clazz.newInstance();	
		} catch (Exception e) {
			e.printStackTrace();
		}
		return plug;
	}

	public SocialPlug getSocialPlug(String plugName, Activity activity) {
		SocialPlug socialPlug = mSocialPlugMap.get(plugName);
		
		if (socialPlug == null) {
			// The name is capitalized and suffixed, so "wechat" or "WECHAT" both become
			// WechatSocial. An empty name throws StringIndexOutOfBoundsException here. The cache
			// key stays in the caller's spelling, so each differently cased name loads its own
			// instance.
			String socialName = plugName.substring(0, 1).toUpperCase() + plugName.substring(1).toLowerCase() + "Social";
			PlugBase plug = getPlug(socialName);
			if (plug != null && "SocialPlug".equals(plug.getPlugType())) {
				socialPlug = (SocialPlug)plug;
				socialPlug.init(activity);
				mSocialPlugMap.put(plugName, socialPlug);
			}
		}
		return socialPlug;
	}
	
	public ToolPlug getToolPlug(String plugName, Activity activity) {
		ToolPlug toolPlug = mToolPlugMap.get(plugName);
		
		if (toolPlug == null) {
			// Same naming rule without a suffix: "share" becomes Share. A loaded class of another
			// plug type is dropped and null is returned.
			String toolName = plugName.substring(0, 1).toUpperCase() + plugName.substring(1).toLowerCase();
			PlugBase plug = getPlug(toolName);
			if (plug != null && "ToolPlug".equals(plug.getPlugType())) {
				toolPlug = (ToolPlug)plug;
				toolPlug.init(activity);
				mToolPlugMap.put(plugName, toolPlug);
			}
		}
		return toolPlug;
	}
	
	public boolean isPlugSupport(String plugName) {
		boolean isSupport = false;
		String[] plugs = PropertiesUtil.getPropertiesValues("plugs", ",");
		// Re-reads the property on every call and compares against the raw configured names,
		// exactly and case-sensitively.
		if (plugs != null && Arrays.asList(plugs).contains(plugName)) {
			isSupport = true;
		}
		return isSupport;
	}
	
	public synchronized void registerLoginListener(IOnLoginListener listener) {
		if (mLoginListenerList != null) {
			mLoginListenerList.add(listener);
		}
	}
	
	public synchronized void unregisterLoginListener(IOnLoginListener listener) {
		if (mLoginListenerList != null) {
			mLoginListenerList.remove(listener);
		}
	}
	
	public void register(String info) {
		// Throws NullPointerException if init has not run, since the list is created there.
		for (MonitorPlug plug  : mMonitorPlugList) {
			if (plug != null) {
				plug.register(info);
			}
		}
	}
	
	public void login(String info) {
		for (MonitorPlug plug : mMonitorPlugList) {
			if (plug != null) {
				plug.login(info);
			}
		}

		// Listeners run after all monitor plugs. The list is copy-on-write, so a listener that
		// registers or unregisters during onLogin does not disturb this loop.
		for (IOnLoginListener listener : mLoginListenerList) {
			if (listener != null) {
				listener.onLogin(info);
			}
		}
	}
	
	public void pay(String info) {
		for (MonitorPlug plug : mMonitorPlugList) {
			if (plug != null) {
				plug.pay(info);
			}
		}
	}
	
}
