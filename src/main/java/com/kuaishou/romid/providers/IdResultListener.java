/*
 * Callback for a single ID lookup: a loaded ID, or failure.
 */
package com.kuaishou.romid.providers;

import android.os.IInterface;

public interface IdResultListener extends IInterface {

    void onIdLoaded(String idLoaded);

    void onFailure();
}
