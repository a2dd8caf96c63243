/*
 * Public methods may be called from any thread once startWithConfig has run, since they use the
 * handlers, callbacks and helper it creates. Page and element data are read on the calling thread,
 * where page records are kept by the lifecycle callbacks. Building, numbering and saving the
 * report are posted to the single work thread, so logs are saved in the order they were posted.
 * kanasService is guarded by serviceLock: every call into it holds the read lock and turns a
 * RemoteException into a logged error. Uploads are driven by one reused Runnable on the work
 * handler, which scheduleUpload queues, uploadInBackground drops, and applyLogConfig re-times when
 * the server sends a new period.
 */
package com.kwai.kanas;

import android.app.Application;
import android.arch.lifecycle.ProcessLifecycleOwner;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Process;
import android.os.RemoteException;
import android.os.SystemClock;
import android.support.annotation.Nullable;
import android.util.Log;

import com.google.protobuf.nano.MessageNano;
import com.kuaishou.protobuf.log.event.nano.ClientEvent;
import com.kuaishou.protobuf.log.nano.ClientLog;
import com.kuaishou.protobuf.log.stat.nano.ClientStat;
import com.kwai.kanas.device.DeviceStatCollector;
import com.kwai.kanas.device.WifiCollector;
import com.kwai.kanas.interfaces.CommonParams;
import com.kwai.kanas.interfaces.CustomProtoEvent;
import com.kwai.kanas.interfaces.CustomStatEvent;
import com.kwai.kanas.interfaces.Element;
import com.kwai.kanas.interfaces.ExceptionEvent;
import com.kwai.kanas.interfaces.KanasConfig;
import com.kwai.kanas.interfaces.Page;
import com.kwai.kanas.interfaces.PageTag;
import com.kwai.kanas.interfaces.Task;
import com.kwai.kanas.page.PageElement;
import com.kwai.kanas.page.PageRecord;
import com.kwai.kanas.services.KanasService;
import com.kwai.kanas.services.KanasServiceHolder;
import com.kwai.kanas.storage.KanasPrefs;
import com.kwai.kanas.upload.UploadResponseObserver;
import com.kwai.kanas.upload.response.KanasLogConfig;
import com.kwai.middleware.azeroth.Azeroth;
import com.kwai.middleware.azeroth.utils.TextUtils;

import io.reactivex.Maybe;
import io.reactivex.internal.functions.Functions;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.locks.ReentrantReadWriteLock;

/**
 * The Kanas logger. Started once with a KanasConfig, it follows the activities and pages of the
 * app, turns pages, elements, tasks and statistics into ClientLog.ReportEvents on its own work
 * thread, and hands them to the bound KanasService, which uploads them every logReportIntervalMs
 * while the app is in the foreground, at once for realtime events, and when the app goes to the
 * background. Logs made before the service is bound wait here and are handed on, in order, once
 * it is.
 */
public class Kanas {
    private static final String TAG = "Kanas";
    /**
     * Preference key holding the last number handed out by nextClientIncrementId.
     */
    private static final String KEY_CLIENT_INCREMENT_ID = "client_increment_id";
    /**
     * Created eagerly; get always returns this one object, and startWithConfig fills it in.
     */
    private static final Kanas INSTANCE = new Kanas();

    /**
     * Being non-null marks Kanas as started; volatile so getConfig on any thread sees the value
     * once it is set.
     */
    private volatile KanasConfig config;
    private Context context;
    private LifecycleCallbacks lifecycleCallbacks;
    private KanasEventHelper eventHelper;
    private Handler mainHandler;
    /**
     * Handler on the kanas-work thread; report building, saving and upload scheduling are posted
     * here so they run one at a time.
     */
    Handler workHandler;
    /**
     * Callers hold the read lock while using kanasService, so the reference cannot change under
     * them while anyone holds the write lock.
     */
    final ReentrantReadWriteLock serviceLock = new ReentrantReadWriteLock();
    /**
     * Null until a service is bound; while it is null, saveLog keeps logs in pendingLogs and the
     * upload calls do nothing.
     */
    KanasServiceHolder kanasService;
    /** Logs made while no service is bound; used on the work thread only. */
    private final List<ClientLog.ReportEvent> pendingLogs = new ArrayList<>();
    /**
     * One fixed Runnable, so scheduleUpload and uploadInBackground can find the waiting upload by
     * identity with removeCallbacks.
     */
    private final Runnable uploadTask = new Kanas$$Lambda$14(this);
    private UploadResponseObserver uploadResponseObserver;
    /**
     * Set by scheduleUpload and cleared by uploadInBackground; applyLogConfig reschedules only
     * while it is true.
     */
    private boolean uploadScheduled;
    /**
     * Starts at the configured interval and can be replaced by the server's nextRequestPeriodMs in
     * applyLogConfig.
     */
    private long logReportIntervalMs;
    private volatile long coldStartTime;
    /**
     * Volatile because disableAutoPageView may run on a different thread from the one that checks
     * the flag.
     */
    private volatile boolean autoPageView = true;

