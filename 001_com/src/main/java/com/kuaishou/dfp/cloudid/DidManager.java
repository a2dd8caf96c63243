/*
 * Obtains, stores and corrects a device id for a host callback, around a user-consent gate. A
 * singleton holds the current id, tag and decision code, plus atomic flags that make each stage
 * run once. init reads a cached id from private storage or from external storage. It then either
 * starts a fetch and parks repairDid on a latch until onUserAgreed counts it down, or goes
 * straight to a correction request. fetchDid, repairDid and the clone path report through
 * callbackDid, whose compare-and-set lets only the first id reach the host; onCloneChecked marks
 * the correction saved, which stops later fetch and correct attempts. Until the id is repaired,
 * scheduleRetry registers network and foreground listeners, and release unregisters them.
 */
package com.kuaishou.dfp.cloudid;

import android.content.Context;
import android.text.TextUtils;
import android.util.Pair;

import com.kuaishou.dfp.ResponseDidCallback;
import com.kuaishou.dfp.receiver.DidReceiver;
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

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeoutException;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.locks.ReentrantLock;

import org.json.JSONArray;
import org.json.JSONObject;

public class DidManager
{
  public static final String CODE_FOUR = "4";
  public static final String CODE_MINUS_1 = "-1";
  public static final String CODE_MINUS_2 = "-2";
  public static final String CODE_SEVEN = "7";
  public static final String CODE_SIX = "6";
  public static final String CODE_THREE = "3";
  public static final String CODE_TWO = "2";
  public static final String CODE_ZERO = "0";
  public static final String DECISION_1 = "1";
  public static final String DECISION_10 = "10";
  public static final String DECISION_11 = "11";
  public static final String DECISION_12 = "12";
  public static final String DECISION_13 = "13";
  public static final String DECISION_14 = "14";
  public static final String DECISION_2 = "2";
  public static final String DECISION_3 = "3";
  public static final String DECISION_4 = "4";
  public static final String DECISION_5 = "5";
  public static final String DECISION_6 = "6";
  public static final String DECISION_7 = "7";
  public static final String DECISION_8 = "8";
  public static final String EMPTY = "";
  /**
   * Volatile so the double-checked locking in getInstance publishes a fully constructed instance
   * to other threads.
   */
  private static volatile DidManager instance = null;
  private ResponseDidCallback didCallback;
  private CollectParams callbackParam;
  /**
   * Created only by init when agreement is needed; a null latch makes repairDid take the old-user
   * path instead of waiting.
   */
  private CountDownLatch fetchLatch;
  /**
   * Stops overlapping correctDid calls; a second caller gives up instead of waiting.
   */
  private AtomicBoolean correcting = new AtomicBoolean(false);
  /**
   * Set by onCloneChecked and by the timeout branch of init; once true, fetchDid and correctDid
   * return at once.
   */
  private AtomicBoolean correctSaved = new AtomicBoolean(false);
  /**
   * Set at the start of every fetchDid, even when its tryLock fails, so repairDid and retryRequest
   * know a fetch result arrived.
   */
  private AtomicBoolean fetchPending = new AtomicBoolean(false);
  /**
   * One-shot guard for onUserAgreed; userAgreed below is the flag other methods read, and init
   * also sets it when no agreement is needed.
   */
  private AtomicBoolean agreed = new AtomicBoolean(false);
  /**
   * Becomes true once a correction has been dispatched; retryRequest only resends a correction
   * after that.
   */
  private AtomicBoolean correctSent = new AtomicBoolean(false);
  /**
   * Claimed by the first successful callbackDid; every later callbackDid returns false without
   * calling the host.
   */
  private AtomicBoolean callbackDone = new AtomicBoolean(false);
  /**
   * Prevents overlapping fetchDfpLite calls.
   */
  private AtomicBoolean dfpRunning = new AtomicBoolean(false);
  public AtomicBoolean userAgreed = new AtomicBoolean(false);
  private String cloneOdid = "";
  Context context;
  private DidStore didStore;
  /**
   * init holds this for its whole body and repairDid takes it after consent; fetchDid only tries
   * it, so a fetch result that arrives while another thread holds it is dropped.
   */
  private ReentrantLock lock = new ReentrantLock();

