/*
 * Obtains a device identifier for the host app, reports it once through a ResponseDidCallback, and
 * asks the server, through Agent, to correct it. init reads a cached identifier from private
 * storage or external storage, and otherwise starts a fetch request. When privacy agreement is
 * needed, it creates a one-count latch and queues RepairDidTask, which blocks in repairDid until
 * onUserAgreed counts the latch down. One shared instance holds the identifier, tag and decision
 * code, and a ReentrantLock keeps init, repairDid and fetchDid from interleaving. Atomic flags
 * keep fetch and correct requests from overlapping, and scheduleRetry, retryRequest and release
 * drive retries.
 */
package com.kuaishou.dfp.cloudid;

import android.content.Context;
import android.text.TextUtils;
import android.util.Pair;

import com.kuaishou.dfp.ResponseDidCallback;
import com.kuaishou.dfp.cloudid.bridge.BridgeReporter;
import com.kuaishou.dfp.cloudid.eventlog.CloudIdClient;
import com.kuaishou.dfp.cloudid.eventlog.CloudIdKeys;
import com.kuaishou.dfp.cloudid.response.DidCorrectRequest;
import com.kuaishou.dfp.cloudid.response.DidFetchRequest;
import com.kuaishou.dfp.core.CollectParams;
import com.kuaishou.dfp.core.DeviceUtils;
import com.kuaishou.dfp.core.DidTimeUtil;
import com.kuaishou.dfp.core.ForegroundListener;
import com.kuaishou.dfp.core.Logger;
import com.kuaishou.dfp.core.retry.DidRetryScheduler;
import com.kuaishou.dfp.d.thread.TaskExecutor;
import com.kuaishou.dfp.device.Agent;
import com.kuaishou.dfp.device.AgreementManager;
import com.kuaishou.dfp.device.DidLocalStorage;
import com.kuaishou.dfp.device.DidStore;
import com.kuaishou.dfp.receiver.DidReceiver;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeoutException;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.locks.ReentrantLock;

import org.json.JSONArray;
import org.json.JSONObject;

public class DidManager
{
    /**
     * String codes compared with identifier tags read from Agent or storage; callbackDid parses
     * the tag with Integer.parseInt, so every tag passed to it must be numeric.
     */
    public static final String CODE_ZERO = "0";
    public static final String CODE_TWO = "2";
    public static final String CODE_THREE = "3";
    public static final String CODE_FOUR = "4";
    public static final String CODE_MINUS_1 = "-1";
    public static final String CODE_MINUS_2 = "-2";
    public static final String CODE_SIX = "6";
    public static final String CODE_SEVEN = "7";

    public static final String TAG_REPAIRED = "1";
    public static final String TAG_CLONE = "5";
    public static final String TAG_FETCHED = "7";

    /**
     * Decision codes stored in DidStore and passed to the callback and the correct request;
     * repairDid can also build a decision of the form "10:" followed by the error message.
     */
    public static final String DECISION_2 = "2";
    public static final String DECISION_3 = "3";
    public static final String DECISION_4 = "4";
    public static final String DECISION_6 = "6";
    public static final String DECISION_8 = "8";
    public static final String DECISION_10 = "10";
    public static final String DECISION_11 = "11";
    public static final String DECISION_12 = "12";
    public static final String DECISION_13 = "13";
    public static final String DECISION_14 = "14";

    public static final String EMPTY = "";
    Context context;
    ForegroundListener foregroundListener;

