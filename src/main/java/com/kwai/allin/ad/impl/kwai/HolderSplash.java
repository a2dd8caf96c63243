/*
 * Loads a Kuaishou splash ad for one ADCell and shows it in SplashContainActivity, reporting each
 * stage to the cell's listener. listener receives the load result: on success it stores mSplash,
 * sets mLoadState and either shows at once or gives the game an ADHandler that shows later. show
 * starts the container activity, and onActivityResume then builds the ad view through
 * getRealSplashView, which wires interactionListener into it. Show start and click are reported
 * from there. End, skip or show error all go through close, which finishes the activity, completes
 * the cell and calls next.
 */
package com.kwai.allin.ad.impl.kwai;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsSplashScreenAd;
import com.kwai.allin.ad.ADCell;
import com.kwai.allin.ad.ADHandler;
import com.kwai.allin.ad.OnADListener;
import com.kwai.allin.ad.Statistics;
import com.kwai.allin.ad.activity.SplashContainActivity;
import com.kwai.allin.ad.api.KwaiAd;
import com.kwai.allin.ad.base.Log;
import com.kwai.allin.ad.base.ViewUtil;
import com.kwai.allin.ad.config.ADExposeLimitManager;
import com.kwai.allin.ad.holder.BaseHolderSplash;
import com.kwai.allin.ad.view.SplashLogoLayout;

import java.util.Map;

/**
 * Kuaishou splash holder. It loads through the listener below, then shows inside
 * SplashContainActivity, right away or when the game calls show through an ADHandler.
 */
public class HolderSplash extends BaseHolderSplash {
    public static final String CHANNEL = "kwai";
    public static final int LOAD_FAILED = -1;
    public static final int LOADING = 0;
    public static final int LOAD_SUCCESS = 1;

    private final KwaiAd mKwaiAd;
    private KsSplashScreenAd mSplash;
    private ADHandler mAdHandler;
    /**
     * mActivity is set when the ad is attached, and it also serves as the guard that attaches it
     * only once; close finishes it.
     */
    private Activity mActivity;
    private boolean hasCallShow;
    /**
     * Starts at LOADING. An error or a null ad sets it to LOAD_FAILED, and a delivered ad sets it
     * to LOAD_SUCCESS; getLoadState exposes it.
     */
    private int mLoadState = LOADING;

    public HolderSplash(ADCell cell, KwaiAd kwaiAd) {
        super(cell);
        mKwaiAd = kwaiAd;
    }

    public KsLoadManager.SplashScreenAdListener listener = new KsLoadManager.SplashScreenAdListener() {
        @Override
        public void onError(int code, String msg) {
            // The listener gets 101 with the SDK code folded into this message, while onComplete
            // below gets the raw code and message.
            String message = String.format("splash load error:%s-%s", code, msg);
            Log.d("xsplash", "kwai," + message);
            mLoadState = LOAD_FAILED;
            if (mCell.listener != null) {
                mCell.listener.onAdDidLoad(mCell.type, mCell.callFrom, mCell.channel, mCell.slotId, 101, message, null);
            }
            onLoadFail();
            // Removed from KwaiAd's map so lookups by this slot no longer find the failed holder.
            mKwaiAd.mHolderSplashHashMap.remove(mCell.slotId);
            mCell.onComplete(code, msg);
            next();
        }

        @Override
        public void onRequestResult(int adNumber) {
            // Only logged; nothing else is done with the count.
            Log.d(CHANNEL, "splash ad number " + adNumber);
        }

        @Override
        public void onSplashScreenAdLoad(KsSplashScreenAd ad) {
            // A null ad counts as a failure, but no listener callback fires for it.
            if (ad == null) {
                Log.d("xsplash", "kwai,splash request fail ad is null");
                mLoadState = LOAD_FAILED;
                mKwaiAd.mHolderSplashHashMap.remove(mCell.slotId);
                next();
                return;
            }
            Log.d("xsplash", "kwai,load success");
            // mSplash is set before show, so canStartActivity already returns true by the time
            // show is called.
            mSplash = ad;
            mLoadState = LOAD_SUCCESS;
            setLoadADSuccess();
            if (mCell.isJustLoad()) {
                mAdHandler = new ADHandler(mCell) {
                    @Override
                    protected void showImpl(Activity activity, Map<String, String> params) {
                        Log.d("xsplash", "call show from cp");
                        HolderSplash.this.show();
                    }
                };
            } else {
                show();
            }
            // Outside load-only mode mAdHandler is passed as it stands, null unless it was set
            // earlier.
            if (mCell.listener != null) {
                Statistics.reportResultFromChannelToAllin(CHANNEL, mCell.slotId, mCell.type, mCell.callFrom, mCell.seq,
                        "", 0L, "");
                mCell.listener.onAdDidLoad(mCell.type, mCell.callFrom, mCell.channel, mCell.slotId, 0, "success", mAdHandler);
            }
        }
    };

