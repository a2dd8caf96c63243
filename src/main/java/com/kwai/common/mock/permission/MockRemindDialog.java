/*
 * Builds the views of a test reminder dialog for RemindDialog in code. initView, an override,
 * creates the inherited fields mTitleTV, mScrollView, mDescTV, mNegativeTV and mPositiveTV. It
 * stacks them as a title, a scrollable description and a 300dp by 44dp row of two 150dp centred
 * text buttons. No text or click handling is set here. The constructor turns off cancel by
 * touching outside or pressing back.
 */
package com.kwai.common.mock.permission;

import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.kwai.common.dialog.RemindDialog;
import com.kwai.common.utils.KwaiUtil;

/**
 * 注意 通用测试用
 */
public class MockRemindDialog extends RemindDialog {
    /**
     * Sample description offered as a public constant; this class itself never reads it.
     */
    public static final String DESC_TIP = "mock 亲爱的用户，感谢您一直以来的支持！为了更好地保护您的权益，同时遵守相关监管要求，请您充分阅读并理解隐私权保护政策，具体隐私详情请分包后进行验证查看";

    public MockRemindDialog(Context context) {
        super(context);
        setCanceledOnTouchOutside(false);
        setCancelable(false);
    }

    @Override
    protected void initView(Context context) {
        LinearLayout rootLayout = new LinearLayout(context);
        // These 20s are raw pixels, unlike the dp-converted sizes used elsewhere in the layout.
        rootLayout.setPadding(20, 20,20, 20);
        setContentView(rootLayout);
        rootLayout.setOrientation(LinearLayout.VERTICAL);

        setTitle("隐私");

        mTitleTV = new TextView(context);
        mScrollView = new ScrollView(context);
        mDescTV = new TextView(context);
        // Placing the description inside the ScrollView lets long text scroll rather than push the
        // button row out of the dialog.
        mScrollView.addView(mDescTV);

        LinearLayout btnParent = new LinearLayout(context);
        btnParent.setOrientation(LinearLayout.HORIZONTAL);
        btnParent.setGravity(Gravity.CLIP_VERTICAL);

        mNegativeTV = new TextView(context);
        mNegativeTV.setWidth(KwaiUtil.dp2px(150));
        mNegativeTV.setTextSize(18);
        mNegativeTV.setGravity(Gravity.CENTER);
        // Opaque white text, with ARGB fully set.
        mNegativeTV.setTextColor(0xffffffff);

        mPositiveTV = new TextView(context);
        mPositiveTV.setTextSize(18);
        mPositiveTV.setWidth(KwaiUtil.dp2px(150));
        mPositiveTV.setGravity(Gravity.CENTER);
        mPositiveTV.setTextColor(0xffffffff);

        btnParent.addView(mNegativeTV);
        btnParent.addView(mPositiveTV);

        rootLayout.addView(mTitleTV);
        rootLayout.addView(mScrollView);

        int padding = KwaiUtil.dp2px(5);
        btnParent.setPadding(0, padding, 0, padding);
        rootLayout.addView(btnParent, new LinearLayout.LayoutParams(KwaiUtil.dp2px(300), KwaiUtil.dp2px(44)));
    }
}
