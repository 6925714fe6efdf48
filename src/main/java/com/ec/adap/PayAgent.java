/*
 * Adapts UCGameSdk to the ITargetDelegate contract, so the host's lifecycle, payment, quit and
 * login calls are forwarded to the SDK. When the main activity is created, it registers an event
 * receiver and then initializes the SDK. Results for init, login, quit and payment come back later
 * through that receiver's @Subscribe methods. The pay and quit methods store their activity and
 * listener in fields that the receiver reads, so each event reports to the listener from the most
 * recent call. Each pay order is handed to UtilUc.saveOrder before the SDK pay call. It is passed
 * to UtilUc.removeOrder when the call fails, or after a success whose looked-up order object has
 * keys.
 */
package com.ec.adap;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import cn.gundam.sdk.shell.even.SDKEventReceiver;
import cn.gundam.sdk.shell.even.Subscribe;
import cn.gundam.sdk.shell.exception.AliLackActivityException;
import cn.gundam.sdk.shell.exception.AliNotInitException;
import cn.gundam.sdk.shell.open.ParamInfo;
import cn.gundam.sdk.shell.open.UCOrientation;
import cn.gundam.sdk.shell.param.SDKParams;
import cn.uc.gamesdk.UCGameSdk;

import com.ec.union.ecu.spg.intface.IECELoginResultListener;
import com.ec.union.ecu.spg.intface.IECEPayResultListener;
import com.ec.union.ecu.spg.intface.IECQuerySubsResultListener;
import com.ec.union.ecu.spg.intface.IECQuitResultListener;
import com.ec.union.ecu.spg.intface.IMissingRewardResultListener;
import com.ec.union.ecu.spg.intface.ITargetDelegate;
import com.ec.union.ecu.spg.model.DetailedPayInfo;
import com.ec.union.ecu.spg.model.EPProductInfo;
import com.ec.union.ecu.spg.model.PaymentResultInfo;
import com.ec.union.ecu.spg.model.UserInfo;
import com.ec.union.ecu.spg.tool.EPTool;
import com.ec.union.ecu.spg.tool.LogTool;
import com.ec.union.ecu.spg.tool.PermissionTool;