  /**
   * did/didTag hold the id read from storage or fetched; currentDid/currentTag hold the values
   * chosen for the callback and correction.
   */
  String did = "";
  String didTag = "";
  String currentDid = "";
  String currentTag = "";
  private String decision = "";
  private String didJson = "";
  /**
   * Set by init from the clone check and cleared by every fetchDid; onCloneChecked only re-reports
   * while it is still true.
   */
  private Boolean cloned = Boolean.valueOf(false);
  DidReceiver netReceiver;
  ForegroundListener foregroundListener;
  private int errorCode = 0;
  private String errorMessage = "";
  /**
   * Set by scheduleRetry and cleared by release.
   */
  public static boolean retryScheduled = false;
  public static int retryCount = 0;

  /**
   * Only the context passed on the first call is kept; contexts passed later are ignored.
   */
  public static DidManager getInstance(Context context)
  {
    if (instance == null) {
      synchronized (DidManager.class) {
        if (instance == null) {
          instance = new DidManager(context);
        }
      }
    }
    return instance;
  }

  public String getDidJson()
  {
    return this.didJson;
  }

  /**
   * Chooses the id and decision code to report, builds a two-entry server/app JSON array and sends
   * a correction. With a latch and no consent yet it blocks in await until onUserAgreed, then
   * takes the lock, so fetchDid calls from other threads are dropped until this finishes.
   */
  public void repairDid() {
    boolean lockRequired = false;
    try {
      String fgHostDid = Agent.getInstance().getDid();
      String fgHostTag = Agent.getInstance().getDidTag();

      // Without a latch init() did not wait for the user's consent, so the id only needs repair.
      boolean oldUserPath = false;
      // Consent came before init; the correction is then sent with needFetch false.
      boolean agreedBeforeInit = false;

      if (this.fetchLatch != null) {
        if (!this.userAgreed.get()) {
          this.fetchLatch.await();
          this.lock.lock();
          lockRequired = true;
        } else {
          Logger.info("user agreed before our init???");
          // Keeps a decision already chosen by init, such as "11", and only falls back to "2" when
          // none exists.
          if (TextUtils.isEmpty(this.decision))
            this.decision = "2";
          agreedBeforeInit = true;
        }
      } else {
        // Tag 0 from the host is reported at once before the repair starts.
        if (CODE_ZERO.equals(fgHostTag)) {
          Logger.warn("");
          this.didCallback.onGetDid(fgHostDid, Integer.parseInt(CODE_SIX), DECISION_14);
          BridgeReporter.getInstance().report("new_did");
          fgHostTag = Agent.getInstance().getDidTag();
        }
        this.did = fgHostDid;
        this.didTag = fgHostTag;
        Logger.info("old user only need repair!");
        oldUserPath = true;
        // currentDid is still filled by the block below, but the old-user path skips the callback
        // further down and only sends the correction.
        this.decision = "1";
      }

      JSONObject jsonServer = new JSONObject();
      JSONObject jsonApp = new JSONObject();

      // Without a callback both JSON objects stay empty, yet they are still added to the array and
      // stored.
      if (this.didCallback != null) {
        jsonApp.put("source", "app");
        jsonApp.put("did", fgHostDid);
        jsonApp.put("didTag", fgHostTag);
        // No server id and no tag "7": fall back to the host id with tag "3", and pick the
        // decision from the last error. For example, code -2 with a message containing "Net
        // Connection need reset" gives "5"; -2 otherwise gives "4"; -1 gives "3"; -33 with message
        // "x" gives "10:x"; any other nonzero code keeps the earlier decision; zero gives "7".
        if ((TextUtils.isEmpty(this.did)) && (!"7".equals(this.didTag))) {
          Logger.warn("Host need to told odid here!!! errorCode = " + this.errorCode);
          this.currentDid = fgHostDid;
          if ("-1".equals(fgHostTag))
            Logger.error("Please check !!! should not be rdid here!!!!");
          this.currentTag = CODE_THREE;
          if (this.errorCode != 0) {
            Logger.info("id request got error ! " + this.errorMessage);

            if (-2 == this.errorCode) {
              if ((!TextUtils.isEmpty(this.errorMessage)) && (this.errorMessage.contains("Net Connection need reset")))
                this.decision = "5";
              else
                this.decision = "4";
            }
            else if (-1 == this.errorCode) {
              this.decision = "3";
            }
            else if (-33 == this.errorCode) {
              this.decision = ("10:" + this.errorMessage);
            }
          }
          else {
            Logger.warn("id request may not complete");
            this.decision = "7";
          }
          Logger.info("return odid: " + this.currentDid + " decision: " + this.decision + " tag: " + this.currentTag);

          jsonServer.put("source", "server");
          jsonServer.put("did", "");
          jsonServer.put("didTag", "");
        } else {
          this.currentTag = this.didTag;
          // Tag "7" swaps the fetched id for the old id from Agent before reporting.
          if ("7".equals(this.didTag)) {
            this.did = Agent.getInstance().getOldDid();
            Logger.info("fetch got 7 now set olddid " + this.did);
          }
          this.currentDid = this.did;
          jsonServer.put("source", "server");
          // Decision "8" and a filled server entry only when a fetch result arrived; otherwise the
          // server entry stays blank and the earlier decision is kept.
          if (this.fetchPending.get()) {
            this.decision = "8";
            jsonServer.put("did", this.currentDid);
            jsonServer.put("didTag", this.currentTag);
          } else {
            jsonServer.put("did", "");
            jsonServer.put("didTag", "");
          }

          Logger.info("waitUserAgreeNotify hgid:" + this.currentDid + " decision:" + this.decision + " tag:" + this.currentTag);
        }

      }

      if (!oldUserPath) {
        // A false result means another report already won, so neither the event nor the save
        // happens.
        if (callbackDid(this.currentDid, this.currentTag, this.decision)) {
          CloudIdClient.getInstance(this.context).addRepairEvent(CloudIdKeys.fetchDecisionAction, 0, null);
          String localTag = this.currentTag;
          // The host-id fallback with tag "3" is reported but not written to local storage; other
          // tags are saved on an executor thread.
          if (!"3".equals(localTag))
            TaskExecutor.getInstance().execute(new Runnable() {
              public void run() {
                DidManager.this.saveDid(DidManager.this.currentDid, DidManager.this.currentTag);
              }
            });
        }
      }
      Logger.info("start correct id request!");
      JSONArray array = new JSONArray();
      array.put(jsonServer);
      array.put(jsonApp);
      // Server entry first, app entry second; the array and the decision are persisted for later
      // reads through getDidJson or didStore.
      this.didJson = array.toString();
      this.didStore.setDecision(this.decision);
      this.didStore.setDidJson(this.didJson);

      CloudIdClient.getInstance(this.context).addRepairEvent(CloudIdKeys.repairStart, 0, null);
      // from = 1 marks a first attempt, which bypasses the daily retry cap in correctDid.
      correctDid(this.currentDid, this.decision, !agreedBeforeInit, false, null, 1, false);
    }
    catch (Throwable t) {
      // Any failure, including an interrupted await, reaches the host as error -2.
      if (this.didCallback != null)
        this.didCallback.onError(-2, Logger.stackTraceToString(t));
      Logger.printTrace(t);
    }
    finally {
      if ((lockRequired) && (this.lock.isLocked())) {
        this.lock.unlock();
        Logger.info("unlock by waitUserAgreeNotify!");
      }
    }
  }

