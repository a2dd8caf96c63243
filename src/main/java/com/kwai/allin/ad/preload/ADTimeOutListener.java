/*
 * Wraps another OnADSceneListener and relays each ad callback to it on the main handler, but only
 * while the loadHasTimeOut flag is still false. The runnable from getTimeRunnable is the timeout:
 * when it runs it sets that flag and reports a failed load with code 109 and empty channel and
 * slot id. After that, every relayed callback is dropped. Nothing in this class clears the flag
 * again, so one instance covers a single timeout window.
 */
package com.kwai.allin.ad.preload;

import com.kwai.allin.ad.ADApi;
import com.kwai.allin.ad.ADCode;
import com.kwai.allin.ad.ADHandler;
import com.kwai.allin.ad.OnADSceneListener;

public class ADTimeOutListener extends OnADSceneListener {

    /**
     * Delegate that receives the relayed callbacks. If it is null, every callback is dropped and
     * getAdGroup returns an empty string.
     */
    private OnADSceneListener mOnADSceneListener;
    private Runnable timeRunnable = new Runnable() {

        @Override
        public void run() {
            // The flag is set before the delegate is told about the timeout. Any callback that
            // runs on the main handler after this point is then dropped instead of arriving after
            // the 109 result.
            loadHasTimeOut = true;
            if (mOnADSceneListener != null) {
                mOnADSceneListener.onAdLoad("", "", 109, ADCode.code2msg(109), null);
            }
        }
    };

    public ADTimeOutListener(OnADSceneListener onADSceneListener) {
        mOnADSceneListener = onADSceneListener;
    }

    @Override
    public void onAdReward(final String channel, final String slotId, final int code, final String msg) {
        // The flag is read when the posted runnable runs, not when the callback arrives. A result
        // queued just before the timeout fires but run after it is still dropped.
        ADApi.getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                if (!loadHasTimeOut && mOnADSceneListener != null) {
                    mOnADSceneListener.onAdReward(channel, slotId, code, msg);
                }
            }
        });
    }

    @Override
    public void onAdCompletion(final String channel, final int code, final String msg) {
        ADApi.getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                if (!loadHasTimeOut && mOnADSceneListener != null) {
                    mOnADSceneListener.onAdCompletion(channel, code, msg);
                }
            }
        });
    }

    @Override
    public void onAdLoad(final String channel, final String slotId, final int code, final String msg, final ADHandler adHandler) {
        ADApi.getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                if (!loadHasTimeOut && mOnADSceneListener != null) {
                    mOnADSceneListener.onAdLoad(channel, slotId, code, msg, adHandler);
                }
            }
        });
    }

    @Override
    public void onAdShow(final String channel, final String slotId) {
        ADApi.getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                if (!loadHasTimeOut && mOnADSceneListener != null) {
                    mOnADSceneListener.onAdShow(channel, slotId);
                }
            }
        });
    }

    @Override
    public void onAdClick(final String channel, final String slotId) {
        ADApi.getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                if (!loadHasTimeOut && mOnADSceneListener != null) {
                    mOnADSceneListener.onAdClick(channel, slotId);
                }
            }
        });
    }

    @Override
    public void onAdClose(final String channel, final String slotId) {
        ADApi.getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                if (!loadHasTimeOut && mOnADSceneListener != null) {
                    mOnADSceneListener.onAdClose(channel, slotId);
                }
            }
        });
    }

    @Override
    public String getAdGroup() {
        // Unlike the ad callbacks, this is answered at once on the calling thread and is not
        // posted or gated by the timeout flag.
        if (mOnADSceneListener != null) {
            return mOnADSceneListener.getAdGroup();
        }
        return "";
    }

    /**
     * Returns the same runnable every time, so the caller can schedule it and later remove that
     * same instance; this class never schedules it itself.
     */
    public Runnable getTimeRunnable() {
        return timeRunnable;
    }
}