    /**
     * correcting lets only one correctDid call build a request at a time; once correctSaved is set
     * by onCloneChecked or by the init timeout path, correctDid and fetchDid return at once.
     */
    private AtomicBoolean correcting = new AtomicBoolean(false);
    private AtomicBoolean correctSaved = new AtomicBoolean(false);
    /**
     * Set by fetchDid before it tries the lock; repairDid then puts the fetched identifier in the
     * server entry with decision 8, and retryRequest stops starting new fetches.
     */
    private AtomicBoolean fetchPending = new AtomicBoolean(false);
    /**
     * agreed makes the body of onUserAgreed run once; userAgreed is the flag the rest of the class
     * reads.
     */
    private AtomicBoolean agreed = new AtomicBoolean(false);
    private AtomicBoolean correctSent = new AtomicBoolean(false);
    public AtomicBoolean userAgreed = new AtomicBoolean(false);
    /**
     * callbackDid sets this with compareAndSet, so only the first caller with a non-empty
     * identifier reaches onGetDid through it; later callers get false and skip their save steps.
     */
    private AtomicBoolean callbackDone = new AtomicBoolean(false);
    /**
     * Keeps fetchDfpLite calls from overlapping; it is cleared in fetchDfpLite's finally block.
     */
    private AtomicBoolean dfpRunning = new AtomicBoolean(false);

    DidReceiver netReceiver;
    /**
     * retryCount is handed to DidTimeUtil.updateRetrySchedule by RegisterDidListenersTask;
     * scheduleRetry sets retryScheduled and release clears it.
     */
    public static int retryCount = 0;
    public static boolean retryScheduled = false;

    private DidStore didStore;
    /**
     * did and didTag come from storage, a fetch or saveDid; didTag2 and currentDid hold what
     * repairDid or handleOdidNotify chose to report. The save tasks read these package-private
     * fields when they run.
     */
    String did = EMPTY;
    String didTag = EMPTY;
    String didTag2 = EMPTY;
    String currentDid = EMPTY;
    private String decision = EMPTY;
    /**
     * A two-element JSON array, server entry first and app entry second, also written to DidStore.
     */
    private String didJson = EMPTY;

    private ResponseDidCallback didCallback;
    /**
     * Created only in init when privacy agreement is needed; being non-null marks the
     * wait-for-agreement path in repairDid and retryRequest.
     */
    private CountDownLatch fetchLatch;

    /**
     * init holds this for its whole body and repairDid takes it after the latch opens, while
     * fetchDid only tries it; a fetch result arriving while the lock is held is dropped.
     */
    private ReentrantLock lock = new ReentrantLock();
    private CollectParams callbackParam;
    private static volatile DidManager instance = null;
    /**
     * Set from DeviceUtils.isCloned in init and reset by fetchDid; onCloneChecked reports the
     * clone identifier only while it is still true.
     */
    private Boolean cloned = false;
    /**
     * Set by setErrorCode; repairDid reads errorCode and errorMessage to pick a decision when
     * nothing was fetched.
     */
    private String errorMessage = EMPTY;
    private int errorCode = 0;
    private String cloneOdid = EMPTY;

    private DidManager(Context context) {
        this.context = context;
        this.didStore = new DidStore(context);
    }

    /**
     * Double-checked locking on a volatile field: the Context from the first call is kept, and
     * later Contexts are ignored.
     */
    public static DidManager getInstance(Context context) {
        if (instance == null) {
            synchronized (DidManager.class) {
                if (instance == null) {
                    instance = new DidManager(context);
                }
            }
        }
        return instance;
    }

    public String getDidJson() {
        return this.didJson;
    }