  public void reportEvent(String key, String value)
  {
    // Does nothing without a callback and drops empty values.
    if ((this.didCallback != null) && (!TextUtils.isEmpty(value)))
      this.didCallback.report(key, value);
  }

  /**
   * Clone path used by init when consent is already given: the passed old id becomes the current
   * id with tag "6" and decision "9". It is reported and saved on the calling thread, then a
   * correction is sent with an empty server entry and needFetch false.
   */
  private void handleOdidNotify(String odid)
  {
    try
    {
      // A non-empty cloneOdid is one of the conditions onCloneChecked needs before it re-reports
      // with tag "3".
      this.cloneOdid = odid;
      Logger.info("clone status.notify odid by host! need repair id");
      this.currentDid = this.cloneOdid;
      this.currentTag = "6";
      this.decision = "9";
      this.didStore.setDecision(this.decision);

      if (callbackDid(this.currentDid, this.currentTag, this.decision))
        saveDid(this.currentDid, this.currentTag);
      JSONObject server = new JSONObject();
      JSONObject app = new JSONObject();

      server.put("source", "server");
      server.put("did", "");
      server.put("didTag", "");
      app.put("source", "app");
      app.put("did", Agent.getInstance().getDid());
      app.put("didTag", Agent.getInstance().getDidTag());
      JSONArray array = new JSONArray();
      array.put(server);
      array.put(app);
      this.didJson = array.toString();
      this.didStore.setDidJson(this.didJson);

      CloudIdClient.getInstance(this.context).addRepairEvent(CloudIdKeys.repairStart, 0, null);
      correctDid(this.currentDid, this.decision, false, false, null, 1, false);
    } catch (Throwable t) {
      Logger.printTrace(t);
    }
  }