    /**
     * Handed to the SDK only in getRealSplashView, through getView.
     */
    private final KsSplashScreenAd.SplashScreenAdInteractionListener interactionListener =
            new KsSplashScreenAd.SplashScreenAdInteractionListener() {
                @Override
                public void onAdClicked() {
                    if (mCell.listener != null) {
                        mCell.listener.onAdDidClick(4, mCell.callFrom, CHANNEL, mCell.slotId);
                    }
                    mCell.onClick();
                }

                @Override
                public void onAdShowError(int code, String msg) {
                    Log.d(CHANNEL, "splash show error " + code + "-" + msg);
                    // A show error closes with 101, the same code the listener gets for a load
                    // error.
                    close(101, msg);
                }

                @Override
                public void onAdShowEnd() {
                    close(0, "");
                }

                @Override
                public void onAdShowStart() {
                    // onAdDidShow is sent once per holder, onCallShow on every show.
                    if (mCell.listener != null && !hasCallShow) {
                        hasCallShow = true;
                        mCell.listener.onAdDidShow(4, mCell.callFrom, CHANNEL, mCell.slotId);
                    }
                    mCell.onCallShow();
                }

                @Override
                public void onSkippedAd() {
                    // A skip closes with 104 and a normal end with 0, so onComplete can tell the
                    // two apart.
                    close(104, "");
                }
            };

    /**
     * End, skip and show error all close the splash; they differ only in the completion code.
     */
    private void close(int code, String msg) {
        if (mCell.listener != null) {
            mCell.listener.onAdDidClose(4, mCell.callFrom, CHANNEL, mCell.slotId);
        }
        if (mActivity != null) {
            // Null when close runs before the ad was attached; then no activity is finished.
            mActivity.finish();
        }
        mCell.onComplete(code, msg);
        mCell.onClose();
        next();
    }

    @Override
    protected void onActivityCreate(Activity activity) {
        Log.d(CHANNEL, "onActivityCreate");
    }

    /**
     * Reached through BaseHolderSplash.onResume. The loaded splash is added to the container of
     * SplashContainActivity and leaves the KwaiAd map, so it is handed out once.
     */
    public void onActivityResume(Activity activity) {
        super.onResume(activity);
        // The mActivity == null check keeps the view from being added twice if the activity
        // resumes again.
        if (activity instanceof SplashContainActivity && mSplash != null && mActivity == null) {
            mActivity = activity;
            ViewGroup container = ((SplashContainActivity) activity).getContentView();
            container.addView(getRealSplashView(activity));
            mKwaiAd.mHolderSplashHashMap.remove(mCell.slotId);
        }
    }

    /**
     * With the logo on, the ad takes the height left over and the logo strip a tenth of the screen
     * height, as in the other channels' splash.
     */
    private View getRealSplashView(Activity activity) {
        View splashView = mSplash.getView(activity, interactionListener);
        if (ADExposeLimitManager.getInstance().isSplashShowLogo()) {
            LinearLayout root = new LinearLayout(activity);
            root.setOrientation(LinearLayout.VERTICAL);
            LinearLayout.LayoutParams adParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0);
            adParams.weight = 1.0f;
            root.addView(splashView, adParams);
            // A 2400 px screen gives a 240 px logo strip, leaving the ad the rest of the root's
            // height, 2160 px if the root fills the screen.
            int height = ViewUtil.getScreenHeight(activity) / 10;
            root.addView(new SplashLogoLayout(activity),
                    new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
            return root;
        }
        return splashView;
    }

    @Override
    protected boolean canStartActivity() {
        // The container starts only once an ad has been delivered.
        return mSplash != null;
    }

    public void show() {
        Log.d("xsplash", "call show() splash");
        holder = this;
        startContainerActivity();
    }

    @Override
    public int getChannel() {
        // Returns 2, while the listener callbacks above pass 4 as their first argument.
        return 2;
    }

    public void updateCPListener(OnADListener listener) {
        // Replaces the cell's listener; later callbacks go to the new one.
        mCell.listener = listener;
    }

    public int getLoadState() {
        return mLoadState;
    }
}
