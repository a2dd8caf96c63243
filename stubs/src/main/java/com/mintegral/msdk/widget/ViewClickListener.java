/* Stand-in for the missing ViewClickListener of the Mintegral ad SDK (outside code): a click listener that drops repeated clicks. */
package com.mintegral.msdk.widget;

import android.view.View;

public abstract class ViewClickListener extends BaseClickListener {
    private View clicked;

    @Override
    public void onClick(View v) {
        clicked = v;
        super.onClick(v);
    }

    @Override
    protected void handleClick() {
        onViewClick(clicked);
    }

    protected abstract void onViewClick(View v);
}