    private Kanas() {
    }

    public static Kanas get() {
        return INSTANCE;
    }

    /**
     * Starts logging; Azeroth must be set up first. Later calls are ignored.
     */
    public void startWithConfig(Application application, KanasConfig config) {
        // A second call only logs a warning, keeping the first config, threads and callbacks.
        if (this.config != null) {
            Log.w(TAG, "Kanas is already started");
            return;
        }
        this.context = application;
        this.config = config;
        // Taken before the rest of the set-up, so the cost that addLaunch gives a cold launch
        // counts from this point.
        coldStartTime = SystemClock.elapsedRealtime();
        logReportIntervalMs = config.logReportIntervalMs();
        // The thread must be started before getLooper is called, because getLooper has no looper
        // to return from a thread that is not running.
        HandlerThread workThread = new HandlerThread("kanas-work");
        workThread.start();
        workHandler = new Handler(workThread.getLooper());
        mainHandler = new Handler(Looper.getMainLooper());

        // The callbacks are built first because the event helper takes them, and they are
        // registered only after both objects exist.
        lifecycleCallbacks = new LifecycleCallbacks(new Kanas$$Lambda$0(this));
        eventHelper = new KanasEventHelper(application, config, lifecycleCallbacks);
        application.registerActivityLifecycleCallbacks(lifecycleCallbacks);
        // The same object also observes ProcessLifecycleOwner, which reports foreground and
        // background for the whole process rather than for each activity.
        ProcessLifecycleOwner.get().getLifecycle().addObserver(lifecycleCallbacks);
        Azeroth.get().setLogger(new KwaiLoggerAdapter());

        if (config.autoDeviceStatEvent()) {
            new DeviceStatCollector(application, config).register();
        }
        // The saved usage is read on an io thread. A null result makes the Maybe complete empty,
        // so nothing is reported, and errors are dropped by the empty consumer.
        if (config.autoAddAppUsageEvent()) {
            // usage saved by a run that ended in the foreground
            Maybe.fromCallable(Kanas$$Lambda$5.$instance)
                    .subscribeOn(Schedulers.io())
                    .subscribe(new Kanas$$Lambda$6(this), Functions.emptyConsumer());
        }
        // Both tasks run on the work thread in the order they were posted, after startWithConfig
        // has returned.
        workHandler.post(new Kanas$$Lambda$2(this, new Kanas$$Lambda$1(this)));
        workHandler.post(new Kanas$$Lambda$4(this));
    }

    @Nullable
    public KanasConfig getConfig() {
        return config;
    }

    /**
     * When Kanas was started, in elapsed realtime ms, until the cold launch event is added; 0
     * after that.
     */
    public long getColdStartTime() {
        return coldStartTime;
    }

    /**
     * Stops the pages of activities from being logged by themselves; pages set with
     * setCurrentPage still are.
     */
    public void disableAutoPageView() {
        autoPageView = false;
    }

    @Nullable
    public PageRecord getCurrentPageRecord() {
        // Returns null before startWithConfig, when no callbacks exist yet.
        return lifecycleCallbacks != null ? lifecycleCallbacks.getCurrentPageRecord() : null;
    }

