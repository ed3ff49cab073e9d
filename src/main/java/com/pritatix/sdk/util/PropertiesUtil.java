/*
 * Loads key-value settings from an asset file and serves lookups from a static Properties object.
 * loadProperties fills a new Properties and swaps it in after reading. Lookups made before the
 * first load find no keys and return null.
 */
package com.pritatix.sdk.util;

import android.content.Context;
import android.text.TextUtils;

import com.pritatix.sdk.channel.ConstantUtil;

import java.io.InputStreamReader;
import java.io.Reader;
import java.util.Properties;

/**
 * 读取 assets 下的 pritatix.properties；启动时先调用 loadProperties。
 */
public class PropertiesUtil {
	public static final String CHANNEL_TYPE = "channelType";
	public static final String GAME = "game";
	public static final String GAME_NAME = "gameName";
	private static final String FILE_NAME = "pritatix.properties";

	private static Properties mProperties = new Properties();

	public static void loadProperties(Context context) {
		Properties properties = new Properties();
		// A UTF-8 reader lets values hold non-ASCII text, which Properties.load(InputStream) would
		// read as ISO-8859-1.
		try (Reader reader = new InputStreamReader(context.getAssets().open(FILE_NAME), "UTF-8")) {
			properties.load(reader);
		} catch (Exception e) {
			BaseUtil.logDebugMsg(ConstantUtil.TAG, "读取" + FILE_NAME + "失败：" + e);
		}
		mProperties = properties;
	}

	public static String getPropertiesValue(String key) {
		return mProperties.getProperty(key);
	}

	/**
	 * 按分隔符拆分；键不存在或值为空时返回 null。
	 */
	public static String[] getPropertiesValues(String key, String separator) {
		String value = getPropertiesValue(key);
		if (TextUtils.isEmpty(value)) {
			return null;
		}
		// separator is a regular expression. channels=a,b split on "," gives [a, b], and trailing
		// empty parts are dropped.
		return value.split(separator);
	}
}
