/*
 * Binds to a remote device-identifier service and waits up to ten seconds for the connection, then
 * reports either the identifier or a failure to a single IdResultListener. The constructor creates
 * a one-count latch and a ClientServiceConnection that fills mService and counts the latch down,
 * while init waits on that latch. releaseService unbinds the connection afterwards.
 */
package com.kuaishou.romid.providers.huawei;

import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.support.annotation.Keep;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;

import com.kuaishou.dfp.core.Logger;
import com.kuaishou.romid.providers.IdResultListener;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

@Keep
public class AdvertisingIdClient {
    private ServiceConnection mServiceConnection;
    private Context mContext = null;
    OpenDeviceIdService mService;
    private IdResultListener mListener;

    /**
     * One-shot latch created once in the constructor. After it reaches zero, a later init on the
     * same instance returns from await at once instead of waiting.
     */
    CountDownLatch mCb;

    @RequiresApi(api = 4)
    public void init(final IdResultListener listener) {
        try {
            mListener = listener;
            Intent intent = new Intent("com.uodis.opendevice.OPENIDS_SERVICE");
            intent.setPackage("com.huawei.hwid");
            if (!mContext.bindService(intent, mServiceConnection, Context.BIND_AUTO_CREATE)) {
                notifyAllListeners(false);
            } else {
                // Blocks the calling thread until the connection callback counts down or ten
                // seconds pass. A timeout leaves mService null, so failure is reported.
                mCb.await(10, TimeUnit.SECONDS);
                if (mService != null) {
                    notifyAllListeners(true);
                } else {
                    notifyAllListeners(false);
                }
            }
        } catch (Throwable e) {
            Logger.printTrace(e);
            notifyAllListeners(false);
        }
    }

    /**
     * On success it asks the bound service for the identifier and forwards it only if it is
     * non-empty, so an empty result triggers neither setOaid nor onFailed. Any exception,
     * including one thrown by the listener, is logged and swallowed.
     */
    private void notifyAllListeners(boolean ret) {
        try {
            if (ret) {
                String oaid=mService.getOaid();
                if(!TextUtils.isEmpty(oaid)){
                    mListener.setOaid(oaid);
                }
            } else {
                mListener.onFailed();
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

    public AdvertisingIdClient(Context context) {
        mService = null;
        mCb = new CountDownLatch(1);
        mServiceConnection = new ClientServiceConnection(this);
        mContext = context;
    }
}