    /**
     * Makes the page current in the foreground activity; the page records are kept on the main
     * thread.
     */
    public void setCurrentPage(final Page page) {
        // On the main thread the page is added at once, so a getCurrentPageRecord right afterwards
        // sees it; from other threads it is added only when the main looper reaches the post.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            lifecycleCallbacks.addPage(page);
        } else {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    lifecycleCallbacks.addPage(page);
                }
            });
        }
    }

    public void addElementShowEvent(Element element) {
        addElementShowEvent(element, null);
    }

    /**
     * Logs the element as shown on the tagged page, or on the current page for a null tag, and
     * remembers it as that page's element.
     */
    public void addElementShowEvent(Element element, @Nullable PageTag pageTag) {
        // The page record and every package are read here on the calling thread, so they describe
        // the page at call time; only the report itself is built and saved on the work thread.
        PageRecord record = lifecycleCallbacks.getPageRecord(pageTag);
        ClientEvent.ShowEvent showEvent = new ClientEvent.ShowEvent();
        showEvent.action = 1;
        showEvent.type = 12;
        showEvent.status = 1;
        showEvent.elementPackage = eventHelper.buildElementPackage(element.action(), element.params());
        showEvent.contentPackage = TextUtils.emptyIfNull(element.details());
        setPagePackages(showEvent, record);
        // When no page matches the tag the event is still logged, with null refer packages, and no
        // element is remembered.
        if (record != null) {
            // buildReferElementPackage later reports this element for any page whose referPage is
            // this record.
            record.setElement(new PageElement(element.action(), element.params()));
        }
        workHandler.post(new Kanas$$Lambda$15(this, element.commonParams(), element.eventId(), showEvent));
    }

    public void addTaskEvent(Task task) {
        addTaskEvent(task, null);
    }

    /**
     * Logs the task on the tagged page, or on the current page for a null tag.
     */
    public void addTaskEvent(Task task, @Nullable PageTag pageTag) {
        // Same page lookup as addElementShowEvent, but the task's own action becomes the element
        // package and nothing is remembered on the record.
        PageRecord record = lifecycleCallbacks.getPageRecord(pageTag);
        ClientEvent.TaskEvent taskEvent = new ClientEvent.TaskEvent();
        taskEvent.type = task.type();
        taskEvent.status = task.status();
        taskEvent.operationType = task.operationType();
        taskEvent.operationDirection = task.operationDirection();
        taskEvent.sessionId = TextUtils.emptyIfNull(task.sessionId());
        taskEvent.elementPackage = eventHelper.buildElementPackage(task.action(), task.params());
        taskEvent.contentPackage = TextUtils.emptyIfNull(task.details());
        taskEvent.urlPackage = eventHelper.buildUrlPackage(record);
        taskEvent.referUrlPackage = buildReferUrlPackage(record);
        taskEvent.referElementPackage = buildReferElementPackage(record);
        workHandler.post(new Kanas$$Lambda$16(this, task.commonParams(), task.eventId(), taskEvent));
    }

    public void addCustomStatEvent(String key, String value) {
        addCustomStatEvent(CustomStatEvent.builder().key(key).value(value).build());
    }

    public void addCustomStatEvent(CustomStatEvent statEvent) {
        // Posted unchanged; the stat package is built on the work thread.
        workHandler.post(new Kanas$$Lambda$9(this, statEvent));
    }

    /**
     * @param type a ClientStat.ExceptionEvent.Type value, for example 1 for a crash
     */
    public void addExceptionEvent(String message, int type) {
        addExceptionEvent(ExceptionEvent.builder().message(message).type(type).build());
    }

    public void addExceptionEvent(ExceptionEvent exceptionEvent) {
        workHandler.post(new Kanas$$Lambda$7(this, exceptionEvent));
    }

    public void addCustomProtoEvent(CustomProtoEvent protoEvent) {
        workHandler.post(new Kanas$$Lambda$10(this, protoEvent));
    }

    public void addAppLaunchEvent(ClientStat.LaunchEvent launchEvent) {
        // A cold launch's cost is measured up to the moment addLaunch runs on the work thread, not
        // up to this call.
        workHandler.post(new Kanas$$Lambda$8(this, launchEvent));
    }

    public void addStatEvent(ClientStat.StatPackage statPackage) {
        // Uses default common params, no event id and this process's pid.
        workHandler.post(new Kanas$$Lambda$12(this, CommonParams.builder().build(), null, statPackage, Process.myPid()));
    }

    public void addWifiStatEvent() {
        WifiCollector.getInstance().scanWifi();
    }

    /**
     * The app usage event for a foreground time, on the page the user was on.
     */
    public ClientLog.ReportEvent buildAppUsageEvent(long duration, @Nullable PageRecord record) {
        // Built on the caller's thread; saveLog sets its timestamp and increment id later.
        ClientLog.ReportEvent reportEvent = eventHelper.buildCommonReportEvent();
        reportEvent.statPackage = new ClientStat.StatPackage();
        reportEvent.statPackage.appUsageStatEvent = new ClientStat.AppUsageStatEvent();
        reportEvent.statPackage.appUsageStatEvent.appUseDuration = duration;
        reportEvent.statPackage.appUsageStatEvent.lastUrlPackage = eventHelper.buildUrlPackage(record);
        return reportEvent;
    }

    /**
     * Logs the usage at once, since the app is leaving the foreground.
     */
    public void addAppUsageEvent(long duration, @Nullable PageRecord record) {
        workHandler.post(new Kanas$$Lambda$17(this, buildAppUsageEvent(duration, record)));
    }

    @Nullable
    public ClientEvent.UrlPackage buildUrlPackage(@Nullable PageTag pageTag) {
        return eventHelper.buildUrlPackage(lifecycleCallbacks.getPageRecord(pageTag));
    }

    @Nullable
    public ClientEvent.UrlPackage buildReferUrlPackage(@Nullable PageTag pageTag) {
        return buildReferUrlPackage(lifecycleCallbacks.getPageRecord(pageTag));
    }

    @Nullable
    public ClientEvent.ElementPackage buildReferElementPackage(@Nullable PageTag pageTag) {
        return buildReferElementPackage(lifecycleCallbacks.getPageRecord(pageTag));
    }

    /**
     * Periodic uploads start again, counted from now.
     */
    public void onAppForeground(boolean isNewSession) {
        // isNewSession only adds a debug line; scheduling is the same either way.
        if (isNewSession) {
            Log.d(TAG, "New session " + lifecycleCallbacks.getSessionId());
        }
        // The interval is read now and passed on. replace drops any upload still waiting, so the
        // next upload comes one interval after the posted task runs.
        workHandler.post(new Kanas$$Lambda$11(this, logReportIntervalMs, true));
    }

    /**
     * Everything kept is uploaded now, and periodic uploads stop until the app comes back.
     */
    public void onAppBackground() {
        workHandler.post(new Kanas$$Lambda$3(this));
    }

    void onServiceBound() {
        // The read lock is held as for every call into kanasService. Logs are replayed in the
        // order they were saved, each as not realtime.
        serviceLock.readLock().lock();
        try {
            if (kanasService == null) {
                return;
            }
            for (ClientLog.ReportEvent event : pendingLogs) {
                kanasService.addLog(MessageNano.toByteArray(event), false);
            }
            // Cleared only after every log was handed over; a RemoteException skips the clear and
            // leaves the whole list in place.
            pendingLogs.clear();
        } catch (RemoteException e) {
            config.logger().logErrors(e);
        } finally {
            serviceLock.readLock().unlock();
        }
    }

    void afterServiceBound() {
        // Passes the observer stored while no service existed to the newly bound service, then
        // starts periodic uploads, replacing any upload that was waiting.
        setUploadResponseObserver(uploadResponseObserver);
        scheduleUpload(logReportIntervalMs, true);
    }

    private void bindKanasService() {
        // BIND_AUTO_CREATE creates KanasService if it is not running; the connection object
        // receives the binder once the bind completes.
        context.bindService(new Intent(context, KanasService.class), new Kanas$2(this), Context.BIND_AUTO_CREATE);
    }

    private void setUploadResponseObserver(UploadResponseObserver observer) {
        // Stored before the service check, so afterServiceBound can pass the observer to a service
        // bound later.
        uploadResponseObserver = observer;
        serviceLock.readLock().lock();
        try {
            if (kanasService != null) {
                kanasService.setUploadResponseObserver(observer);
            }
        } catch (RemoteException e) {
            config.logger().logErrors(e);
        } finally {
            serviceLock.readLock().unlock();
        }
    }

    private void uploadLogs() {
        serviceLock.readLock().lock();
        try {
            // With no service bound nothing is uploaded, and logs stay in pendingLogs until
            // onServiceBound.
            if (kanasService != null) {
                kanasService.uploadLogs();
            }
        } catch (RemoteException e) {
            config.logger().logErrors(e);
        } finally {
            serviceLock.readLock().unlock();
        }
    }

    /**
     * Runs the periodic upload after delayMs; replace drops the one already waiting.
     */
    private void scheduleUpload(long delayMs, boolean replace) {
        // Without replace nothing is removed before the new post.
        if (replace) {
            workHandler.removeCallbacks(uploadTask);
        }
        workHandler.postDelayed(uploadTask, delayMs);
        uploadScheduled = true;
    }

    private void uploadPeriodically() {
        // The next run uses the current logReportIntervalMs, so a period changed by applyLogConfig
        // takes effect from that run.
        uploadLogs();
        scheduleUpload(logReportIntervalMs, false);
    }

    private void uploadInBackground() {
        // Removing the waiting upload and clearing uploadScheduled stops the cycle and keeps
        // applyLogConfig from restarting it until onAppForeground schedules again.
        workHandler.removeCallbacks(uploadTask);
        uploadScheduled = false;
        uploadLogs();
    }

    private void applyLogConfig(KanasLogConfig logConfig) {
        // Example: with an interval of 60000, a response of 30000 sets 30000 and, if an upload is
        // waiting, reschedules it 30000 ms from now; 0, a negative value or 60000 again changes
        // nothing.
        if (logConfig.nextRequestPeriodMs > 0 && logConfig.nextRequestPeriodMs != logReportIntervalMs) {
            logReportIntervalMs = logConfig.nextRequestPeriodMs;
            if (uploadScheduled) {
                scheduleUpload(logReportIntervalMs, true);
            }
        }
    }

    /**
     * Hands the log to the service, or keeps it until one is bound.
     */
    private void saveLog(ClientLog.ReportEvent reportEvent, boolean realtime) {
        // Timestamp and increment id are set at save time on the work thread, not when the event
        // was created.
        reportEvent.clientTimestamp = System.currentTimeMillis();
        reportEvent.clientIncrementId = nextClientIncrementId();
        if (config.enableQrDebugLogger()) {
            Log.d(TAG, "Add log" + (realtime ? " (realtime)" : "") + ": " + reportEvent);
        }
        serviceLock.readLock().lock();
        try {
            if (kanasService != null) {
                kanasService.addLog(MessageNano.toByteArray(reportEvent), realtime);
                return;
            }
        } catch (RemoteException e) {
            config.logger().logErrors(e);
        } finally {
            serviceLock.readLock().unlock();
        }
        // Reached when no service is bound or the hand-over threw RemoteException; the log waits
        // here with its id and timestamp already set, and onServiceBound replays it.
        pendingLogs.add(reportEvent);
    }

    /**
     * Numbers the logs of this install one after another, across runs.
     */
    private long nextClientIncrementId() {
        // Read, add one, write back with apply: with 41 stored this returns 42 and stores 42; on a
        // fresh install it returns 1.
        long id = KanasPrefs.get().getPreferences().getLong(KEY_CLIENT_INCREMENT_ID, 0) + 1;
        KanasPrefs.get().getEditor().putLong(KEY_CLIENT_INCREMENT_ID, id).apply();
        return id;
    }

    private void addEventPackage(CommonParams params, @Nullable String eventId,
                                 @Nullable ClientEvent.ShowEvent showEvent, @Nullable ClientEvent.TaskEvent taskEvent) {
        // In the calls shown, exactly one of showEvent and taskEvent is non-null; params.realtime
        // decides how saveLog hands the log over.
        ClientLog.ReportEvent reportEvent = eventHelper.buildCommonReportEvent(params);
        reportEvent.eventId = TextUtils.emptyIfNull(eventId);
        reportEvent.eventPackage = new ClientEvent.EventPackage();
        reportEvent.eventPackage.showEvent = showEvent;
        reportEvent.eventPackage.taskEvent = taskEvent;
        saveLog(reportEvent, params.realtime());
    }

    private void addStatPackage(CommonParams params, @Nullable String eventId, ClientStat.StatPackage statPackage,
                                int processId) {
        // processId appears only in this debug line.
        if (config.enableQrDebugLogger()) {
            Log.d(TAG, "Stat event from process " + processId);
        }
        ClientLog.ReportEvent reportEvent = eventHelper.buildCommonReportEvent(params);
        reportEvent.eventId = TextUtils.emptyIfNull(eventId);
        reportEvent.statPackage = statPackage;
        saveLog(reportEvent, params.realtime());
    }

    /**
     * Logs a page entered or left. The activities' own pages are skipped once automatic page
     * views are disabled.
     */
    private void addPageShowEvent(PageRecord record, int type, int action, @Nullable Integer actionType,
                                  @Nullable Integer status, @Nullable Long createDuration, boolean sessionStart,
                                  boolean activityResume) {
        if (type == 10 && !autoPageView) {
            return;
        }
        ClientEvent.ShowEvent showEvent = new ClientEvent.ShowEvent();
        showEvent.type = type;
        showEvent.action = action;
        // Null arguments fall back to the record's own action type and to status 1.
        showEvent.actionType = actionType != null ? actionType : record.getActionType();
        showEvent.status = status != null ? status : 1;
        // Action 2 reports the stay length. Any other action reports the creation cost: with no
        // createDuration, a getCreatePageCost of -1 gives timeCost 0, and subAction is 3 for an
        // activity resume, otherwise 1.
        if (action == 2) {
            showEvent.stayLength = record.getStayLength();
            showEvent.subAction = 2;
        } else {
            showEvent.timeCost = createDuration != null ? createDuration : Math.max(record.getCreatePageCost(), 0);
            showEvent.subAction = activityResume ? 3 : 1;
        }
        showEvent.firstLoad = sessionStart;
        // subPage is true only for type 11.
        showEvent.subPage = type == 11;
        showEvent.contentPackage = TextUtils.emptyIfNull(record.getDetails());
        setPagePackages(showEvent, record);
        // Sent with the record's own params and event id, on the same path as element show events.
        workHandler.post(new Kanas$$Lambda$15(this, record.getCommonParams(), record.eventId, showEvent));
    }

    private void setPagePackages(ClientEvent.ShowEvent showEvent, @Nullable PageRecord record) {
        showEvent.urlPackage = eventHelper.buildUrlPackage(record);
        showEvent.referUrlPackage = buildReferUrlPackage(record);
        showEvent.referElementPackage = buildReferElementPackage(record);
    }

    @Nullable
    private ClientEvent.UrlPackage buildReferUrlPackage(@Nullable PageRecord record) {
        // The refer url describes the page this record was entered from; it is null when there is
        // no record.
        return record != null ? eventHelper.buildUrlPackage(record.referPage) : null;
    }

    @Nullable
    private ClientEvent.ElementPackage buildReferElementPackage(@Nullable PageRecord record) {
        // Null when there is no record, no referPage, or no element was set on that page by
        // addElementShowEvent.
        PageElement element = record != null && record.referPage != null ? record.referPage.getElement() : null;
        return element != null ? eventHelper.buildElementPackage(element.action, element.params) : null;
    }

    private void addException(ExceptionEvent event) {
        ClientStat.StatPackage statPackage = new ClientStat.StatPackage();
        statPackage.exceptionEvent = new ClientStat.ExceptionEvent();
        statPackage.exceptionEvent.type = event.type();
        statPackage.exceptionEvent.message = event.message();
        // Unlike element and task events, the page here is read when this runs on the work thread,
        // not when addExceptionEvent was called.
        statPackage.exceptionEvent.urlPackage = eventHelper.buildUrlPackage(lifecycleCallbacks.getCurrentPageRecord());
        addStatPackage(event.commonParams(), event.eventId(), statPackage, Process.myPid());
    }

    /**
     * A cold launch gets the time since Kanas started as its cost.
     */
    private void addLaunch(ClientStat.LaunchEvent event) {
        // Only the first cold launch after start gets the cost: started at 5000 ms and handled at
        // 5800 ms gives 800, then coldStartTime becomes 0 and later cold events keep their own
        // timeCost.
        if (event.cold && coldStartTime > 0) {
            event.timeCost = SystemClock.elapsedRealtime() - coldStartTime;
            coldStartTime = 0;
        }
        ClientStat.StatPackage statPackage = new ClientStat.StatPackage();
        statPackage.launchEvent = event;
        addStatPackage(CommonParams.builder().build(), null, statPackage, Process.myPid());
    }

    private void addCustomStat(CustomStatEvent event) {
        ClientStat.StatPackage statPackage = new ClientStat.StatPackage();
        statPackage.customStatEvent = new ClientStat.CustomStatEvent();
        statPackage.customStatEvent.key = event.key();
        statPackage.customStatEvent.value = event.value();
        addStatPackage(event.commonParams(), event.eventId(), statPackage, Process.myPid());
    }

    private void addCustomProto(CustomProtoEvent event) {
        ClientStat.StatPackage statPackage = new ClientStat.StatPackage();
        statPackage.customProtoEvent = new ClientStat.CustomProtoEvent();
        statPackage.customProtoEvent.type = event.type();
        statPackage.customProtoEvent.payload = event.payload();
        addStatPackage(event.commonParams(), event.eventId(), statPackage, Process.myPid());
    }

    private void reportSavedUsage(ClientLog.ReportEvent event) {
        // Cleared before the report is queued, so the same usage is not read and reported again on
        // the next start.
        KanasPrefs.get().clearSavedUsage();
        workHandler.post(new Kanas$$Lambda$13(this, event));
    }

    final void bridge$lambda$0$Kanas(PageRecord record, int type, int action, Integer actionType, Integer status,
                                     Long createDuration, boolean sessionStart, boolean activityResume) {
        addPageShowEvent(record, type, action, actionType, status, createDuration, sessionStart, activityResume);
    }

    final void bridge$lambda$1$Kanas(KanasLogConfig logConfig) {
        workHandler.post(new Kanas$$Lambda$18(this, logConfig));
    }

    final void bridge$lambda$2$Kanas(UploadResponseObserver observer) {
        setUploadResponseObserver(observer);
    }

    final void bridge$lambda$3$Kanas() {
        uploadInBackground();
    }

    final void bridge$lambda$4$Kanas() {
        bindKanasService();
    }

    static final Object bridge$lambda$5$Kanas() {
        return KanasPrefs.get().getSavedUsageEvent();
    }

    final void bridge$lambda$6$Kanas(ClientLog.ReportEvent event) {
        reportSavedUsage(event);
    }

    final void bridge$lambda$7$Kanas(ExceptionEvent event) {
        addException(event);
    }

    final void bridge$lambda$8$Kanas(ClientStat.LaunchEvent event) {
        addLaunch(event);
    }

    final void bridge$lambda$9$Kanas(CustomStatEvent event) {
        addCustomStat(event);
    }

    final void bridge$lambda$10$Kanas(CustomProtoEvent event) {
        addCustomProto(event);
    }

    final void bridge$lambda$11$Kanas(long delayMs, boolean replace) {
        scheduleUpload(delayMs, replace);
    }

    final void bridge$lambda$12$Kanas(CommonParams params, String eventId, ClientStat.StatPackage statPackage,
                                      int processId) {
        addStatPackage(params, eventId, statPackage, processId);
    }

    final void bridge$lambda$13$Kanas(ClientLog.ReportEvent event) {
        // Saved as not realtime, unlike bridge$lambda$17, which saves its event as realtime.
        saveLog(event, false);
    }

    final void bridge$lambda$14$Kanas() {
        uploadPeriodically();
    }

    final void bridge$lambda$15$Kanas(CommonParams params, String eventId, ClientEvent.ShowEvent showEvent) {
        addEventPackage(params, eventId, showEvent, null);
    }

    final void bridge$lambda$16$Kanas(CommonParams params, String eventId, ClientEvent.TaskEvent taskEvent) {
        addEventPackage(params, eventId, null, taskEvent);
    }

    final void bridge$lambda$17$Kanas(ClientLog.ReportEvent event) {
        saveLog(event, true);
    }

    final void bridge$lambda$18$Kanas(KanasLogConfig logConfig) {
        applyLogConfig(logConfig);
    }
}
