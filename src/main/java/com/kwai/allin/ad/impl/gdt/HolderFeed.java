/*
 * Holds one GDT NativeExpressADView stored in feedMap by FeedAdProxy. Its listener is the one the
 * proxy's exposure, click and close callbacks notify. Expiry uses feedExpTime, which changeExpTime
 * leaves unchanged.
 */
package com.kwai.allin.ad.impl.gdt;

import android.app.Activity;

import com.kwai.allin.ad.OnADListener;
import com.kwai.allin.ad.Position;
import com.qq.e.ads.nativ.NativeExpressADView;

import java.lang.ref.WeakReference;
import java.util.Map;

public class HolderFeed extends GdtHolder {
    private final Position position;
    private final String slotId;
    /**
     * Extra data attached from outside; null until setParams is called.
     */
    private Map<String, Object> params;
    private OnADListener onADListener;
    private final NativeExpressADView tempFeed;
    //持有Activity的弱引用
    private WeakReference<Activity> mWeakAct;
    /**
     * True once FeedAdProxy stores the holder after a successful load.
     */
    private boolean mLoadSuccess;

    private int mCallFrom;


    public HolderFeed(String slotId, NativeExpressADView tempFeed, Position position, OnADListener onADListener, int callFrom) {
        this.slotId = slotId;
        this.tempFeed = tempFeed;
        this.position = position;
        this.onADListener = onADListener;
        this.mCallFrom = callFrom;
    }

    public void setParams(Map<String, Object> params) {
        this.params = params;
    }

    public Map<String, Object> getParams() {
        return params;
    }

    public String getSlotId() {
        return slotId;
    }

    public Position getPosition() {
        return position;
    }

    public OnADListener getOnADListener() {
        return onADListener;
    }

    public NativeExpressADView getTempFeed() {
        return tempFeed;
    }

    public void addActivity(Activity activity) {
        // A weak reference does not keep the activity alive; getWeakAct returns null until this is
        // called.
        mWeakAct = new WeakReference<>(activity);
    }

    public WeakReference<Activity> getWeakAct() {
        return mWeakAct;
    }

    public boolean isLoadSuccess() {
        return mLoadSuccess;
    }

    public void setLoadSuccess(boolean success) {
        // The super call restarts the expiry clock whatever the value; then the flag stores it.
        super.setLoadSuccess(success);
        this.mLoadSuccess = success;
    }

    @Override
    public int getCacheExpTime() {
        // Stays at the initial 43 minutes, because changeExpTime does not divide the feed limit.
        return feedExpTime;
    }

    public int getCallFrom() {
        return mCallFrom;
    }

    public void updateListener(int callFrom, OnADListener onADListener) {
        // callFrom is always replaced, but a null listener keeps the previous one, so later
        // callbacks from the proxy go to the newest non-null listener.
        this.mCallFrom = callFrom;
        if (onADListener != null) {
            this.onADListener = onADListener;
        }
    }

}