    /**
     * Builds didJson from the fetched identifier (server entry) and Agent's identifier (app
     * entry), reports once on the latch path, stores the decision and JSON, then sends a correct
     * request.
     */
    public void repairDid() {

        boolean correctDecide = false;
        boolean needUnlock = false;
        boolean needWaitFetchLatch = true;
        try {
            String hgid = Agent.getInstance().getDid();
            String tag = Agent.getInstance().getDidTag();

            // If agreement came before this task ran, there is no wait: the decision defaults to 2
            // and the correct request is sent with isMeid false. Otherwise the task blocks until
            // onUserAgreed, then takes the lock so fetchDid cannot change did or didTag mid-read.
            if (this.fetchLatch != null) {
                if (this.userAgreed.get()) {
                    Logger.info("user agreed before our init???");
                    if (TextUtils.isEmpty(this.decision)) {
                        this.decision = "2";
                    }
                    correctDecide = true;
                } else {
                    this.fetchLatch.await();
                    this.lock.lock();
                    needUnlock = true;
                }
            } else {
                // Called from init without a latch while init holds the lock, so no lock is taken
                // here. An Agent tag "0" is reported directly with tag 6 and decision 14,
                // bypassing callbackDone, and the tag is then read again.
                needWaitFetchLatch = false;
                if ("0".equals(tag)) {
                    Logger.warn("");
                    this.didCallback.onGetDid(hgid, Integer.parseInt("6"), DECISION_14);
                    BridgeReporter.getInstance().notifyEvent("new_did");
                    tag = Agent.getInstance().getDidTag();
                }
                this.did = hgid;
                this.didTag = tag;
                Logger.info("old user only need repair!");
                this.decision = "1";
            }

            JSONObject serverJson = new JSONObject();
            JSONObject appJson = new JSONObject();
            if (this.didCallback != null) {
                appJson.put("source", "app");
                appJson.put("did", hgid);
                appJson.put("didTag", tag);
                // Nothing usable was fetched, so Agent's identifier is reported with tag 3.
                // errorCode -2 gives decision 5 if the message contains "Net Connection need
                // reset", else 4. -1 gives 3, -33 with message "x" gives "10:x", other non-zero
                // codes keep the decision, and zero gives 7.
                if (TextUtils.isEmpty(this.did) && !"7".equals(this.didTag)) {
                    Logger.warn("Host need to told odid here!!! errorCode = " + this.errorCode);
                    this.currentDid = hgid;
                    if (CODE_MINUS_1.equals(tag)) {
                        Logger.error("Please check !!! should not be rdid here!!!!");
                    }
                    this.didTag2 = "3";
                    if (0 != this.errorCode) {
                        Logger.info("id request got error ! " + this.errorMessage);
                        if (-2 == this.errorCode) {
                            if (!TextUtils.isEmpty(this.errorMessage) && this.errorMessage.contains("Net Connection need reset")) {
                                this.decision = "5";
                            } else {
                                this.decision = DECISION_4;
                            }
                        } else if (-1 == this.errorCode) {
                            this.decision = DECISION_3;
                        } else if (-33 == this.errorCode) {
                            this.decision = DECISION_10 + ":" + this.errorMessage;
                        }
                    } else {
                        Logger.warn("id request may not complete");

                        this.decision = "7";
                    }
                    Logger.info("return odid: " + this.currentDid + " decision: " + this.decision + " tag: " + this.didTag2);
                    serverJson.put("source", "server");
                    serverJson.put("did", "");
                    serverJson.put("didTag", "");

                } else {
                    this.didTag2 = this.didTag;
                    // A fetched tag 7 swaps in Agent's old identifier. The server entry is filled
                    // only if fetchDid ran, which also forces decision 8.
                    if ("7".equals(this.didTag)) {
                        did = Agent.getInstance().getOldDid();
                        Logger.info("fetch got 7 now set olddid " + did);
                    }
                    this.currentDid = did;
                    serverJson.put("source", "server");
                    if (this.fetchPending.get()) {
                        this.decision = DECISION_8;
                        serverJson.put("did", this.currentDid);
                        serverJson.put("didTag", this.didTag2);
                    } else {
                        serverJson.put("did", "");
                        serverJson.put("didTag", "");
                    }

                    Logger.info("waitUserAgreeNotify hgid:" + this.currentDid + " decision:" + this.decision + " tag:" + this.didTag2);
                }
            }
            // Only the latch path reports here; a tag-3 result is reported but not saved, while
            // other tags are saved on the executor.
            if (needWaitFetchLatch) {
                boolean needCallback = callbackDid(this.currentDid, this.didTag2, this.decision);
                if (needCallback) {
                    CloudIdClient.getInstance(this.context).addRepairEvent(CloudIdKeys.fetchDecisionAction, 0, null);
                    if (!CODE_THREE.equals(this.didTag2)) {
                        TaskExecutor.getInstance().execute(new SaveCurrentDidTask(this));
                    }
                }
            }
            Logger.info("start correct id request!");
            JSONArray array = new JSONArray();

            array.put(serverJson);
            array.put(appJson);
            this.didJson = array.toString();

            this.didStore.setDecision(this.decision);
            this.didStore.setDidJson(this.didJson);
            CloudIdClient.getInstance(this.context).addRepairEvent(CloudIdKeys.repairStart, 0, null);



            boolean useRdid = true;
            // isMeid is true unless agreement was already recorded before this task ran.
            if (correctDecide) {
                useRdid = false;
            }
            correctDid(this.currentDid, this.decision, useRdid, false, null, 1, false);
        } catch (Throwable ex) {
            // Any failure, including a JSON error or an interrupted wait, is reported as error -2
            // with the stack trace.
            if (this.didCallback != null) {
                this.didCallback.onError(-2, Logger.stackTraceToString(ex));
            }
            Logger.printTrace(ex);
        } finally {
            // Unlocks only if this call took the lock on the latch path.
            if (needUnlock) {
                if (this.lock.isLocked()) {
                    this.lock.unlock();
                    Logger.info("unlock by waitUserAgreeNotify!");
                }
            }
        }
    }

