/*
 * Shared status code compared against server replies.
 */
package com.pritatix.sdk.util;

public class BaseConstantUtil {
	/** 服务端以状态码返回时的成功码 */
	public static final String STATUS_SUCCESS = "1";
}
