/*
 * Default channel service for the SDK. initSDK reads the game, game name, channel number and media
 * values from PropertiesUtil and fixes the host activity's screen orientation; every method that
 * touches mActivity depends on that call having run first. Account and payment entry points here
 * only show a "coming soon" toast, and lifecycle hooks only write debug logs. quit shows a confirm
 * dialog that ends the process. share and request hand their work to a SocialPlug that PlugManager
 * looks up by the given way.
 */
package com.pritatix.sdk.channel.base;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.widget.Toast;

import com.pritatix.sdk.activity.SdkActivity;
import com.pritatix.sdk.callback.IPritaTixCallback;
import com.pritatix.sdk.channel.ConstantUtil;
import com.pritatix.sdk.plug.PlugManager;
import com.pritatix.sdk.plug.base.SocialPlug;
import com.pritatix.sdk.util.BaseUtil;
import com.pritatix.sdk.util.PropertiesUtil;
import com.pritatix.sdk.util.ResUtil;

/**
 * Implementation of every IChannelService entry point. A channel-specific subclass can override
 * the entry points it really supports and still read the protected fields that initSDK fills.
 */
public class BaseService implements IChannelService {

    /**
     * The protected fields stay null, or 0 for the int, until initSDK assigns them, and nothing
     * else in this class writes them.
     */
    protected String mGame;
    protected String mGameName;
    protected String mChannelNo;
    protected Activity mActivity;
    /**
     * Holds the ActivityInfo orientation constant chosen in initSDK, so subclasses can reuse the
     * same orientation for screens they open.
     */
    protected int mScreenOrientation;
    protected String mMedia; // 媒体号

    @Override
    public void initSDK(Activity activity) {
        mActivity = activity;
        mGame = PropertiesUtil.getPropertiesValue(PropertiesUtil.GAME);
        mGameName = PropertiesUtil.getPropertiesValue(PropertiesUtil.GAME_NAME);
        mChannelNo = PropertiesUtil.getPropertiesValue(PropertiesUtil.CHANNEL_TYPE);
        mMedia=PropertiesUtil.getPropertiesValue("media");
        // Only the exact string "0" selects landscape. Any other value gives portrait, including
        // "1", an empty string or a missing key that returns null; the "0".equals form keeps a
        // null result from throwing.
        if ("0".equals(PropertiesUtil.getPropertiesValue("screenOrientation"))) {
            mScreenOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE;
        } else {
            mScreenOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT;
        }
        // 修改横竖屏显示。
        activity.setRequestedOrientation(mScreenOrientation);
    }

    /**
     * Does nothing here; the channel values come only from the properties read in initSDK.
     */
    public void setChannel(String channel) {
    }

    /**
     * Packs url, objectName and userInfo into extras and starts SdkActivity for a result. Request
     * code 1 means the outcome comes back through the host activity's onActivityResult with
     * requestCode 1.
     */
    protected void openSDKActivity(String objectName, String url, String userInfo) {
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        bundle.putString("objectName", objectName);
        bundle.putString("userInfo", userInfo);
        Intent intent = new Intent();
        intent.setClass(mActivity, SdkActivity.class);
        intent.putExtras(bundle);
        // Needs mActivity from initSDK; called before it, mActivity is null and this line throws
        // NullPointerException.
        mActivity.startActivityForResult(intent, 1);
    }

    /**
     * Same launch as the three-argument overload, plus a "layout" extra that SdkActivity can read
     * under that key.
     */
    protected void openSDKActivity(String objectName, String url, String userInfo, String layout) {
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        bundle.putString("objectName", objectName);
        bundle.putString("userInfo", userInfo);
        bundle.putString("layout", layout);
        Intent intent = new Intent();
        intent.setClass(mActivity, SdkActivity.class);
        intent.putExtras(bundle);
        mActivity.startActivityForResult(intent, 1);
    }

    @Override
    public boolean logout(IPritaTixCallback callback) {
        // Shows the toast and returns false, whereas quit returns true after showing its dialog.
        Toast.makeText(mActivity, "开发中，敬请期待！", Toast.LENGTH_SHORT).show();
        return false;
    }

