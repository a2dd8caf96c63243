/*
 * Supplies an OAID to a ProviderListener, taking it first from a global system setting when
 * present and then from the remote service through AdvertisingIdClient. initSupplier may report
 * support at once from the setting, then runs the blocking client, whose result comes back through
 * onIdLoaded or onFailure. The oaid and supported fields keep the latest state for the getters.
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
    public static final String OAID_KEY = "pps_oaid";
    public static final String TRACK_LIMIT_KEY = "pps_track_limit";
    private Context context;
    private ProviderListener    listener;
    private String oaid = "";
    private String vaid = "";
    private String aaid = "";
    private boolean supported = false;
    private AdvertisingIdClient oaidClient;

    public HuaweiOaidSupplier(Context context, ProviderListener listener) {
        this.context = context;
        this.listener = listener;
        oaidClient = new AdvertisingIdClient(context);
    }

    @Override
    public IBinder asBinder() {
        return null;
    }

    @Override
    public void onIdLoaded(String oaid) {
        try {
            // A non-empty ID equal to the stored one, such as a setting value the service
            // confirms, returns early so the listener is not told twice.
            if (!TextUtils.isEmpty(oaid) && oaid.equals(this.oaid)) {
                return;
            }
            this.oaid = oaid;
            if (!TextUtils.isEmpty(this.oaid)) {
                this.supported = true;
                if (listener != null) {
                    listener.OnSupport(this.supported,this);
                }
            }else{
                if (listener != null) {
                    listener.OnSupport(false,null);
                }
            }
        } catch (Throwable e) {
            Logger.printTrace(e);
        }
    }

    @Override
    public void onFailure() {
        if (this.listener != null) {
            // Reports false even when the setting has already reported support, and supported
            // keeps its earlier value.
            this.listener.OnSupport(false,this);
        }
    }

    @Override
    public void initSupplier(ProviderListener listener) {
        // The Settings.Global read is tried only from API 24, and any exception is swallowed so
        // the service lookup below still runs.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            try {
                String val = Settings.Global.getString(context.getContentResolver(), OAID_KEY);
                if (!TextUtils.isEmpty(val)) {
                    this.oaid = val;
                    this.supported = true;
                    if (this.listener != null) {
                        this.listener.OnSupport(this.supported,this);
                    }
                }
            } catch (Throwable e) {
            }
        }
        // Runs on every call and blocks for up to 10 seconds while the client waits for the bind.
        oaidClient.init(this);
    }

    @Override
    public boolean isLimited() {
        return false;
    }

    @Override
    public String getAAID() {
        // Nothing here assigns aaid or vaid, so both stay empty.
        return this.aaid;
    }

    @Override
    public String getOAID() {
        return this.oaid;
    }

    @Override
    public String getUDID() {
        return "";
    }

    @Override
    public String getVAID() {
        return this.vaid;
    }

    @Override
    public boolean isSupported() {
        return this.supported;
    }

    @Override
    public void releaseService() {
        if (oaidClient != null) {
            oaidClient.releaseService();
        }
    }
}
