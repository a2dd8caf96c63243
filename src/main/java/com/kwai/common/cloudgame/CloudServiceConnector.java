/*
 * Binds to one of four remote services chosen by providerId and exchanges byte payloads with it
 * through the matching binder interface. connectService starts the binding, with one retry.
 * onServiceConnected stores the binder, wakes the threads waiting in getRemoteService and
 * registers a receive callback, which parses incoming bytes and hands the pair to the
 * ReceivedDataListener. send and the registration both obtain the binder through getRemoteService,
 * which blocks while it retries the connection. The binder and the connecting flag are guarded by
 * the lock on this, and waiting threads sleep on serviceConnectLock.
 */
package com.kwai.common.cloudgame;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;
import android.os.SystemClock;
import android.util.Pair;

import com.android.cloudapp.ICloudAppCommunication;
import com.android.cloudapp.ICloudAppListener;
import com.baidu.cloud.service.IBaiduCloudAppChannel;
import com.baidu.cloud.service.IBaiduCloudAppListener;
import com.privilin.cloud.dataserver.IDataChannel;
import com.privilin.cloud.dataserver.IDataChannelListener;
import com.kwai.common.internal.log.Flog;
import com.kwai.common.utils.ThreadUtil;
import com.kwai.opensdk.allin.cloudgame.CloudGameDataSenderParser;
import com.vrviu.ls.bridge.BridgeInterface;
import com.vrviu.ls.bridge.OnInvokeListener;

/**
 * For {@link CloudRunMode}, don't use this directly.
 */
class CloudServiceConnector extends CloudGameDataSenderParser implements ServiceConnection {
    private Context context;
    private int providerId;
    /**
     * Written only by onServiceConnected, and usable only while isBinderAlive is true.
     */
    private IBinder remoteService;
    private ReceivedDataListener listener;

    /**
     * True from a successful bindService until onServiceConnected runs, so concurrent
     * connectService calls do not bind twice.
     */
    private volatile boolean serviceConnecting = false;
    /**
     * The monitor getRemoteService waits on until onServiceConnected calls notifyAll.
     */
    private volatile Object serviceConnectLock = new Object();

    interface ReceivedDataListener {
        void onReceivedData(Pair<String, String> data);
    }

    public CloudServiceConnector(Context c, int providerId, ReceivedDataListener listener) {
        // Keeps the application context rather than the passed activity.
        context = c.getApplicationContext();
        this.providerId = providerId;
        this.listener = listener;
    }

    private boolean bindService() {
        try {
            Pair<String, String> actionAndPkg = getServiceActionAndPackage();
            Intent service = new Intent(actionAndPkg.first);
            service.setPackage(actionAndPkg.second);

            // BIND_AUTO_CREATE starts the service if needed, and BIND_ABOVE_CLIENT asks the system
            // to rank it as more important than this app.
            int bind_flag = Context.BIND_AUTO_CREATE | Context.BIND_ABOVE_CLIENT;
            boolean bindSuccess = context.bindService(service, this, bind_flag);

            return bindSuccess;
        } catch (Throwable e) {
            // Any failure counts as a failed bind, including the null pair returned for an unknown
            // providerId.
            return false;
        }

    }

    /**
     * Blocks the caller for up to five connect attempts. Each attempt waits up to 10 s for
     * onServiceConnected, or 1 s after a refused bind, or 5 s after an exception, so the worst
     * case is about 50 s. The failure log then shows count=6, because the last check also
     * increments it, and the binder returned may be null or dead.
     */
    private IBinder getRemoteService() {
        if (!isServiceAvailable()) {
            int count = 0;
            while (!isServiceAvailable()) {
                if (count++ < 5) {
                    try {
                        if (connectService()) {
                            synchronized (serviceConnectLock) {
                                try {
                                    serviceConnectLock.wait(10000);
                                } catch (InterruptedException e) {
                                    // Ignore
                                }
                            }
                        } else {
                            SystemClock.sleep(1000);
                        }
                    } catch (Exception e) {
                        Flog.e(CloudRunMode.TAG, "connectService() exception  :" + e.getMessage());
                        SystemClock.sleep(5000);
                    }
                } else {
                    break;
                }
            }

            if (!isServiceAvailable()) {
                Flog.w(CloudRunMode.TAG, "service connect failed , connect count=" + count);
            }
        }
        return remoteService;
    }

