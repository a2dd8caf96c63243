/*
 * Wraps a GDT NativeExpressAD for one slot and turns its callbacks into OnADListener events and
 * statistics reports. A successful load puts the first returned view in a HolderFeed, stored in
 * the caller's feedMap under slotId. Later exposure, click, close and render-fail callbacks look
 * that holder up and notify its current listener, not the one passed here, so updateListener on
 * the holder redirects them. A rendered view is added to the activity's decor view; closing
 * detaches it, removes the map entry and destroys it.
 */
package com.kwai.allin.ad.impl.gdt;

import android.app.Activity;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;

import com.kwai.allin.ad.ADHandler;
import com.kwai.allin.ad.OnADListener;
import com.kwai.allin.ad.Position;
import com.kwai.allin.ad.Statistics;
import com.kwai.allin.ad.base.IAD;
import com.kwai.allin.ad.base.Log;
import com.kwai.allin.ad.loadstrategy.ADLoadStrategy;
import com.qq.e.ads.nativ.ADSize;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.comm.util.AdError;

import java.util.HashMap;
import java.util.List;

/**
 * 广点通信息流广告的代理类，将广告回调分发给feedMap中对应的HolderFeed的监听。
 */
public class FeedAdProxy {
    /**
     * The constructor only builds the ad; nothing here requests a load, so callers reach it
     * through getAD.
     */
    private final NativeExpressAD nativeExpressAD;

