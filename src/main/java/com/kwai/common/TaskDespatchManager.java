/*
 * Fans out app and account lifecycle events to every registered Task. Subclasses of the nested
 * Task override only the hooks they need and are added to one shared static list. Each public on*
 * method walks that list and calls the matching hook on every entry, catching and logging any
 * Throwable so one failing task does not stop the rest. In the main process, the static
 * initializer subscribes to foreground changes and permission results and turns them into these
 * dispatches. onReceive turns a connectivity callback into a network-connect dispatch.
 */
package com.kwai.common;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.kwai.allin.annotation.Check;
import com.kwai.allin.annotation.ForCheck;
import com.kwai.allin.annotation.NeedCheck;
import com.kwai.common.internal.log.Flog;
import com.kwai.common.utils.AllInSdkUtil;
import com.kwai.common.utils.NetworkUtil;
import com.kwai.common.utils.ThreadUtil;

import java.util.concurrent.CopyOnWriteArrayList;

@NeedCheck
public class TaskDespatchManager {

    /**
     * Shared by every dispatcher and both add methods. Copy-on-write, so a task may be added from
     * any thread, even during a dispatch; a running loop iterates the snapshot taken when it
     * started and sees the new task only on the next event. There is no duplicate check, so a task
     * added twice receives each callback twice.
     */
    private static CopyOnWriteArrayList<Task> tasks = new CopyOnWriteArrayList<>();
    /**
     * Time of the last foreground event, in ms. It starts at 0, so the first foreground after
     * process start always passes the interval check.
     */
    private static long sLastTime = 0;
    /**
     * 1,200,000 ms is 20 minutes.
     */
    private static final int INTERVAL = 1_200_000;

    private static final String TAG = "TaskDespatchManager";

