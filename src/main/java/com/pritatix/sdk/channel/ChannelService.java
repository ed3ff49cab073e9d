/*
 * Routes game SDK calls to a channel implementation chosen by name, and turns results from the
 * built-in fast-login flow into JSON callbacks. The constructor only normalizes the channel list.
 * When the observed object notifies, update builds one instance per name by reflection, stores
 * each in mChannelMap and leaves the last one built as the active mChannelSdkBase. Public methods
 * such as login, pay, logout and the lifecycle hooks forward to the active channel and do nothing
 * while it is null. Fast-login channels are given mHandler, whose message codes carry login, pay,
 * logout, quit and server-prompt results back to the game callback.
 */
package com.pritatix.sdk.channel;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.pritatix.sdk.bean.LoginBackBean;
import com.pritatix.sdk.bean.PayBackBean;
import com.pritatix.sdk.bean.UserBean;
import com.pritatix.sdk.callback.CallBackService;
import com.pritatix.sdk.callback.IPritaTixCallback;
import com.pritatix.sdk.channel.base.BaseService;
import com.pritatix.sdk.channel.pritatix.PritatixSdkUserLite;
import com.pritatix.sdk.channel.pritatix.PritatixUserManagerLite;
import com.pritatix.sdk.object.ActivateObject;
import com.pritatix.sdk.util.BaseUtil;
import com.pritatix.sdk.util.PermissionUtil;
import com.pritatix.sdk.util.ProgressUtil;
import com.pritatix.sdk.util.ResUtil;
import com.pritatix.sdk.util.SdkConfigUtil;
import com.pritatix.sdk.view.CustomAlertDialog;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Observable;
import java.util.Observer;

