/*
 * A privacy consent dialog that touching outside does not close, with two clickable phrases and
 * agree and cancel buttons; its layout, ids and strings are all looked up by name through
 * ResourceManager. The constructor builds the views straight away. The listener can be set
 * afterwards, because the buttons read mListener only when clicked. Neither button dismisses the
 * dialog; that is up to the listener.
 */
package com.kwai.common.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.kwai.common.internal.manager.ResourceManager;
import com.kwai.opensdk.allin.client.AllInSDKClient;

public class PrivacyDialog extends Dialog {
    protected PrivacyClickListener mListener;
    private Button btnAgree;
    private Button btnCancel;
    private TextView tvRead;

    public PrivacyDialog(Context context) {
        // When isMock is true the theme id is 0, and Dialog falls back to its default theme.
        super(context, AllInSDKClient.isMock ? 0 : ResourceManager.findStyleId(context, "PrivacyDialog"));
        initViews(context);
    }

    protected void initViews(final Context context) {
        setCanceledOnTouchOutside(false);
        setContentView(ResourceManager.findLayoutByName(context, "ad_dialog_privacy_protection"));
        btnAgree = (Button) findViewById(ResourceManager.findIdByName(context, "btn_agree"));
        btnCancel = (Button) findViewById(ResourceManager.findIdByName(context, "btn_cancel"));
        tvRead = (TextView) findViewById(ResourceManager.findIdByName(context, "tv_read"));
        SpannableString spanString = new SpannableString(ResourceManager.getString(context, "dialog_privacy_read"));
        // Each span range is found by locating the phrase inside the full consent string; if a
        // phrase is absent, indexOf gives -1 and setSpan throws for the negative start.
        int useStartIndex = ResourceManager.getString(context, "dialog_privacy_read").indexOf(ResourceManager.getString(context, "dialog_user_protocol"));
        int useEndIndex = useStartIndex + ResourceManager.getString(context, "dialog_user_protocol").length();
        int privacyStartInex = ResourceManager.getString(context, "dialog_privacy_read").indexOf(ResourceManager.getString(context, "dialog_product_privacy"));
        int privacyEndIndex = privacyStartInex + ResourceManager.getString(context, "dialog_product_privacy").length();

        spanString.setSpan(new UserInfoClick(context), useStartIndex, useEndIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanString.setSpan(new ProductPrivacyClick(context), privacyStartInex, privacyEndIndex, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);

        // LinkMovementMethod lets the ClickableSpans receive taps, and the transparent highlight
        // hides the tint that would otherwise flash when one is tapped.
        tvRead.setMovementMethod(LinkMovementMethod.getInstance());
        tvRead.setText(spanString);
        tvRead.setHighlightColor(Color.TRANSPARENT);
        btnAgree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onPositiveClick();
                }
            }
        });

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mListener != null){
                    mListener.onCancel();
                }
            }
        });
    }

    /**
     * Returns this so that calls can be chained after the constructor.
     */
    public PrivacyDialog setPrivacyClickListener(PrivacyClickListener positiveClick) {
        this.mListener = positiveClick;
        return this;
    }

    public interface PrivacyClickListener {
        void onPositiveClick();

        void onCancel();
    }
}
