// Stand-in for the aggregator SDK's pay listener.
package com.ec.union.ecu.spg.intface;

import com.ec.union.ecu.spg.model.PaymentResultInfo;

public interface IECEPayResultListener {
    void onSuccess(PaymentResultInfo resultInfo);

    void onFailure(String msg);
}
