/*
 * Base for checks: subclasses implement checkImpl, and callers run the final check method, which
 * sends any Exception to the CheckManager singleton instead of letting it reach the caller.
 */
package com.kwai.common.internal.check;

import android.content.Context;

import com.kwai.common.internal.manager.CheckManager;

public abstract class ICheck {
    /**
     * Logging tag
     */
    protected static final String TAG = "Check";

    protected abstract void checkImpl(Context context);

    /**
     * <br>Description:检查
     */
    public final void check(Context context) {
        try {
            checkImpl(context);
        } catch (Exception e) {
            CheckManager.getInstance().checkException(e);
        }
    }

}
