/*
 * Checks PayAgent against UCGameSdk by recording every listener callback as a string in calls and
 * comparing the exact sequence. UCGameSdk.defaultSdk() is a single static object whose receiver
 * and initialised flag outlast each test. Tests that need a failed init therefore call failInit
 * instead of relying on test order. The SDK's paid event never comes from its public methods, so
 * deliverPaid fires it by reflection. Saved orders are then checked through UtilUc.
 */
package com.ec.adap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Looper;

import cn.uc.gamesdk.UCGameSdk;

import com.ec.union.ecu.spg.intface.IECELoginResultListener;
import com.ec.union.ecu.spg.intface.IECEPayResultListener;
import com.ec.union.ecu.spg.intface.IECQuitResultListener;
import com.ec.union.ecu.spg.model.DetailedPayInfo;
import com.ec.union.ecu.spg.model.PaymentResultInfo;
import com.ec.union.ecu.spg.model.UserInfo;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class PayAgentTest implements IECEPayResultListener, IECQuitResultListener, IECELoginResultListener {

    /**
     * Carries both platOrderId and a notify URL, so the order id handed to the SDK is expected to
     * be plat-1. The test at 216 covers the case where both are absent.
     */
    private static final String ORDER = "{\"cpOrderId\":\"cp-1\",\"platOrderId\":\"plat-1\",\"productName\":\"Gems\","
            + "\"productPrice\":\"6.00\",\"payResultNotifyUrl\":\"https://game.test/notify\"}";

    /**
     * One entry per callback, in arrival order, prefixed by kind, e.g. "failed " plus the message.
     */
    private final List<String> calls = new ArrayList<>();
    private Activity activity;
    private PayAgent agent;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        agent = new PayAgent();
    }

    @Test
    @Config(qualifiers = "land")
    public void initStartsTheSdkWithTheManifestIdAndOrientation() {
        agent.onMainActivityCreate(activity);

        assertTrue(logged("gameid:123456"));
        assertTrue(logged("orientation:LANDSCAPE"));
        assertTrue(logged("uc 初始化成功"));
    }

    @Test
    public void initGoesAheadWithIdZeroWhenTheIdIsNotNumeric() {
        failInit();

        // A non-numeric id is expected to become 0. UCGameSdk.initSdk treats any id that is not
        // above 0 as invalid and delivers event 2, which gives the failure log.
        assertTrue(logged("gameid:0"));
        assertTrue(logged("uc 初始化失败"));
    }

    @Test
    public void payKeepsTheUnpaidOrderUntilThePaidEventReportsIt() throws Exception {
        agent.onMainActivityCreate(activity);
        agent.pay(activity, new DetailedPayInfo(ORDER), this);
        // UCGameSdk.pay answers with event 8 carrying "unpaid: cp_order_id=plat-1". The agent must
        // pass that text to onFailure while keeping the order saved under plat-1.
        assertEquals(List.of("failed unpaid: cp_order_id=plat-1"), calls);
        assertEquals("Gems", UtilUc.getOrderValueForKey(activity, "plat-1").getString("productName"));

        calls.clear();
        deliverPaid("plat-1");
        deliverPaid("unknown");

        // The paid order's JSON comes back as the result. An unknown id finds no saved order, and
        // getOrderValueForKey gives {}, so it still reports success, as "pay ok {}". The expected
        // text is re-serialised through DetailedPayInfo, because ORDER's own text may differ in
        // escaping or key order.
        assertEquals(List.of("pay ok " + new DetailedPayInfo(ORDER).getJsonString(), "pay ok {}"), calls);
        // Length 0 shows that the paid event removed the saved order.
        assertEquals(0, UtilUc.getOrderValueForKey(activity, "plat-1").length());
    }

    @Test
    public void payFailsWithoutActivityOrInit() throws Exception {
        agent.pay(null, new DetailedPayInfo(ORDER), this);
        // Before any init, a null activity must be rejected with the agent's own message, not the
        // message of UCGameSdk's AliLackActivityException.
        assertEquals(List.of("failed 传入的activity为空"), calls);

        calls.clear();
        failInit();
        agent.pay(activity, new DetailedPayInfo(ORDER), this);

        // Only the message prefix is fixed. The test also expects nothing to be saved when the SDK
        // refuses to pay.
        assertTrue(calls.toString(), calls.size() == 1 && calls.get(0).startsWith("failed pay 未初始化或正在初始化时"));
        assertEquals(0, UtilUc.getOrderValueForKey(activity, "plat-1").length());
    }

    @Test
    public void payWithoutPlatformOrderIdOrNotifyUrlUsesTheCpOrderId() throws Exception {
        agent.onMainActivityCreate(activity);
        // With no platOrderId, DetailedPayInfo.getPlatOrderId throws JSONException, because it
        // uses getString, so the agent is expected to fall back to cp-1 as both the SDK order id
        // and the storage key.
        agent.pay(activity, new DetailedPayInfo("{\"cpOrderId\":\"cp-1\",\"productPrice\":\"6.00\"}"), this);

        assertEquals(List.of("failed unpaid: cp_order_id=cp-1"), calls);
        assertEquals("cp-1", UtilUc.getOrderValueForKey(activity, "cp-1").getString("cpOrderId"));
    }

    @Test
    public void quitReportsTheChoiceInTheExitDialog() {
        agent.onMainActivityCreate(activity);

        agent.quit(activity, this);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        agent.quit(activity, this);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Runs callbacks still queued by the two clicks before failInit changes the SDK state.
        shadowOf(Looper.getMainLooper()).idle();
        failInit();
        // After a failed init, UCGameSdk.exit throws AliNotInitException. The expected third entry
        // is still "quit", so the agent reports quit without a dialog.
        agent.quit(activity, this);

        assertEquals(List.of("quit", "cancel", "quit"), calls);
    }

    @Test
    public void loginSucceedsAtOnce() {
        // No init is needed: exactly one success arrives at once, and with a non-null UserInfo.
        agent.login(activity, this);

        assertEquals(List.of("login ok"), calls);
    }

    @Test
    public void typeAndVersionAreTheAdaptersOwn() {
        assertEquals("ucpay", agent.getType(activity));
        assertEquals("9.2.4.4_7.6.3.1", agent.getVersion(activity));
    }

    /**
     * Edits the meta-data bundle of the installed package in place, which works only because the
     * test manifest declares meta-data. It then reruns init so that UCGameSdk's initialised flag
     * becomes false.
     */
    private void failInit() {
        shadowOf(activity.getPackageManager()).getInternalMutablePackageInfo(activity.getPackageName())
                .applicationInfo.metaData.putString("UC_GAME_ID", "not a number");
        agent.onMainActivityCreate(activity);
    }

    private boolean logged(String text) {
        // Matches a substring in any log line since the test started, not only the last line.
        return ShadowLog.getLogs().stream().anyMatch(log -> log.msg.contains(text));
    }

    /** Plays the SDK's paid event, which the billing stand-in never sends. */
    private void deliverPaid(String cpOrderId) throws Exception {
        Bundle data = new Bundle();
        data.putString("CP_ORDER_ID", cpOrderId);
        // deliver is private and takes (int, Object), so the lookup needs those exact parameter
        // types. Event 7 reaches whichever receiver PayAgent registered last, with the order id
        // under the Bundle key CP_ORDER_ID.
        Method deliver = UCGameSdk.class.getDeclaredMethod("deliver", int.class, Object.class);
        deliver.setAccessible(true);
        deliver.invoke(UCGameSdk.defaultSdk(), 7, data);
    }

    public void onSuccess(PaymentResultInfo resultInfo) {
        calls.add("pay ok " + resultInfo);
    }

    public void onFailure(String msg) {
        calls.add("failed " + msg);
    }

    public void onQuit() {
        calls.add("quit");
    }

    public void onCancel() {
        calls.add("cancel");
    }

    public void onSuccess(UserInfo userInfo) {
        // Tells a success without a user apart, so loginSucceedsAtOnce also checks that UserInfo
        // is non-null.
        calls.add(userInfo == null ? "login without user" : "login ok");
    }
}