    static {
        // Runs once, when the class is first initialized, e.g. by the first addTask call, so
        // GlobalData must already hold a context. Outside the main process nothing is subscribed
        // here.
        if (AllInSdkUtil.isMainProcess(GlobalData.getContext())) {
            AppForegroundStatusManager.getInstance().registerForegroundChangeListener(new AppForegroundStatusManager.AppForegroundChangeListener() {
                @Override
                public void onForegroundChanged(boolean foreground, int size, long totalMemory, Activity topActivity) {
                    if (foreground) {
                        long nowTime = System.currentTimeMillis();
                        // sLastTime is updated on every foreground, not only when this fires, so
                        // the gap is measured from the previous foreground. Example: foregrounds
                        // at 0, 15 and 30 min fire only at 0, since each later gap is 15 min; a
                        // foreground after a 25 min gap fires.
                        if (nowTime - sLastTime > INTERVAL) {
                            TaskDespatchManager.onForegroundDelay20SecondMainProcess();
                        }
                        sLastTime = nowTime;
                        TaskDespatchManager.onForeground();
                    } else {
                        TaskDespatchManager.onBackground();
                    }
                }
            });
            GlobalData.addActivityLifeCycleListener(new ActivityLifeCycleListenerImpl() {
                @Override
                public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
                    TaskDespatchManager.onRequestPermissionsResult(activity, requestCode, permissions, grantResults);
                }
            });
        }
    }

    /**
     * Same effect as registerTask. The list accepts null; each dispatch then hits a
     * NullPointerException for that entry, which is caught and logged.
     */
    public static void addTask(Task task) {
        tasks.add(task);
    }

    /**
     * Returns the live list, not a copy, so callers that add or remove entries change what every
     * later dispatch reaches.
     */
    public static CopyOnWriteArrayList<Task> getTasks() {
        return tasks;
    }

    /**
     * The only dispatcher gated on the main-process check, so other processes never run
     * onAppStartMainProcess.
     */
    public static void onAppStart() {
        if (!AllInSdkUtil.isMainProcess(GlobalData.getContext())) {
            return;
        }
        ThreadUtil.execute(new Runnable() {
            @Override
            public void run() {
                for (Task t : tasks) {
                    try {
                        t.onAppStartMainProcess();
                    } catch (Throwable e) {
                        // Only the message is logged, which may be null, and the stack trace is
                        // dropped; the loop then continues with the next task.
                        Flog.e(TAG, e.getMessage());
                    }
                }
            }
        });
    }

    public static void onBackground() {
        // Foreground and background go through ThreadUtil.executeUI, unlike the other events,
        // which use ThreadUtil.execute.
        ThreadUtil.executeUI(new Runnable() {
            @Override
            public void run() {
                for (Task t : tasks) {
                    try {
                        t.onBackground();
                    } catch (Throwable e) {
                        Flog.e(TAG, e.getMessage());
                    }
                }
            }
        });
    }

    public static void onConfigSync() {
        ThreadUtil.execute(new Runnable() {
            @Override
            public void run() {
                for (Task t : tasks) {
                    try {
                        t.onConfigSync();
                    } catch (Throwable e) {
                        Flog.e(TAG, e.getMessage());
                    }
                }
            }
        });
    }

    public static void onForeground() {
        ThreadUtil.executeUI(new Runnable() {
            @Override
            public void run() {
                for (Task t : tasks) {
                    try {
                        t.onForeground();
                    } catch (Throwable e) {
                        Flog.e(TAG, e.getMessage());
                    }
                }
            }
        });
    }

    public static void onForegroundDelay20SecondMainProcess() {
        ThreadUtil.execute(new Runnable() {
            @Override
            public void run() {
                for (Task t : tasks) {
                    try {
                        t.onForegroundDelay20SecondMainProcess();
                    } catch (Throwable e) {
                        Flog.e(TAG, e.getMessage());
                    }
                }
            }
        });
    }

    @ForCheck(current = "init_success",
            expect = {"init_success"},
            function = "init",
            model = "初始化")
    public static void onInitSuccess() {
        // Writes the same fields the @ForCheck annotation above declares, before any task is
        // notified.
        Check.write("{\"expect\":[\"init_success\"],\"current\":\"init_success\",\"_method\":\"onInitSuccess\",\"function\":\"init\",\"model\":\"初始化\"}");
        ThreadUtil.execute(new Runnable() {
            @Override
            public void run() {
                for (Task t : tasks) {
                    try {
                        t.onInitSuccess();
                    } catch (Throwable e) {
                        Flog.e(TAG, e.getMessage());
                    }
                }
            }
        });
    }

    public static void onLoginFail(final int code, final String msg) {
        ThreadUtil.execute(new Runnable() {
            @Override
            public void run() {
                for (Task t : tasks) {
                    try {
                        t.onLoginFail(code, msg);
                    } catch (Throwable e) {
                        Flog.e(TAG, e.getMessage());
                    }
                }
            }
        });
    }

    public static void onLoginSuccess() {
        ThreadUtil.execute(new Runnable() {
            @Override
            public void run() {
                for (Task t : tasks) {
                    try {
                        t.onLoginSuccess();
                    } catch (Throwable e) {
                        Flog.e(TAG, e.getMessage());
                    }
                }
            }
        });
    }

    /**
     * Calls each task's onLogout hook; the names differ.
     */
    public static void onLogoff() {
        ThreadUtil.execute(new Runnable() {
            @Override
            public void run() {
                for (Task t : tasks) {
                    try {
                        t.onLogout();
                    } catch (Throwable e) {
                        Flog.e(TAG, e.getMessage());
                    }
                }
            }
        });
    }

    /**
     * Has no process or connectivity check of its own; onReceive supplies those checks.
     */
    public static void onNetworkConnect() {
        ThreadUtil.execute(new Runnable() {
            @Override
            public void run() {
                for (Task t : tasks) {
                    try {
                        t.onNetworkConnectMaiProcess();
                    } catch (Throwable e) {
                        Flog.e(TAG, e.getMessage());
                    }
                }
            }
        });
    }

    public static void onPrivacyAgree() {
        ThreadUtil.execute(new Runnable() {
            @Override
            public void run() {
                for (Task t : tasks) {
                    try {
                        t.onPrivacyAgree();
                    } catch (Throwable e) {
                        Flog.e(TAG, e.getMessage());
                    }
                }
            }
        });
    }

    public static void onReceive(Context context, Intent intent) {
        // Both must hold, so nothing is dispatched while offline or in a secondary process.
        if (NetworkUtil.hasNetwork(context) && AllInSdkUtil.isMainProcess(context)) {
            onNetworkConnect();
        }
    }

    /**
     * The same arrays go to every task in turn, so a task that changes an element changes what
     * later tasks see.
     */
    public static void onRequestPermissionsResult(final Activity activity, final int requestCode, final String[] permissions, final int[] grantResults) {
        ThreadUtil.execute(new Runnable() {
            @Override
            public void run() {
                for (Task t : tasks) {
                    try {
                        t.onRequestPermissionsResult(activity, requestCode, permissions, grantResults);
                    } catch (Throwable e) {
                        Flog.e(TAG, e.getMessage());
                    }
                }
            }
        });
    }

    /**
     * Each call registers a new receiver for the platform connectivity-change broadcast and keeps
     * no reference to it, so a second call means two receivers.
     */
    public static void registerNetworkStateReceiver(Context context) {
        NetworkStateReceiver networkStateReceiver = new NetworkStateReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        context.registerReceiver(networkStateReceiver, filter);
    }

    public static void registerTask(Task task) {
        tasks.add(task);
    }

    /**
     * All hooks default to doing nothing. Each hook runs on the executor its dispatcher uses, and
     * any Throwable it throws is logged and swallowed.
     */
    public static abstract class Task {
        public void onAppStartMainProcess() {

        }

        public void onBackground() {

        }

        public void onConfigSync() {

        }

        public void onForeground() {

        }

        public void onForegroundDelay20SecondMainProcess() {

        }

        public void onInitSuccess() {

        }

        public void onLoginFail(int code, String msg) {

        }

        public void onLoginSuccess() {

        }

        public void onLogout() {

        }

        public void onNetworkConnectMaiProcess() {

        }

        public void onPrivacyAgree() {
        }

        public void onRequestPermissionsResult(Activity context, int requestCode, String[] permissions, int[] grantResults) {

        }
    }
}
