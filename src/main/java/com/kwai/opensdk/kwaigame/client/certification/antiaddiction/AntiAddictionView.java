package com.kwai.opensdk.kwaigame.client.certification.antiaddiction;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.kwai.common.ActivityLifeCycleListener;
import com.kwai.common.AppForegroundStatusTracker;
import com.kwai.common.internal.config.CommonConfigManager;
import com.kwai.common.internal.manager.ResourceManager;
import com.kwai.common.internal.report.Statics;
import com.kwai.common.internal.router.KwaiRouter;
import com.kwai.common.internal.router.KwaiRouterCatalog;
import com.kwai.opensdk.kwaigame.client.certification.AntiAddictionSystem;
import com.kwai.opensdk.kwaigame.client.certification.OnBindListener;

import java.util.HashMap;

public class AntiAddictionView extends AntiAddictionFrameView {

    /**
     * Shared by all instances: the constructor and onNewIntent set it and finish clears it. The
     * listener's onCreate rebuilds the tip from it, so null means there is nothing to restore.
     */
    private static Bundle sLastParams = null;

    private View mView;

    private TextView mTitleTv;

    private TextView mContentTv;

    private TextView mOkBtn;

    private TextView mCancelBtn;

    private ImageView mCloseBtn;

    /**
     * Text from extra_tip_info; it stays null when the key is absent.
     */
    private String mTipInfo;

    /**
     * When true the close icon is shown; it defaults to false.
     */
    private boolean mCanCloseTip;

    /**
     * Value of extra_status, default 1, sent as the "type" of the statistics event in finish.
     */
    private int mStatus;

    private boolean mAnonymous;

    private boolean mNeedForceLogout;

    /**
     * Chooses between the countdown event names and the one-hour event names in every logging
     * call.
     */
    private boolean mIsRemind;

    /**
     * The bundle is stored as the last params before it is parsed, so a restore in another
     * Activity uses this same bundle.
     */
    public AntiAddictionView(Activity activity, Bundle params) {
        super(activity, params);
        sLastParams = params;
        // Must run before inflation, because mAnonymous selects the layout resource.
        processIntent(params);
        if (mAnonymous) {
            mView = LayoutInflater.from(activity).inflate(ResourceManager.findLayoutByName(activity, "activity_kwai_tip"), null);
        } else {
            mView = LayoutInflater.from(activity).inflate(ResourceManager.findLayoutByName(activity, "activity_kwai_simple_tip"), null);
        }
        initView();
        // Each new view registers the same static listener object, and finish unregisters that
        // object.
        AppForegroundStatusTracker.getInstance().registerForegroundChangeListener(sListener);
    }

