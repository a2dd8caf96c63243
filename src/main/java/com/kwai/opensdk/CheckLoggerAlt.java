/*
 * Check.ILog implementation that behaves the same as CheckLogger: each check message goes to Flog
 * at debug level, tagged check-allin.
 */
package com.kwai.opensdk;

import com.kwai.allin.annotation.Check;
import com.kwai.common.internal.log.Flog;

class CheckLoggerAlt implements Check.ILog {
    final AllInSDKClientImpl impl;

    CheckLoggerAlt(AllInSDKClientImpl allInSDKClientImpl) {
        this.impl = allInSDKClientImpl;
    }

    @Override // com.kwai.allin.annotation.Check.ILog
    public void writeCheckLog(String msg) {
        Flog.d("check-allin", msg);
    }
}