public class ChannelService extends BaseService implements Observer {
    /**
     * Active channel that receives forwarded calls. It stays null until update builds at least one
     * channel, and setChannel sets it back to null when the requested name has no map entry.
     */
    private ChannelSdkBase mChannelSdkBase = null;
    /**
     * Keyed by the normalized name, e.g. "Xiaomi". The pay-proxy lookups read this map with the
     * raw getPayProxy value, so a proxy name must match that normalized form exactly.
     */
    private Map<String, ChannelSdkBase> mChannelMap = null;
    /**
     * Trimmed, non-empty channel names in their original case and order; update normalizes them
     * again on each pass.
     */
    private List<String> mChannels = null;
    /**
     * Set only by fastLogin, so handler results before the first fast login reach no game
     * callback, and later results go to the callback of the most recent fast login.
     */
    private IPritaTixCallback mIPritaTixCallback;
    /**
     * Optional second listener. Only login or register success and pay success are reported to it,
     * and always before the game callback.
     */
    private CallBackService mCallBackService;
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Shared by the cases that build a JSON result string; each of those cases overwrites
            // it before use.
            String msgObj = "";
            switch (msg.what) {
                case 0: //登录成功
                    ProgressUtil.dismiss();
                    boolean isRegister = false;
                    // arg1 == 1 marks a registration result. It only changes which
                    // mCallBackService method is called; the game callback gets loginCallBack in
                    // both cases.
                    if (msg.arg1 == 1) {
                        isRegister = true;
                    }
                    // The user is decoded from the message bundle by PritatixSdkUserLite, and its
                    // cookie becomes the token in the result.
                    UserBean userBean = PritatixSdkUserLite.getLoginUserInfo(msg.getData());
                    LoginBackBean loginBack = new LoginBackBean();
                    loginBack.setUserId(userBean.getSid());
                    // The channel number here is a fixed literal and not mChannelNo.
                    loginBack.setChannelNo("110001");
                    loginBack.setGame(mGame);
                    loginBack.setUserName(userBean.getUsername());
                    loginBack.setStatus(userBean.getStatus());
                    loginBack.setMemo(ResUtil.getString(mActivity, "lt_login_success_msg"));
                    // Status code "0" marks success in the login result, alongside the status
                    // copied from the user.
                    loginBack.setStatusCode("0");
                    loginBack.setBind(userBean.getBind());
                    loginBack.setToken(userBean.getCookie());

                    msgObj = loginBack.objToStr();
                    BaseUtil.logDebugMsg(ConstantUtil.TAG, msgObj);
                    // mCallBackService is notified first, then the game callback, then the user is
                    // stored locally; the store therefore runs even when no callback is set.
                    if (mCallBackService != null) {
                        if (isRegister) {
                            mCallBackService.registerCallBack(msgObj, mIPritaTixCallback);
                        } else {
                            mCallBackService.loginCallBack(msgObj, mIPritaTixCallback);
                        }
                    }
                    if (mIPritaTixCallback != null) {
                        mIPritaTixCallback.loginCallBack(msgObj);
                    }
                    //保存账号到本地
                    PritatixUserManagerLite.getInstance().saveNewUser(mActivity, userBean);
                    break;
                case 2: //登录失败
                    ProgressUtil.dismiss();
                    Bundle failData = msg.getData();
                    // Status defaults to "2" when the bundle has none, and memo may be null.
                    // processAction's cancel path sends an empty message; getData then yields an
                    // empty Bundle, so the result is status "2" with a null memo.
                    String failStatus = failData.getString("status", "2");
                    String memo = failData.getString("memo");
                    LoginBackBean loginBackBean = new LoginBackBean();
                    loginBackBean.setStatus(failStatus);
                    loginBackBean.setMemo(memo);
                    String msgObjJson = loginBackBean.objToStr();
                    BaseUtil.logDebugMsg(ConstantUtil.TAG, msgObjJson);
                    if (mIPritaTixCallback != null) {
                        mIPritaTixCallback.loginCallBack(msgObjJson);
                    }
                    break;
                // Pay dispatch: the bundle goes to doChannelPay on the active channel, or on the
                // channel named by its pay proxy. When the proxy has no map entry nothing is paid,
                // but the pay tip is still dismissed and no result is sent.
                case 3:
                    Bundle payData = msg.getData();
                    String payProxy = mChannelSdkBase.getPayProxy();
                    if (TextUtils.isEmpty(payProxy)) {
                        mChannelSdkBase.doChannelPay(payData);
                    } else {
                        ChannelSdkBase proxyChannel = mChannelMap.get(payProxy);
                        if (proxyChannel != null) {
                            proxyChannel.doChannelPay(payData);
                        }
                    }
                    ProgressUtil.dismissPayTip();
                    break;
                case 4: //支付失败
                    ProgressUtil.dismissPayTip();
                    PayBackBean pbb = new PayBackBean();
                    // Status "2" marks failure. The message joins msg.obj and arg1; for obj
                    // "timeout" and arg1 -1 it reads "timeout:-1", and a null obj concatenates as
                    // "null".
                    pbb.setStatus("2");
                    pbb.setResultMsg(msg.obj + ":" + msg.arg1);

                    msgObj = pbb.objToStr();
                    BaseUtil.logDebugMsg(ConstantUtil.TAG, msgObj);
                    if (mIPritaTixCallback != null) {
                        mIPritaTixCallback.payCallBack(msgObj);
                    }
                    // Resets the channel's paying flag after reporting, as cases 5 and 6 do.
                    mChannelSdkBase.setIsPaying(false);
                    break;
                case 5: //支付成功
                    ProgressUtil.dismissPayTip();
                    Bundle bundleSuccess = msg.getData();
                    PayBackBean pbbSuccess = new PayBackBean();
                    // Status "1" marks success; the order number and amount come straight from the
                    // bundle keys "pritatixNo" and "money" and stay null when absent.
                    pbbSuccess.setStatus("1");
                    pbbSuccess.setPritatixNo(bundleSuccess.getString("pritatixNo"));
                    pbbSuccess.setMoney(bundleSuccess.getString("money"));
                    pbbSuccess.setResultMsg(ResUtil.getString(mActivity, "lt_pay_success_msg"));

                    msgObj = pbbSuccess.objToStr();
                    BaseUtil.logDebugMsg(ConstantUtil.TAG, msgObj);
                    if (mCallBackService != null) {
                        mCallBackService.payCallBack(msgObj, mIPritaTixCallback);
                    }
                    if (mIPritaTixCallback != null) {
                        mIPritaTixCallback.payCallBack(msgObj);
                    }
                    mChannelSdkBase.setIsPaying(false);
                    break;
                case 6: //支付结果
                    ProgressUtil.dismissPayTip();
                    Bundle bundleResult = msg.getData();
                    String resultMsg;
                    // An absent or empty "resultMsg" falls back to the localized pay-failure text.
                    if (bundleResult != null && !TextUtils.isEmpty(bundleResult.getString("resultMsg"))) {
                        resultMsg = bundleResult.getString("resultMsg");
                    } else {
                        resultMsg = ResUtil.getString(mActivity, "lt_pay_fail_msg");
                    }
                    // Status defaults to "2" when the bundle lacks it, so a caller must set
                    // "status" to report anything other than failure.
                    String payStatus = bundleResult.getString("status", "2");
                    PayBackBean pbbResult = new PayBackBean();
                    pbbResult.setStatus(payStatus);
                    pbbResult.setResultMsg(resultMsg);

                    msgObj = pbbResult.objToStr();
                    BaseUtil.logDebugMsg(ConstantUtil.TAG, msgObj);
                    if (mIPritaTixCallback != null) {
                        mIPritaTixCallback.payCallBack(msgObj);
                    }
                    mChannelSdkBase.setIsPaying(false);
                    break;
                // Sent by the logout dialog as an empty message, which yields status "1" and the
                // localized logout text. A sender can override either field by putting a non-empty
                // value in the bundle.
                case 7: //登出成功(快速登录)
                    LoginBackBean lbb = new LoginBackBean();
                    Bundle logoutData = msg.getData();
                    if (logoutData != null && !TextUtils.isEmpty(logoutData.getString("status"))) {
                        lbb.setStatus(logoutData.getString("status"));
                    } else {
                        lbb.setStatus("1");
                    }
                    if (logoutData != null && !TextUtils.isEmpty(logoutData.getString("memo"))) {
                        lbb.setMemo(logoutData.getString("memo"));
                    } else {
                        lbb.setMemo(ResUtil.getString(mActivity, "lt_logout_success_msg"));
                    }

                    msgObj = lbb.objToStr();
                    BaseUtil.logDebugMsg(ConstantUtil.TAG, msgObj);
                    if (mIPritaTixCallback != null) {
                        mIPritaTixCallback.loginOutCallBack(msgObj);
                    }
                    break;
                case 8: //退出游戏成功
                    LoginBackBean quitBackBean = new LoginBackBean();
                    Bundle quitData = msg.getData();
                    if (quitData != null && !TextUtils.isEmpty(quitData.getString("status"))) {
                        quitBackBean.setStatus(quitData.getString("status"));
                    } else {
                        // Quit results default to status "3" when the bundle carries no status.
                        quitBackBean.setStatus("3");
                    }
                    if (quitData != null && !TextUtils.isEmpty(quitData.getString("memo"))) {
                        quitBackBean.setMemo(quitData.getString("memo"));
                    } else {
                        quitBackBean.setMemo(ResUtil.getString(mActivity, "lt_quit_success_msg"));
                    }

                    msgObj = quitBackBean.objToStr();
                    BaseUtil.logDebugMsg(ConstantUtil.TAG, msgObj);
                    if (mIPritaTixCallback != null) {
                        mIPritaTixCallback.quitCallBack(msgObj);
                    }
                    break;
                case 9:
                    ProgressUtil.dismiss();
                    break;
                // Server prompts hide the progress view and hand the bundle to processAction,
                // which acts only on known status codes.
                case 10: //服务端提示
                    ProgressUtil.dismiss();
                    Bundle serverData = msg.getData();
                    processAction(serverData);
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Each entry is trimmed and blank ones are dropped, e.g. {" xiaomi ", ""} gives ["xiaomi"]. No
     * channel is created here; that waits until ltCommon notifies this observer.
     */
    public ChannelService(String[] channels, Observable ltCommon, CallBackService callBack) {
        mChannels = new ArrayList<String>();
        for (String str : channels) {
            if (!TextUtils.isEmpty(str.trim())) {
                mChannels.add(str.trim());
            }
        }
        ltCommon.addObserver(this);
        mCallBackService = callBack;
        mChannelMap = new HashMap<String, ChannelSdkBase>();
    }

    @Override
    public void initSDK(Activity activity) {
        super.initSDK(activity);
    }

    @Override
    public void setChannel(String channel) {
        // Normalizes the name as update does, e.g. "XIAOMI" becomes "Xiaomi". The name must be
        // non-empty, since substring(0, 1) throws on "".
        String subChannel = channel.substring(0, 1).toUpperCase() + channel.substring(1).toLowerCase();
        mChannelSdkBase = mChannelMap.get(subChannel);
    }

    @Override
    public void update(Observable o, Object arg) {
        String channelName;
        ChannelSdkBase channelUser;
        for (String channel : mChannels) {
            channelName = channel.substring(0, 1).toUpperCase() + channel.substring(1).toLowerCase();
            channelUser = createChannelInstance(channelName);
            if (channelUser != null) {
                // init runs before the callback service is attached, and only fast-login channels
                // are given mHandler, so only they report through the handler codes above.
                channelUser.init();
                channelUser.setCallBackService(mCallBackService);
                mChannelMap.put(channelName, channelUser);
                mChannelSdkBase = channelUser;
                if (mChannelSdkBase.isFastLogin()) {
                    mChannelSdkBase.setHandler(mHandler);
                }
            }
        }
    }

    private ChannelSdkBase createChannelInstance(String channelName) {
        // Example: "Xiaomi" resolves to com.pritatix.sdk.channel.xiaomi.XiaomiSdkUser. The class
        // needs a public (Activity, String) constructor and receives mActivity as it stands at
        // that moment. Any reflective failure, including a wrong type, yields null and the channel
        // is skipped.
        String path = "com.pritatix.sdk.channel." + channelName.toLowerCase() + "." + channelName + "SdkUser";
        ChannelSdkBase object = null;
        try {
            Class<?> clazz = Class.forName(path);
            Constructor<?> constructor = clazz.getConstructor(Activity.class, String.class);
            object = (ChannelSdkBase) constructor.newInstance(mActivity, channelName);
        } catch (Exception e) {
            //渠道实现不存在时返回 null
        }
        return object;
    }

    @Override
    public void login(IPritaTixCallback callback) {
        // Fast-login channels go through the built-in flow, whose results arrive on mHandler.
        // Other channels run their own login and get the callback directly.
        if (mChannelSdkBase != null) { //快速登录&普通登陆
            if (mChannelSdkBase.isFastLogin()) {
                fastLogin(callback);
            } else {
                mChannelSdkBase.doSdkLogin(callback);
            }
        }
    }

    @Override
    public void qqLogin(IPritaTixCallback callback) {
        if (mChannelSdkBase != null) {
            mChannelSdkBase.doSdkQqLogin(callback);
        }
    }

    @Override
    public void wxLogin(IPritaTixCallback callback) {
        if (mChannelSdkBase != null) {
            mChannelSdkBase.doSdkWxLogin(callback);
        }
    }

    @Override
    public void pay(String jsonParams, IPritaTixCallback callback) {
        // Uses the same proxy routing as handler case 3. A proxy name with no map entry drops the
        // request without any callback.
        if (mChannelSdkBase != null) {
            String payProxy = mChannelSdkBase.getPayProxy();
            if (TextUtils.isEmpty(payProxy)) {
                mChannelSdkBase.doSdkPay(jsonParams, callback);
            } else {
                ChannelSdkBase proxyChannel = mChannelMap.get(payProxy);
                if (proxyChannel != null) {
                    proxyChannel.doSdkPay(jsonParams, callback);
                }
            }
        }
    }

    @Override
    public boolean logout(IPritaTixCallback callback) {
        if (mChannelSdkBase != null) {
            // Fast-login logout asks for confirmation. Confirming clears the local session and
            // posts code 7, so the result goes to mIPritaTixCallback rather than to the callback
            // passed in; cancelling sends nothing.
            if (mChannelSdkBase.isFastLogin()) {
                CustomAlertDialog builder = new CustomAlertDialog(mActivity);
                builder.setTitle(ResUtil.getString(mActivity, "lt_logout_text"));
                builder.setMessage(ResUtil.getString(mActivity, "lt_logout_msg"));
                builder.setPositiveButton(ResUtil.getString(mActivity, "lt_logout_text"),
                        new android.content.DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                PritatixUserManagerLite.getInstance().userLogout(mActivity);
                                mHandler.sendEmptyMessage(7);
                            }
                        });
                builder.setNegativeButton(ResUtil.getString(mActivity, "lt_cancel_text"),
                        new android.content.DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        });
                builder.create().show();
            } else {
                mChannelSdkBase.doSdkLogout(callback);
            }
        }
        // Returns true whether or not a channel is active or the user confirms.
        return true;
    }

    @Override
    public boolean quit(IPritaTixCallback callback) {
        if (mChannelSdkBase != null) {
            mChannelSdkBase.doSdkQuit(callback);
        }
        // Always returns true, even with no active channel.
        return true;
    }

    @Override
    public void switchAccount(final IPritaTixCallback callback) {
        if (mChannelSdkBase != null) {
            UserBean loginBean = PritatixUserManagerLite.getInstance().getLoginUser();
            // A logged-in local user with a null or empty bind value first sees a non-cancelable
            // warning. The "lt_confirm_text" button only closes it, while
            // "lt_continue_switch_text" starts a fresh channel login. With no local user, or a
            // bound one, the channel switch runs directly.
            if (loginBean != null && TextUtils.isEmpty(loginBean.getBind())) {
                CustomAlertDialog builder = new CustomAlertDialog(mActivity);
                builder.setTitle(ResUtil.getString(mActivity, "lt_hint_text"));
                builder.setCancelable(false);
                builder.setMessage(ResUtil.getString(mActivity, "lt_account_switch_msg"));
                builder.setNegativeButton(ResUtil.getString(mActivity, "lt_confirm_text"),
                        new android.content.DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        });
                builder.setPositiveButton(ResUtil.getString(mActivity, "lt_continue_switch_text"),
                        new android.content.DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                mChannelSdkBase.doSdkLogin(callback);
                            }
                        });
                builder.create().show();
            } else {
                mChannelSdkBase.doSdkSwitchAccount(null, callback);
            }
        }
    }

    @Override
    public void bindAccount(IPritaTixCallback callback) {
        if (mChannelSdkBase != null) {
            UserBean loginBean = mChannelSdkBase.getLoginUser();
            // When the channel's user has a cid, the channel's cid, token and channel type plus
            // the game are copied onto the local user and a bind request is started with mHandler.
            // The channel logout is then called right after doSdkBindAccount returns. Without a
            // local user neither step runs.
            if (loginBean != null && !TextUtils.isEmpty(loginBean.getCid())) {
                UserBean userBean = PritatixUserManagerLite.getInstance().getLoginUser();
                if (userBean != null) {
                    userBean.setGame(mGame);
                    userBean.setCid(loginBean.getCid());
                    userBean.setToken(loginBean.getToken());
                    userBean.setChannelType(loginBean.getChannelType());
                    PritatixSdkUserLite.doSdkBindAccount(mActivity, userBean, mHandler);
                    mChannelSdkBase.doSdkLogout(callback);
                }
            } else {
                // Without a channel cid the channel's own bind flow is used.
                mChannelSdkBase.doSdkBindAccount(callback);
            }
        }
    }

    @Override
    public void unbindAccount(IPritaTixCallback callback) {
        if (mChannelSdkBase != null) {
            mChannelSdkBase.doSdkUnbindAccount(callback);
        }
    }

    @Override
    public void onResume() {
        if (mChannelSdkBase != null) {
            mChannelSdkBase.onResume();
        }
    }

    @Override
    public void onPause() {
        if (mChannelSdkBase != null) {
            mChannelSdkBase.onPause();
        }
    }

    @Override
    public void onRestart() {
        if (mChannelSdkBase != null) {
            mChannelSdkBase.onRestart();
        }
    }

    @Override
    public void onStop() {
        if (mChannelSdkBase != null) {
            mChannelSdkBase.onStop();
        }
    }

    @Override
    public void onStart() {
        if (mChannelSdkBase != null) {
            mChannelSdkBase.onStart();
        }
    }

    @Override
    public void onDestroy() {
        if (mChannelSdkBase != null) {
            mChannelSdkBase.onDestroy();
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        if (mChannelSdkBase != null) {
            mChannelSdkBase.onNewIntent(intent);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (mChannelSdkBase != null) {
            mChannelSdkBase.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * The callback overloads ignore the callback and forward the same lifecycle events as the
     * plain versions.
     */
    @Override
    public void onResume(IPritaTixCallback callback) {
        if (mChannelSdkBase != null) {
            mChannelSdkBase.onResume();
        }
    }

    @Override
    public void onPause(IPritaTixCallback callback) {
        if (mChannelSdkBase != null) {
            mChannelSdkBase.onPause();
        }
    }

    @Override
    public void onRestart(IPritaTixCallback callback) {
        if (mChannelSdkBase != null) {
            mChannelSdkBase.onRestart();
        }
    }

    @Override
    public void onStop(IPritaTixCallback callback) {
        if (mChannelSdkBase != null) {
            mChannelSdkBase.onStop();
        }
    }

    @Override
    public void onStart(IPritaTixCallback callback) {
    }

    @Override
    public void onDestroy(IPritaTixCallback callback) {
        if (mChannelSdkBase != null) {
            mChannelSdkBase.onDestroy();
        }
    }

    @Override
    public void onNewIntent(IPritaTixCallback callback, Intent intent) {
        if (mChannelSdkBase != null) {
            mChannelSdkBase.onNewIntent(intent);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data, IPritaTixCallback callback) {
        if (mChannelSdkBase != null) {
            mChannelSdkBase.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void activate(IPritaTixCallback callback) {
        // The callback is unused; the page opens only when a channel is active, since
        // openSDKActivity checks that.
        String url = ChannelConstant.PAGE_URL_ACTIVATION;
        openSDKActivity(ActivateObject.class.getName(), url);
    }

    @Override
    public void loginReport(String jsonParams, IPritaTixCallback callback) {
        // Report calls pass the JSON through unchanged and ignore the callback.
        if (mChannelSdkBase != null) {
            mChannelSdkBase.loginReport(jsonParams);
        }
    }

    @Override
    public void createRoleReport(String jsonParams, IPritaTixCallback callback) {
        if (mChannelSdkBase != null) {
            mChannelSdkBase.createRoleReport(jsonParams);
        }
    }

    @Override
    public void levelUpReport(String jsonParams, IPritaTixCallback callback) {
        if (mChannelSdkBase != null) {
            mChannelSdkBase.levelUpReport(jsonParams);
        }
    }

    /**
     * Builds the page address as the configured account URL + "/mobile/V4_0_0/" + url, e.g. url
     * "x" gives accountUrl + "/mobile/V4_0_0/x". Without a channel user an empty UserBean is sent.
     * userId is copied into sid and token into cookie so the page gets both field names, and the
     * three-argument overload opens the page.
     */
    private void openSDKActivity(String className, String url) {
        if (mChannelSdkBase != null) {
            UserBean loginBean = mChannelSdkBase.getLoginUser();
            String pageUrl = "/mobile/V4_0_0/" + url;
            String webUrl = SdkConfigUtil.getSdkConfig().getAccountUrl() + pageUrl;
            if (loginBean == null) {
                loginBean = new UserBean();
            }
            loginBean.setSid(loginBean.getUserId());
            loginBean.setCookie(loginBean.getToken());
            openSDKActivity(className, webUrl, loginBean.objToStr());
        }
    }

    @Override
    public void loginNotify(String params) {
        if (mChannelSdkBase != null) {
            UserBean userBean = null;
            try {
                // Gson returns null for null or empty input and throws on malformed JSON. Both
                // cases end in loginFailNotify with code -3.
                userBean = new Gson().fromJson(params, UserBean.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (userBean == null) {
                mChannelSdkBase.loginFailNotify(-3, ResUtil.getString(mActivity, "lt_data_format_msg"));
            } else {
                // Only token, status and userId are passed on; fields missing from the JSON become
                // null values in the bundle.
                Bundle bundle = new Bundle();
                bundle.putString("token", userBean.getToken());
                bundle.putString("status", userBean.getStatus());
                bundle.putString("userId", userBean.getUserId());
                mChannelSdkBase.loginSuccessNotify(bundle);
            }
        }
    }

    private void fastLogin(final IPritaTixCallback callback) {
        // Stored before anything else so that every handler result of this login reaches this
        // callback.
        mIPritaTixCallback = callback;
        UserBean ltUserBean = PritatixUserManagerLite.getInstance().getAutoLoginUser(mActivity);
        if (ltUserBean != null) {
            // A stored auto-login user is flagged with isFast "1" when it is a guest, then logged
            // in directly with the last argument true. No permission is requested on this path.
            if (PritatixUserManagerLite.getInstance().isGuestUser(ltUserBean.getUsername())) {
                ltUserBean.setIsFast("1");
            }
            ltUserBean.setGame(mGame);
            ltUserBean.setChannelNo(mChannelNo);
            PritatixSdkUserLite.doSdkLogin(mActivity, ltUserBean, mHandler, true);
        } else {
            //请求权限
            PermissionUtil.requestPermission(mActivity, 260,
                    ResUtil.getString(mActivity, "lt_request_permission_msg"),
                    new PermissionUtil.PermissionGrant() {
                        @Override
                        public void onPermissionRequest() {
                        }

                        @Override
                        public void onPermissionGranted(int requestCode) {
                            //首先查询本地是否存在游客信息
                            UserBean userBean = PritatixUserManagerLite.getInstance().loadGuestUser();
                            if (userBean != null) {
                                userBean.setGame(mGame);
                                userBean.setChannelNo(mChannelNo);
                                userBean.setMedia(mMedia);
                                PritatixSdkUserLite.doSdkLogin(mActivity, userBean, mHandler, false);
                            } else {
                                userBean = PritatixUserManagerLite.getInstance().createGuestUser(mActivity);
                                if (userBean != null) {
                                    userBean.setGame(mGame);
                                    userBean.setChannelNo(mChannelNo);
                                    userBean.setMedia(mMedia);
                                    PritatixSdkUserLite.fastRegister(mActivity, userBean, mHandler, false);
                                }
                            }
                        }
                    });
        }
    }


    /**
     * Only status "10012" is handled and any other status is ignored. The dialog cannot be
     * cancelled, so the user must pick one of its two buttons.
     */
    private void processAction(Bundle data) {
        String status = data.getString("status");
        if ("10012".equals(status)) { //弹提示框，账号绑定（快速登录状态）
            CustomAlertDialog builder = new CustomAlertDialog(mActivity);
            builder.setTitle(ResUtil.getString(mActivity, "lt_hint_text"));
            builder.setCancelable(false);
            builder.setMessage(ResUtil.getString(mActivity, "lt_register_bind_msg"));
            // The "lt_confirm_text" button requests permission 260 and then creates a guest
            // carrying the server's cid and channelType. It registers that guest with the last
            // argument true, and the result comes back through mHandler.
            builder.setNegativeButton(ResUtil.getString(mActivity, "lt_confirm_text"),
                    new android.content.DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            //申请权限
                            PermissionUtil.requestPermission(mActivity, 260,
                                    ResUtil.getString(mActivity, "lt_request_permission_msg"),
                                    new PermissionUtil.PermissionGrant() {
                                        @Override
                                        public void onPermissionRequest() {
                                        }

                                        @Override
                                        public void onPermissionGranted(int requestCode) {
                                            //1、创建游客账号2、绑定账号
                                            UserBean userBean = PritatixUserManagerLite.getInstance().createGuestUser(mActivity);
                                            if (userBean != null) {
                                                userBean.setCid(data.getString("cid"));
                                                userBean.setChannelType(data.getString("channelType"));
                                                userBean.setGame(mGame);
                                                userBean.setChannelNo(mChannelNo);
                                                userBean.setMedia(mMedia);
                                                PritatixSdkUserLite.fastRegister(mActivity, userBean, mHandler, true);
                                            }
                                        }
                                    });
                        }
                    });
            // The "lt_cancel_text" button posts an empty code 2, which reports a login failure
            // with status "2" and a null memo.
            builder.setPositiveButton(ResUtil.getString(mActivity, "lt_cancel_text"),
                    new android.content.DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            //取消时按登录失败回调
                            mHandler.sendEmptyMessage(2);
                        }
                    });
            builder.create().show();
        }
    }
}
