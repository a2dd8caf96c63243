/*
 * Holds the state of one banner ad from this channel: the SDK banner view and size, extra
 * parameters, the call-from code, the listener, the position, a weak hold on the host activity,
 * and whether loading succeeded. Load results pass through setLoadSuccess, which also restarts the
 * expiry clock kept by the parent holder.
 */
package com.kwai.allin.ad.mintegral;

import android.app.Activity;

import com.kwai.allin.ad.OnADListener;
import com.kwai.allin.ad.Position;
import com.mintegral.msdk.out.BannerSize;
import com.mintegral.msdk.out.MTGBannerView;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class BannerHolder extends MintegralHolder {
    private boolean mLoadSuccess;

    /**
     * Weak, so the holder does not keep the activity alive; both this field and the activity it
     * points to can be null.
     */
    private WeakReference<Activity> mWeakActivity;

    private MTGBannerView mBannerView;
    private BannerSize mBannerSize;
    private Map<String, Object> mParams = new HashMap<>();

    private int mCallFrom;
    private OnADListener mOnADListener;
    private Position mPosition;

    public MTGBannerView getBannerView() {
        return mBannerView;
    }

    public void setBannerView(MTGBannerView bannerView) {
        mBannerView = bannerView;
    }

    public Map<String, Object> getParams() {
        return mParams;
    }

    public void setParams(Map<String, Object> params) {
        // A null map is ignored and the previous map is kept, so getParams stays non-null.
        mParams = params == null ? mParams : params;
    }

    public WeakReference<Activity> getWeakActivity() {
        return mWeakActivity;
    }

    public void setWeakActivity(Activity activity) {
        mWeakActivity = new WeakReference<>(activity);
    }

    public void updateListener(int callFrom, OnADListener listener) {
        // The call-from code is replaced on every call, but a null listener leaves the previous
        // one in place.
        mCallFrom = callFrom;
        if (listener != null) {
            mOnADListener = listener;
        }
    }

    public int getCallFrom() {
        return mCallFrom;
    }

    public void setCallFrom(int callFrom) {
        mCallFrom = callFrom;
    }

    public OnADListener getOnADListener() {
        return mOnADListener;
    }

    public void setOnADListener(OnADListener onADListener) {
        mOnADListener = onADListener;
    }

    public Position getPosition() {
        return mPosition;
    }

    public void setPosition(Position position) {
        mPosition = position;
    }

    public boolean isLoadSuccess() {
        return mLoadSuccess;
    }

    @Override
    public void setLoadSuccess(boolean loadSuccess) {
        // Calling the parent first refreshes the load timestamp, even when loadSuccess is false.
        super.setLoadSuccess(loadSuccess);
        mLoadSuccess = loadSuccess;
    }

    public BannerSize getBannerSize() {
        return mBannerSize;
    }

    public void setBannerSize(BannerSize bannerSize) {
        mBannerSize = bannerSize;
    }
}
