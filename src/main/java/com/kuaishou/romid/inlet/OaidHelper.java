/*
 * A process-wide singleton loads an OAID supplier on the sdk's executor and caches the result.
 * initOAIDImpl starts the load only once. createSupplier picks the supplier from the upper-cased
 * manufacturer name and records the choice in ROME_INDEX. The supplier's first answer arrives in
 * OnSupport, which stores a non-empty OAID and releases the latch. waitCountDownLatch lets a
 * caller block until that answer arrives or three seconds pass. getOAID reads the supplier again
 * later if no value arrived in time.
 */
package com.kuaishou.romid.inlet;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.kuaishou.dfp.core.Logger;
import com.kuaishou.dfp.d.thread.TaskExecutor;
import com.kuaishou.romid.providers.EmptyIdSupplier;
import com.kuaishou.romid.providers.KIdSupplier;
import com.kuaishou.romid.providers.ProviderListener;
import com.kuaishou.romid.providers.a.ZuiIdSupplier;
import com.kuaishou.romid.providers.asus.AsusIdSupplier;
import com.kuaishou.romid.providers.huawei.HuaweiOaidSupplier;
import com.kuaishou.romid.providers.legacy.LegacyIdSupplier;
import com.kuaishou.romid.providers.msa.MsaIdSupplier;
import com.kuaishou.romid.providers.reflect.ReflectIdSupplier;
import com.kuaishou.romid.providers.samsung.SamsungIdSupplier;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Picks the OAID source that fits the rom, loads it once in the background and keeps the result.
 * ROME_INDEX tells which source was picked: 0 none, 1 huawei, 2 xiaomi, 3 vivo, 4 msa (oppo and
 * others), 5 samsung, 6 asus, 7 lenovo/motorola.
 */
public class OaidHelper implements ProviderListener {

    /**
     * Written on the executor thread when the supplier is chosen. Any read made before that sees
     * 0.
     */
    public static int ROME_INDEX = 0;
    private static final long WAIT_MILLIS = 3000L;
    private static final OaidHelper INSTANCE = new OaidHelper();

    /**
     * The compare-and-set on this flag makes only the first initOAIDImpl call start a load, even
     * when several threads call it at once.
     */
    private final AtomicBoolean started = new AtomicBoolean(false);
    /**
     * Has a single count. The first OnSupport call, or a failure during setup, releases every
     * waiter. Any later countdown has no effect.
     */
    private final CountDownLatch latch = new CountDownLatch(1);
    private volatile KIdSupplier supplier;
    private volatile String oaid = "";

    private OaidHelper() {
    }

    public static OaidHelper getSingletonInstance() {
        return INSTANCE;
    }

    /**
     * Only the first call starts loading; the supplier may block while it binds its service, so it
     * runs on the sdk's executor.
     */
    public void initOAIDImpl(Context context) {
        if (context == null || !started.compareAndSet(false, true)) {
            return;
        }
        final Context appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // The supplier is stored before initSupplier runs, so isSupported and getOAID
                    // may query it while it is still loading.
                    supplier = createSupplier(appContext);
                    supplier.initSupplier(OaidHelper.this);
                } catch (Throwable e) {
                    Logger.printTrace(e);
                    // When setup fails, the latch is released at once so that waiters do not sit
                    // out the full timeout.
                    latch.countDown();
                }
            }
        });
    }

    private KIdSupplier createSupplier(Context context) {
        // A null manufacturer becomes the empty string and matches nothing, so it gets the empty
        // supplier. A name in mixed case matches once it is upper-cased.
        String maker = Build.MANUFACTURER == null ? "" : Build.MANUFACTURER.toUpperCase();
        if ("HUAWEI".equals(maker) || "HONOR".equals(maker)) {
            ROME_INDEX = 1;
            return new HuaweiOaidSupplier(context, this);
        } else if ("XIAOMI".equals(maker) || "REDMI".equals(maker) || "BLACKSHARK".equals(maker)) {
            ROME_INDEX = 2;
            return new ReflectIdSupplier(context);
        } else if ("VIVO".equals(maker)) {
            ROME_INDEX = 3;
            return new LegacyIdSupplier(context);
        } else if ("OPPO".equals(maker) || "ONEPLUS".equals(maker) || "REALME".equals(maker)
                || "MEIZU".equals(maker) || "NUBIA".equals(maker) || "ZTE".equals(maker)) {
            ROME_INDEX = 4;
            return new MsaIdSupplier(context, this);
        } else if ("SAMSUNG".equals(maker)) {
            ROME_INDEX = 5;
            return new SamsungIdSupplier(context, this);
        } else if ("ASUS".equals(maker)) {
            ROME_INDEX = 6;
            return new AsusIdSupplier(context, this);
        } else if ("LENOVO".equals(maker) || "MOTOROLA".equals(maker) || "ZUK".equals(maker)) {
            ROME_INDEX = 7;
            return new ZuiIdSupplier(context, this);
        }
        // Any manufacturer not listed above gets the empty supplier and index 0.
        ROME_INDEX = 0;
        return new EmptyIdSupplier();
    }

    @Override
    public void OnSupport(boolean isSupport, KIdSupplier _supplier) {
        try {
            // Only a non-empty OAID replaces the stored value. An empty answer leaves the empty
            // string, and getOAID may fill it in later.
            if (isSupport && _supplier != null && !TextUtils.isEmpty(_supplier.getOAID())) {
                oaid = _supplier.getOAID();
            }
        } catch (Throwable e) {
            Logger.printTrace(e);
        } finally {
            // The latch is released in a finally block, so it is released even when reading the
            // OAID throws.
            latch.countDown();
        }
    }

    /**
     * Waits at most three seconds for the first answer of the supplier.
     */
    public void waitCountDownLatch() {
        try {
            // The result of await is ignored. After a timeout the caller goes on with whatever
            // OAID has been stored so far.
            latch.await(WAIT_MILLIS, TimeUnit.MILLISECONDS);
        } catch (InterruptedException e) {
            // Restores the interrupt flag so that the caller can still see the interrupt.
            Thread.currentThread().interrupt();
        }
    }

    public boolean isSupported() {
        // Reads the volatile field once, so the null check and the call use the same supplier.
        KIdSupplier current = supplier;
        return current != null && current.isSupported();
    }

    /**
     * Whether the rom reports that the user limited ad tracking.
     */
    public boolean isLimited() {
        KIdSupplier current = supplier;
        try {
            return current != null && current.isLimited();
        } catch (Throwable e) {
            Logger.printTrace(e);
            return false;
        }
    }

    public String getOAID() {
        // The supplier is asked again only while no OAID is stored. Once a non-empty value is
        // stored, it is returned without querying the supplier.
        if (TextUtils.isEmpty(oaid) && supplier != null) {
            try {
                String current = supplier.getOAID();
                if (!TextUtils.isEmpty(current)) {
                    oaid = current;
                }
            } catch (Throwable e) {
                Logger.printTrace(e);
            }
        }
        return oaid == null ? "" : oaid;
    }
}