import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class PayAgent implements ITargetDelegate {

    /**
     * Returned unchanged by getType; getVersion likewise returns PAY_VERSION regardless of the
     * context passed in.
     */
    private static final String PAY_TYPE = "ucpay";
    private static final String PAY_VERSION = "9.2.4.4_7.6.3.1";

    /**
     * Set by each pay call and read by onPaySucc to look up and remove the order, so pay must run
     * before a payment success event is handled.
     */
    private Activity mActivity;
    /**
     * Listener from the latest pay call; the receiver's payment handlers report to it, and a newer
     * pay call replaces it.
     */
    private IECEPayResultListener payCallback;
    /**
     * Listener from the latest quit call, read by the receiver's exit and exit-cancel handlers.
     */
    private IECQuitResultListener exitCallback;
    /**
     * Read only by the receiver's login handlers, which skip the callback while it is null.
     */
    private IECELoginResultListener loginCallback;
    private PermissionTool permissionHelper;

    @Override
    public void attachBaseContext(Application application) {
    }

    @Override
    public void onApplicationCreate(Application application) {

    }

    @Override
    public void onMainActivityCreate(Activity activity) {
        // Registered before initSdk so the init success or failure events reach the receiver.
        UCGameSdk.defaultSdk().registerSDKEventReceiver(receiver);

        try {
            ParamInfo gameParams = new ParamInfo();
            // Stays 0 when the id from UtilUc is missing or not a number; for example, a value of
            // "abc" makes parseInt throw, and init proceeds with 0.
            int gameId = 0;
            try {
                gameId = Integer.parseInt(UtilUc.getGameId(activity));
            } catch (Exception e) {
                e.printStackTrace();
            }

            LogTool.i("gameid:" + gameId);
            gameParams.setGameId(gameId);
            // Portrait unless UtilUc reports a landscape screen.
            UCOrientation orientation = UCOrientation.PORTRAIT;
            if (UtilUc.isScreenOrientationLandscape(activity)) {
                orientation = UCOrientation.LANDSCAPE;
            }
            gameParams.setOrientation(orientation);

            // The SDK reads the ParamInfo under the "gameParams" key; an exception thrown by
            // initSdk is only logged, and a later failure arrives through onInitFailed.
            SDKParams sdkParams = new SDKParams();
            sdkParams.put("gameParams", gameParams);
            UCGameSdk.defaultSdk().initSdk(activity, sdkParams);
        } catch (Exception e) {
            e.printStackTrace();
            LogTool.i("uc init failed");
            LogTool.e(e.getMessage());
        }
    }

    @Override
    public void onStart(Activity activity) {
    }

    @Override
    public void onRestart(Activity activity) {

    }

    @Override
    public void onPause(Activity activity) {
    }

    @Override
    public void onResume(Activity activity) {
    }

    @Override
    public void onStop(Activity activity) {

    }

    @Override
    public void onDestroy(Activity activity) {
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
    }

    @Override
    public void onNewIntent(Activity activity, Intent intent) {
    }

    @Override
    public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        // Delegates only when a helper has been set; otherwise the permission result is dropped.
        if (permissionHelper != null) permissionHelper.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public String getType(Context context) {
        return PAY_TYPE;
    }

    @Override
    public String getVersion(Context context) {
        return PAY_VERSION;
    }

    @Override
    public void pay(Activity activity, DetailedPayInfo payInfo, IECEPayResultListener payCallback) {
        this.mActivity = activity;
        // Fails before reading payInfo or storing the listener, so no order is saved for a null
        // activity.
        if (null == mActivity) {
            LogTool.i("null == mActivity");
            payCallback.onFailure("传入的activity为空");
            return;
        }

        // Prefers the platform order id and falls back to the CP order id if that getter throws;
        // the chosen id keys the saved order and is sent as cp_order_id.
        String payOrderId = null;
        try {
            payOrderId = payInfo.getPlatOrderId();
        } catch (Exception e) {
            e.printStackTrace();
            LogTool.i("getPlatOrderId failed.....");
            payOrderId = payInfo.getCpOrderId();
        }

        String notifyUrl = null;
        // A throwing getter leaves notifyUrl null, which the isEmpty check below treats like an
        // empty string, so notify_url is left out.
        try {
            notifyUrl = payInfo.getPayResultNotifyUrl();
        } catch (Exception e) {
        }

        try {
            this.payCallback = payCallback;
            // Saved before calling the SDK so onPaySucc can fetch it by the CP_ORDER_ID the SDK
            // returns; every catch below undoes it with removeOrder.
            UtilUc.saveOrder(activity, payOrderId, payInfo.getJsonString());
            SDKParams sdkParams = new SDKParams();

            sdkParams.put("app_name", EPTool.getAppName(activity));
            sdkParams.put("product_name", payInfo.getProductName());
            sdkParams.put("order_amount", payInfo.getProductPrice());
            if (! TextUtils.isEmpty(notifyUrl)) sdkParams.put("notify_url", notifyUrl);  // 服务器回调
            sdkParams.put("cp_order_id", payOrderId);
            UCGameSdk.defaultSdk().pay(activity, sdkParams);


        } catch (IllegalArgumentException argumentException) {
            // The specific SDK exceptions are caught before the general Exception; each branch
            // reports its message to the listener and removes the saved order.
            argumentException.printStackTrace();
            LogTool.i("pay 传入参数错误异常处理 - Exception: " + argumentException.getMessage() + "\n");
            payCallback.onFailure("pay 传入参数错误异常处理 - Exception: " + argumentException.getMessage() + "\n");
            UtilUc.removeOrder(activity, payOrderId);
        } catch (AliNotInitException notInitException) {
            notInitException.printStackTrace();
            LogTool.i("pay 未初始化或正在初始化时，异常处理 - Exception: " + notInitException.getMessage() + "\n");
            payCallback.onFailure("pay 未初始化或正在初始化时，异常处理 - Exception: " + notInitException.getMessage() + "\n");
            UtilUc.removeOrder(activity, payOrderId);
        } catch (AliLackActivityException lackActivityException) {
            lackActivityException.printStackTrace();
            LogTool.i("pay activity为空，异常处理 - Exception: " + lackActivityException.getMessage() + "\n");
            payCallback.onFailure("pay activity为空，异常处理 - Exception: " + lackActivityException.getMessage() + "\n");
            UtilUc.removeOrder(activity, payOrderId);
        } catch (Exception e) {
            e.printStackTrace();
            LogTool.i("未知  Exception: " + e.getMessage() + "\n");
            payCallback.onFailure("未知 - Exception: " + e.getMessage() + "\n");
            UtilUc.removeOrder(activity, payOrderId);
        }
    }

    /**
     * Empty body, so missingRewardResultListener is never called.
     */
    @Override
    public void checkMissingOrders(Activity activity, IMissingRewardResultListener missingRewardResultListener) {

    }

    @Override
    public void quit(Activity activity, IECQuitResultListener exitCallback) {
        try {
            this.exitCallback = exitCallback;
            // Starts the SDK exit flow; the user's choice arrives later as onExit or
            // onExitCanceled. If the call throws, onQuit is invoked directly so the host still
            // exits.
            UCGameSdk.defaultSdk().exit(activity, null);
        } catch (Exception e) {
            e.printStackTrace();
            LogTool.i(e.getMessage());
            exitCallback.onQuit();
        }
    }

    @Override
    public void jumpSpecialArea(Activity activity) {

    }

    @Override
    public void reportUserGameInfoData(Activity activity, Map map) {

    }

    @Override
    public void login(Activity activity, IECELoginResultListener loginCallback) {
        // Reports success at once with an empty UserInfo, without calling the SDK and without
        // storing the listener.
        loginCallback.onSuccess(new UserInfo());
    }



    private SDKEventReceiver receiver = new SDKEventReceiver() {

        /**
         * 初始化成功回调结果的处理。
         */
        @Subscribe(event = 1)
        private void onInitSucc() {
            LogTool.i("uc 初始化成功");
        }

        /**
         * 初始化失败回调结果的处理。
         */
        @Subscribe(event = 2)
        private void onInitFailed(String msg) {
            LogTool.i("uc 初始化失败 msg: " + msg);
        }

        /**
         * 用户确认退出游戏时，通知退出回调。
         */
        @Subscribe(event = 15)
        private void onExit(String msg) {
            if (exitCallback != null) {
                exitCallback.onQuit();
            }
        }

        /**
         * 用户在退出对话框中选择了取消退出游戏。
         */
        @Subscribe(event = 16)
        private void onExitCanceled(String msg) {
            if (exitCallback != null) {
                exitCallback.onCancel();
            }
        }

        /**
         * 登录成功。
         */
        @Subscribe(event = 4)
        private void onLoginSucc(final String sid) {
            // Posted to the main looper so the listener runs on the UI thread. An empty sid is
            // logged as an offline login and returns without a callback; otherwise the sid becomes
            // the user id and, with a prefix, the display name.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    if (TextUtils.isEmpty(sid)) {
                        LogTool.i(">> 离线登录成功");
                        return;
                    }
                    if (loginCallback != null) {
                        loginCallback.onSuccess(new UserInfo(sid, "玩家" + sid));
                    }
                    LogTool.i(">> 用户登录成功");
                }
            });

        }


        @Subscribe(event = 5)
        private void onLoginFailed(final String desc) {
            // Also posted to the main thread; the listener receives desc with the same prefix that
            // is logged.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    LogTool.i(">> 登录失败:" + desc);
                    if (loginCallback != null) {
                        loginCallback.onFailure(">> 登录失败:" + desc);
                    }
                }
            });
        }

        /**
         * 支付成功。
         */
        @Subscribe(event = 7)
        private void onPaySucc(Bundle data) {
            LogTool.i("支付成功 data = " + data.toString());

            // The SDK echoes the cp_order_id sent in pay, which keys the order saved there; the
            // stored JSON is wrapped into the PaymentResultInfo.
            String cpOrderId = data.getString("CP_ORDER_ID");
            JSONObject jsonObject = UtilUc.getOrderValueForKey(mActivity, cpOrderId);
            if (payCallback != null) {
                payCallback.onSuccess(new PaymentResultInfo(jsonObject));
            }
            // names() is null for an object with no keys, so the order is removed only when a
            // non-empty entry was found.
            if (jsonObject.names() != null) {
                UtilUc.removeOrder(mActivity, cpOrderId);
            }

            // Writes result code "00" into the SDK's bundle after the listener has been told.
            data.putString("result", "00");

        }

        /**
         * 支付失败。
         */
        @Subscribe(event = 8)
        private void onPayFail(String msg) {
            LogTool.i("支付失败: msg = " + msg);

            // Unlike the catch blocks in pay, this path does not remove the saved order.
            if (payCallback != null) {
                payCallback.onFailure(msg);
            }
        }
    };

    /**
     * No body, so resultListener is never called for subscription status or records queries.
     */
    public void querySubscriptionStatus(Activity activity, List<EPProductInfo> subsList, IECQuerySubsResultListener resultListener) {

    }

    public void querySubscriptionRecords(Activity activity, List<EPProductInfo> subsList, IECQuerySubsResultListener resultListener) {

    }
}
