/*
 * Plugin type that receives registration, login and payment result strings; its type key is its
 * simple class name.
 */
package com.pritatix.sdk.plug.base;

/**
 * 统计类插件：收到注册、登录、支付结果。
 */
public abstract class MonitorPlug extends PlugBase {

	public abstract void register(String info);

	public abstract void login(String info);

	public abstract void pay(String info);

	@Override
	public String getPlugType() {
		return MonitorPlug.class.getSimpleName();
	}
}
