/*
 * Tracks which page is current by keeping one ActivityPageRecord per live activity, keyed by the
 * activity's hashCode, and by moving the current record as activities are created, started and
 * resumed. Pages given to addPage wait in pendingPages while the queueing flag is off, which is at
 * startup and from each pause until the next create, start or resume; they are then shown on
 * whichever record is current. As a lifecycle observer it also reacts to the app entering
 * foreground and background: it rotates the session id after a long background gap, emits launch
 * and app usage events, and runs RxJava timers that save usage and report wifi stats. A
 * PageInfoView overlay is posted onto activities on the main thread unless the config disables it.
 */
package com.kwai.kanas;

import android.app.Activity;
import android.app.Application;
import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleObserver;
import android.arch.lifecycle.OnLifecycleEvent;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.support.annotation.Nullable;
import android.util.Log;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import com.kuaishou.protobuf.log.nano.ClientLog;
import com.kuaishou.protobuf.log.stat.nano.ClientStat;
import com.kwai.kanas.storage.KanasPrefs;
import com.kwai.kanas.device.ProcessUtils;
import com.kwai.kanas.debug.PageInfoView;
import com.kwai.kanas.interfaces.KanasConfig;
import com.kwai.kanas.interfaces.OnAddLaunchEventListener;
import com.kwai.kanas.interfaces.Page;
import com.kwai.kanas.interfaces.PageTag;
import com.kwai.kanas.page.PageRecord;
import com.kwai.kanas.page.ActivityPageRecord;
import com.kwai.middleware.azeroth.Azeroth;
import com.kwai.middleware.azeroth.utils.CommonUtils;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.internal.functions.Functions;
import io.reactivex.schedulers.Schedulers;

import java.lang.ref.WeakReference;
import java.util.LinkedHashMap;
import java.util.Queue;
import java.util.UUID;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * Both roles share currentPage: onBackground, reportAppUsage and finishCurrentPage dereference it,
 * so an activity must have been created before they run.
 */
public class LifecycleCallbacks implements Application.ActivityLifecycleCallbacks, LifecycleObserver {
    private static final int DEFAULT_DELAY_MS = 5000;   // initial delay of the wifi stat timer after the app enters the foreground
    /**
     * Holds one record per activity created and not yet destroyed; when it is empty, the next
     * onActivityCreated counts as an app launch.
     */
    private SparseArray<ActivityPageRecord> activityPages = new SparseArray<>();
    /**
     * Records move here on destroy so getPageRecord can still resolve tags of finished activities;
     * 20 is only the initial capacity.
     */
    private LinkedHashMap<Integer, ActivityPageRecord> destroyedActivityPages = new LinkedHashMap<>(20);
    /**
     * Record of the activity most recently created, started or resumed; it is not cleared on
     * destroy, so it can belong to a destroyed activity until another one takes over.
     */
    private ActivityPageRecord currentPage;
    private PageEventLogger pageManager;
    private WeakReference<Activity> currentActivity;
    @Nullable private Handler mainHandler;
    private String sessionId;
    private boolean newSessionEnabled = true;
    /**
     * Elapsed-realtime stamps in which -1 means the event has not happened yet, which onForeground
     * and scheduleUsageSave both test for.
     */
    private long backgroundTimeMs = -1;
    private long foregroundTimeMs = -1;
    private long lastReportTimeMs = -1;

    private @Nullable Disposable wifiStatDisposable = null;
    private @Nullable Disposable usageDisposable = null;
    private boolean foreground = false;
    private boolean queueing = false;   // 用于标记当前页面单元是否已经挂载到Activity上
    private Queue<Page> pendingPages = new LinkedBlockingQueue<>();    // 添加的page在这里缓存，等待有效的Activity生命周期回调后再添加到pageRecord中
    private SharedPreferences prefs;
    /**
     * Action type of the page that was current when another activity's record took over; it is
     * passed to enterActivity on the next resume.
     */
    private @Nullable Integer lastActionType = null;