    public void reportEvent(String key, String value) {
        if (this.didCallback != null && !TextUtils.isEmpty(value)) {
            this.didCallback.report(key, value);
        }
    }

    /**
     * Clone path for init without privacy: reports the old identifier with tag 6 and decision 9,
     * saves it if the callback fired, leaves the server entry empty, and sends a correct request
     * with isMeid false.
     */
    private void handleOdidNotify(String odid) {
        try {
            this.cloneOdid = odid;
            Logger.info("clone status.notify odid by host! need repair id");
            this.currentDid = this.cloneOdid;
            this.didTag2 = "6";
            this.decision = "9";
            this.didStore.setDecision(this.decision);
            boolean needCallback = callbackDid(this.currentDid, this.didTag2, this.decision);
            if (needCallback) {
                saveDid(this.currentDid, this.didTag2);
            }
            JSONObject serverJson = new JSONObject();
            JSONObject appJson = new JSONObject();
            serverJson.put("source", "server");
            serverJson.put("did", "");
            serverJson.put("didTag", "");

            appJson.put("source", "app");
            appJson.put("did", Agent.getInstance().getDid());
            appJson.put("didTag", Agent.getInstance().getDidTag());

            JSONArray array = new JSONArray();
            array.put(serverJson);
            array.put(appJson);

            this.didJson = array.toString();
            this.didStore.setDidJson(this.didJson);

            CloudIdClient.getInstance(this.context).addRepairEvent(CloudIdKeys.repairStart, 0, null);
            correctDid(this.currentDid, this.decision, false, false, null, 1, false);
        } catch (Throwable ex) {
            Logger.printTrace(ex);
        }
    }

    public boolean isAgreed() {
        return this.userAgreed.get();
    }

    public void onUserAgreed() {
        try {
            // Repeated calls do nothing. Counting down releases RepairDidTask, which then waits on
            // the lock until init has finished.
            if (this.agreed.compareAndSet(false, true)) {
                if (this.fetchLatch != null)
                    this.fetchLatch.countDown();
                CloudIdClient.clickTime = System.currentTimeMillis();
                this.userAgreed.set(true);
                AgreementManager.getInstance().onAgreed();
                BridgeReporter.getInstance().notifyEvent("new_did");
            }
        } catch (Throwable ex) {
            Logger.printTrace(ex);
        }
    }

