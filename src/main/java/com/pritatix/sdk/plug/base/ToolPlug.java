/*
 * Plugin type with no actions of its own; its type key is ToolPlug.
 */
package com.pritatix.sdk.plug.base;

/**
 * 工具类插件。
 */
public abstract class ToolPlug extends PlugBase {

	@Override
	public String getPlugType() {
		return ToolPlug.class.getSimpleName();
	}
}
