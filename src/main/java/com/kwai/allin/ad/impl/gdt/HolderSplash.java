/*
 * Fetches a GDT splash ad for one ADCell and shows it in SplashContainActivity, reporting load,
 * show, click and close to the cell's listener. fetchSplashAD starts a fetch without display. The
 * SDK answers through listener, whose onADLoaded sets mState to LOAD_SUCCESS and either shows at
 * once or gives the game an ADHandler that shows later. show starts the container activity, and
 * onActivityResume then draws the ad into its content view a single time. A failed fetch removes
 * the holder from GdtAd's splash map, and both failure and dismissal call onComplete and then
 * next.
 */
package com.kwai.allin.ad.impl.gdt;

import android.app.Activity;
import android.view.ViewGroup;

import com.kwai.allin.ad.ADCell;
import com.kwai.allin.ad.ADHandler;
import com.kwai.allin.ad.LifeUtil;
import com.kwai.allin.ad.OnADListener;
import com.kwai.allin.ad.Statistics;
import com.kwai.allin.ad.activity.SplashContainActivity;
import com.kwai.allin.ad.api.GdtAd;
import com.kwai.allin.ad.base.Log;
import com.kwai.allin.ad.holder.BaseHolderSplash;
import com.qq.e.ads.splash.SplashAD;
import com.qq.e.ads.splash.SplashADListener;
import com.qq.e.comm.util.AdError;

import java.util.Map;

/**
 * GDT splash holder. fetchSplashAD only fetches; the ad is shown inside SplashContainActivity,
 * right after the fetch or when the game calls show through the ADHandler of a load-only cell.
 */
public class HolderSplash extends BaseHolderSplash {
    public static final String CHANNEL = "gdt";
    public static final int LOAD_FAILED = -1;
    public static final int LOADING = 0;
    public static final int LOAD_SUCCESS = 1;
    /**
     * Milliseconds the SDK may take to fetch the splash.
     */
    private static final int FETCH_DELAY = 3000;

    private final GdtAd mGdtAd;
    private SplashAD mSplashAD;
    private ADHandler mAdHandler;
    private Activity mActivity;
    private boolean hasCallShow;
    /**
     * hasAddView keeps showAd to one call even if the activity resumes again.
     */
    private boolean hasAddView;
    /**
     * mState moves from LOADING to LOAD_FAILED in onNoAD or to LOAD_SUCCESS in onADLoaded;
     * canStartActivity and onActivityResume act only on LOAD_SUCCESS.
     */
    private int mState = LOADING;

    public HolderSplash(ADCell cell, String appId, GdtAd gdtAd) {
        super(cell, appId);
        mGdtAd = gdtAd;
    }

