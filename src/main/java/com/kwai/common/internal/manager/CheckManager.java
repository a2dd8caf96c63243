/*
 * Runs SDK checks on a dedicated Looper thread, and only in the main process. init stores the
 * context and, from a ThreadUtil task, starts a thread that runs checkInitRunnable. That runnable
 * creates mCheckHandler, registers one application check and one activity check, queues the
 * application check and any activities that arrived early, then loops. checkActivity posts to that
 * handler or, if the handler does not exist yet, parks the activity in mPendingActivities, with
 * the instance lock guarding the handoff. onApplicationStartFinish separately verifies that both
 * consume flags were set.
 */
package com.kwai.common.internal.manager;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.kwai.common.internal.check.CheckActivity;
import com.kwai.common.internal.check.CheckApplication;
import com.kwai.common.internal.check.ICheck;
import com.kwai.common.internal.log.KwaiSDKlog;
import com.kwai.common.utils.AllInSdkUtil;
import com.kwai.common.utils.KwaiUtil;
import com.kwai.common.utils.ThreadUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 检测Manager
 */
public class CheckManager {

    public static final String TAG = "check-allin";
    private static CheckManager helper = new CheckManager();
    /**
     * Starts true; every check entry point returns early when it is false.
     */
    private boolean mIsOpen = true;
    private boolean mIsCallAppCreate;
    private boolean mIsCallAttachBaseContext;
    private Context mContext;
    private Handler mCheckHandler;
    /**
     * Filled once on the check thread and iterated only by jobs that run on that thread's looper.
     */
    private List<ICheck> mTaskOnAppCreate = new ArrayList<>();
    private List<ICheck> mTaskOnInit = new ArrayList<>();
    /**
     * Activities seen before mCheckHandler exists; guarded by the instance lock and drained once
     * by the check thread.
     */
    private final List<Activity> mPendingActivities = new ArrayList<>();
    /**
     * Init 检测，在独立的Looper线程中执行检测任务
     */
    private final Runnable checkInitRunnable = new Runnable() {
        @Override
        public void run() {
            KwaiSDKlog.d(TAG, "check task is start");
            // Prepares a looper for this new thread so the Handler below can bind to it.
            Looper.prepare();
            // Publishing the handler under the lock pairs with the null check in checkActivity, so
            // each call either lands in mPendingActivities before the drain below or posts
            // straight to the handler.
            synchronized (CheckManager.this) {
                mCheckHandler = new Handler(Looper.myLooper());
            }
            // The lists are filled before Looper.loop, and posted jobs only run once the loop
            // starts, so no job sees them empty.
            mTaskOnAppCreate.add(new CheckApplication());
            mTaskOnInit.add(new CheckActivity());
            checkApplication(mContext);
            synchronized (CheckManager.this) {
                for (Activity pending : mPendingActivities) {
                    // Calls checkActivity again while the lock is held; the handler is now set, so
                    // each activity is posted rather than re-queued, and reentrant locking lets
                    // the inner synchronized block pass.
                    checkActivity(pending);
                }
                mPendingActivities.clear();
            }
            // Blocks this thread, which from here on serves the posted check jobs.
            Looper.loop();
        }
    };

    /**
     * 检测Application
     */
    private void checkApplication(final Context context) {
        if (!AllInSdkUtil.isMainProcess(context)) {
            return;
        }
        if (!mIsOpen) {
            return;
        }
        // Throws IllegalStateException if checks are on but the handler was never created.
        checkInit();
        mCheckHandler.post(new Runnable() {
            @Override
            public void run() {
                for (Iterator<ICheck> itr = mTaskOnAppCreate.iterator(); itr.hasNext(); ) {
                    ICheck check = itr.next();
                    check.check(context);
                }
            }
        });
    }

    /**
     * init 检测
     */
    private void checkInit() {
        if (mIsOpen && mCheckHandler == null) {
            throw new IllegalStateException(
                    "Unable to find Provider MonitorProvider " +
                            "{com.kwai.opensdk.allin.internal.monitor.MonitorProvider}; " +
                            "have you declared this Provider in your AndroidManifest.xml?");
        }
    }

    public static CheckManager getInstance() {
        return helper;
    }

    /**
     * Each activity check runs on the check thread, not the caller's, and holds the activity until
     * that job runs. A call made before the check thread has its Handler is queued and checked
     * once it has.
     */
    public void checkActivity(final Activity activity) {
        if (!AllInSdkUtil.isMainProcess(activity)) {
            return;
        }
        if (!mIsOpen) {
            return;
        }
        synchronized (this) {
            if (mCheckHandler == null) {
                mPendingActivities.add(activity);
                return;
            }
        }
        // Reached only after the handler was seen non-null above, so this guard passes.
        checkInit();
        mCheckHandler.post(new Runnable() {
            @Override
            public void run() {
                for (Iterator<ICheck> itr = mTaskOnInit.iterator(); itr.hasNext(); ) {
                    ICheck check = itr.next();
                    check.check(activity);
                }
            }
        });
    }

    public void checkException(Exception e) {
        e.printStackTrace();
    }

    /**
     * 标记 Application onCreate
     */
    public void consumeOnAppCreate() {
        mIsCallAppCreate = true;
    }

    /**
     * 标记 Application attachBaseContext
     */
    public void consumeOnAppAttachBaseContext() {
        mIsCallAttachBaseContext = true;
    }

    /**
     * 初始化
     */
    public void init(Context context) {
        if (!AllInSdkUtil.isMainProcess(context)) {
            return;
        }
        mContext = context;
        ThreadUtil.execute(new Runnable() {
            @Override
            public void run() {
                // Starts the check thread when mIsOpen is true, or when the signature does not
                // validate; validateSignature is only consulted when mIsOpen is false.
                if (mIsOpen || !KwaiUtil.validateSignature(mContext, mContext.getPackageName())) {
                    // Each init call that passes this test starts a new check thread.
                    new Thread(checkInitRunnable, TAG).start();
                }
            }
        });
    }

    public void onApplicationStartFinish() {
        ThreadUtil.execute(new Runnable() {
            @Override
            public void run() {
                // Runs on a ThreadUtil task, so the exception is raised there rather than in the
                // caller of onApplicationStartFinish.
                if (!mIsCallAppCreate || !mIsCallAttachBaseContext) {
                    throw new IllegalStateException(
                            "Unable start app, because: " +
                                    "you need extends " +
                                    "AllInApplication"
                                    + " or call the method:"
                                    + "\nAllInSDKClient.onAppCreate(Application)"
                                    + "\nAllInSDKClient.onAppAttachBaseContext(Application,Context)"
                                    + "\nAllInSDKClient.onAppConfigurationChanged()"
                                    + "\nAllInSDKClient.onAppTerminate()"
                                    + "\n");
                }
            }
        });
    }

}
