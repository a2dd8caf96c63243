/*
 * Drives one splash ad from the ad SDK. The SDK callbacks in listener record the load state, clear
 * the slot's loading mark, update the Pangolin instance's slot map and notify the caller's
 * listener. A loaded ad is either shown at once or, in just-load mode, wrapped in an ADHandler
 * whose showImpl shows it later. Showing starts a container activity. When that activity resumes,
 * the splash view is attached, with an optional logo strip, and click-eye data is set up. Skip and
 * time-over callbacks finish the activity and move on through next().
 */
package com.kwai.allin.ad.impl.pangolin;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTSplashAd;
import com.kwai.allin.ad.ADCell;
import com.kwai.allin.ad.ADHandler;
import com.kwai.allin.ad.LifeUtil;
import com.kwai.allin.ad.OnADListener;
import com.kwai.allin.ad.Statistics;
import com.kwai.allin.ad.activity.SplashContainActivity;
import com.kwai.allin.ad.api.Pangolin;
import com.kwai.allin.ad.base.Log;
import com.kwai.allin.ad.base.ViewUtil;
import com.kwai.allin.ad.config.ADExposeLimitManager;
import com.kwai.allin.ad.holder.BaseHolderSplash;
import com.kwai.allin.ad.loadstrategy.ADLoadStrategy;
import com.kwai.allin.ad.view.SplashLogoLayout;

import java.util.Map;

public class HolderSplash extends BaseHolderSplash {
    public static final String CHANNEL = "bytedance";
    public static final int LOAD_FAILED = -1;
    public static final int LOADING = 0;
    public static final int LOAD_SUCCESS = 1;
    /**
     * When true, canStartActivity allows the container activity to start before any ad has loaded.
     */
    public boolean startFirst = false;
    /**
     * This field is separate from the same-named field in PangolinHolder, so changeExpTime here
     * affects splash holders only.
     */
    private static int cacheExpTime = 58;
    /**
     * Guards onAdDidShow so the caller hears of the first show only, while mCell.onCallShow still
     * runs on every show callback.
     */
    private boolean hasCallShow;
    private ADCell mADCell;
    private Pangolin mPangolin;
    private TTSplashAd mSplash;
    /**
     * Set in onActivityResume and finished by the skip and time-over callbacks; it stays null if
     * the ad never reached the container activity.
     */
    private Activity mActivity;
    private ADHandler mAdHandler;
    private long mDeadTime;
    /**
     * Starts as LOADING and moves to LOAD_SUCCESS or LOAD_FAILED in the SDK callbacks below.
     */
    private int mLoadState = LOADING;
    
    public HolderSplash(ADCell mADCell, Pangolin pangolin) {
        super(mADCell);
        this.mADCell = mADCell;
        mPangolin = pangolin;
    }
    