    private Pair<String, String> getServiceActionAndPackage() {
        // Maps providerId 1 to 4 to a bind action and package; any other id returns null.
        if (providerId == 1) {
            return new Pair<String, String>("com.vrviu.ls.bridge.BIND_CREATE", "com.vrviu.ls.bridge");
        } else if (providerId == 2) {
            return new Pair<String, String>("CloudAppService", "com.android.cloudapp");
        } else if (providerId == 3) {
            return new Pair<String, String>("com.privilin.cloud.dataserver.BINDER", "com.privilin.cloud.dataserver");
        } else if (providerId == 4) {
            return new Pair<>("baidu.cloud.gaming", "com.baidu.cloud.service");
        }
        return null;
    }

    private boolean isServiceAvailable() {
        // Synchronized on this so it sees the binder that onServiceConnected writes under the same
        // lock.
        synchronized (this) {
            return remoteService != null && remoteService.isBinderAlive();
        }
    }

    /**
     * Each provider has its own stub and callback type, but every callback parses the bytes with
     * the inherited parse and forwards the pair; another provider id registers nothing.
     */
    private void registerRemoteReceivedListener() {
        try {
            if (providerId == 1) {
                BridgeInterface.Stub.asInterface(getRemoteService()).
                        addListener(new OnInvokeListener.Stub() {
                            @Override
                            public void onReceiveData(byte[] data) throws RemoteException {
                                if (listener != null) {
                                    listener.onReceivedData(parse(data));
                                }
                            }
                        });
            } else if (providerId == 2) {
                ICloudAppCommunication.Stub.asInterface(getRemoteService())
                        .setOnCloudAppRecvDataListener(new ICloudAppListener.Stub() {
                            @Override
                            public void onCloudAppRecvData(byte[] data) throws RemoteException {
                                if (listener != null) {
                                    listener.onReceivedData(parse(data));
                                }
                            }
                        });
            } else if (providerId == 3) {
                IDataChannel.Stub.asInterface(getRemoteService()).setDataListener(new IDataChannelListener.Stub() {
                    @Override
                    public void onReceiveData(byte[] bytes) throws RemoteException {
                        if (listener != null) {
                            listener.onReceivedData(parse(bytes));
                        }
                    }
                });
            } else if (providerId == 4) {
                IBaiduCloudAppChannel.Stub.asInterface(getRemoteService())
                        .setOnCloudAppRecvDataListener(new IBaiduCloudAppListener.Stub() {
                            @Override
                            public void onCloudAppRecvData(byte[] bytes) throws RemoteException {
                                if (listener != null) {
                                    listener.onReceivedData(parse(bytes));
                                }
                            }
                        });
            }
        } catch (RemoteException e) {
            Flog.e(CloudRunMode.TAG, "error when registerRemoteReceivedListener " + e.getMessage());
        }
    }