    /**
     * Takes a fetch result. fetchPending is set before the lock attempt, so even a dropped result
     * makes repairDid use decision 8 and stops retryRequest from fetching again.
     */
    public void fetchDid(String hgid, String tag) {
        boolean needUnlock = false;
        try {
            Logger.info("setFetchDid start!");

            this.cloned = false;
            this.fetchPending.set(true);

           if (!this.lock.tryLock()) {
                Logger.info("setFetchDid lock failed ,return!");
                return;
           }
          
            needUnlock = true;

            if (this.userAgreed.get()) {
                Logger.info("FetchDid user already agreed.abort!");
                return;
            }
            if (this.correctSaved.get()) {
                Logger.info("Id correct has saved.abort!");
                return;
            }
            String myID = hgid, myDidTag = tag;
            // An empty identifier with tag 7 uses Agent's old identifier only when
            // AgreementManager is not agreed and Agent's tag is -2; any other empty result leaves
            // did unchanged.
            if (TextUtils.isEmpty(hgid)) {
                if (CODE_SEVEN.equals(tag)) {
                    if (!AgreementManager.getInstance().isAgreed() && CODE_MINUS_2.equals(Agent.getInstance().getDidTag())) {
                        this.did = Agent.getInstance().getOldDid();
                        Logger.info("fetch got 7 and -2 here: " + this.did);
                    }
                    this.didTag = myDidTag;
                }
            } else {
                this.did = myID;
                this.didTag = myDidTag;
            }
            if (!TextUtils.isEmpty(this.did)) {
                // Reports with decision 8; only the call that fires the callback stores the
                // fetched pair in DidStore and saves it on the executor.
                boolean needCallback = callbackDid(this.did, this.didTag, DECISION_8);
                if (needCallback) {
                    this.didStore.setFetchedDid(this.did);
                    this.didStore.setFetchedDidTag(this.didTag);
                    CloudIdClient.getInstance(this.context).addFetchEvent(CloudIdKeys.fetchDecisionAction, 0, null);
                    Logger.info("callback by fetch：" + this.did + " " + this.didTag);
                    TaskExecutor.getInstance().execute(new SaveFetchedDidTask(this));
                }
            }
        } catch (Throwable ex) {
            Logger.printTrace(ex);
        } finally {
            if (needUnlock && this.lock.isLocked())
                this.lock.unlock();
        }
    }

    /**
     * Marks the correction saved and repaired. callbackDid does nothing if the callback already
     * fired, for example from handleOdidNotify, but saveDid still rewrites the identifier with tag
     * 3.
     */
    public synchronized void onCloneChecked(boolean cloneCheck) {
        this.correctSaved.set(true);
        this.didStore.setRepaired(true);
        if (!TextUtils.isEmpty(this.cloneOdid) && this.cloned && cloneCheck) {
                Logger.info("Cloned,server told us use odid");
            callbackDid(this.currentDid, CODE_THREE, this.decision);
            saveDid(this.currentDid, "3");
        }
    }

    /**
     * Updates the in-memory did and didTag, then writes them with the device's magic id; returns
     * insertDid's result, which retryRequest uses to decide on release.
     */
    public synchronized boolean saveDid(String did, String tag) {
        this.did = did;
        this.didTag = tag;
        DidLocalStorage didLocalStorage = DidLocalStorage.getInstance(this.context);
        String meid = DeviceUtils.getMagicId(this.context);
        Logger.info("saveDid");
        return didLocalStorage.insertDid(did, tag, meid);
    }


    /**
     * Retry entry point with three cases, checked in order. Still waiting for agreement with no
     * identifier, callback or fetch gives a new fetch. Agreed, not repaired and a correct request
     * already sent gives a resend. Repaired gives a re-save, and release if the save succeeds.
     */
    public synchronized void retryRequest(int managerType) {
        try {
            Logger.info("tryReSendRequest " + managerType);
            boolean isWaitForAgree = this.fetchLatch != null;
            if ((isWaitForAgree) && TextUtils.isEmpty(this.did) && !this.callbackDone.get() && !this.userAgreed.get() && !this.fetchPending.get()) {
                Logger.info(" did now fetch id retry " + managerType);
                fetchDfpLite(true, false, managerType, false);
            } else if (this.userAgreed.get() && !this.didStore.isRepaired() && this.correctSent.get()) {
                Logger.warn(" did now try to send correct request from " + managerType);
                correctDid(this.currentDid, this.decision, true, false, null, managerType, false);
            } else if (this.didStore.isRepaired()) {
                Logger.info("check did in sdcard!!");
                boolean ret = saveDid(this.did, this.didTag);
                if (ret) {
                    Logger.info("check did in sdcard!! ok!");
                    release();
                }
            }
        } catch (Throwable t) {
            Logger.printTrace(t);
        }
    }

