/*
 * Stand-in for the repackaged commons-codec DigestUtils that the channel code imports
 * (org.apaches...): hands on to the real commons-codec.
 */
package org.apaches.commons.codec.digest;

public class DigestUtils {

	public static String md5Hex(String data) {
		return org.apache.commons.codec.digest.DigestUtils.md5Hex(data);
	}

	public static String md5Hex(byte[] data) {
		return org.apache.commons.codec.digest.DigestUtils.md5Hex(data);
	}
}