    public boolean connectService() {
        Flog.d(CloudRunMode.TAG, "connectService() start tid=" + Thread.currentThread().getId());

        synchronized (this) {
            // A bind is already pending, so this reports success and the caller waits for
            // onServiceConnected instead of binding again.
            if (serviceConnecting) {
                return true;
            }

            boolean bindSuccess = bindService();
            if (!bindSuccess) {
                Flog.d(CloudRunMode.TAG, "bindService() first time failed!!");
                try {
                    // The single retry comes after 500 ms, and the lock on this stays held the
                    // whole time, so isServiceAvailable and other connectService callers wait.
                    Thread.sleep(500);
                } catch (InterruptedException e) {

                }
                bindSuccess = bindService();
                if (!bindSuccess) {
                    Flog.d(CloudRunMode.TAG, "bindService() second time failed too!!");
                    // After 200 ms, a thread already waiting is woken instead of sitting out its
                    // full 10 s.
                    ThreadUtil.executeUIDelay(new Runnable() {
                        @Override
                        public void run() {
                            // 以空binder回调onServiceConnected，唤醒等待连接的线程
                            Flog.d(CloudRunMode.TAG, "bindService() twice failed , then inform the client by called onServiceConnected()");
                            onServiceConnected(new ComponentName(context, ""), null);
                        }
                    }, 200);
                    return false;
                }
            }
            Flog.d(CloudRunMode.TAG, "bindService() success!!");

            if (bindSuccess) {
                serviceConnecting = true;
            }
            return bindSuccess;
        }
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        Flog.d(CloudRunMode.TAG, "onServiceConnected tid=" + Thread.currentThread().getId());
        CloudModeLog.visualLog("onServiceConnected name=" + name);
        synchronized (this) {
            try {
                // Clearing the pending flag lets the next connectService call bind again.
                if (serviceConnecting) {
                    serviceConnecting = false;
                } else {
                    Flog.w(CloudRunMode.TAG, "Ghost's Call? Nobody binds service but Callback here. WTF!!!");
                }
                // A binder that is still alive is kept, and a repeated callback returns here
                // without replacing it.
                if (isServiceAvailable()) {
                    return;
                }
                remoteService = service;
                if (isServiceAvailable()) {
                    // The death recipient only logs. remoteService keeps the dead binder,
                    // isBinderAlive then reports it unavailable, and getRemoteService reconnects.
                    remoteService.linkToDeath(new IBinder.DeathRecipient() {
                        @Override
                        public void binderDied() {
                            Flog.e(CloudRunMode.TAG, "Cloud service has died.");
                        }
                    }, 0);
                    Flog.w(CloudRunMode.TAG, "onServiceConnected got a available binder");
                    // Registration calls getRemoteService, so it is handed to ThreadUtil.execute
                    // rather than run inside this locked callback.
                    ThreadUtil.execute(new Runnable() {
                        @Override
                        public void run() {
                            registerRemoteReceivedListener();
                        }
                    });
                }
            } catch (Exception e) {
            }
            // Also reached for null and dead binders, waking every getRemoteService waiter to
            // check availability again.
            synchronized (serviceConnectLock) {
                serviceConnectLock.notifyAll();
            }
        }
    }

    /**
     * Nothing is cleared here; a lost binder is detected through isBinderAlive instead.
     */
    @Override
    public void onServiceDisconnected(ComponentName name) {
        // ignore
    }

    /**
     * Overrides the parent's send. It returns true once the provider's send call returns, and
     * false when there is no binder, the providerId is unknown or a RemoteException occurs; each
     * getRemoteService call here can block.
     */
    @Override
    public boolean send(byte[] data) {
        Flog.d(CloudRunMode.TAG, "send data.length=" + (data != null ? data.length : -1));
        try {
            if (getRemoteService() != null) {
                if (providerId == 1) {
                    BridgeInterface.Stub.asInterface(getRemoteService()).sendData(data);
                    return true;
                } else if (providerId == 2) {
                    ICloudAppCommunication.Stub.asInterface(getRemoteService()).sendCloudAppData(data);
                    return true;
                } else if (providerId == 3) {
                    IDataChannel.Stub.asInterface(getRemoteService()).sendData(data);
                    return true;
                } else if (providerId == 4) {
                    IBaiduCloudAppChannel.Stub.asInterface(getRemoteService()).sendCloudAppData(data);
                    return true;
                }
            }
        } catch (RemoteException e) {
            Flog.e(CloudRunMode.TAG, "error when send " + e.getMessage());
        }
        return false;
    }
}
