/* Stand-in for the missing SingleClickListener of the Mintegral ad SDK (outside code): a click listener that drops repeated clicks. */
package com.mintegral.msdk.widget;

public abstract class SingleClickListener extends BaseClickListener {
    @Override
    protected void handleClick() {
        onSingleClick();
    }

    protected abstract void onSingleClick();
}