    /**
     * Returns true only for the call that fired onGetDid; an exception inside onGetDid is logged
     * and still counts as fired.
     */
    public boolean callbackDid(String did, String tag, String decision) {
        boolean needCallback = false;
        try {
            if ((this.didCallback != null) && (!TextUtils.isEmpty(did))) {
                needCallback = this.callbackDone.compareAndSet(false, true);
                if (needCallback) {
                    Logger.warn("invoke hdid Call back");
                    try {
                        this.didCallback.onGetDid(did, Integer.parseInt(tag), decision);
                        BridgeReporter.getInstance().notifyEvent("new_did");
                    } catch (Throwable ex) {
                        Logger.printTrace(ex);
                    }
                } else {
                    Logger.warn("did callback give up");
                }
            }
        } catch (Throwable ex) {
            Logger.printTrace(ex);
        }
        return needCallback;
    }

    public void setErrorCode(int errorCode, String errorMessage) {
        this.errorCode = errorCode;
        Logger.info("set code!!" + this.errorCode);
        this.errorMessage = errorMessage;
    }

    /**
     * Must run before fetchDfpLite, which writes to the callbackParam set here. The lock is held
     * throughout, so a RepairDidTask queued here cannot read state until init returns.
     */
    public void init(boolean needPrivacy, boolean useMei, ResponseDidCallback responseDidCallback, CollectParams param) {
        boolean noLocalDid = false;
        boolean repaired = false;
        boolean needUnlock = false;
        boolean hasVaidFromLocal = false;
        try {
            this.lock.lock();
            needUnlock = true;
            this.didCallback = responseDidCallback;
            if (needPrivacy) {
                this.fetchLatch = new CountDownLatch(1);
                TaskExecutor.getInstance().execute(new RepairDidTask(this));
            } else {
                Logger.info("User has Agreed!");
                this.userAgreed.set(true);
                AgreementManager.getInstance().onAgreed();
            }

            // A cloned device wipes every cached identifier and repair flag. Without privacy it
            // goes straight to handleOdidNotify; with privacy it falls through to the fetch below.
            this.cloned = DeviceUtils.isCloned(this.context);
            if (this.cloned) {
                Logger.warn("found clone phone here! clean old data");

                DidLocalStorage.getInstance(this.context).clearDidCache();
                this.didStore.setFetchedDid("");
                this.didStore.setFetchedDidTag("");
                this.didStore.setRepaired(false);
                this.didStore.setDecision("");
                this.didStore.setDidJson("");

                if (!needPrivacy) {
                    Logger.info("clone only need to repair id!");
                    handleOdidNotify(Agent.getInstance().getOldDid());
                }
            } else {
                // Private cache first, then external storage; hasVaidFromLocal records that the
                // private cache held the identifier.
                Pair<String, String> didPair = DidLocalStorage.getInstance(this.context).readCachedDid();
                if ((didPair != null) && (!TextUtils.isEmpty((CharSequence) didPair.first))) {
                    hasVaidFromLocal = true;
                    Logger.info("get did from privace :" + (String) didPair.first + " " + (String) didPair.second);
                }
                if (didPair == null || TextUtils.isEmpty((CharSequence) didPair.first)) {
                    didPair = DidLocalStorage.getInstance(this.context).retrieveDidFromSd(this.context);
                }
                if ((didPair != null) && (!TextUtils.isEmpty((CharSequence) didPair.first))) {
                    this.did = (String) didPair.first;
                    this.didTag = (String) didPair.second;
                    Logger.info("local get saved did:" + this.did + " tag:" + this.didTag);
                    // A stored tag 7 is replaced by Agent's old identifier and reported only if
                    // this instance is agreed or AgreementManager is not; other tags are reported
                    // as stored, with decision 11.
                    if (CODE_SEVEN.equals(this.didTag)) {
                        if (this.userAgreed.get() || (!AgreementManager.getInstance().isAgreed())) {
                            this.did = Agent.getInstance().getOldDid();
                            Logger.info("return did by local here:" + this.did);
                            callbackDid(this.did, this.didTag, DECISION_11);
                        }
                    } else {
                        Logger.info("return did by local here:" + this.did);
                        callbackDid(this.did, this.didTag, DECISION_11);
                    }

                    // Without privacy, an unrepaired identifier gets a correct request with
                    // decision 11. A repaired one returns early, first scheduling a retry when the
                    // external copy is missing or differs, so that retryRequest's save can rewrite
                    // it.
                    if (!needPrivacy) {
                        if (!this.didStore.isRepaired()) {
                            Logger.info("local need to repair id!");
                            this.decision = DECISION_11;
                            repaired = true;
                        } else {
                            Logger.info("local has did and repaired !");
                            if (hasVaidFromLocal) {
                                Logger.info("local has did and repaired ! to check sd");
                                Pair<String, String> sdVaid = DidLocalStorage.getInstance(this.context).retrieveDidFromSd(this.context);
                                if (sdVaid == null || !this.did.equals(sdVaid.first)) {
                                    Logger.info("local has did and repaired ! add retry for sd");
                                    scheduleRetry();
                                }
                            }
                            Logger.info("local has did and repaired ! return here");
                            return;
                        }
                    }
                } else {
                    Logger.warn("no did in local! need fetch!!!");
                    noLocalDid = true;
                }
            }
            this.callbackParam = param;

            // With privacy, a cached identifier only records decision 11, and repairDid sends the
            // correction after agreement; otherwise a fetch starts now.
            if (needPrivacy) {
                if (!TextUtils.isEmpty(this.did) && !TextUtils.isEmpty(this.didTag)) {
                    Logger.info("need privacy but retrieve id： " + this.did);
                    this.decision = DECISION_11;
                } else {
                    Logger.info("Fetch Id!!");
                    CloudIdClient.getInstance(this.context).addFetchEvent(CloudIdKeys.fetchStart, 0, null);
                    fetchDfpLite(true, useMei, 1, false);
                }
            } else if (repaired) {
                Logger.info("local stored did but never repair!!");
                CloudIdClient.getInstance(this.context).addRepairEvent(CloudIdKeys.repairStart, 0, null);
                correctDid(this.did, this.decision, false, false, null, 1, false);
            } else if (noLocalDid) {
                Logger.info("olduser local stored did is empty,only correct id ??");
                repairDid();
            }
            // Retry triggers are armed for every path that still needs the server to mark the
            // identifier repaired.
            if ((needPrivacy || (noLocalDid) || (this.cloned) || (repaired)) && (!this.didStore.isRepaired())) {
                scheduleRetry();
            }
        } catch (TimeoutException e) {
            // Only a timeout whose message contains "mini" is handled: the callback and the
            // correction are marked done, so later attempts stop, retries are released and error
            // -7 is reported. Other timeouts pass silently.
            if ((e != null) && (e.getMessage().contains("mini"))) {
                Logger.warn("over time do nothing");
                this.callbackDone.set(true);
                this.correctSaved.set(true);
                release();
                if (this.didCallback != null) {
                    this.didCallback.onError(-7, "overtime for isCompliance = true");
                }
            }
        } catch (Throwable ex) {
            String info = Logger.stackTraceToString(ex);
            if (this.didCallback != null) {
                this.didCallback.onError(-2, info);
            }
        } finally {
            if (needUnlock) {
                if (this.lock.isLocked())
                    this.lock.unlock();
            }
        }
    }

