/*
 * The host implements these callbacks: one for a successful start, one that gets the failure as a
 * KSException, and one for key and value reports.
 */
package com.kuaishou.android.security.base.log;

import com.kuaishou.android.security.base.exception.KSException;

/**
 * The host's listener for the security sdk's start and its report events.
 */
public interface KSecuritySdkILog {

    void onSecuriySuccess();

    void onSeucrityError(KSException exception);

    void report(String key, String value);
}
