/*
 * Check.ILog implementation that writes every check message at debug level through Flog under the
 * fixed tag check-allin.
 */
package com.kwai.opensdk;

import com.kwai.allin.annotation.Check;
import com.kwai.common.internal.log.Flog;

class CheckLogger implements Check.ILog {
    final AllInSDKClientImpl impl;

    CheckLogger(AllInSDKClientImpl allInSDKClientImpl) {
        this.impl = allInSDKClientImpl;
    }

    @Override // com.kwai.allin.annotation.Check.ILog
    public void writeCheckLog(String msg) {
        Flog.d("check-allin", msg);
    }
}
