/* Stand-in for the missing BaseOnClickListener of the Mintegral ad SDK (outside code): a click listener that drops repeated clicks. */
package com.mintegral.msdk.widget;

public abstract class BaseOnClickListener extends BaseClickListener {
    @Override
    protected void handleClick() {
        onViewClick();
    }

    protected abstract void onViewClick();
}
