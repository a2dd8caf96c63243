/*
 * Optional callback set through KanasConfig; cold tells a cold launch from a hot one, and the
 * activity and saved state may be null.
 */
package com.kwai.kanas.interfaces;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;

/**
 * Told each time Kanas adds an app launch event by itself.
 */
public interface OnAddLaunchEventListener {
    void onAddLaunchEvent(boolean cold, @Nullable Activity activity, @Nullable Bundle savedInstanceState);
}
