/*
 * Loads one ad slot through a given IAD as one link in a chain of tasks linked both ways by
 * setTaskLink. preloadAD stops on an ongoing load, a past success or too many failures. Otherwise
 * it reports the start, arms a timeout on the main handler, builds a cell and hands it to ADApiV2.
 * The first task's first attempt also starts its successor, so two tasks load at once. The load
 * callback clears the timeout and loading flag, then decides whether to retry, start the next
 * task, wait for a still-loading earlier task, or cancel because earlier tasks already succeeded.
 */
package com.kwai.allin.ad.preload;

import com.kwai.allin.ad.ADApi;
import com.kwai.allin.ad.ADCell;
import com.kwai.allin.ad.ADControl;
import com.kwai.allin.ad.ADHandler;
import com.kwai.allin.ad.OnADSceneListener;
import com.kwai.allin.ad.Statistics;
import com.kwai.allin.ad.base.IAD;
import com.kwai.allin.ad.base.Log;
import com.kwai.allin.ad.newapi.ADApiV2;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 广告预加载任务
 */
public class ADPreloadTask {
    private BaseADPreloadManager mLoadManager;
    /**
     * Both links are set from the earlier task by setTaskLink; the chain walks both ways.
     */
    private ADPreloadTask mNextTask;
    private ADPreloadTask mPreviousTask;
    /**
     * Tasks with index below this retry; they get up to three attempts in total, since preloadAD
     * refuses once failTimes exceeds 2.
     */
    private final int RETRY_TIMES = 2;//重试次数
    private final int MAX_CACHE_AD = 2; //缓存ad最大数量
    /**
     * True from handing the load to ADApiV2 until the load callback runs.
     */
    private AtomicBoolean isLoading = new AtomicBoolean(false); //是否正在加载
    private AtomicBoolean isLoadSuccess = new AtomicBoolean(false); //广告是否加载成功
    private IAD mIad; //加载ad
    private String mSlotId; //广告位广告id
    private String mFrom;
    private int mAdTpe;
    private AtomicInteger failTimes = new AtomicInteger(0); //加载失败次数
    /**
     * Position in the chain; index 0 also starts its successor on its first attempt.
     */
    private int mTaskIndex = -1;
    private String mPosition;
    private String adGroup = "";
    /**
     * Set on this task by a later task that succeeded while this one was still loading, and
     * consumed by isPostTaskIntercept.
     */
    private ADPostTaskHolder mPostHolder;


    /**
     * Milliseconds, as used with postDelayed; static and shared by every task, so setLoadTimeOut
     * affects later loads of all tasks.
     */
    private static int LOAD_TIME_OUT = 10 * 1000;

    private static final String TAG = "ADPreloadTask";

    /**
     * Pairs the task whose result is awaited with the task to start or cancel once that result
     * arrives.
     */
    static class ADPostTaskHolder {
        private ADPreloadTask mWaitResultTask; //等待结果的task
        private ADPreloadTask mPostNextTask; //后置的task

        public ADPostTaskHolder(ADPreloadTask waitResultTask, ADPreloadTask postNextTask) {
            this.mWaitResultTask = waitResultTask;
            this.mPostNextTask = postNextTask;
        }

        @Override
        public String toString() {
            return "ADPostTaskHolder{" +
                    "mWaitResultTask=" + (mWaitResultTask == null ? null : mWaitResultTask.mTaskIndex) +
                    ", mPostNextTask=" + (mPostNextTask == null ? null : mPostNextTask.mTaskIndex) +
                    '}';
        }
    }


    public ADPreloadTask(IAD ad, String slotId, String from, int type, int taskIndex, String position, String adGroup) {
        this.mIad = ad;
        this.mSlotId = slotId;
        this.mFrom = from;
        this.mAdTpe = type;
        this.mTaskIndex = taskIndex;
        this.mPosition = position;
        this.adGroup = adGroup;
    }

