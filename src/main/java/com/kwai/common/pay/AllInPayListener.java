/*
 * Callbacks for a payment that finishes with a result model or fails with a code and message.
 */
package com.kwai.common.pay;

import com.kwai.common.pay.model.PayResultModel;

public interface AllInPayListener {
    void finish(PayResultModel result);

    void onError(int errorCode, String msg);
}