  public boolean isAgreed()
  {
    return this.userAgreed.get();
  }

  /**
   * Repeat calls are no-ops. Counting down the latch releases a repairDid that init started and
   * that is waiting for consent.
   */
  public void onUserAgreed()
  {
    try {
      if (this.agreed.compareAndSet(false, true)) {
        if (this.fetchLatch != null) {
          this.fetchLatch.countDown();
        }
        CloudIdClient.clickTime = System.currentTimeMillis();
        this.userAgreed.set(true);
        AgreementManager.getInstance().markAgreed();
        BridgeReporter.getInstance().report("new_did");
      }
    }
    catch (Throwable t)
    {
      Logger.printTrace(t);
    }
  }

  /**
   * Handles a fetched id. The result is ignored when the lock is busy, consent was already given
   * or the correction was saved. An empty id with tag "7" uses the old id from Agent only before
   * agreement is recorded and while the host tag is "-2"; otherwise the previous did is kept.
   */
  public void fetchDid(String fetchedDid, String fetchedTag) {
    boolean releaseLock = false;
    try {
      Logger.info("setFetchDid start!");
      // Clears the clone flag so onCloneChecked will not re-report after a fetch has run.
      this.cloned = Boolean.valueOf(false);
      this.fetchPending.set(true);
      if (!this.lock.tryLock()) {
        Logger.info("setFetchDid lock failed ,return!");
        return;
      }
      releaseLock = true;
      if (this.userAgreed.get()) {
        Logger.info("FetchDid user already agreed.abort!");
        return;
      }
      if (this.correctSaved.get()) {
        Logger.info("Id correct has saved.abort!");
        return;
      }
      if (!TextUtils.isEmpty(fetchedDid)) {
        this.did = fetchedDid;
        this.didTag = fetchedTag;
      } else if (CODE_SEVEN.equals(fetchedTag)) {
        if ((!AgreementManager.getInstance().isAgreed()) && (CODE_MINUS_2.equals(Agent.getInstance().getDidTag()))) {
          this.did = Agent.getInstance().getOldDid();
          Logger.info("fetch got 7 and -2 here: " + this.did);
        }
        this.didTag = fetchedTag;
      }

      // Reported with decision "8"; if another report already happened, nothing is stored here.
      if ((!TextUtils.isEmpty(this.did)) && (callbackDid(this.did, this.didTag, "8"))) {
        this.didStore.setDid(this.did);
        this.didStore.setDidTag(this.didTag);
        CloudIdClient.getInstance(this.context).addFetchEvent(CloudIdKeys.fetchDecisionAction, 0, null);
        Logger.info("callback by fetch：" + this.did + " " + this.didTag);
        TaskExecutor.getInstance().execute(new Runnable() {
          public void run() {
            DidManager.this.saveDid(DidManager.this.did, DidManager.this.didTag);
          }
        });
      }
    }
    catch (Throwable t)
    {
      Logger.printTrace(t);
    } finally {
      if ((releaseLock) && (this.lock.isLocked()))
        this.lock.unlock();
    }
  }