    private void scheduleRetry() {
        retryScheduled = true;
        TaskExecutor.getInstance().execute(new RegisterDidListenersTask(this));
    }

    /**
     * managerType 1 stamps the start time on callbackParam; any other value refreshes the fetch
     * request id and logs a retry event. The running flag is cleared and events flushed even when
     * requestDid throws.
     */
    public void fetchDfpLite(boolean needPrivacy, boolean useMei, int managerType, boolean isAgreed) throws TimeoutException {
        if (this.dfpRunning.compareAndSet(false, true)) {
            try {
                if (managerType == 1) {
                    this.callbackParam.startTime = System.currentTimeMillis();

                } else {
                    CloudIdClient.getInstance(this.context).refreshFetchRequestId();
                    CloudIdClient.getInstance(this.context).addFetchEvent(CloudIdKeys.fetchRetry, 0, null);
                }

                DidFetchRequest didFetchRequest = new DidFetchRequest(this.context, this.didCallback, needPrivacy, this.callbackParam, managerType);
                Agent.getInstance().requestDid(this.context, didFetchRequest, useMei, needPrivacy, this.callbackParam, managerType, isAgreed);
            } finally {
                Logger.warn("handleRealDfpLite over");
                this.dfpRunning.set(false);
                CloudIdClient.getInstance(this.context).flushFetchAsync(true);
            }
        } else {
            Logger.warn("get dfpLite give up");
        }
    }

