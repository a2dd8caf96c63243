/*
 * Shows a small non-focusable popup, built from a named layout with an optional message, and
 * closes it three seconds after the last refreshDismissAction call. The timer is posted on the
 * content view, and the dismiss listener removes any pending timer when the popup closes by any
 * route.
 */
package com.kwai.opensdk.kwaigame.client.login;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.kwai.common.internal.manager.ResourceManager;

public class PrivacyPopWindow extends PopupWindow {

    /**
     * Milliseconds from the latest refreshDismissAction call to the automatic dismiss.
     */
    private static final int DELAY_DISMISS_TIME = 3000;

    private final View contentView;

    private final Runnable dismissAction;


    public PrivacyPopWindow(Context context, String msg) {
        super(context);

        contentView = LayoutInflater.from(context).inflate(ResourceManager.findLayoutByName(context,"kwai_pop_check_privacy_layout"),
                null, false);

        setContentView(contentView);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setFocusable(false);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

        // With a null or empty msg the layout's own text is kept.
        if (!TextUtils.isEmpty(msg)) {
            TextView tvMsg = contentView.findViewById(ResourceManager.findIdByName(context,"tv_msg"));
            tvMsg.setText(msg);
        }

        // The listener reads dismissAction only when the popup closes, by which time the
        // constructor has assigned it below.
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                contentView.removeCallbacks(dismissAction);
            }
        });

        dismissAction = new Runnable() {
            @Override
            public void run() {
                dismiss();
            }
        };
    }


    /**
     * Cancels the previous timer before posting, so only the latest call counts: calls at 0 s and
     * 2 s dismiss the popup at 5 s.
     */
    public void refreshDismissAction(){
        contentView.removeCallbacks(dismissAction);
        contentView.postDelayed(dismissAction,DELAY_DISMISS_TIME);
    }
}