  /**
   * Marks the correction saved, which stops later fetchDid and correctDid work. The callbackDid
   * here returns false if a callback already happened, such as the one in handleOdidNotify, but
   * saveDid still writes tag "3".
   */
  public synchronized void onCloneChecked(boolean useOdid)
  {
    this.correctSaved.set(true);
    this.didStore.setRepaired(true);

    if ((!TextUtils.isEmpty(this.cloneOdid)) && (this.cloned.booleanValue()) && (useOdid)) {
      Logger.info("Cloned,server told us use odid");
      callbackDid(this.currentDid, "3", this.decision);
      saveDid(this.currentDid, "3");
    }
  }

  /**
   * Updates the in-memory id and tag before writing, and returns the storage result, which
   * retryRequest uses to decide whether to release the listeners.
   */
  public synchronized boolean saveDid(String newDid, String newTag) {
    this.did = newDid;
    this.didTag = newTag;

    DidLocalStorage storage = DidLocalStorage.getInstance(this.context);
    String deviceId = DeviceUtils.getDeviceId(this.context);

    Logger.info("saveDid");
    return storage.insertDid(newDid, newTag, deviceId);
  }

  /**
   * Called with a non-first "from" value. The branches are checked in order: refetch before
   * consent when there is no id, no callback yet and no fetch result; resend the correction after
   * consent if one was sent and not yet repaired; once repaired, rewrite local storage and release
   * the listeners on success.
   */
  public synchronized void retryRequest(int from) {
    try {
      Logger.info("tryReSendRequest " + from);
      if ((this.fetchLatch != null) && (TextUtils.isEmpty(this.did)) && (!this.callbackDone.get()) && (!this.userAgreed.get()) && (!this.fetchPending.get())) {
        Logger.info(" did now fetch id retry " + from);
        fetchDfpLite(true, false, from, false);
      } else if ((this.userAgreed.get()) && (!this.didStore.isRepaired()) && (this.correctSent.get())) {
        Logger.warn(" did now try to send correct request from " + from);
        correctDid(this.currentDid, this.decision, true, false, null, from, false);
      } else if (this.didStore.isRepaired()) {
        Logger.info("check did in sdcard!!");
        if (saveDid(this.did, this.didTag)) {
          Logger.info("check did in sdcard!! ok!");
          release();
        }
      }
    }
    catch (Throwable t) {
      Logger.printTrace(t);
    }
  }

  /**
   * An empty id or a missing callback returns false without using up the one-shot flag. The tag is
   * parsed as an int, so "6" is passed as 6; a non-numeric tag throws inside the inner try, yet
   * the flag stays claimed and true is returned.
   */
  public boolean callbackDid(String newDid, String tag, String reason) {
    boolean flag = false;
    try {
      if ((this.didCallback != null) && (!TextUtils.isEmpty(newDid))) {
        flag = this.callbackDone.compareAndSet(false, true);
        if (flag) {
          Logger.warn("invoke hdid Call back");
          try {
            this.didCallback.onGetDid(newDid, Integer.parseInt(tag), reason);
            BridgeReporter.getInstance().report("new_did");
          } catch (Throwable t) {
            Logger.printTrace(t);
          }
        } else {
          Logger.warn("did callback give up");
        }
      }
    } catch (Throwable t) {
      Logger.printTrace(t);
    }
    return flag;
  }