    /**
     * Every load outcome begins by clearing the slot's loading mark in ADLoadStrategy, so the mark
     * is removed on success, error, timeout and a null ad alike.
     */
    public TTAdNative.SplashAdListener listener = new TTAdNative.SplashAdListener() {
        @Override
        public void onError(int code, String message) {
            ADLoadStrategy.getInstance().removeLoadingSlotId(mPangolin, mADCell.slotId, mADCell.type);
            String msg = String.format("splash load error:%s-%s", code, message);
            Log.d(CHANNEL, msg);
            Log.d("xsplash", "pangolin,code=" + code + ",message=" + message);
            if (mCell.listener != null) {
                // Errors reach the caller as code 101, with the SDK code and message folded into
                // msg; for example, code 40004 and "no ad" become "splash load error:40004-no ad".
                mCell.listener.onAdDidLoad(mCell.type, mCell.callFrom, mCell.channel, mCell.slotId, 101, msg, null);
            }
            onLoadFail();
            mLoadState = LOAD_FAILED;
            // Dropping the holder from mHolderSplashHashMap stops a failed holder from being found
            // there again.
            mPangolin.mHolderSplashHashMap.remove(mADCell.slotId);
            // The SDK error code and message go to the cell's onComplete before next() runs.
            mCell.onComplete(code, message);
            next();
        }

        @Override
        public void onTimeout() {
            ADLoadStrategy.getInstance().removeLoadingSlotId(mPangolin, mADCell.slotId, mADCell.type);
            Log.d(CHANNEL, "splash onTimeout");
            Log.d("xsplash", "pangolin,onTimeout");
            if (mCell.listener != null) {
                // A timeout reports the same 101 code as an error, with the fixed message "time
                // out".
                mCell.listener
                        .onAdDidLoad(mCell.type, mCell.callFrom, mCell.channel, mCell.slotId, 101, "time out", null);
            }
            mLoadState = LOAD_FAILED;
            mPangolin.mHolderSplashHashMap.remove(mADCell.slotId);
            onLoadFail();
            next();
        }

        @Override
        public void onSplashAdLoad(TTSplashAd ad) {
            ADLoadStrategy.getInstance().removeLoadingSlotId(mPangolin, mADCell.slotId, mADCell.type);
            // A null ad counts as a failure, but the caller's listener is not told; the state, the
            // map entry and next() are handled as for an error.
            if (ad == null) {
                Log.d("xsplash", "pangolin,splash request fail ad is null");
                mLoadState = LOAD_FAILED;
                mPangolin.mHolderSplashHashMap.remove(mADCell.slotId);
                next();
                return;
            }
            Log.d("xsplash", "pangolin,load success");
            mSplash = ad;
            mLoadState = LOAD_SUCCESS;
            setLoadADSuccess();
            // In just-load mode the ad is not shown now. The ADHandler handed to the caller shows
            // it on request, and only if mSplash is still set.
            if (mCell.isJustLoad()) {
                mAdHandler = new ADHandler(mADCell) {
                    @Override
                    protected void showImpl(Activity activity, Map<String, String> transParams) {
                        if (mSplash != null) {
                            Log.d("xsplash", "call show from cp");
                            HolderSplash.this.show();
                        }
                    }
                };
            } else {
                Log.d("xsplash", "load success and show");
                show();
            }
            // mAdHandler is only assigned in the just-load branch, so in show-now mode the caller
            // receives whatever it held before, which is null on a first load.
            if (mCell.listener != null) {
                Statistics.reportResultFromAllinToGame(CHANNEL, mCell.slotId, mCell.type, mCell.callFrom, true,
                        mCell.seq, "", 0L, "");
    
                Statistics.reportResultFromChannelToAllin(CHANNEL, mCell.slotId, mCell.type, mCell.callFrom, mCell.seq,
                        "",
                        0L, "");
                mCell.listener
                        .onAdDidLoad(mCell.type, mCell.callFrom, mCell.channel, mCell.slotId, 0, "success", mAdHandler);
            }
            // The interaction listener is attached after show() has been requested; the view
            // itself is added later, in onActivityResume.
            ad.setSplashInteractionListener(new TTSplashAd.AdInteractionListener() {

                @Override
                public void onAdClicked(View view, int type) {
                    Log.d(CHANNEL, String.format("splash click type:%s", type));
                    if (mCell.listener != null) {
                        mCell.listener.onAdDidClick(4, mCell.callFrom, CHANNEL, mCell.slotId);
                    }
                    mCell.onClick();
                }

                @Override
                public void onAdShow(View view, int type) {
                    Log.d(CHANNEL, String.format("splash show type:%s", type));
                    if (mCell.listener != null && !hasCallShow) {
                        hasCallShow = true;
                        mCell.listener.onAdDidShow(4, mCell.callFrom, CHANNEL, mCell.slotId);
                    }
                    mCell.onCallShow();
                }

                @Override
                public void onAdSkip() {
                    // Skip and time-over end the same way: notify close, finish the container
                    // activity if one was recorded, report completion, close the cell and call
                    // next(). Only the completion code differs: 104 for skip and 0 for time-over.
                    Log.d(CHANNEL, "onAdSkip");
                    if (mCell.listener != null) {
                        mCell.listener.onAdDidClose(4, mCell.callFrom, CHANNEL, mCell.slotId);
                    }
                    if (mActivity != null) {
                        mActivity.finish();
                    }
                    mCell.onComplete(104, "");
                    mCell.onClose();
                    next();
                }

                @Override
                public void onAdTimeOver() {
                    Log.d(CHANNEL, "onAdTimeOver");
                    if (mCell.listener != null) {
                        mCell.listener.onAdDidClose(4, mCell.callFrom, CHANNEL, mCell.slotId);
                    }
                    if (mActivity != null) {
                        mActivity.finish();
                    }
                    mCell.onComplete(0, "");
                    mCell.onClose();
                    next();
                }
            });
        }
    };

