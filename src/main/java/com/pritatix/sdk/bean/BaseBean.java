/*
 * Server reply envelope parsed by Gson. On failure, callers read type as the status code and
 * message as the error text.
 */
package com.pritatix.sdk.bean;

/**
 * SDK服务端的通用返回：message 中放调用方再解析的 JSON。
 */
public class BaseBean {
	private String status;
	private String type;
	private String message;
	private String pritatixNo;

	public String getStatus() {
		return status;
	}

	public String getType() {
		return type;
	}

	public String getMessage() {
		return message;
	}

	public String getPritatixNo() {
		return pritatixNo;
	}
}
