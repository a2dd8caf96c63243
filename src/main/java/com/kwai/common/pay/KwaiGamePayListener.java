/*
 * Payment callbacks for a finished result or an error; sExtension is a fixed one-slot array whose
 * element any code may rewrite.
 */
package com.kwai.common.pay;

import com.kwai.common.pay.model.PayResultModel;

public interface KwaiGamePayListener {

    /**
     * 附属信息
     */
    public static String[] sExtension = new String[1];

    void finish(PayResultModel result);

    void onError(int errorCode, String msg);

}
