// Stand-in for the UC game SDK: delivers its events to the registered receiver; billing answers unpaid.
package cn.uc.gamesdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.text.TextUtils;
import android.util.Log;

import cn.gundam.sdk.shell.even.SDKEventReceiver;
import cn.gundam.sdk.shell.even.Subscribe;
import cn.gundam.sdk.shell.exception.AliLackActivityException;
import cn.gundam.sdk.shell.exception.AliNotInitException;
import cn.gundam.sdk.shell.open.ParamInfo;
import cn.gundam.sdk.shell.param.SDKParams;

import java.lang.reflect.Method;

public class UCGameSdk {
    private static final UCGameSdk SDK = new UCGameSdk();

    private SDKEventReceiver receiver;
    private boolean initialised;

    public static UCGameSdk defaultSdk() {
        return SDK;
    }

    public void registerSDKEventReceiver(SDKEventReceiver receiver) {
        this.receiver = receiver;
    }

    public void initSdk(Activity activity, SDKParams params) {
        ParamInfo info = (ParamInfo) params.get("gameParams");
        Log.i("UCGameSdk", "initSdk gameId:" + info.getGameId() + " orientation:" + info.getOrientation());
        initialised = info.getGameId() > 0;
        if (initialised) {
            deliver(1, null);
        } else {
            deliver(2, "invalid game id: " + info.getGameId());
        }
    }

    public void pay(Activity activity, SDKParams params) throws AliNotInitException, AliLackActivityException {
        if (!initialised) throw new AliNotInitException("sdk not initialised");
        if (activity == null) throw new AliLackActivityException("no activity");
        for (String name : new String[] {"cp_order_id", "order_amount"}) {
            if (TextUtils.isEmpty((CharSequence) params.get(name))) throw new IllegalArgumentException(name + " is missing");
        }
        deliver(8, "unpaid: cp_order_id=" + params.get("cp_order_id"));
    }

    public void exit(Activity activity, SDKParams params) throws AliNotInitException {
        if (!initialised) throw new AliNotInitException("sdk not initialised");
        new AlertDialog.Builder(activity)
                .setMessage("Exit the game?")
                .setPositiveButton("Exit", (dialog, which) -> deliver(15, "exit"))
                .setNegativeButton("Cancel", (dialog, which) -> deliver(16, "exit canceled"))
                .show();
    }

    private void deliver(int event, Object arg) {
        for (Method method : receiver.getClass().getDeclaredMethods()) {
            Subscribe subscribe = method.getAnnotation(Subscribe.class);
            if (subscribe == null || subscribe.event() != event) continue;
            try {
                method.setAccessible(true);
                if (method.getParameterCount() == 0) {
                    method.invoke(receiver);
                } else {
                    method.invoke(receiver, arg);
                }
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }
    }
}
