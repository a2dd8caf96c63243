/*
 * A clickable text span that, when tapped, asks the permission reminder singleton to show the
 * privacy policy, and draws its text in red.
 */
package com.kwai.common.view;

import android.content.Context;
import android.graphics.Color;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.kwai.common.permission.PermissionRemindManager;

public class ProductPrivacyClick extends ClickableSpan {
    private static final String TAG = "TextClick";
    /**
     * The context given at construction, passed on to showPrivacyPolicy.
     */
    private Context mContext;

    public ProductPrivacyClick(Context context){
        super();
        mContext = context;
    }

    @Override
    public void onClick(View widget) {
        PermissionRemindManager.getInstance().showPrivacyPolicy(mContext);
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        // Only the colour is set; super is not called, so the default underline and link colour
        // are not applied.
        ds.setColor(Color.RED);
    }
}
