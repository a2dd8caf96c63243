/*
 * Keeps, per slot id, the elapsed-realtime moment the slot was last recorded, so callers can ask
 * whether the configured timeout has passed since then. createLog records a slot once, isTimeout
 * checks and restarts that clock, clear forgets it, and createCell builds ADCell instances.
 */
package com.kwai.allin.ad;

import android.os.SystemClock;
import android.text.TextUtils;

import com.kwai.allin.ad.base.Log;

import java.util.concurrent.ConcurrentHashMap;

public class ADControl {

  private static ConcurrentHashMap<String, Long> slotIds;

  static {
    slotIds = new ConcurrentHashMap<>();
  }

  /**
   * Returns false for an empty or unrecorded slot and adds no entry. Otherwise it compares elapsed
   * time with ADApi's timeout and, on true, restarts the clock: stored 1000, now 7000, timeout
   * 5000 gives true and stores 7000.
   */
  public static synchronized boolean isTimeout(String slotId) {
    boolean timeout = false;
    if (!TextUtils.isEmpty(slotId) && slotIds.containsKey(slotId)) {
      Long pre = slotIds.get(slotId);
      if (pre != null) {
        timeout = SystemClock.elapsedRealtime() - pre > ADApi.getApi().getTimeout();
      }
    }
    Log.e("ADControl", slotId + ":is timeout " + timeout);
    if (timeout) {
      slotIds.put(slotId, SystemClock.elapsedRealtime());
      Log.e("ADControl", slotId + ":is update");
    }
    return timeout;
  }

  /**
   * The synchronized check-then-put means only the first caller for a slot gets true. A null
   * slotId throws, because ConcurrentHashMap rejects null keys.
   */
  public static synchronized boolean createLog(String slotId) {
    if (slotIds.containsKey(slotId)) {
      return false;
    } else {
      Log.e("ADControl", slotId + ":is create");
      slotIds.put(slotId, SystemClock.elapsedRealtime());
      return true;
    }
  }

  public static ADCell createCell(String slotId, int from, int type, String sdkName, OnADListener listener) {
    if (TextUtils.isEmpty(slotId)) {
      return ADCell.create(slotId, from, type, sdkName, listener == null ? "" : listener.getSeq(), listener);
    }
    ADCell adCell = ADCell.create(slotId, from, type, sdkName, listener == null ? "" : listener.getSeq(), listener);
    Log.i("ADControl", slotId + ":cell create ");
    return adCell;
  }

  public static synchronized void clear(String slotId) {
    slotIds.remove(slotId);
  }
}
