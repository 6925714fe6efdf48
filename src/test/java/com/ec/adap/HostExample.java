/*
 * Drives one PayAgent session under Robolectric and prints every listener callback to standard
 * output: init, login, pay, then quit with the exit dialog answered. The calls run in that order
 * because UCGameSdk.pay and exit throw until init has succeeded. The system property "order"
 * replaces SAMPLE_ORDER as the order JSON, and "quit" picks the dialog button.
 */
package com.ec.adap;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Looper;

import com.ec.union.ecu.spg.intface.IECELoginResultListener;
import com.ec.union.ecu.spg.intface.IECEPayResultListener;
import com.ec.union.ecu.spg.intface.IECQuitResultListener;
import com.ec.union.ecu.spg.model.DetailedPayInfo;
import com.ec.union.ecu.spg.model.PaymentResultInfo;
import com.ec.union.ecu.spg.model.UserInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

/** Plays the aggregator SDK for one run of PayAgent's jobs (see README's Start); not a test. */
@RunWith(RobolectricTestRunner.class)
public class HostExample implements IECELoginResultListener, IECEPayResultListener, IECQuitResultListener {

    private static final String SAMPLE_ORDER = "{\"cpOrderId\":\"cp-1001\",\"platOrderId\":\"plat-1001\","
            + "\"productName\":\"60 Gems\",\"productPrice\":\"6.00\"}";

    @Test
    public void run() throws Exception {
        // Sends android.util.Log output from UCGameSdk and LogTool to the console, so it appears
        // among the println lines.
        ShadowLog.stream = System.out;
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PayAgent agent = new PayAgent();
        System.out.println("type: " + agent.getType(activity) + ", version: " + agent.getVersion(activity));

        agent.onMainActivityCreate(activity);
        agent.login(activity, this);
        // For example, -Dorder='{"cpOrderId":"x","productPrice":"1.00"}' replaces the sample. The
        // JSON must parse, or the DetailedPayInfo constructor throws JSONException and run stops
        // there.
        agent.pay(activity, new DetailedPayInfo(System.getProperty("order", SAMPLE_ORDER)), this);
        agent.quit(activity, this);
        // Any value other than "cancel", including no value, picks the positive button, so the run
        // ends in onQuit.
        boolean cancel = "cancel".equals(System.getProperty("quit"));
        ShadowAlertDialog.getLatestAlertDialog()
                .getButton(cancel ? DialogInterface.BUTTON_NEGATIVE : DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs whatever the click left queued on the main looper, so those callbacks print before
        // run returns.
        shadowOf(Looper.getMainLooper()).idle();
    }

    public void onSuccess(UserInfo userInfo) {
        System.out.println("login onSuccess");
    }

    /**
     * The pay result prints as the saved order's JSON, because PaymentResultInfo.toString returns
     * it.
     */
    public void onSuccess(PaymentResultInfo resultInfo) {
        System.out.println("pay onSuccess: " + resultInfo);
    }

    /**
     * Login and pay share this one onFailure, so the line does not say which of the two failed.
     */
    public void onFailure(String msg) {
        System.out.println("onFailure: " + msg);
    }

    public void onQuit() {
        System.out.println("quit onQuit");
    }

    public void onCancel() {
        System.out.println("quit onCancel");
    }
}