    /**
     * Finds views by resource name, fills the text and wires the click handlers. It runs from the
     * constructor and again from onNewIntent, so each refresh rebinds the listeners and logs an
     * anonymous show event again.
     */
    public void initView() {
        mTitleTv = (TextView) ResourceManager.findViewByName(getActivity(), mView, "tv_dialog_title");
        mContentTv = (TextView) ResourceManager.findViewByName(getActivity(), mView, "tv_dialog_message");
        mOkBtn = (TextView) ResourceManager.findViewByName(getActivity(), mView, "tv_dialog_ok");
        mCancelBtn = (TextView) ResourceManager.findViewByName(getActivity(), mView, "tv_dialog_cancel");
        mCloseBtn = (ImageView) ResourceManager.findViewByName(getActivity(), mView, "close_btn");

        mTitleTv.setText(ResourceManager.getString(getActivity(), "kwai_tip_addiction_title"));

        mContentTv.setText(mTipInfo);

        if (mCanCloseTip) {
            mCloseBtn.setVisibility(View.VISIBLE);
        } else {
            mCloseBtn.setVisibility(View.GONE);
        }
        // The close icon only finishes the tip. It skips the force-logout check and logs no click
        // event.
        mCloseBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        View.OnClickListener iKnowClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mNeedForceLogout) {
                    if (AntiAddictionSystem.getInstance().getGamingStatusCallBack() != null) {
                        AntiAddictionSystem.getInstance().getGamingStatusCallBack().onForceLogout();
                    }
                }
                if (mIsRemind) {
                    Statics.logLoginShowOrClick("allin_sdk_guest_login_countdown_popup_ok_click", new HashMap<String, String>());
                } else {
                    Statics.logLoginShowOrClick("allin_sdk_guest_login_1_hour_popup_ok_click", new HashMap<String, String>());
                }
                finish();
            }
        };

        if (mAnonymous) {
            mCancelBtn.setText(ResourceManager.getString(getActivity(), "kwai_tip_normal_i_know"));
            mCancelBtn.setOnClickListener(iKnowClickListener);
            mOkBtn.setText(ResourceManager.getString(getActivity(), "kwai_tip_addiction_bind_account"));
            mOkBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (AntiAddictionSystem.getInstance().getBindAccountListener() != null) {
                        // The tip is hidden, not finished, while binding runs, and either bind
                        // result makes it visible again.
                        getView().setVisibility(View.GONE);
                        AntiAddictionSystem.getInstance().getBindAccountListener().gotoBind(true, new OnBindListener() {
                            @Override
                            public void onBindSuccess() {
                                getView().setVisibility(View.VISIBLE);
                            }

                            @Override
                            public void onBindFailure() {
                                getView().setVisibility(View.VISIBLE);
                            }
                        });
                    }
                    // The bind click is logged even when no bind listener is registered and
                    // nothing else happens.
                    if (mIsRemind) {
                        Statics.logLoginShowOrClick("allin_sdk_guest_login_countdown_popup_bind_click", new HashMap<String, String>());
                    } else {
                        Statics.logLoginShowOrClick("allin_sdk_guest_login_1_hour_popup_bind_click", new HashMap<String, String>());
                    }
                }
            });
            mOkBtn.setVisibility(View.VISIBLE);
            View centerDivider = ResourceManager.findViewByName(getActivity(), mView, "divide_center");
            if (centerDivider != null) {
                centerDivider.setVisibility(View.VISIBLE);
            }

        } else {
            mOkBtn.setText(ResourceManager.getString(getActivity(), "kwai_tip_normal_i_know"));
            mOkBtn.setOnClickListener(iKnowClickListener);
            // If the layout has no cancel view, the divider is left as the layout defines it.
            if (mCancelBtn != null) {
                mCancelBtn.setVisibility(View.GONE);
                View centerDivider = ResourceManager.findViewByName(getActivity(), mView, "divide_center");
                if (centerDivider != null) {
                    centerDivider.setVisibility(View.GONE);
                }
            }

        }

        // The show event is logged only for anonymous tips.
        if (mAnonymous) {
            if (mIsRemind) {
                Statics.logLoginShowOrClick("allin_sdk_guest_login_countdown_popup_show", new HashMap<String, String>());
            } else {
                Statics.logLoginShowOrClick("allin_sdk_guest_login_1_hour_popup_show", new HashMap<String, String>());
            }
        }

    }

    @Override
    public void processIntent(Bundle extra) {
        super.processIntent(extra);
        if (extra != null) {
            mTipInfo = extra.getString("extra_tip_info");
            mCanCloseTip = extra.getBoolean("extra_can_close", false);
            mStatus = extra.getInt("extra_status", 1);
            mAnonymous = extra.getBoolean("extra_anonymous", false);
            mNeedForceLogout = extra.getBoolean("extra_need_force_logout", true);
            mIsRemind = extra.getBoolean("extra_is_remind", false);
        }
    }

    @Override
    public void onNewIntent(Bundle extra) {
        super.onNewIntent(extra);
        if (extra != null) {
            sLastParams = extra;
        }
        processIntent(extra);
        initView();
    }

    @Override
    public void finish() {

        super.finish();
        HashMap<String, String> extra = new HashMap<>();
        extra.put("type", String.valueOf(mStatus));
        CommonConfigManager.onStatisticsEvent("allin_sdk_antiaddict", extra);
        AppForegroundStatusTracker.getInstance().unregisterForegroundChangeListener(sListener);
        sLastParams = null;
        KwaiRouter.getInstance().get(KwaiRouterCatalog.VIEW_ANTI).callback("finish");
    }

    @Override
    public View getView() {
        return mView;
    }

    /**
     * Static so that finish can unregister the same instance the constructor registered. Only
     * onCreate does any work.
     */
    private static ActivityLifeCycleListener sListener = new ActivityLifeCycleListener() {

        @Override
        public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        }

        @Override
        public void onNewIntent(Activity activity, Intent intent) {
        }

        @Override
        public void onRequestPermissionsResult(Activity activity, int requestCode, String permission[], int[] grantResult) {

        }

        @Override
        public void onConfigurationChanged(Activity activity, Configuration newConfig) {
        }

        @Override
        public void onCreate(Activity activity) {
            // A restore happens only when this Activity has no container yet, a tip is tracked
            // elsewhere, and params are still stored.
            AntiAddictionFrameViewContainer container = AntiAddictionFrameViewContainer.getCurrent(activity);
            if (container == null && AntiAddictionFrameViewContainer.hasAntiAddictionView() && sLastParams != null) {
                // Building the view registers sListener again. The container is then looked up
                // again and created only if it is still absent, and the rebuilt tip is added to
                // it.
                AntiAddictionView tipView = new AntiAddictionView(activity, sLastParams);
                container = AntiAddictionFrameViewContainer.getCurrent(activity);
                if (container == null) {
                    container = AntiAddictionFrameViewContainer.newInstance(activity);
                }
                container.addFrame(tipView);

            }
        }

        @Override
        public void onRestart(Activity activity) {
        }

        @Override
        public void onStart(Activity activity) {
        }

        @Override
        public void onResume(Activity activity) {
        }

        @Override
        public void onPause(Activity activity) {
        }

        @Override
        public void onStop(Activity activity) {
        }

        @Override
        public void onDestroy(Activity activity) {
        }

    };
}
