// Stand-in for the aggregator SDK's order: built from the order's JSON that the host hands over.
package com.ec.union.ecu.spg.model;

import org.json.JSONException;
import org.json.JSONObject;

public class DetailedPayInfo {
    private final JSONObject order;

    public DetailedPayInfo(String json) throws JSONException {
        order = new JSONObject(json);
    }

    public String getCpOrderId() {
        return order.optString("cpOrderId");
    }

    public String getPlatOrderId() throws JSONException {
        return order.getString("platOrderId");
    }

    public String getProductName() {
        return order.optString("productName");
    }

    public String getProductPrice() {
        return order.optString("productPrice");
    }

    public String getPayResultNotifyUrl() throws JSONException {
        return order.getString("payResultNotifyUrl");
    }

    public String getJsonString() {
        return order.toString();
    }
}
