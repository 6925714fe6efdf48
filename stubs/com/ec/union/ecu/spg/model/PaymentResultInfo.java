// Stand-in for the aggregator SDK's pay result: keeps the paid order's fields.
package com.ec.union.ecu.spg.model;

import org.json.JSONObject;

public class PaymentResultInfo {
    private final JSONObject order;

    public PaymentResultInfo(JSONObject order) {
        this.order = order;
    }

    @Override
    public String toString() {
        return order.toString();
    }
}
