/*
 * Stand-in for the UC game SDK: the key-value parameters of each SDK call.
 */
package cn.uc.gamesdk.param;

import java.util.HashMap;

public class SDKParams extends HashMap<String, Object> {
}
