/*
 * Supplies an open device identifier to a ProviderListener from two sources. On API level N and
 * above it first reads a global system setting, then it always runs AdvertisingIdClient, which
 * calls back into setOaid or onFailed on the same thread. Both paths report through OnSupport, so
 * a listener can receive more than one call. The UDID is always empty, the AAID and VAID stay
 * empty, and limit tracking is always reported as false.
 */
package com.kuaishou.romid.providers.huawei;

import android.content.Context;
import android.os.Build;
import android.os.IBinder;
import android.provider.Settings;
import android.text.TextUtils;

import com.kuaishou.dfp.core.Logger;
import com.kuaishou.romid.providers.IdResultListener;
import com.kuaishou.romid.providers.KIdSupplier;
import com.kuaishou.romid.providers.ProviderListener;

public class HuaweiOaidSupplier implements KIdSupplier, IdResultListener {
    private ProviderListener listener;

    private String oaid = "";

    public static final String OAID_KEY = "pps_oaid";
    public static final String TRACK_LIMIT_KEY = "pps_track_limit";
    private String vaid = "";
    private String aaid = "";


    @Override
    public String getUDID() {
        return "";
    }

    /**
     * A non-empty value equal to the stored one returns without notifying, so a value already
     * reported from the system setting is not reported again by the service path. Any other value
     * replaces the stored one. A non-empty value marks support and passes this supplier, while an
     * empty one reports unsupported with a null supplier.
     */
    @Override
    public void setOaid(String oaid) {
        try {
            if (!TextUtils.isEmpty(oaid)) {
                    if(oaid.equals(this.oaid)){
                        return;
                    };
            }
            this.oaid = oaid;
            if (!TextUtils.isEmpty(this.oaid)) {
                supported = true;
                if (this.listener != null) {
                    this.listener.OnSupport(supported, this);
                }
            } else {
                if (this.listener != null) {
                    this.listener.OnSupport(false, null);
                }
            }
        } catch (Throwable e) {
            Logger.printTrace(e);
        }
    }

    /**
     * Reports false but, unlike an empty setOaid, still passes this supplier.
     */
    @Override
    public void onFailed() {
        if(this.listener != null){
            this.listener.OnSupport(false,this);
        }
    }

    private AdvertisingIdClient oaidClient;

    @Override
    public void requestOaid(final ProviderListener listener) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            try {
                // The whole read sits in a try with an empty catch, so a failure here leaves the
                // service lookup below to run.
                String oaid1 = Settings.Global.getString(context.getContentResolver(), OAID_KEY);
                if (!TextUtils.isEmpty(oaid1)) {
                    oaid = oaid1;
                    supported = true;
                    if (this.listener != null) {
                        this.listener.OnSupport(supported, this);
                    }

                }
            } catch (Throwable e) {
            }
        }



        // Runs synchronously and can block the caller for up to ten seconds while it waits for the
        // bind.
        oaidClient.init(this);

    }

    private boolean supported = false;
    private Context context;


    public HuaweiOaidSupplier(Context context, ProviderListener listener) {
        this.context = context;
        this.listener = listener;
        this.oaidClient = new AdvertisingIdClient(context);
    }

    @Override
    public boolean isSupported() {
        return supported;
    }

    @Override
    public boolean isLimitTrackEnabled() {
        return false;
    }

    @Override
    public String getAAID() {
        return aaid;
    }

    @Override
    public String getVAID() {
        return vaid;
    }

    @Override
    public String getOAID() {
        return oaid;
    }

    @Override
    public void releaseService() {
        if (oaidClient != null) {
            oaidClient.releaseService();
        }
    }
    @Override
    public IBinder asBinder() {
        return null;
    }
}
