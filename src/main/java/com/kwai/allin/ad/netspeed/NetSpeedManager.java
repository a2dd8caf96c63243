/*
 * Holds one process-wide NetSpeedImplListener and, on request, reports its network score and info
 * to Statistics on a background thread. Nothing is reported until a listener is set with
 * setNetSpeedImplListener and its hasImpl returns true.
 */
package com.kwai.allin.ad.netspeed;

import com.kwai.allin.ad.Statistics;
import com.kwai.common.utils.ThreadUtil;

public class NetSpeedManager {
    private static final String TAG = "NetSpeedManager";

    private static volatile NetSpeedManager sInstance;

    private NetSpeedManager() {
    }

    /**
     * Double-checked locking; the volatile field keeps other threads from seeing a partly built
     * instance.
     */
    public static NetSpeedManager getInstance() {
        if (sInstance == null) {
            synchronized (NetSpeedManager.class) {
                if (sInstance == null) {
                    sInstance = new NetSpeedManager();
                }
            }
        }
        return sInstance;
    }

    private NetSpeedImplListener mNetSpeedImplListener;

    public void setNetSpeedImplListener(NetSpeedImplListener implListener){
        mNetSpeedImplListener = implListener;
    }

    public void tryStartNetSpeedTest(){
        if (mNetSpeedImplListener != null && mNetSpeedImplListener.hasImpl()) {
            // The listener field is read again inside the task, so a listener swapped in before
            // the task runs is the one queried.
            ThreadUtil.execute(new Runnable() {
                @Override
                public void run() {
                    Statistics.reportNetSpeedInfo(mNetSpeedImplListener.getNetworkScore(),
                            mNetSpeedImplListener.getNetworkInfo());
                }
            });
        }
    }


}