  /**
   * The code and message are read later by repairDid to pick a decision when no server id is
   * known.
   */
  public void setErrorCode(int code, String message) {
    this.errorCode = code;
    Logger.info("set code!!" + this.errorCode);
    this.errorMessage = message;
  }

  /**
   * Holds the lock for the whole call. The latch must exist before repairDid is queued; otherwise
   * repairDid would see a null latch and take the old-user path.
   */
  public void init(boolean needAgreement, final boolean isCompliance, ResponseDidCallback callback, CollectParams params)
  {
    boolean lockRequired = false;
    try {
      this.lock.lock();
      lockRequired = true;
      this.didCallback = callback;
      boolean needRepair = false;
      boolean noLocalDid = false;
      if (needAgreement) {
        this.fetchLatch = new CountDownLatch(1);
        TaskExecutor.getInstance().execute(new Runnable() {
          public void run() {
            DidManager.this.repairDid();
          }
        });
      } else {
        Logger.info("User has Agreed!");
        this.userAgreed.set(true);
        AgreementManager.getInstance().markAgreed();
      }

      // A cloned device wipes cached and stored values. With consent already given it starts the
      // clone repair at once; otherwise did stays empty and the fetch below runs.
      this.cloned = Boolean.valueOf(DeviceUtils.isClonedDevice(this.context));
      if (this.cloned.booleanValue()) {
        Logger.warn("found clone phone here! clean old data");
        DidLocalStorage.getInstance(this.context).clearDidCache();
        this.didStore.setDid("");
        this.didStore.setDidTag("");
        this.didStore.setRepaired(false);
        this.didStore.setDecision("");
        this.didStore.setDidJson("");
        if (!needAgreement) {
          Logger.info("clone only need to repair id!");
          handleOdidNotify(Agent.getInstance().getOldDid());
        }
      } else {
        Pair<String, String> pair = null;
        boolean cachedHit = true;
        // Prefers the private cache and falls back to external storage; cachedHit records which
        // one answered.
        if ((pair = DidLocalStorage.getInstance(this.context).readCachedDid()) != null && (!TextUtils.isEmpty((CharSequence)pair.first))) {
          Logger.info("get did from privace :" + (String)pair.first + " " + (String)pair.second);
        }
        else {
          cachedHit = false;
          pair = DidLocalStorage.getInstance(this.context).retrieveDidFromSd(this.context);
        }
        if ((pair == null) || (TextUtils.isEmpty((CharSequence)pair.first))) {
          Logger.warn("no did in local! need fetch!!!");
          noLocalDid = true;
        } else {
          this.did = ((String)pair.first);
          this.didTag = ((String)pair.second);
          Logger.info("local get saved did:" + this.did + " tag:" + this.didTag);

          // Tag "7" reports the old id from Agent instead, except when agreement is recorded but
          // userAgreed is still false.
          if ("7".equals(this.didTag)) {
            if ((this.userAgreed.get()) || (!AgreementManager.getInstance().isAgreed())) {
              this.did = Agent.getInstance().getOldDid();
              Logger.info("return did by local here:" + this.did);
              callbackDid(this.did, this.didTag, "11");
            }
          } else {
            Logger.info("return did by local here:" + this.did);
            callbackDid(this.did, this.didTag, "11");
          }

          if (!needAgreement) {
            if (this.didStore.isRepaired()) {
              Logger.info("local has did and repaired !");
              // Already repaired: when the id came from the private cache, check that the external
              // copy matches, and schedule a retry if not. The early return skips the fetch and
              // correct steps, while finally still unlocks.
              if (cachedHit) {
                Logger.info("local has did and repaired ! to check sd");
                pair = DidLocalStorage.getInstance(this.context).retrieveDidFromSd(this.context);
                if ((pair == null) || (!this.did.equals(pair.first))) {
                  Logger.info("local has did and repaired ! add retry for sd");
                  scheduleRetry();
                }
              }
              Logger.info("local has did and repaired ! return here");
              return;
            }
            Logger.info("local need to repair id!");
            this.decision = "11";
            needRepair = true;
          }
        }
      }

      this.callbackParam = params;
      if (needAgreement) {
        // A stored id needs no fetch; decision "11" is carried into repairDid, which runs after
        // consent.
        if ((!TextUtils.isEmpty(this.did)) && (!TextUtils.isEmpty(this.didTag))) {
          Logger.info("need privacy but retrieve id： " + this.did);
          this.decision = "11";
        } else {
          Logger.info("Fetch Id!!");
          CloudIdClient.getInstance(this.context).addFetchEvent(CloudIdKeys.fetchStart, 0, null);
          // from = 1 makes fetchDfpLite stamp the start time into callbackParam, which is set just
          // above.
          fetchDfpLite(true, isCompliance, 1, false);
        }

      } else if (needRepair) {
        Logger.info("local stored did but never repair!!");
        CloudIdClient.getInstance(this.context).addRepairEvent(CloudIdKeys.repairStart, 0, null);
        correctDid(this.did, this.decision, false, false, null, 1, false);
      } else if (noLocalDid) {
        Logger.info("olduser local stored did is empty,only correct id ??");
        // Runs synchronously on this thread; fetchLatch is null here, so repairDid takes the
        // old-user path, and its lock call succeeds because the lock is reentrant.
        repairDid();
      }

      // In these cases the retry listeners stay registered until the id is repaired.
      if ((needAgreement) || (noLocalDid) || (this.cloned.booleanValue()) || (needRepair))
        if (!this.didStore.isRepaired()) {
          scheduleRetry();
          return;
        } 
    } catch (TimeoutException timeout) {
      // Only a timeout whose message contains "mini" gives up for good: it claims the callback and
      // saved flags, releases the listeners and reports -7. Other timeouts end init without any
      // action.
      if (timeout.getMessage().contains("mini")) {
        Logger.warn("over time do nothing");
        this.callbackDone.set(true);
        this.correctSaved.set(true);
        release();
        if (this.didCallback != null)
          this.didCallback.onError(-7, "overtime for isCompliance = true");
      }
    }
    catch (Throwable t) {
      String info = DeviceUtils.getExceptionInfo(t);
      if (this.didCallback != null)
        this.didCallback.onError(-2, info);
    }
    finally {
      if ((lockRequired) && (this.lock.isLocked()))
        this.lock.unlock();
    }
  }

