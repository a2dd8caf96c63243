/*
 * Connects to the MSA service app through Android service binding and reads the OAID from it.
 * connect first starts a helper service and then binds. MsaIdConnection stores the binder proxy in
 * msaInterface and releases connectedLatch, while the calling thread waits on that latch and then
 * reports the OAID or a failure to the IdResultListener. The shared instance in MsaConnectorHolder
 * keeps the context and callback from the latest connect call for isInstalled, unbind and
 * notifyResult.
 */
package com.kuaishou.romid.providers.msa;

import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.kuaishou.dfp.core.Logger;
import com.kuaishou.romid.providers.IdResultListener;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * @description  ：MSA 联系工具类
 */
public class MsaConnector {

    private Context context;

    private IdResultListener callback;

    private ServiceConnection serviceConnection;

    /**
     * Created with a count of 1 in the constructor and counted down by MsaIdConnection; it is
     * package-private so that class can reach it.
     */
    CountDownLatch connectedLatch;

    /**
     * Set on the connection callback thread and read by the thread in connect; null until
     * connected and again after the service disconnects.
     */
    public MsaIdInterface msaInterface = null;

    public void unbind(Context ctx) {
        try {
            // On Android, unbinding a connection that was never bound throws
            // IllegalArgumentException; here it is logged instead of propagating.
            if (serviceConnection != null && ctx != null) {
                ctx.unbindService(serviceConnection);
            }
        } catch (Throwable e) {
            Logger.printTrace(e);
        }
    }

    private static final String msaPackage = "com.mdid.msa";

    public static boolean isMsaInstalled(Context ctx) {
        try {
            ctx.getPackageManager().getPackageInfo(msaPackage, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
        }
        return false;
    }

    public static void startMsaService(Context ctx, String packageName) {
        try {
            Intent intent = new Intent();
            intent.setClassName(msaPackage, "com.mdid.msa.service.MsaKlService");
            intent.setAction("com.bun.msa.action.start.service");
            intent.putExtra("com.bun.msa.param.pkgname", packageName);
            intent.putExtra("com.bun.msa.param.runinset", true);
            ctx.startService(intent);
        } catch (Throwable e) {
            Logger.printTrace(e);
        }
    }

    public MsaConnector() {
        // The connection and latch are created once per instance, so every connect call on the
        // shared instance reuses them.
        serviceConnection = new MsaIdConnection(this);
        connectedLatch = new CountDownLatch(1);
    }

    public static MsaConnector getInstance() {
        return MsaConnectorHolder.connector;
    }

    public boolean isInstalled() {
        try {
            if (context.getPackageManager().getPackageInfo(msaPackage, 0) != null) {
                return true;
            }
        } catch (Throwable e) {
        }
        return false;
    }

    /**
     * Blocks the calling thread for up to 10 seconds while waiting for the service connection. The
     * listener gets exactly one result: onIdLoaded or onFailure.
     */
    public void connect(Context ctx, IdResultListener listener) {
        try {
            callback = listener;
            context = ctx;
            if (isMsaInstalled(context)) {
                startMsaService(context, context.getPackageName());
            }
            Intent intent = new Intent();
            intent.setClassName(msaPackage, "com.mdid.msa.service.MsaIdService");

            intent.setAction("com.bun.msa.action.bindto.service");
            intent.putExtra("com.bun.msa.param.pkgname", context.getPackageName());
            boolean suc = context.bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
            if (!suc) {
                // bindService returns false when no matching service can be bound, so failure is
                // reported at once without waiting on the latch.
                notifyResult(false);
                return;
            }
            // The await result is ignored; a timeout and a successful connection are told apart
            // only by whether msaInterface has been set.
            connectedLatch.await(10, TimeUnit.SECONDS);//若超过10s没有结果，就按不支持返回
            if (msaInterface != null) {
                notifyResult(true);
            } else {
                notifyResult(false);
            }
        } catch (Throwable e) {
            Logger.printTrace(e);
            notifyResult(false);
        }
    }


    private void notifyResult(boolean suc) {
        try {
            if (suc) {
                // readOaid is a blocking Binder call on this same thread. An empty OAID falls
                // through to onFailure, while an exception is logged and the callback then gets no
                // call at all.
                String oaid = msaInterface.readOaid();

                if (!TextUtils.isEmpty(oaid)) {
                    callback.onIdLoaded(oaid);
                    return;
                }
            }
            callback.onFailure();
        } catch (Throwable e) {
            Logger.printTrace(e);
        }
    }

    public String getAaid() {
        //未实现，始终返回 null
        return null;
    }

    public String getVaid() {
        return null;
    }

    public String getOaid() {
        return null;
    }

    public String getUdid() {
        return "";
    }
}