    /**
     * The second argument is passed through as the tag; callers in this class pass the decision
     * code there. An empty identifier falls back to currentDid and decision.
     */
    public void correctDid(String did, String tag, boolean isMeid, boolean isAgreed, CollectParams param, int managerType, boolean isSimple) {
        boolean needRequest = false;
        int addTime = 0;
        if (this.correctSaved.get()) {
            Logger.info("correct id request successed. abondan!");
            return;
        }
        if (this.correcting.compareAndSet(false, true)) {
            try {
                // Retries are capped at 10 per day by DidStore's counter, which is bumped on every
                // retry call even past the cap. Example: count 9 today sends and stores 10; the
                // next retry today releases and stores 11; a new day resets it to 0 and sends,
                // storing 1.
                if (managerType != 1) {
                    addTime = this.didStore.getRepairCount();
                    String today = this.didStore.getRepairDay();

                    int repairMaxLimit = 10;

                    String now = DidTimeUtil.getToday();
                    if (now.equals(today)) {
                        if (addTime < repairMaxLimit) {
                            needRequest = true;
                        } else {
                            Logger.warn("id repair old day limited");
                            release();
                        }
                    } else {
                        Logger.warn("id repair new day can retry");
                        needRequest = true;
                        this.didStore.setRepairDay(now);
                        this.didStore.setRepairCount(0);
                    }
                }
                if (needRequest || (managerType == 1)) {
                    if (needRequest) {
                        CloudIdClient.getInstance(this.context).refreshRepairRequestId();
                        CloudIdClient.getInstance(this.context).addRepairEvent(CloudIdKeys.repairRetry, 0, null);
                    }
                    DidCorrectRequest didCorrectRequest = new DidCorrectRequest(this.context, this.didCallback, isMeid, param, managerType);
                    if (!TextUtils.isEmpty(did)) {
                        Agent.getInstance().requestIdCorrect(this.context, didCorrectRequest, did, tag, param, isSimple, isMeid, managerType);
                    } else {
                        Agent.getInstance().requestIdCorrect(this.context, didCorrectRequest, this.currentDid, this.decision, param, isSimple, isMeid, managerType);
                    }

                    // Lets retryRequest resend the correction later if the server has not marked
                    // it repaired.
                    this.correctSent.set(true);
                }

                if (managerType != 1) {
                    this.didStore.setRepairCount(addTime + 1);
                }
            } finally {
                Logger.warn("handleIdCorrect over");
                this.correcting.set(false);
                // Events are flushed and the scheduler notified only when a request was actually
                // sent.
                if (needRequest || (managerType == 1)) {
                    CloudIdClient.getInstance(this.context).flushFetchAsync(false);
                    DidRetryScheduler.getInstance(this.context).onRequestSent();
                }
            }
        } else {
            Logger.warn("handleIdCorrect give up");
        }
    }

    /**
     * Undoes scheduleRetry: clears the flag, unregisters the network receiver and nulls it so it
     * is not unregistered twice, unregisters the foreground listener, and resets the stored retry
     * schedule.
     */
    public synchronized void release() {
        retryScheduled = false;
        try {
            Logger.warn("release did-retry methods");
            if ((this.context != null) && (this.netReceiver != null)) {
                this.context.unregisterReceiver(this.netReceiver);
                this.netReceiver = null;
            }

            if (this.foregroundListener != null) {
                this.foregroundListener.unregister();
            }
            DidTimeUtil.updateRetrySchedule(this.context, 0, true);
        } catch (Throwable ex) {
            Logger.printTrace(ex);
        }
    }
}
