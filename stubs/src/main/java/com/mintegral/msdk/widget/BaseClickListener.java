/* Stand-in for the missing BaseClickListener of the Mintegral ad SDK (outside code): a click listener that drops repeated clicks. */
package com.mintegral.msdk.widget;

import android.os.SystemClock;
import android.view.View;

public abstract class BaseClickListener implements View.OnClickListener {
    private static final long MIN_INTERVAL_MS = 500;
    private long lastClick;

    @Override
    public void onClick(View v) {
        long now = SystemClock.elapsedRealtime();
        if (now - lastClick < MIN_INTERVAL_MS) {
            return;
        }
        lastClick = now;
        handleClick();
        onViewClicked();
    }

    protected void handleClick() {
    }

    protected void onViewClicked() {
    }
}