    private final SplashADListener listener = new SplashADListener() {
        @Override
        public void onNoAD(AdError adError) {
            // A null error falls back to code 101 and message "onNoAD". The listener always
            // receives 101, with the real code inside the message, while onComplete receives the
            // SDK code itself.
            int code = adError == null ? 101 : adError.getErrorCode();
            String message = adError == null ? "onNoAD" : adError.getErrorMsg();
            Log.d("xsplash", "gdt,code=" + code + ",message=" + message);
            mState = LOAD_FAILED;
            if (mCell.listener != null) {
                mCell.listener.onAdDidLoad(mCell.type, mCell.callFrom, mCell.channel, mCell.slotId, 101,
                        String.format("splash load error:%s-%s", code, message), null);
            }
            onLoadFail();
            // Removed from GdtAd's map so lookups by this slot no longer find the failed holder.
            mGdtAd.mSplashHashMap.remove(mCell.slotId);
            mCell.onComplete(code, message);
            next();
        }

        @Override
        public void onADLoaded(long expireTimestamp) {
            Log.d("xsplash", "gdt,load success");
            mState = LOAD_SUCCESS;
            setLoadADSuccess();
            // In load-only mode the game decides when to show, through the handler it is given.
            if (mCell.isJustLoad()) {
                mAdHandler = new ADHandler(mCell) {
                    @Override
                    protected void showImpl(Activity activity, Map<String, String> params) {
                        Log.d("xsplash", "call show from cp");
                        HolderSplash.this.show();
                    }
                };
            } else {
                // When shown at once, show runs before onAdDidLoad is delivered below. Outside
                // load-only mode mAdHandler is passed as it stands, null unless it was set
                // earlier.
                show();
            }
            if (mCell.listener != null) {
                Statistics.reportResultFromChannelToAllin(CHANNEL, mCell.slotId, mCell.type, mCell.callFrom, mCell.seq,
                        "", 0L, "");
                mCell.listener.onAdDidLoad(mCell.type, mCell.callFrom, mCell.channel, mCell.slotId, 0, "success", mAdHandler);
            }
        }

        @Override
        public void onADPresent() {
            Log.d(CHANNEL, "splash onADPresent");
        }

        @Override
        public void onADExposure() {
            // onAdDidShow is sent once per holder, onCallShow on every exposure.
            if (mCell.listener != null && !hasCallShow) {
                hasCallShow = true;
                mCell.listener.onAdDidShow(4, mCell.callFrom, CHANNEL, mCell.slotId);
            }
            mCell.onCallShow();
        }

        @Override
        public void onADClicked() {
            if (mCell.listener != null) {
                mCell.listener.onAdDidClick(4, mCell.callFrom, CHANNEL, mCell.slotId);
            }
            mCell.onClick();
        }

        @Override
        public void onADTick(long millisUntilFinished) {
            Log.d(CHANNEL, "splash tick " + millisUntilFinished);
        }

        @Override
        public void onADDismissed() {
            Log.d(CHANNEL, "splash onADDismissed");
            if (mCell.listener != null) {
                mCell.listener.onAdDidClose(4, mCell.callFrom, CHANNEL, mCell.slotId);
            }
            // mActivity is set only when the ad was drawn into the container, so a dismissal
            // before that finishes no activity.
            if (mActivity != null) {
                mActivity.finish();
            }
            mCell.onComplete(0, "");
            mCell.onClose();
            next();
        }
    };

    public void fetchSplashAD() {
        // The app context is used for the fetch; the view is placed later by showAd in
        // onActivityResume.
        mSplashAD = new SplashAD(LifeUtil.getInstance().getAppContext(), mCell.slotId, listener, FETCH_DELAY);
        mSplashAD.fetchAdOnly();
    }

    @Override
    protected void onActivityCreate(Activity activity) {
        Log.d(CHANNEL, "onActivityCreate");
    }

    /**
     * Reached through BaseHolderSplash.onResume. The fetched splash is shown once, in the
     * container of SplashContainActivity, and then leaves the GdtAd map.
     */
    public void onActivityResume(Activity activity) {
        super.onResume(activity);
        // mSplashAD is non-null here, because LOAD_SUCCESS comes only from the listener handed to
        // it in fetchSplashAD.
        if (activity instanceof SplashContainActivity && mState == LOAD_SUCCESS && !hasAddView) {
            hasAddView = true;
            mActivity = activity;
            ViewGroup container = ((SplashContainActivity) activity).getContentView();
            mSplashAD.showAd(container);
            mGdtAd.mSplashHashMap.remove(mCell.slotId);
        }
    }

    @Override
    protected boolean canStartActivity() {
        // The container activity starts only after a successful fetch.
        return mState == LOAD_SUCCESS;
    }

    public void show() {
        Log.d("xsplash", "call show() splash");
        // holder is assigned before startContainerActivity is called.
        holder = this;
        startContainerActivity();
    }

    @Override
    public int getChannel() {
        return 4;
    }

    public void updateCPListener(OnADListener listener) {
        // Replaces the cell's listener; later callbacks from this holder go to the new one.
        mCell.listener = listener;
    }

    public int getState() {
        return mState;
    }
}
