/*
 * Binds to the ASUS supplementary DID service with an explicit intent, waits for
 * DidServiceConnection to deliver the binder, reads the identifier and reports it to an
 * IdResultListener. init is the entry point; it blocks for up to 10 seconds and calls the listener
 * before it returns. mDidService and mCb are shared with the connection callback. releaseService
 * unbinds the connection afterwards.
 */
package com.kuaishou.romid.providers.asus;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.support.annotation.Keep;
import android.text.TextUtils;

import com.kuaishou.dfp.core.Logger;
import com.kuaishou.romid.providers.IdResultListener;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

@Keep
public class SupplementaryDIDManager {

    public Context mContext;
    public IdResultListener mListener;
    public IDidService mDidService;
    /**
     * One-shot latch with a count of 1 that is never reset, so only the first connection can
     * release init's wait.
     */
    CountDownLatch mCb = new CountDownLatch(1);
    private ServiceConnection mServiceConnection;

    /**
     * Sends a non-empty identifier to onIdLoaded and everything else to onFailure. For example, if
     * the remote call throws inside DidAidlProxy, the proxy returns "", and that becomes
     * onFailure.
     */
    private void notifyAllListeners(boolean isSuccess) {
        try {
            if (isSuccess) {
                String oaid = mDidService.getIdentifier();
                if (!TextUtils.isEmpty(oaid)) {
                    mListener.onIdLoaded(oaid);
                    return;
                }
            }
            mListener.onFailure();
        } catch (Throwable t) {
            Logger.printTrace(t);
        }
    }

    public SupplementaryDIDManager(Context context) {
        this.mContext = context;
        mServiceConnection = new DidServiceConnection(this);
    }

    public void releaseService() {
        if (mServiceConnection != null && mContext != null) {
            mContext.unbindService(mServiceConnection);
        }
    }

    public void init(IdResultListener baseOaidListener) {

        try {
            this.mListener = baseOaidListener;
            Intent intent = new Intent("com.asus.msa.action.ACCESS_DID");
            ComponentName componentName = new ComponentName("com.asus.msa.SupplementaryDID",
                    "com.asus.msa.SupplementaryDID.SupplementaryDIDService");
            // The intent carries both the action and an explicit component. Setting the component
            // makes the bind target exactly that service.
            Intent explicitIntent = new Intent(intent);
            explicitIntent.setComponent(componentName);
            boolean bindResult = mContext.bindService(explicitIntent, mServiceConnection, Context.BIND_AUTO_CREATE);
            if (!bindResult) {
                notifyAllListeners(false);
            } else {
                // The result of await is ignored. After a timeout, mDidService is still null, so
                // the outcome is reported as failure.
                mCb.await(10, TimeUnit.SECONDS);
                if (mDidService != null) {
                    notifyAllListeners(true);
                } else {
                    notifyAllListeners(false);
                }
            }
        } catch (Throwable e) {
            notifyAllListeners(false);
        }
    }
}