    public LifecycleCallbacks(PageEventLogger pageEventLogger) {
        sessionId = UUID.randomUUID().toString();
        pageManager = pageEventLogger;
        prefs = Azeroth.get().getContext().getSharedPreferences("KanasSharedPreference", Context.MODE_PRIVATE);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {
        setCurrentActivity(activity);

        // Add App Launch Event
        if (activityPages.size() == 0 && Kanas.get().getConfig().autoLaunchEvent() && ProcessUtils.isMainProcess(activity)) {
            // Reached only when no activity record is alive, so the first activity after the
            // process starts, or after all others were destroyed, counts as a launch. A positive
            // cold start time marks it cold with mode 1; otherwise it is warm with mode 2.
            ClientStat.LaunchEvent event = new ClientStat.LaunchEvent();
            long coldStartTime = Kanas.get().getColdStartTime();
            if (coldStartTime > 0) {    // Cold Start
                event.cold = true;
                event.mode = 1;
                Kanas.get().addAppLaunchEvent(event);
            } else {
                event.cold = false;
                event.mode = 2;
                Kanas.get().addAppLaunchEvent(event);
            }
            OnAddLaunchEventListener listener = Kanas.get().getConfig().onAddLaunchEventListener();
            if (listener != null) {
                listener.onAddLaunchEvent(event.cold, activity, bundle);
            }
        }

        // Flushing happens before currentPage is reassigned below, so pages waiting since the last
        // pause land on the previous activity's record, not on this one.
        if (currentPage != null) {  // sync pending pages to the current ActivityPageRecord
            flushPendingPages();
        } else {    // there is no pendingPages at first.
            // Pages queued before any record existed are discarded, and queueing turns on so that
            // later addPage calls go straight to the record assigned at the end of this method.
            queueing = true;
            pendingPages.clear();
        }

        int activityHash = activity.hashCode();
        if (activityPages.get(activityHash) == null) {
            // The previous page is linked only while its activity is still alive; once that
            // activity is destroyed, the new record starts without a previous record.
            PageRecord lastRecord = null;
            if (currentPage != null && activityPages.get(currentPage.activityHash) != null) {   // there exists other activities
                lastRecord = currentPage.getCurrentPage();
            }
            ActivityPageRecord activityPageRecord = new ActivityPageRecord(activity, lastRecord, pageManager);
            activityPages.append(activityHash, activityPageRecord);
        } else {
            // The activity already has a record, so none is created, but the leaving page's action
            // type is kept for the next enterActivity.
            if (currentPage != null) {
                lastActionType = currentPage.getCurrentPage().getActionType();
            }
        }
        currentPage = activityPages.get(activityHash);

        showPageInfo(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
        setCurrentActivity(activity);

        ActivityPageRecord pageRecord = activityPages.get(activity.hashCode());
        // currentPage is non-null here once any onActivityCreated has run, because that method
        // always assigns it.
        if (currentPage != pageRecord) {
            // another activity's page record was current, switch to this one
            lastActionType = currentPage.getCurrentPage().getActionType();
            currentPage = pageRecord;
        }

        flushPendingPages();
    }

    @Override
    public void onActivityResumed(Activity activity) {
        setCurrentActivity(activity);

        ActivityPageRecord pageRecord = activityPages.get(activity.hashCode());
        if (currentPage != pageRecord) {
            // another activity's page record was current, switch to this one
            lastActionType = currentPage.getCurrentPage().getActionType();
            currentPage = pageRecord;
        }
        // Flushing comes after the switch, so pages added since the last pause show on this
        // activity's record before enterActivity runs.
        flushPendingPages();

        pageRecord = activityPages.get(activity.hashCode());
        pageRecord.enterActivity(lastActionType);
    }

    @Override
    public void onActivityPaused(Activity activity) {
        // Only a finishing activity hands its current page's action type to leaveActivity; a
        // merely paused one passes null. Clearing queueing makes addPage buffer until the next
        // activity comes up.
        Integer actionType = !activity.isFinishing() ? null : currentPage.getCurrentPage().getActionType();
        activityPages.get(activity.hashCode()).leaveActivity(actionType);
        queueing = false;
    }

    @Override
    public void onActivityStopped(Activity activity) {

    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        int hashCode = activity.hashCode();
        destroyedActivityPages.put(hashCode, activityPages.get(hashCode));  // keep it so that later lookups by page tag still find it
        activityPages.remove(hashCode);
    }

    @Nullable
    public PageRecord getCurrentPageRecord() {
        return currentPage != null ? currentPage.getCurrentPage() : null;
    }

    /**
     * Falls back to the current page record in three cases: a null tag, a tag whose activity has
     * no record either live or destroyed, and a tag the record cannot match. Debug mode logs each
     * case with a stack trace but never throws.
     */
    public PageRecord getPageRecord(PageTag pageTag) {
        if (pageTag == null) {
            if (Azeroth.get().isDebugMode()) {
                Log.w("Kanas", "不建议设置pageTag为null", new IllegalArgumentException());
            }
            return getCurrentPageRecord();
        } else {
            ActivityPageRecord activityPageRecord =  activityPages.get(pageTag.activityHash());
            if (activityPageRecord == null) {
                activityPageRecord = destroyedActivityPages.get(pageTag.activityHash());    // the activity may already be destroyed
            }
            PageRecord record = activityPageRecord != null ? activityPageRecord.findRecord(pageTag) : null;
            if (record != null) {
                return record;
            } else {
                if (Azeroth.get().isDebugMode()) {
                    Log.e("Kanas", "找不到pageTag对应的Page， pageTag: " + CommonUtils.GSON.toJson(pageTag), new IllegalArgumentException());
                }
                return getCurrentPageRecord();
            }
        }
    }

    public String getSessionId() {
        return sessionId;
    }

    public void finishCurrentPage() {
        currentPage.onBackground();
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    private void onForeground() {
        // lastReportTimeMs restarts here so usage counting begins at this foreground and not at an
        // earlier one.
        foregroundTimeMs = SystemClock.elapsedRealtime();
        lastReportTimeMs = foregroundTimeMs;
        foreground = true;
        boolean isNewSession = false;
        // bkgIntervalMs is 0 on the first foreground because backgroundTimeMs is still -1. For
        // example, background at 10000 ms and foreground at 50000 ms gives 40000, which starts a
        // new session when rotation is enabled and newSessionBkgIntervalMs is 30000.
        long bkgIntervalMs = backgroundTimeMs < 0 ? 0 : foregroundTimeMs - backgroundTimeMs;
        if (newSessionEnabled && bkgIntervalMs > Kanas.get().getConfig().newSessionBkgIntervalMs()) {
            sessionId = UUID.randomUUID().toString();
            foregroundTimeMs = SystemClock.elapsedRealtime();
            isNewSession = true;
        }

        // Add hot Launch event
        if (Kanas.get().getConfig().autoLaunchEvent() && bkgIntervalMs > Kanas.get().getConfig().hotLaunchBkgIntervalMs() && ProcessUtils.isMainProcess(Azeroth.get().getContext())) {
            // The hot launch uses its own threshold, independent of session rotation, so either
            // can fire without the other; the listener gets no Bundle, and gets an activity only
            // while the weak reference still holds one.
            ClientStat.LaunchEvent event = new ClientStat.LaunchEvent();
            event.cold = false;
            event.mode = 2;
            Kanas.get().addAppLaunchEvent(event);
            OnAddLaunchEventListener listener = Kanas.get().getConfig().onAddLaunchEventListener();
            if (listener != null) {
                Activity activity = currentActivity != null ? currentActivity.get() : null;
                listener.onAddLaunchEvent(event.cold, activity, null);
            }
        }

        Kanas.get().onAppForeground(isNewSession);
        scheduleUsageSave();
        scheduleWifiStat();
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    private void onBackground() {
        backgroundTimeMs = SystemClock.elapsedRealtime();
        if (Kanas.get().getConfig().autoAddAppUsageEvent() && ProcessUtils.isMainProcess(Azeroth.get().getContext())) {
            // The periodic saver is disposed first so no tick changes the saved total during this
            // report.
            if (usageDisposable != null && !usageDisposable.isDisposed()) {
                usageDisposable.dispose();
            }
            // The duration is the time since the last report plus the amount held in KanasPrefs.
            // For example, a last report at 100000 ms, background at 130000 ms and 60000 ms saved
            // gives 90000 ms; the saved usage is then cleared.
            long duration = backgroundTimeMs - lastReportTimeMs + KanasPrefs.get().getSavedUsageDuration();
            Kanas.get().addAppUsageEvent(duration, currentPage.getCurrentPage());
            KanasPrefs.get().clearSavedUsage();
        }
        foreground = false;
        Kanas.get().onAppBackground();
        cancelWifiStatTimer();
    }

    /**
     * Runs on each timer tick, off the main thread, since Observable.interval emits on RxJava's
     * computation scheduler. It moves lastReportTimeMs forward so the next tick or onBackground
     * counts only later time, and stores the total with a prebuilt usage event in KanasPrefs.
     */
    private void reportAppUsage(Long tick) {
        final long reportTimeMs = SystemClock.elapsedRealtime();
        final long duration = reportTimeMs - lastReportTimeMs + KanasPrefs.get().getSavedUsageDuration();
        lastReportTimeMs = reportTimeMs;
        ClientLog.ReportEvent event = Kanas.get().buildAppUsageEvent(duration, currentPage.getCurrentPage());
        KanasPrefs.get().saveUsage(duration, event);
    }

    void scheduleUsageSave() {
        // Returns early unless usage events are enabled in the main process, the configured
        // interval is positive, and a foreground has set lastReportTimeMs.
        if (!Kanas.get().getConfig().autoAddAppUsageEvent() || !ProcessUtils.isMainProcess(Azeroth.get().getContext())) {
            return;
        }

        if (Kanas.get().getConfig().appUsageSaveInterval() <= 0 || lastReportTimeMs < 0) {
            return;
        }

        if (usageDisposable != null && !usageDisposable.isDisposed()) {
            usageDisposable.dispose();
        }

        // With a single period, interval waits one full period before the first tick and then
        // repeats at that period; errors go to the empty consumer and are dropped.
        usageDisposable = Observable.interval(Kanas.get().getConfig().appUsageSaveInterval(), TimeUnit.MILLISECONDS)
                .doOnNext(this::reportAppUsage)
                .subscribeOn(Schedulers.io())
                .subscribe(Functions.emptyConsumer(), Functions.emptyConsumer());
    }

    private static void reportWifiStat(Long tick) {
        Kanas.get().addWifiStatEvent();
    }

    void cancelWifiStatTimer() {
        if (wifiStatDisposable != null && !wifiStatDisposable.isDisposed()) {
            wifiStatDisposable.dispose();
        }
    }

    void scheduleWifiStat() {
        KanasConfig config = Kanas.get().getConfig();
        if (!config.autoWifiStatEvent() || !ProcessUtils.isMainProcess(Azeroth.get().getContext())) {
            return;
        }

        // The running timer is cancelled before a new one is made, so at most one wifi timer
        // exists. The first report comes 5000 ms after scheduling and then one follows every
        // wifiStatIntervalMs.
        cancelWifiStatTimer();
        wifiStatDisposable = Observable.interval(DEFAULT_DELAY_MS, config.wifiStatIntervalMs(), TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .subscribe(LifecycleCallbacks::reportWifiStat, Functions.emptyConsumer());
    }

    public boolean isForeground() {
        return foreground;
    }

    public void addPage(Page page) {
        // When queueing is on, the page goes straight to currentPage, which must already be set.
        if (!queueing) {    // no Activity page record is attached yet, add it to pending pages
            pendingPages.add(page);
        } else {
            currentPage.showPage(page);
            refreshPageInfo();
        }
    }

    private void flushPendingPages() {
        // queueing is set before draining; pages are shown in the order they were added because
        // the queue is first in, first out.
        queueing = true;
        while (pendingPages.size() > 0) {
            Page p = pendingPages.remove();
            currentPage.showPage(p);
        }
        refreshPageInfo();
    }

    public void setNewSessionEnabled(boolean newSessionEnabled) {
        this.newSessionEnabled = newSessionEnabled;
    }

    private void showPageInfo(Activity activity) {
        // Only an explicit Boolean.FALSE disables the overlay, so a null config value leaves it
        // on; the view work is posted to a lazily created main-looper Handler.
        if (Boolean.FALSE.equals(Kanas.get().getConfig().showPageInfoView())) {
            return;
        }
        getMainHandler().post(() -> addPageInfoView(activity));
    }

    private void refreshPageInfo() {
        if (Boolean.FALSE.equals(Kanas.get().getConfig().showPageInfoView())) {
            return;
        }
        getMainHandler().post(this::refreshPageInfoView);
    }

    private Handler getMainHandler() {
        if (mainHandler == null) {
            mainHandler = new Handler(Looper.getMainLooper());
        }
        return mainHandler;
    }

    private void setCurrentActivity(Activity activity) {
        Activity curAcv = currentActivity == null ? null : currentActivity.get();
        // The weak reference is replaced only when the activity differs or the old one was
        // collected, so repeated callbacks for the same activity allocate nothing.
        if (curAcv == null || curAcv != activity) {
            currentActivity = new WeakReference<>(activity);
        }
    }

    private static void addPageInfoView(Activity activity) {
        if (activity == null || activity.isFinishing()) {
            return;
        }

        View decorView = activity.getWindow().getDecorView();
        if (decorView == null) {
            return;
        }

        // Each created activity gets its own overlay on top of its decor view; the id set below is
        // what refreshPageInfoView looks up.
        PageInfoView infoLayout = new PageInfoView(activity);
        ViewGroup content = (ViewGroup) decorView;
        content.addView(infoLayout);

        infoLayout.setId(R.id.kanas_debug_layout_page_info);
        infoLayout.bringToFront();
    }

    private void refreshPageInfoView() {
        // Refreshes only the overlay of the activity held in currentActivity; if that activity has
        // no overlay, the lookup returns null and nothing happens.
        Activity curAcv = currentActivity != null ? currentActivity.get() : null;
        if (curAcv == null || curAcv.isFinishing()) {
            return;
        }

        View decorView = curAcv.getWindow().getDecorView();
        if (decorView == null) {
            return;
        }

        PageInfoView pageInfoView = decorView.findViewById(R.id.kanas_debug_layout_page_info);
        if (pageInfoView != null) {
            pageInfoView.refresh();
        }
    }
}
