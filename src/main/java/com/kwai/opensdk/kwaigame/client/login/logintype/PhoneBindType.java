/*
 * Adapts the phone-number entry screen for binding a phone. It takes the parent's main view,
 * changes the input's hint and background, clears the input's margins and gives the next button
 * 12dp vertical margins. The next button stays dimmed and unclickable until the field holds text.
 * All of this relies on super.getMainLoginView() having set mPhoneNumET and mNextBtn.
 */
package com.kwai.opensdk.kwaigame.client.login.logintype;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.kwai.common.internal.manager.ResourceManager;
import com.kwai.common.internal.view.FrameView;
import com.kwai.common.utils.KwaiUtil;
import com.kwai.common.utils.ResUtil;
import com.kwai.opensdk.allin.login.KwaiLoginType;

/**
 * 手机号绑定逻辑
 *
 *
 */
public class PhoneBindType extends PhoneLoginType {
    public PhoneBindType(FrameView frameView, KwaiLoginType loginType) {
        super(frameView, loginType);
    }

    @Override
    public View getMainLoginView() {
        View mainView = super.getMainLoginView();
        // When the parent left the input unset, no hint, background or button gating is applied;
        // only the button margins below are set.
        if (mPhoneNumET != null) {
            mPhoneNumET.setHint(ResourceManager.getString(activity(), "kwai_opensdk_phone_input_num"));
            mPhoneNumET.setBackgroundResource(ResUtil.getDrawable(activity(), "kwai_sdk_phone_num_input_border_bg"));
            ViewGroup.LayoutParams layoutParams = mPhoneNumET.getLayoutParams();
            // Margins change only when the parent layout uses LinearLayout params; any other
            // layout keeps its own.
            if (layoutParams != null && layoutParams instanceof LinearLayout.LayoutParams) {
                LinearLayout.LayoutParams linearLayoutParams = (LinearLayout.LayoutParams) layoutParams;
                linearLayoutParams.setMargins(0, 0, 0, 0);
            }
            // The button starts disabled, at half opacity, because the field begins empty.
            mNextBtn.setAlpha(0.5f);
            mNextBtn.setClickable(false);
            mPhoneNumET.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Any non-empty text enables the button, even a single character; the number's
                    // format is not checked here.
                    if (s != null && !TextUtils.isEmpty(s.toString())) {
                        mNextBtn.setAlpha(1.0f);
                        mNextBtn.setClickable(true);
                    } else {
                        mNextBtn.setAlpha(0.5f);
                        mNextBtn.setClickable(false);
                    }
                }
            });
        }
        if (mNextBtn != null) {
            ViewGroup.LayoutParams layoutParams = mNextBtn.getLayoutParams();
            if (layoutParams != null && layoutParams instanceof LinearLayout.LayoutParams) {
                LinearLayout.LayoutParams linearLayoutParams = (LinearLayout.LayoutParams) layoutParams;
                // 12dp is converted to pixels for the device's density, then used as both top and
                // bottom margin.
                int margin = KwaiUtil.dp2px(12);
                linearLayoutParams.setMargins(0, margin, 0, margin);
            }
        }
        return mainView;
    }
}
