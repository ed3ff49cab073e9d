/*
 * Write-mostly result holder: setters fill the fields and objToStr turns them into a JSON object
 * keyed by field name. getStatus is its only getter.
 */
package com.pritatix.sdk.bean;

import com.google.gson.Gson;

/**
 * 登录、登出、退出结果，以 JSON 回调给游戏。
 */
public class LoginBackBean {
	private String status;
	private String statusCode;
	private String memo;
	private String userId;
	private String userName;
	private String token;
	private String game;
	private String channelNo;
	private String bind;

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public void setStatusCode(String statusCode) {
		this.statusCode = statusCode;
	}

	public void setMemo(String memo) {
		this.memo = memo;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public void setGame(String game) {
		this.game = game;
	}

	public void setChannelNo(String channelNo) {
		this.channelNo = channelNo;
	}

	public void setBind(String bind) {
		this.bind = bind;
	}

	/**
	 * With Gson's default settings, null fields are left out, so an unset value has no key at all
	 * rather than a null value.
	 */
	public String objToStr() {
		return new Gson().toJson(this);
	}
}