    public FeedAdProxy(Activity activity, ADSize adSize, final String slotId, final int type, final int callFrom, final IAD iad,
                       final String channel, final Position finalPosition, final OnADListener listener, final ADHandler handler, final HashMap<String, HolderFeed> feedMap) {
        nativeExpressAD = new NativeExpressAD(activity, adSize, slotId, new NativeExpressAD.NativeExpressADListener() {
            @Override
            public void onADLoaded(List<NativeExpressADView> list) {
                Log.d(channel, "onADLoaded");
                // Cleared before the result is checked, so an empty list also ends the slot's
                // loading state.
                ADLoadStrategy.getInstance().removeLoadingSlotId(iad, slotId, type);
                if (list != null && list.size() > 0) {
                    // Only the first view is kept, and put replaces any holder already stored for
                    // this slot.
                    NativeExpressADView expressADView = list.get(0);
                    HolderFeed holderFeed = new HolderFeed(slotId, expressADView, finalPosition, listener, callFrom);
                    holderFeed.setLoadSuccess(true);
                    feedMap.put(slotId, holderFeed);
                    if (listener != null) {
                        // Success reports code 0 with the handler; the empty-list branch reports
                        // 101 with a null handler and sends no statistics.
                        listener.onAdDidLoad(type, callFrom, channel, slotId, 0, "success", handler);
                    }
                    // Each listener-derived field falls back to "" or 0, so reports still go out
                    // without a listener.
                    Statistics.reportResultFromChannelToAllin(channel, slotId, type, callFrom, listener == null ? "" : listener.getSeq(),
                            listener == null ? "" : listener.getPosition(), listener == null ? 0 : listener.getStartTimestamp(), listener == null ? "" : listener.getScene());
                    Statistics.reportResultFromAllinToGame(channel, slotId, type, callFrom, false, listener == null ? "" : listener.getSeq(),
                            listener == null ? "" : listener.getPosition(), listener == null ? 0 : listener.getStartTimestamp(), listener == null ? "" : listener.getScene());
                } else {
                    if (listener != null) {
                        listener.onAdDidLoad(type, callFrom, channel, slotId, 101, "load null", null);
                    }
                }
            }

            @Override
            public void onRenderFail(NativeExpressADView nativeExpressADView) {
                Log.d(channel, "feed onRenderFail");
                // A render failure is reported to the holder's listener as a close; the view is
                // destroyed but the map entry stays.
                HolderFeed holderFeed = feedMap.get(slotId);
                if (holderFeed != null && holderFeed.getOnADListener() != null) {
                    holderFeed.getOnADListener().onAdDidClose(type, callFrom, channel, slotId);
                }
                if (nativeExpressADView != null) {
                    nativeExpressADView.destroy();
                }
            }

            @Override
            public void onRenderSuccess(NativeExpressADView adView) {
                Log.d(channel, "onRenderSuccess");
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
                // With isNeedFit, gravity and margins come from the Position on WRAP_CONTENT
                // params; otherwise its custom params are used if set, else plain WRAP_CONTENT.
                // finalPosition must not be null here.
                if (finalPosition.isNeedFit()) {
                    params.gravity = finalPosition.getGravity();
                    params.setMargins(finalPosition.getMarginLeft(), finalPosition.getMarginTop(), finalPosition.getMarginRight(), finalPosition.getMarginBottom());
                } else if (finalPosition.getParams() != null) {
                    params = finalPosition.getParams();
                }
                try {
                    // Detaches the view from any current parent first, because addView throws
                    // IllegalStateException for a child that already has a parent.
                    ViewParent viewParent = adView.getParent();
                    if (viewParent != null) {
                        ((ViewGroup) viewParent).removeView(adView);
                    }
                    ((ViewGroup) activity.getWindow().getDecorView()).addView(adView, params);
                } catch (Exception e) {
                    // Errors while attaching are swallowed, so the ad is then simply not shown.
                    e.printStackTrace();
                }
            }

            @Override
            public void onADExposure(NativeExpressADView adView) {
                Log.d(channel, "onADExposure");
                HolderFeed holderFeed = feedMap.get(slotId);
                if (holderFeed != null && holderFeed.getOnADListener() != null) {
                    holderFeed.getOnADListener().onAdDidShow(type, callFrom, channel, slotId);
                }
            }

            @Override
            public void onADClicked(NativeExpressADView adView) {
                Log.d(channel, "onADClicked");
                HolderFeed holderFeed = feedMap.get(slotId);
                if (holderFeed != null && holderFeed.getOnADListener() != null) {
                    holderFeed.getOnADListener().onAdDidClick(type, callFrom, channel, slotId);
                }
            }

            @Override
            public void onADClosed(NativeExpressADView adView) {
                Log.d(channel, "onADClosed");
                // Read before the entry is removed below, so the close still reaches the holder's
                // listener.
                HolderFeed holderFeed = feedMap.get(slotId);
                if (holderFeed != null && holderFeed.getOnADListener() != null) {
                    holderFeed.getOnADListener().onAdDidClose(type, callFrom, channel, slotId);
                }
                ViewGroup parent = (ViewGroup) adView.getParent();
                if (parent != null) {
                    parent.removeView(adView);
                }
                // After removal, later callbacks for this slot find no holder and notify no one.
                feedMap.remove(slotId);
                if (adView != null) {
                    adView.destroy();
                }
            }

            @Override
            public void onADLeftApplication(NativeExpressADView adView) {
                Log.d(channel, "onADLeftApplication");
            }

            @Override
            public void onADOpenOverlay(NativeExpressADView adView) {
                Log.d(channel, "onADOpenOverlay");
            }

            @Override
            public void onADCloseOverlay(NativeExpressADView adView) {
                Log.d(channel, "onADCloseOverlay");
            }

            @Override
            public void onNoAD(AdError adError) {
                // The logged code comes from AdError, but the listener always receives 101, with
                // the SDK's message or "onNoAD".
                int code = adError == null ? 101 : adError.getErrorCode();
                String message = adError == null ? "onNoAD" : adError.getErrorMsg();
                Log.i(channel, "feedAd load error:" + code + "/" + message);
                if (listener != null) {
                    listener.onAdDidLoad(type, callFrom, channel, slotId, 101, message, null);
                }
                // Unlike onADLoaded, the loading mark is cleared only after the listener has been
                // notified.
                ADLoadStrategy.getInstance().removeLoadingSlotId(iad, slotId, type);
                Statistics.reportFailureFromChannelToAllin(channel, slotId, type, callFrom, listener == null ? "" : listener.getSeq(),
                        listener == null ? "" : listener.getPosition(), listener == null ? 0 : listener.getStartTimestamp(), listener == null ? "" : listener.getScene());
            }
        });
    }

    public NativeExpressAD getAD() {
        return nativeExpressAD;
    }
}
