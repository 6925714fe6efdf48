/*
 * Reads the game id from the app manifest's meta-data and the screen orientation from the current
 * configuration, and keeps orders as JSON text in one private SharedPreferences file keyed by
 * order id. A pay flow calls saveOrder first, then getOrderValueForKey and removeOrder once the
 * order is paid. apply updates the in-memory preferences at once and writes to disk later, so a
 * read right after a save or remove already sees it.
 */
package com.ec.adap;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Bundle;

import org.json.JSONException;
import org.json.JSONObject;

/** The game id, the orientation, and the orders kept between a pay call and its success event. */
public class UtilUc {

    private static final String GAME_ID_KEY = "UC_GAME_ID";
    private static final String ORDERS = "uc_orders";

    /** The manifest's UC_GAME_ID meta-data as text, or null when there is none. */
    public static String getGameId(Context context) throws PackageManager.NameNotFoundException {
        Bundle metaData = context.getPackageManager()
                .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
        // metaData is null when the manifest declares no meta-data at all. get returns an Object
        // because Android stores a numeric meta-data value as an Integer, so 123456 comes back as
        // the text "123456".
        Object gameId = metaData == null ? null : metaData.get(GAME_ID_KEY);
        return gameId == null ? null : gameId.toString();
    }

    public static boolean isScreenOrientationLandscape(Context context) {
        return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    /**
     * A second save under the same id replaces the first JSON.
     */
    public static void saveOrder(Context context, String orderId, String json) {
        orders(context).edit().putString(orderId, json).apply();
    }

    public static void removeOrder(Context context, String orderId) {
        orders(context).edit().remove(orderId).apply();
    }

    /** An empty object when no order (or no JSON) is saved under the id. */
    public static JSONObject getOrderValueForKey(Context context, String orderId) {
        String json = orders(context).getString(orderId, null);
        try {
            // A missing entry and an entry that fails to parse both give an empty object with
            // length 0, so callers cannot tell them apart.
            return json == null ? new JSONObject() : new JSONObject(json);
        } catch (JSONException e) {
            return new JSONObject();
        }
    }

    private static SharedPreferences orders(Context context) {
        return context.getSharedPreferences(ORDERS, Context.MODE_PRIVATE);
    }
}
