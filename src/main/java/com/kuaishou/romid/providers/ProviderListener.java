/*
 * Reports to callers whether a supplier can provide IDs.
 */
package com.kuaishou.romid.providers;

import android.support.annotation.Keep;

@Keep
public interface ProviderListener {
    @Keep
    void OnSupport(boolean isSupport, KIdSupplier _supplier);

}
