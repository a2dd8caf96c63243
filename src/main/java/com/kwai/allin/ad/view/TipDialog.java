/*
 * Shows a one-off modal tip dialog built from resources looked up by name through ResourceManager:
 * the kwai_ad_tips_dialog style, the ad_kwai_simple_tip layout and view ids inside that layout.
 */
package com.kwai.allin.ad.view;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public class TipDialog {

    /**
     * Modal tip whose OK button dismisses it and notifies the listener; close only dismisses. The
     * layout must hold all four ids, or the lookups below return null.
     */
    public static void showSimpleTip(final Activity context, String title, String msg, String positiveStr, final View.OnClickListener okListener) {
        final Dialog dialog = new Dialog(context, ResourceManager.findStyleId(context, "kwai_ad_tips_dialog"));
        // Taps outside do not close the tip; only the buttons do, plus the back key, since a
        // Dialog stays cancelable by default.
        dialog.setCanceledOnTouchOutside(false);
        if (dialog.getWindow() != null) {
            // A ColorDrawable of 0 is fully transparent, so only the layout's own background shows
            // around its content.
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        }

        // The content must be set before the findViewById calls below, which search this layout.
        dialog.setContentView(ResourceManager.findLayoutByName(context, "ad_kwai_simple_tip"));

        TextView titleTV = (TextView) dialog.findViewById(ResourceManager.findIdByName(context, "tv_dialog_title"));
        titleTV.setText(title);
        TextView msgTV = (TextView) dialog.findViewById(ResourceManager.findIdByName(context, "tv_dialog_message"));
        msgTV.setText(msg);

        TextView okBTN = (TextView) dialog.findViewById(ResourceManager.findIdByName(context, "tv_dialog_ok"));
        okBTN.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed before okListener runs, and a null listener just closes
                // it.
                dialog.dismiss();
                if (okListener != null) {
                    okListener.onClick(v);
                }
            }
        });
        okBTN.setText(positiveStr);
        ImageView closeBtn = (ImageView) dialog.findViewById(ResourceManager.findIdByName(context, "close_btn"));
        closeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }


}