  /**
   * Registration happens on an executor thread; release unregisters both listeners.
   */
  private void scheduleRetry()
  {
    retryScheduled = true;
    TaskExecutor.getInstance().execute(new Runnable() {
      public void run() {
        DidManager.this.netReceiver = new DidReceiver(DidManager.this.context, DidManager.this).register();
        DidManager.this.foregroundListener = new ForegroundListener(DidManager.this.context, DidManager.this).register();
      }
    });
  }

  /**
   * A call made while another fetch is running gives up. from = 1 records the start time; other
   * values renew the request id and log a retry event. The finally block flushes the event log
   * whether or not the dispatch throws.
   */
  public void fetchDfpLite(boolean needFetch, boolean isCompliance, int from, boolean skipCompliance)
    throws TimeoutException
  {
    if (this.dfpRunning.compareAndSet(false, true))
      try {
        if (from == 1) {
          this.callbackParam.fetchStartTime = System.currentTimeMillis();
        } else {
          CloudIdClient.getInstance(this.context).refreshFetchRequestId();
          CloudIdClient.getInstance(this.context).addFetchEvent(CloudIdKeys.fetchRetry, 0, null);
        }
        DidFetchRequest request = new DidFetchRequest(this.context, this.didCallback, needFetch, this.callbackParam, from);

        Agent.getInstance().dispatchRequest(this.context, request, isCompliance, needFetch, this.callbackParam, from, skipCompliance);
      }
      finally {
        Logger.warn("handleRealDfpLite over");
        this.dfpRunning.set(false);
        com.kuaishou.dfp.cloudid.eventlog.CloudIdClient.getInstance(this.context).flushFetchAsync(true);
      }
    else
      Logger.warn("get dfpLite give up");
  }

