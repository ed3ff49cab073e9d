/*
 * Keeps own accounts on the device. users.json holds a JSON list of UserBean, most recent first,
 * and autologin.json holds the username of the auto-login account; both go through FileUtil.
 * mLoginUser holds the current account in memory only: saveNewUser sets it, and userLogout clears
 * it together with the auto-login file. Guest accounts are created here with random credentials
 * and registered elsewhere.
 */
package com.pritatix.sdk.channel.pritatix;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pritatix.sdk.bean.UserBean;
import com.pritatix.sdk.channel.ConstantUtil;
import com.pritatix.sdk.util.BaseUtil;
import com.pritatix.sdk.util.FileUtil;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.List;

/**
 * 本机保存的自有账号：账号列表与自动登录账号以 JSON 存在 pritatixSdk 目录下。
 */
public class PritatixUserManagerLite {
	private static final String USERS_FILE = "users.json";
	private static final String AUTO_LOGIN_FILE = "autologin.json";
	private static final String GUEST_PREFIX = "guest_";
	/**
	 * Alphabet for guest passwords: 32 characters, without l, o, 0 or 1.
	 */
	private static final String CHARS = "abcdefghijkmnpqrstuvwxyz23456789";

	/**
	 * Created on the first getInstance call; creation is not synchronized.
	 */
	private static PritatixUserManagerLite gInstance;
	private final SecureRandom mRandom = new SecureRandom();
	private UserBean mLoginUser;

	public static PritatixUserManagerLite getInstance() {
		if (gInstance == null) {
			gInstance = new PritatixUserManagerLite();
		}
		return gInstance;
	}

	/**
	 * 保存账号（同名覆盖，排在最前），并设为当前登录与自动登录账号。
	 */
	public void saveNewUser(Context context, UserBean user) {
		List<UserBean> users = loadUsers();
		// Walks backwards so removals don't shift indexes still to visit, and drops every entry
		// with the same username. A null username matches nothing, so such accounts are never
		// replaced.
		for (int i = users.size() - 1; i >= 0; i--) {
			if (user.getUsername() != null && user.getUsername().equals(users.get(i).getUsername())) {
				users.remove(i);
			}
		}
		// The new or updated account goes first; for example, saving b over [a, b] gives [b, a].
		users.add(0, user);
		// Write failures are only logged. mLoginUser is still set, so the in-memory account and
		// the files can differ.
		try {
			FileUtil.savePritatixData(new Gson().toJson(users), USERS_FILE);
			FileUtil.savePritatixData(user.getUsername(), AUTO_LOGIN_FILE);
		} catch (Exception e) {
			BaseUtil.logDebugMsg(ConstantUtil.TAG, "保存账号失败：" + e);
		}
		mLoginUser = user;
	}

	public UserBean getLoginUser() {
		return mLoginUser;
	}

	public void userLogout(Context context) {
		mLoginUser = null;
		FileUtil.deletePritatixFile(AUTO_LOGIN_FILE);
	}

	public UserBean getAutoLoginUser(Context context) {
		String username = null;
		try {
			// A read error is logged and treated as having no auto-login account.
			username = FileUtil.loadPritatixData(AUTO_LOGIN_FILE);
		} catch (Exception e) {
			BaseUtil.logDebugMsg(ConstantUtil.TAG, "读取自动登录账号失败：" + e);
		}
		if (username != null) {
			// Returns the first saved account with that username, or null if it is no longer in
			// the list.
			for (UserBean user : loadUsers()) {
				if (username.equals(user.getUsername())) {
					return user;
				}
			}
		}
		return null;
	}

	public boolean isGuestUser(String username) {
		// Exactly guest_ followed by eight digits: guest_00420017 matches, guest_123 does not.
		return username != null && username.matches(GUEST_PREFIX + "\\d{8}");
	}

	/**
	 * 本机保存的游客账号，没有时返回 null。
	 */
	public UserBean loadGuestUser() {
		// Takes the first match in list order, which is the most recently saved guest.
		for (UserBean user : loadUsers()) {
			if (isGuestUser(user.getUsername())) {
				return user;
			}
		}
		return null;
	}

	/**
	 * 生成新的游客账号与密码，尚未注册。
	 */
	public UserBean createGuestUser(Context context) {
		UserBean user = new UserBean();
		// nextInt(100000000) gives 0 to 99999999, padded to 8 digits, so 4217 becomes
		// guest_00004217 and every generated name passes isGuestUser.
		user.setUsername(GUEST_PREFIX + String.format("%08d", mRandom.nextInt(100000000)));
		StringBuilder password = new StringBuilder();
		// 8 characters, each drawn uniformly from CHARS.
		for (int i = 0; i < 8; i++) {
			password.append(CHARS.charAt(mRandom.nextInt(CHARS.length())));
		}
		user.setPassword(password.toString());
		return user;
	}

	/**
	 * A read or parse failure, no stored value, or a JSON null all give a new empty list, so
	 * callers can always iterate over and modify the result.
	 */
	private List<UserBean> loadUsers() {
		try {
			String json = FileUtil.loadPritatixData(USERS_FILE);
			if (json != null) {
				List<UserBean> users = new Gson().fromJson(json, new TypeToken<List<UserBean>>() {
				}.getType());
				if (users != null) {
					return users;
				}
			}
		} catch (Exception e) {
			BaseUtil.logDebugMsg(ConstantUtil.TAG, "读取账号失败：" + e);
		}
		return new ArrayList<UserBean>();
	}
}