    @Override
    public boolean quit(IPritaTixCallback callback) {
        // Dialog texts are looked up by resource name through ResUtil, so the strings
        // lt_quit_text, lt_quit_msg and lt_cancel_text must exist in the host app's resources.
        AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
        builder.setTitle(ResUtil.getString(mActivity, "lt_quit_text"));
        builder.setMessage(ResUtil.getString(mActivity, "lt_quit_msg"));
        builder.setPositiveButton(ResUtil.getString(mActivity, "lt_quit_text"), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // finish() alone would close only this activity and leave the process alive;
                // System.exit(0) then ends the whole process, including any other activities and
                // SDK state.
                mActivity.finish();
                System.exit(0);
            }
        });

        // An empty listener is enough, because an AlertDialog dismisses itself when one of its
        // buttons is clicked.
        builder.setNegativeButton(ResUtil.getString(mActivity, "lt_cancel_text"), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        builder.create().show();
        // Returns true as soon as the dialog is shown. The dialog does not block, so the user has
        // not chosen quit or cancel at this point.
        return true;
    }

    @Override
    public void login(IPritaTixCallback callback) {
        Toast.makeText(mActivity, "开发中，敬请期待！", Toast.LENGTH_SHORT).show();
    }
    @Override
    public void wxLogin() {
        Toast.makeText(mActivity, "开发中，敬请期待！", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void register(IPritaTixCallback callback) {
        Toast.makeText(mActivity, "开发中，敬请期待！", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void findPwd(IPritaTixCallback callback) {
        Toast.makeText(mActivity, "开发中，敬请期待！", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void pay(String payInfo, IPritaTixCallback callback) {
        Toast.makeText(mActivity, "开发中，敬请期待！", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void security(IPritaTixCallback callback) {
        Toast.makeText(mActivity, "开发中，敬请期待！", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void protocol(IPritaTixCallback callback) {
        Toast.makeText(mActivity, "开发中，敬请期待！", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void accountCenter(IPritaTixCallback callback) {
        Toast.makeText(mActivity, "开发中，敬请期待！", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void switchAccount(IPritaTixCallback callback) {
        Toast.makeText(mActivity, "开发中，敬请期待！", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void modifyPwd(IPritaTixCallback callback) {
        Toast.makeText(mActivity, "开发中，敬请期待！", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void rechargeList(IPritaTixCallback callback) {
        Toast.makeText(mActivity, "开发中，敬请期待！", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void spendingList(IPritaTixCallback callback) {
        Toast.makeText(mActivity, "开发中，敬请期待！", Toast.LENGTH_SHORT).show();
    }

    /**
     * The two onResume overloads, with and without a callback, both only log; the callback is
     * never invoked.
     */
    @Override
    public void onResume(IPritaTixCallback callback) {
        BaseUtil.logDebugMsg(ConstantUtil.TAG, "调用onResume 接口");
    }

    @Override
    public void onPause() {
        BaseUtil.logDebugMsg(ConstantUtil.TAG, "调用onPause无参 接口");
    }

    @Override
    public void destroy() {
        BaseUtil.logDebugMsg(ConstantUtil.TAG, "调用destroy无参 接口");
    }

    @Override
    public void pritatixLogin(IPritaTixCallback callback) {
        Toast.makeText(mActivity, "开发中，敬请期待！", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void bindAccount(IPritaTixCallback callback) {
        Toast.makeText(mActivity, "开发中，敬请期待！", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void unbindAccount(IPritaTixCallback callback) {
        Toast.makeText(mActivity, "开发中，敬请期待！", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void upgradePhone(IPritaTixCallback callback) {
        Toast.makeText(mActivity, "开发中，敬请期待！", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void bindPhone(IPritaTixCallback callback) {
        Toast.makeText(mActivity, "开发中，敬请期待！", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void activate(IPritaTixCallback callback) {
        Toast.makeText(mActivity, "开发中，敬请期待！", Toast.LENGTH_SHORT).show();
    }

    /**
     * Logs the report string only; nothing is sent anywhere and the callback is not called.
     */
    @Override
    public void loginReport(String reportInfo, IPritaTixCallback callback) {
        BaseUtil.logDebugMsg(ConstantUtil.TAG, "调用loginReport 接口--》" + reportInfo);
    }


    @Override
    public void onStart() {
        BaseUtil.logDebugMsg(ConstantUtil.TAG, "调用onStart无参 接口");
    }

    @Override
    public void onDestroy() {
        BaseUtil.logDebugMsg(ConstantUtil.TAG, "调用onDestroy无参 接口");
    }


    @Override
    public void onResume() {
        BaseUtil.logDebugMsg(ConstantUtil.TAG, "调用onResume无参 接口");
    }

    @Override
    public void onStop() {
        BaseUtil.logDebugMsg(ConstantUtil.TAG, "调用onStop 接口");
    }

    @Override
    public void onRestart() {
        BaseUtil.logDebugMsg(ConstantUtil.TAG, "调用onRestart 接口");
    }

    @Override
    public void onNewIntent(Intent intent) {
        BaseUtil.logDebugMsg(ConstantUtil.TAG, "调用onNewIntent 接口");
    }

    /**
     * Receives nothing from openSDKActivity unless the host activity forwards its own
     * onActivityResult to this service.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        BaseUtil.logDebugMsg(ConstantUtil.TAG, "调用onActivityResult 接口");
    }

    @Override
    public void onStart(IPritaTixCallback callback) {
        BaseUtil.logDebugMsg(ConstantUtil.TAG, "调用onStart 接口");
    }

    @Override
    public void destroy(IPritaTixCallback callback) {
        BaseUtil.logDebugMsg(ConstantUtil.TAG, "调用destroy 接口");
    }

    @Override
    public void onPause(IPritaTixCallback callback) {
        BaseUtil.logDebugMsg(ConstantUtil.TAG, "调用onPause 接口");
    }

    @Override
    public void onDestroy(IPritaTixCallback callback) {
        BaseUtil.logDebugMsg(ConstantUtil.TAG, "调用onDestroy 接口");
    }

    @Override
    public void onStop(IPritaTixCallback callback) {
        BaseUtil.logDebugMsg(ConstantUtil.TAG, "调用onStop 接口");
    }

    @Override
    public void onRestart(IPritaTixCallback callback) {
        BaseUtil.logDebugMsg(ConstantUtil.TAG, "调用onRestart 接口");
    }

    @Override
    public void onNewIntent(IPritaTixCallback callback, Intent intent) {
        BaseUtil.logDebugMsg(ConstantUtil.TAG, "调用onNewIntent 接口");
    }

    /**
     * Logs each argument separately so a channel integration can check what the host forwarded;
     * data is logged through its toString, which prints "null" when it is null.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data, IPritaTixCallback callback) {
        BaseUtil.logDebugMsg(ConstantUtil.TAG, "调用onActivityResult 接口");
        BaseUtil.logDebugMsg(ConstantUtil.TAG, "requestCode-->" + requestCode);
        BaseUtil.logDebugMsg(ConstantUtil.TAG, "resultCode-->" + resultCode);
        BaseUtil.logDebugMsg(ConstantUtil.TAG, "data-->" + data);
    }

    /**
     * Falls back to the "channelType" value when the key is missing or empty. For example,
     * getPropertiesValue("media") with no media entry returns the channelType value instead, which
     * may itself be null.
     */
    @Override
    public String getPropertiesValue(String key) {
        String ret = PropertiesUtil.getPropertiesValue(key);
        if (ret == null || "".equals(ret)) {
            ret = PropertiesUtil.getPropertiesValue("channelType");
        }
        return ret;
    }

    @Override
    public void fastRegister(IPritaTixCallback callback) {
        Toast.makeText(mActivity, "开发中，敬请期待！", Toast.LENGTH_SHORT).show();
    }

    /**
     * Only logs the role level, name, zone and callback; the callback is never called.
     */
    @Override
    public void helper(String level, String rolename, String gamezone, IPritaTixCallback callback) {
        BaseUtil.logDebugMsg(ConstantUtil.TAG, "调用helper 接口");
        BaseUtil.logDebugMsg(ConstantUtil.TAG, "roleLevel-->" + level);
        BaseUtil.logDebugMsg(ConstantUtil.TAG, "roleName-->" + rolename);
        BaseUtil.logDebugMsg(ConstantUtil.TAG, "gameZone-->" + gamezone);
        BaseUtil.logDebugMsg(ConstantUtil.TAG, "callback-->" + callback);
    }

    /**
     * Does nothing, not even the toast, unlike the no-argument wxLogin.
     */
    @Override
    public void qqLogin(IPritaTixCallback callback) {
    }

    @Override
    public void wxLogin(IPritaTixCallback callback) {
    }

    @Override
    public void levelUpReport(String param, IPritaTixCallback callback) {
        BaseUtil.logDebugMsg(ConstantUtil.TAG, "调用levelUpReport 接口--》" + param);
    }

    @Override
    public void createRoleReport(String param, IPritaTixCallback callback) {
        BaseUtil.logDebugMsg(ConstantUtil.TAG, "调用createRoleReport 接口--》" + param);
    }

    /**
     * Empty, so callers get no feedback from the callback.
     */
    @Override
    public void helperUnLogin(IPritaTixCallback callback) {

    }

    @Override
    public void loginNotify(String info) {
    }

    /**
     * Looks up a plug for the given way, bound to mActivity. When no plug is returned, nothing is
     * shared and the callback is never called, so callers cannot tell an unknown way from a share
     * still in progress.
     */
    @Override
    public void share( String way, String info, IPritaTixCallback callback) {
        SocialPlug social = PlugManager.getInstance().getSocialPlug( way, mActivity);
        if (social != null) {
            social.share(info,callback);
        }
    }

    /**
     * Follows the same lookup path as share, but calls request on the plug; an unknown way is
     * likewise dropped without invoking the callback.
     */
    @Override
    public void request( String way, String info, IPritaTixCallback callback) {
        SocialPlug social = PlugManager.getInstance().getSocialPlug( way, mActivity);
        if (social != null) {
            social.request(info, callback);
        }
    }

}
