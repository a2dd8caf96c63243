/*
 * Reuses the one-tap phone login screen for binding. The built view is cached, so it is inflated
 * only once. The other-phone link is redirected to a manual phone bind screen instead of manual
 * phone login.
 */
package com.kwai.opensdk.kwaigame.client.login.logintype;

import android.view.View;

import com.kwai.common.internal.view.FrameView;
import com.kwai.opensdk.allin.login.KwaiLoginType;

public class PhoneQuickBindType extends PhoneQuickLoginType {
    private View mainLoginView;

    public PhoneQuickBindType(FrameView iView, KwaiLoginType type) {
        super(iView, type);
    }

    @Override
    public View getMainLoginView() {
        // Built only on the first call; later calls return the same view, so its texts and
        // listeners persist.
        if (mainLoginView == null) {
            mainLoginView = super.getMainLoginView();
            // Replaces the listener the parent set on this link. The parent assigns the link
            // during super.getMainLoginView, so this must run after that call.
            anotherPhoneLoginView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Black-tag quick bind falls back to BLACK_TAG binding; every other type binds
                    // by PHONE.
                    KwaiLoginTypeManager.getInstance().changeMainLoginType(
                            new PhoneBindType(frameView(),
                                    mKwaiLoginType == KwaiLoginType.BLACK_TAG_QUICK_LOGIN ? KwaiLoginType.BLACK_TAG : KwaiLoginType.PHONE));
                }
            });
        }
        return mainLoginView;
    }
}
