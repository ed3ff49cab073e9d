/*
 * Abstract plugin: init receives the Activity, and getPlugType returns the grouping key.
 */
package com.pritatix.sdk.plug.base;

import android.app.Activity;

/**
 * 插件基类；getPlugType 返回插件类型的类名，PlugManager 按它分类。
 */
public abstract class PlugBase {

	public abstract void init(Activity activity);

	public abstract String getPlugType();
}