    /**
     * Returns this task, not the next one, and also sets the next task's back link.
     */
    public ADPreloadTask setTaskLink(ADPreloadTask nextTask) {
        this.mNextTask = nextTask;
        if (this.mNextTask != null) {
            this.mNextTask.mPreviousTask = this;
        }
        return this;
    }

    public void setADPreloadManager(BaseADPreloadManager manager) {
        this.mLoadManager = manager;
    }

    public static void setLoadTimeOut(int time) {
        LOAD_TIME_OUT = time;
    }

    private Runnable timeoutRun;

    /**
     * For example, after three failures failTimes is 3, greater than 2, so the task no longer
     * loads.
     */
    public void preloadAD() {

        if (isLoading.get()) {
            log("isLoading:" + isLoading);
            return;
        } else if (isLoadSuccess.get()) {
            log("isLoadingSuccess:" + isLoadSuccess);
            return;
        } else if (failTimes.get() > RETRY_TIMES) {
            log("over retry times:" + failTimes.get());
            return;
        }
        log("start preloadAD......");

        final String timestamp = String.valueOf(System.currentTimeMillis());
        Statistics.reportStartPreload(mIad.getSDKChannel(), mSlotId, mAdTpe, 3, timestamp, mPosition, 0L, "");

        OnADSceneListener listener = new OnADSceneListener() {


            @Override
            public void onAdLoad(String channel, String slotId, int status, String msg, ADHandler handler) {
                // Removes the pending timeout runnable so it cannot run after the real result.
                if (timeoutRun != null) {
                    ADApi.getMainHandler().removeCallbacks(timeoutRun);
                }
                isLoading.set(false);
                // Status 0 means success; any other status counts as a failure.
                isLoadSuccess.set(status == 0);
                log(" ADPreloadTask " + channel + ":" + status + " " + msg);

                if (status == 0) {
                    ADPreloadManager.onADLoadSuccess(mAdTpe, channel, slotId, handler);
                    //若前一任务还没有结果返回（正在加载中），则等待其结果，再决定是否加载后置任务
                    //A失败，后续加载
                    //A成功，C失败，取消加载C
                    //A成功，C成功，取消加载C
                    //A成功，B失败  取消加载C
                    //A成功，B成功，B加载时间内  能保证C不加载
                    //后置加载的条件取决于 前面几个task结果，若前面task都成功 取消后续（若没有后续任务取消无所谓）
                    //success L -> R
                    if (mPreviousTask != null && mPreviousTask.isLoading.get()) {
                        // Example: A, B and C, with B succeeding while A loads; A gets the holder
                        // (A, C), and A's own result later decides C.
                        ADPostTaskHolder holder = new ADPostTaskHolder(mPreviousTask, mNextTask);
                        mPreviousTask.mPostHolder = holder;
                        log("wait previous task result......" + holder);
                        return;
                    }

                    // Any early return on this path or the failure path skips
                    // checkNeedRetryPreload, and on the failure path also the fail notification.
                    boolean isIntercept = isPostTaskIntercept();
                    if (isIntercept) {
                        return;
                    }

                    // Starts the next task only if no earlier task succeeded, so one success plus
                    // this one fills the cache.
                    if (getPreviousSuccessCount(ADPreloadTask.this) < 1 && mNextTask != null) {
                        mNextTask.preloadAD();
                    }
                } else {
                    //失败
                    failTimes.getAndIncrement();
                    //前两个任务失败未超过重试次数时重试，否则执行下一个
                    if (mTaskIndex < RETRY_TIMES) {
                        // Example: first failure gives failTimes 1, retry; second gives 2, retry;
                        // third gives 3 and moves on.
                        if (failTimes.get() <= RETRY_TIMES) {
                            preloadAD();
                        } else {
                            //若后置的任务还没有结果返回 接收上一任务的结果 不影响
                            boolean isIntercept = isPostTaskIntercept();
                            if (isIntercept) {
                                return;
                            }
                            // Index 0 skips this because its successor was already started on its
                            // first attempt.
                            if (mTaskIndex != 0 && mNextTask != null) {
                                mNextTask.preloadAD();
                            }
                        }
                    } else {
                        //若后置的任务还没有结果返回 接收上一任务的结果 不影响
                        boolean isIntercept = isPostTaskIntercept();
                        if (isIntercept) {
                            return;
                        }
                        if (mNextTask != null) {
                            mNextTask.preloadAD();
                        }
                    }

                    ADPreloadManager.onADLoadFail(mAdTpe, channel, slotId);

                }

                if (mLoadManager != null) {
                    mLoadManager.checkNeedRetryPreload();
                }


            }

            @Override
            public void onAdClick(String channel, String slotId) {

            }

            @Override
            public void onAdShow(String channel, String slotId) {

            }

            @Override
            public void onAdClose(String channel, String slotId) {

            }

            @Override
            public void onAdCompletion(String channel, int type, String slotId) {

            }

            @Override
            public void onAdReward(String channel, String slotId, int rewardType, String extra) {

            }


        };
        listener.setAdGroup(adGroup);



            // The runnable wraps the same listener and is posted with the current timeout.
            timeoutRun = new ADTimeOutListener(listener).getTimeRunnable();
            if (timeoutRun != null) {
                ADApi.getMainHandler().postDelayed(timeoutRun, LOAD_TIME_OUT);
            }


        //加载
        ADCell ADCell = ADControl.createCell(mSlotId, mAdTpe,
                3,
                mIad.getSDKChannel(), listener);
        ADCell.justLoad();
        ADApiV2.getInstance();
        ADApiV2.loadADByIAD(mIad, ADCell);

        // Set only after the load is handed off; retries triggered from the callback rely on it
        // being false then.
        isLoading.set(true);


        //首个任务第一次开始加载时，同时启动后续任务的加载
        if (mNextTask != null && mTaskIndex == 0 && this.failTimes.get() == 0) {
            mNextTask.preloadAD();
        }
    }


