/*
 * A certification view that draws nothing itself: it attaches an empty FrameLayout and hands a
 * KwaiGameCertInfoImpl to the game's cert listener so the game can render its own form. That info
 * object reads title, subtitle, message and the force flag from base-class fields. Its doCert and
 * closeCert calls route back into the base certification and cancel methods.
 */
package com.kwai.opensdk.kwaigame.client.certification;

import android.app.Activity;
import android.os.Bundle;
import android.widget.FrameLayout;

import com.kwai.common.plugins.router.KwaiUserDispatcher;
import com.kwai.common.user.gift.KwaiGameCertInfoImpl;
import com.kwai.common.user.gift.KwaiGameCertListener;

public class CustomUICertificationView extends UserCertificationBaseView {

    private boolean needCallbackCertListener = true;
    public static String EXTRA_NEED_CALLBACK_CERT = "need_callback_cert";

    public CustomUICertificationView(Activity activity, Bundle args) {
        super(activity, args);
        this.isCustomUI = true;
        // Defaults to true when the extra is missing. With false no listener is notified, and the
        // info object can be reached only through getKwaiGameCertInfo.
        needCallbackCertListener = args.getBoolean(EXTRA_NEED_CALLBACK_CERT, true);
    }


    @Override
    public void attachActivity(Activity activity) {
        super.attachActivity(activity);
        mView = new FrameLayout(activity);
        kwaiGameCertInfo = new KwaiGameCertInfoImpl() {

            @Override
            public String getTitle() {
                return mTitleStr;
            }

            @Override
            public String getSubTitle() {
                return mSubTitleStr;
            }

            @Override
            public String getMessage() {
                return mMessage;
            }

            @Override
            public boolean isForceCert() {
                return mForceCert;
            }

            @Override
            public String getButtonTitle() {
                return "提交认证";
            }

            @Override
            public void doCert(String name, String number) {
                // Every result code, whatever its value, is passed on to userCertificationFail, so
                // the base method decides what counts as success.
                doUserCertification(name, number, new KwaiCertificationListener() {
                    @Override
                    public void onResult(int code, String errorMsg) {
                        userCertificationFail(code, errorMsg);
                    }
                });
            }

            @Override
            public void closeCert() {
                // Closing finishes the view first and then reports the cancellation.
                finish();
                cancelUserCertification();
            }

        };
        // The info object is built before any listener is notified. If no listener is registered,
        // nothing shows the form.
        if (needCallbackCertListener) {
            KwaiGameCertListener listener = KwaiUserDispatcher.getInstance().getKwaiGameCertListener();
            if(listener != null){
                listener.onCert(kwaiGameCertInfo);
            }
        }
    }

    private KwaiGameCertInfoImpl kwaiGameCertInfo;

    public KwaiGameCertInfoImpl getKwaiGameCertInfo() {
        return kwaiGameCertInfo;
    }



    @Override
    public boolean neeAddToLayout() {
        return false;
    }


}
