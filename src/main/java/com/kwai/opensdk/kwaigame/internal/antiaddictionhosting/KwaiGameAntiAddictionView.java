/*
 * Shows the anti-addiction tip page: it inflates a tip layout, fills the title, message and
 * buttons from resources and intent extras, and either closes or forces a logout when tapped. Each
 * constructor stores its intent in the static sLastIntent and registers the shared static
 * listener. When a new activity is created with no container of its own while any container exists
 * and sLastIntent is set, the listener rebuilds the tip there with that intent. finish closes
 * every overlay, unregisters the listener and clears sLastIntent, so later activities get no tip.
 */
package com.kwai.opensdk.kwaigame.internal.antiaddictionhosting;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.kwai.common.ActivityLifeCycleListener;
import com.kwai.common.ActivityLifeCycleListenerImpl;
import com.kwai.common.KwaiGameSDK;
import com.kwai.common.antiaddict.KwaiAntiAddictionDispatcher;
import com.kwai.common.utils.ResUtil;

public class KwaiGameAntiAddictionView extends KwaiGameAntiAddictionFrameView {

    public static final String EXTRA_TIP_INFO = "extra_tip_info";
    public static final String EXTRA_CAN_CLOSE = "extra_can_close";
    /**
     * Static so the lifecycle listener can rebuild the tip with the most recently constructed
     * view's intent; onNewIntent does not update it.
     */
    private static Intent sLastIntent;
    private TextView mCancelBtn;
    private boolean mCanCloseTip;
    private TextView mContentTv;
    private ImageView mCloseBtn;
    private static ActivityLifeCycleListener sListener =
        new ActivityLifeCycleListenerImpl() {
            @Override
            public void onCreate(Activity activity) {
                // Acts only for an activity that has no container yet while some other activity
                // still has one.
                if (KwaiGameAntiAddictionFrameViewContainer.getCurrent(activity) == null) {
                    if (KwaiGameAntiAddictionFrameViewContainer.hasAntiAddictionView() && sLastIntent != null
                        )
                    {
                        KwaiGameAntiAddictionView kwaiGameAntiAddictionView =
                            new KwaiGameAntiAddictionView(activity,
                                sLastIntent
                            );
                        KwaiGameAntiAddictionFrameViewContainer c =
                            KwaiGameAntiAddictionFrameViewContainer.getCurrent(activity);
                        c = c == null
                            ? KwaiGameAntiAddictionFrameViewContainer.newInstance(activity)
                            : c;
                        //添加当前的 view.
                        c.addFrame(kwaiGameAntiAddictionView);
                    }
                }
            }
        };

    private View mView;
    private String mTipInfo;
    private TextView mOkBtn;
    private TextView mTitleTv;

    public KwaiGameAntiAddictionView(Activity act, Intent intent) {
        super(act, intent);
        // processIntent must run before initView, because initView reads mTipInfo and
        // mCanCloseTip.
        sLastIntent = intent;
        processIntent(intent);
        LayoutInflater localInflater = LayoutInflater.from(act);
        mView =
            localInflater.inflate(ResUtil.getLayout(act, "allin_kwai_simple_tip"), null);

        initView();
        KwaiGameSDK.addActivityLifeCycleListener(sListener);
    }

    @Override
    public void finish() {
        // The listener is removed and sLastIntent cleared after the overlays are torn down, so
        // activities created afterwards do not get a recreated tip.
        super.finish();
        KwaiGameSDK.removeActivityLifeCycleListener(sListener);
        sLastIntent = null;
    }

    @Override
    public View getView() {

        return mView;
    }

    public void initView() {
        mTitleTv = mView.findViewById(ResUtil.getId(getActivity(), "tv_dialog_title"));
        mContentTv = mView.findViewById(ResUtil.getId(getActivity(), "tv_dialog_message"));
        mOkBtn = mView.findViewById(ResUtil.getId(getActivity(), "tv_dialog_ok"));
        mCancelBtn = mView.findViewById(ResUtil.getId(getActivity(), "tv_dialog_cancel"));
        mCloseBtn = mView.findViewById(ResUtil.getId(getActivity(), "close_btn"));
        mTitleTv.setText(ResUtil.getString(getActivity(), "kwai_tip_addiction_title"));
        mContentTv.setText(mTipInfo);
        mOkBtn.setText(ResUtil.getString(getActivity(), "kwai_tip_normal_i_know"));

        // The close button appears only when extra_can_close is true; a missing extra counts as
        // false.
        if (mCanCloseTip) {
            mCloseBtn.setVisibility(View.VISIBLE);
        } else {
            mCloseBtn.setVisibility(View.GONE);
        }
        mCloseBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        mOkBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a delegate the tap does nothing and the tip stays open; with one, the
                // user is logged out and then all overlays close.
                if (KwaiAntiAddictionDispatcher.getIns().getDelegate() != null) {
                    KwaiAntiAddictionDispatcher.getIns().getDelegate().forceLogout();
                    finish();
                }
            }
        });

        // Hides the cancel button and the centre divider so only the OK button remains.
        if (mCancelBtn != null) {
            mCancelBtn.setVisibility(View.GONE);
            View divide = mView.findViewById(ResUtil.getId(getActivity(), "divide_center"));
            if (divide != null) {
                divide.setVisibility(View.GONE);
            }
        }

    }

    @Override
    public void onNewIntent(Intent intent) {
        // Re-reads the extras and re-binds the existing inflated view, replacing the earlier click
        // listeners.
        super.onNewIntent(intent);
        processIntent(intent);
        initView();
    }

    @Override
    public void processIntent(Intent intent) {
        super.processIntent(intent);
        // A null intent keeps the previously read tip text and close setting.
        if (intent != null) {
            mTipInfo = intent.getStringExtra(EXTRA_TIP_INFO);
            mCanCloseTip = intent.getBooleanExtra(EXTRA_CAN_CLOSE, false);
        }
    }

}