  /**
   * Sends a correction once per concurrent window and stops for good once it is saved. First
   * attempts (from = 1) are uncapped; retries count per day in didStore. Example: same day, count
   * 9 is allowed and then stored as 10; the next retry sees 10, releases the listeners, sends
   * nothing and stores 11. On a new day the count resets to 0, the retry is allowed and 1 is
   * stored.
   */
  public void correctDid(String targetDid, String targetDecision, boolean needFetch, boolean isCompliance, CollectParams params, int from, boolean skipCompliance) {
    if (this.correctSaved.get()) {
      Logger.info("correct id request successed. abondan!");
      return;
    }
    boolean canRetry = false;
    int count = 0;
    if (this.correcting.compareAndSet(false, true)) {
      try
      {
        // Retries are limited to 10 per day
        if (from != 1) {
          count = this.didStore.getRetryCount();
          String lastDay = this.didStore.getDay();
          String today = DidTimeUtil.getToday();

          if (today.equals(lastDay)) {
            if (count >= 10) {
              Logger.warn("id repair old day limited");
              release();
            } else {
              canRetry = true;
            }

          } else {
            Logger.warn("id repair new day can retry");
            canRetry = true;
            this.didStore.setDay(today);
            this.didStore.setRetryCount(0);
            count = 0;
          }
        }

        if ((canRetry) || (from == 1)) {
          if (canRetry) {
            CloudIdClient.getInstance(this.context).refreshRepairRequestId();
            CloudIdClient.getInstance(this.context).addRepairEvent(CloudIdKeys.repairRetry, 0, null);
          }
          DidCorrectRequest correctRequest = new DidCorrectRequest(this.context, this.didCallback, needFetch, params, from);

          // An empty target falls back to currentDid and the decision field.
          if (!TextUtils.isEmpty(targetDid))
            Agent.getInstance().dispatchCorrect(this.context, correctRequest, targetDid, targetDecision, params, skipCompliance, needFetch, from);
          else {
            Agent.getInstance().dispatchCorrect(this.context, correctRequest, this.currentDid, this.decision, params, skipCompliance, needFetch, from);
          }

          this.correctSent.set(true);
        }
        if (from != 1)
          this.didStore.setRetryCount(count + 1);
      }
      finally {
        Logger.warn("handleIdCorrect over");
        this.correcting.set(false);
        // The log flush and the retry scheduler only start when a request was actually dispatched.
        if ((canRetry) || (from == 1)) {
          com.kuaishou.dfp.cloudid.eventlog.CloudIdClient.getInstance(this.context).flushFetchAsync(false);
          DidRetryScheduler.getInstance(this.context).start();
        }
      }
    } else {
      Logger.warn("handleIdCorrect give up");
    }
  }

  /**
   * Clears retryScheduled, unregisters the network receiver through the context and the foreground
   * listener, and resets retry timing; errors are only logged.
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
      DidTimeUtil.resetRetry(this.context, 0, true);
    }
    catch (Throwable t)
    {
      Logger.printTrace(t);
    }
  }

  /**
   * Private so instances come only from getInstance; each instance gets its own DidStore on the
   * given context.
   */
  private DidManager(Context context) {
    this.context = context;
    this.didStore = new DidStore(this.context);
  }
}