    /**
     * Counts successful tasks strictly before the given one; null gives 0. For example, for C with
     * A succeeded and B failed, the count is 1.
     */
    private int getPreviousSuccessCount(ADPreloadTask task) {
        int successCount = 0;
        if (task != null) {
            ADPreloadTask previous = task.mPreviousTask;

            while (previous != null) {
                if (previous.isLoadSuccess.get()) {
                    successCount++;
                }
                previous = previous.mPreviousTask;
            }

        }

        return successCount;
    }


    /**
     * 后置的task是否拦截
     */
    private boolean isPostTaskIntercept() {
        log("isPostTaskIntercept" + mPostHolder);
        boolean isIntercept = false;
        // Acts only when this task is the one being waited on.
        if (mPostHolder != null && mPostHolder.mWaitResultTask != null && mPostHolder.mWaitResultTask == this) {

            int successCount = getPreviousSuccessCount(mPostHolder.mPostNextTask);

            // Example: A and B both succeeded, so the count before C is 2 and C is cancelled.
            if (successCount >= 2) { //缓存已足够，就取消加载
                mPostHolder = null;
                log("post task cancel, cache is enough...");
                isIntercept = true;
            } else if (mPostHolder.mPostNextTask != null) {
                mPostHolder.mPostNextTask.preloadAD();
                mPostHolder = null;
                log("post task invoke ......");
                isIntercept = true;
            }

        }

        return isIntercept;
    }


    /**
     * Logs nothing when the task has no IAD.
     */
    protected void log(String msg) {
        if (this.mIad != null) {
            Log.v(TAG, " position:" + mPosition + " taskIndex:" + mTaskIndex + " " + mIad.getSDKChannel() + " " + mSlotId + " failTimes:" + failTimes + " adType:" + mAdTpe + " msg " + msg + " from:" + mFrom);

        }
    }


}
