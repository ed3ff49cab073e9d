/*
 * Mutable account record. PritatixUserManagerLite stores lists of it as JSON, and
 * PritatixSdkUserLite reads its fields to build request parameters and refills it from server
 * replies.
 */
package com.pritatix.sdk.bean;

import com.google.gson.Gson;

/**
 * 用户信息：渠道登录结果，以及本机保存的自有账号（含密码）。
 */
public class UserBean {
	private String userId;
	private String token;
	private String game;
	private String channelNo;
	private String channelType;
	private String media;
	private String status;
	private String username;
	/**
	 * Kept as given. It is posted on login and registration and written into the saved account
	 * list.
	 */
	private String password;
	/**
	 * Set by PritatixSdkUserLite.getLoginUserInfo from the sid in a successful login or
	 * registration reply.
	 */
	private String sid;
	/**
	 * Like sid, copied from the server reply's cookie value.
	 */
	private String cookie;
	private String bind;
	/**
	 * Channel account id, sent only when binding a channel account or registering with bind set.
	 */
	private String cid;
	/**
	 * String flag forwarded unchanged as the isFast login parameter.
	 */
	private String isFast;

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public String getGame() {
		return game;
	}

	public void setGame(String game) {
		this.game = game;
	}

	public String getChannelNo() {
		return channelNo;
	}

	public void setChannelNo(String channelNo) {
		this.channelNo = channelNo;
	}

	public String getChannelType() {
		return channelType;
	}

	public void setChannelType(String channelType) {
		this.channelType = channelType;
	}

	public String getMedia() {
		return media;
	}

	public void setMedia(String media) {
		this.media = media;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public String getSid() {
		return sid;
	}

	public void setSid(String sid) {
		this.sid = sid;
	}

	public String getCookie() {
		return cookie;
	}

	public void setCookie(String cookie) {
		this.cookie = cookie;
	}

	public String getBind() {
		return bind;
	}

	public void setBind(String bind) {
		this.bind = bind;
	}

	public String getCid() {
		return cid;
	}

	public void setCid(String cid) {
		this.cid = cid;
	}

	public String getIsFast() {
		return isFast;
	}

	public void setIsFast(String isFast) {
		this.isFast = isFast;
	}

	/**
	 * Serializes every non-null field with Gson's default field naming, password included.
	 */
	public String objToStr() {
		return new Gson().toJson(this);
	}
}
