/*
 * Fetches an OAID from a remote open-device-ID service by binding to it, blocking the calling
 * thread until the connection arrives, then reporting one result to an IdResultListener.
 * ClientServiceConnection stores the bound interface in mService and releases mCb. init waits on
 * that latch and picks success or failure from whether mService is set. notifyAllListeners reads
 * the ID and calls the listener, and releaseService later unbinds the same connection.
 */
package com.kuaishou.romid.providers.huawei;

import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Build;
import android.support.annotation.Keep;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;

import com.kuaishou.dfp.core.Logger;
import com.kuaishou.romid.providers.IdResultListener;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

@Keep
public class AdvertisingIdClient {
    OpenDeviceIdService mService = null;
    /**
     * Count of one, created once and never reset, so after the first connection later init calls
     * no longer wait.
     */
    CountDownLatch mCb = new CountDownLatch(1);
    private Context mContext;
    private IdResultListener mListener;
    private ServiceConnection mServiceConnection = new ClientServiceConnection(this);

    public AdvertisingIdClient(Context context) {
        mContext = context;
    }

    @RequiresApi(api = Build.VERSION_CODES.DONUT)
    public void init(IdResultListener listener) {
        try {
            mListener = listener;
            Intent intent = new Intent("com.uodis.opendevice.OPENIDS_SERVICE");
            intent.setPackage("com.huawei.hwid");
            boolean status = mContext.bindService(intent, mServiceConnection, Context.BIND_AUTO_CREATE);

            if (!status) {
                notifyAllListeners(false);
            } else {
                // Waits at most 10 seconds and ignores the result of await, judging success from
                // mService alone, so a timeout and a failed conversion both end in onFailure.
                // Android delivers the connection callback on the main thread, so the wait ends
                // early only when init runs on another thread.
                mCb.await(10, TimeUnit.SECONDS);
                if(mService!=null){
                    notifyAllListeners(true);
                }else{
                    notifyAllListeners(false);
                }
            }
        } catch (Throwable e) {
            Logger.printTrace(e);
            // Any exception from binding or waiting, including interruption, is reported to the
            // listener as failure.
            notifyAllListeners(false);
        }
    }


    /**
     * An empty OAID on success is dropped, so the listener gets neither onIdLoaded nor onFailure;
     * exceptions are only logged.
     */
    private void notifyAllListeners(boolean succeed) {
        try {
            if (succeed) {
                String oaid = mService.getOaid();
                if (!TextUtils.isEmpty(oaid)) {
                    mListener.onIdLoaded(oaid);
                }
            } else {
                mListener.onFailure();
            }
        } catch (Throwable e) {
            Logger.printTrace(e);
        }
    }


    public void releaseService() {
        if (mServiceConnection != null && mContext != null) {
            mContext.unbindService(mServiceConnection);
        }
    }

}
