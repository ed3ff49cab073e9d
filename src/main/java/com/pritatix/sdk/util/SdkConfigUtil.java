/*
 * Typed accessors over the loaded properties. Each getter reads its key at call time, so it
 * reflects the current properties and returns null for an absent key.
 */
package com.pritatix.sdk.util;

/**
 * SDK服务端地址与游戏参数，取自 pritatix.properties。
 */
public class SdkConfigUtil {

	public static SdkConfig getSdkConfig() {
		// Returns a new object on each call. It holds no state, so any instance gives the same
		// answers.
		return new SdkConfig();
	}

	public static class SdkConfig {
		public String getLoginUrl() {
			return PropertiesUtil.getPropertiesValue("loginUrl");
		}

		public String getPayUrl() {
			return PropertiesUtil.getPropertiesValue("payUrl");
		}

		public String getAccountUrl() {
			return PropertiesUtil.getPropertiesValue("accountUrl");
		}

		public String getAppId() {
			return PropertiesUtil.getPropertiesValue("appId");
		}

		public String getNeedActivate() {
			return PropertiesUtil.getPropertiesValue("needActivate");
		}

		public String getProductName() {
			return PropertiesUtil.getPropertiesValue("productName");
		}
	}
}