    @Override
    public void onActivityCreate(Activity activity) {
        Log.d(CHANNEL, "onActivityCreate");
    }

    public void onActivityResume(Activity activity) {
        super.onResume(activity);
        // Only a SplashContainActivity with a loaded ad gets the view; any other activity, or a
        // holder without an ad, runs only the base resume.
        if (activity instanceof SplashContainActivity && mSplash != null) {
            this.mActivity = activity;
            SplashContainActivity splashActivity = (SplashContainActivity) activity;
            ViewGroup container = splashActivity.getContentView();
            View view = getRealSplashView(activity, mSplash);
            // An Android View can have just one parent, so the view is detached from its previous
            // container before addView, which would otherwise throw.
            if (view.getParent() != null) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            container.addView(view);
            // Once the view is on screen, the holder is removed from the slot map.
            mPangolin.mHolderSplashHashMap.remove(mCell.slotId);
            // Click-eye setup uses the main activity from LifeUtil, not the splash container,
            // together with the container view.
            initSplashClickEyeData(LifeUtil.getInstance().getMainActivity(), mSplash, container);
        }
    }

    private void initSplashClickEyeData(Activity activity, TTSplashAd splashAd, View contentView) {
        // Returns without setup when the ad, its view or the activity is missing, so a null main
        // activity skips click-eye handling.
        if (splashAd == null || splashAd.getSplashView() == null || activity == null) {
            return;
        }
        splashAd.setSplashClickEyeListener(new SplashClickEyeManager.SplashClickEyeListener(splashAd, activity, contentView));
        SplashClickEyeManager.getInstance()
                .setSplashInfo(splashAd, splashAd.getSplashView(), activity.getWindow().getDecorView());
    }

    private View getRealSplashView(Activity activity, TTSplashAd splashAd) {
        // With the logo switch on, the ad and a logo strip are stacked vertically; height 0 with
        // weight 1 lets the ad take all the space the logo leaves.
        if (ADExposeLimitManager.getInstance().isSplashShowLogo()) {
            LinearLayout root = new LinearLayout(activity);
            root.setOrientation(LinearLayout.VERTICAL);
            LinearLayout.LayoutParams adParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0);
            adParams.weight = 1.0f;
            View splashView = splashAd.getSplashView();
            if (splashView.getParent() != null) {
                ((ViewGroup) splashView.getParent()).removeView(splashView);
            }
            root.addView(splashView, adParams);
            SplashLogoLayout logoLayout = new SplashLogoLayout(activity);
            // The logo strip is a tenth of the screen height; for example, 1920 px gives 192 px,
            // with integer division dropping any remainder.
            int height = ViewUtil.getScreenHeight(activity) / 10;
            ViewGroup.LayoutParams logoParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
            root.addView(logoLayout, logoParams);
            return root;
        }
        return splashAd.getSplashView();
    }

    @Override
    public boolean canStartActivity() {
        // True once an ad is loaded, or earlier when startFirst was set.
        return mSplash != null || startFirst;
    }

    public void show() {
        Log.d("xsplash", "call show() splash");
        // The holder is assigned before the container activity is started.
        holder = this;
        startContainerActivity();
    }

    @Override
    public int getChannel() {
        // The same number 3 is passed to isClearExpCacheAD in PangolinHolder.
        return 3;
    }

    public void updateCPListener(OnADListener listener) {
        if (mCell != null) {
            // Replaces the listener read by every load, click, show and close callback above. Each
            // callback checks it for null first, so a null listener silences them.
            mCell.listener = listener;
        }
    }

    public int getLoadState() {
        return mLoadState;
    }

    public void setTimeOut(int timeout) {
        // The timeout is added to the current wall-clock time in milliseconds; for example, 3000
        // gives a deadline three seconds from now.
        mDeadTime = System.currentTimeMillis() + timeout;
    }

    public static void changeExpTime(int time) {
        // Integer division on the splash-only field: 58 with time 2 becomes 29, and time 0 throws
        // ArithmeticException.
        cacheExpTime /= time;
    }

    @Override
    public int getCacheExpTime() {
        return cacheExpTime;
    }
}
