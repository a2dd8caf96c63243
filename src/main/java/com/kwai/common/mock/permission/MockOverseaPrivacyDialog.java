/*
 * Builds a test privacy dialog in code that cannot be cancelled. It has a description text above a
 * row with two 150dp buttons, exit and agree. The constructor runs the PrivacyDialog constructor
 * and then turns off both kinds of cancel. initViews, an override, lays out the views and sends
 * each button click to the inherited mListener as onCancel or onPositiveClick.
 */
package com.kwai.common.mock.permission;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.kwai.common.utils.KwaiUtil;
import com.kwai.common.view.PrivacyDialog;

/**
 * 注意 通用测试用
 */
public class MockOverseaPrivacyDialog extends PrivacyDialog {
    public MockOverseaPrivacyDialog(Context context) {
        super(context);
        // Touching outside and pressing back are both ignored. The buttons do not dismiss the
        // dialog themselves, so closing it is left to whatever the listener does.
        setCanceledOnTouchOutside(false);
        setCancelable(false);
    }

    @Override
    public void initViews(Context context) {
        LinearLayout rootLayout = new LinearLayout(context);
        setContentView(rootLayout);
        rootLayout.setOrientation(LinearLayout.VERTICAL);

        setTitle("海外隐私");

        TextView descView = new TextView(context);

        descView.setText("亲爱的用户，感谢您一直以来的支持！为了更好地保护您的权益，同时遵守相关监管要求，请您充分阅读并理解隐私权保护政策");

        LinearLayout btnParent = new LinearLayout(context);
        btnParent.setOrientation(LinearLayout.HORIZONTAL);
        btnParent.setGravity(Gravity.CLIP_VERTICAL);

        Button cancelBtn = new Button(context);
        cancelBtn.setText("退出");
        cancelBtn.setWidth(KwaiUtil.dp2px(150));

        Button yesBtn = new Button(context);
        yesBtn.setText("同意");
        yesBtn.setWidth(KwaiUtil.dp2px(150));

        btnParent.addView(cancelBtn);
        btnParent.addView(yesBtn);

        rootLayout.addView(descView);

        int padding = KwaiUtil.dp2px(5);
        btnParent.setPadding(0, padding, 0, padding);
        // The row is fixed at 300dp by 80dp, just wide enough for the two 150dp buttons side by
        // side. Its 5dp top and bottom padding sits inside that height.
        rootLayout.addView(btnParent, new LinearLayout.LayoutParams(KwaiUtil.dp2px(300), KwaiUtil.dp2px(80)));

        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener set, a click does nothing at all.
                if (mListener != null) {
                    mListener.onCancel();
                }
            }
        });

        yesBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onPositiveClick();
                }
            }
        });
    }
}
