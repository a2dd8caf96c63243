/*
 * Fills the same kind of concurrent result map as a second prioritized task, built around the JSON
 * text the native engine's bqp call returns. For one run of keys (k23 through k47) the engine's
 * value is kept and a BuildInfo getter supplies it only when that value is missing or empty;
 * Bluetooth k55 also falls back when the engine value begins with "KWE", and the engine's serial
 * is handed to BuildInfo.getSerial. It then adds further lookups, builds the k93 JSON and advances
 * the generation count exactly as LiteInfoTask does, flattens the static data map into k90 and
 * digests it into k91. The latch is counted down in finally on every exit, and timing.wifiTaskCost
 * is written only when the whole pass succeeds; DeviceInfoCollector.counterL is not touched here.
 */
package com.kuaishou.dfp.device;

import android.text.TextUtils;
import android.util.Base64;

import com.kuaishou.dfp.core.Base64Hasher;
import com.kuaishou.dfp.core.CollectParams;
import com.kuaishou.dfp.core.DeviceUtils;
import com.kuaishou.dfp.core.DidTimeUtil;
import com.kuaishou.dfp.core.Logger;
import com.kuaishou.dfp.d.thread.AbstractPrioritizedTask;
import com.kuaishou.dfp.envdetect.DeviceIdHelper;
import com.kuaishou.dfp.envdetect.Proxy.EngineProxy;

import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Takes the same five constructor values as LiteInfoTask and likewise keeps no other state.
 */
class WifiInfoTask extends AbstractPrioritizedTask {

    final DeviceInfoCollector collector;
    /**
     * Keys written here with put overwrite whatever another task stored, while k109 and k110 use
     * putIfAbsent and keep an existing entry.
     */
    final ConcurrentHashMap results;
    final boolean firstRun;
    final CollectParams timing;
    final CountDownLatch latch;

    WifiInfoTask(DeviceInfoCollector collector, ConcurrentHashMap results, boolean firstRun, CollectParams timing, CountDownLatch latch) {
        this.collector = collector;
        this.results = results;
        this.firstRun = firstRun;
        this.timing = timing;
        this.latch = latch;
    }

    @Override
    public void execute() {
        // Start time for timing.wifiTaskCost and the final log line.
        long ttt2 = System.currentTimeMillis();
        try {
            JSONObject bqpJson = null;
            // An empty or null bqp result skips parsing, and bqpJson is replaced by an empty
            // object below, so every optString call then returns its "" default.
            String promptParams = EngineProxy.getInstance(this.collector.context).bqp();
            if (!TextUtils.isEmpty(promptParams)) {
                Logger.warn("bqp: " + promptParams);
                try {
                    // The text is trimmed before parsing; a JSONException is only logged and
                    // leaves bqpJson null for the fallback that follows.
                    bqpJson = new JSONObject(promptParams.trim());
                } catch (JSONException e) {
                    Logger.printTrace(e);
                }

            }
            if (bqpJson == null) {
                bqpJson = new JSONObject();
            }
            // values reported by the native engine win; local lookups only fill the gaps
            String var = bqpJson.optString("k23", "");
            // For example, a bqp result of {"k23":"x"} stores encode("x"), while a missing or
            // empty "k23" stores encode(BuildInfo.getK23Value()).
            if (TextUtils.isEmpty(var)) {
                var = BuildInfo.getK23Value();
            }
            this.results.put("k23", DeviceUtils.encode(var));
            var = bqpJson.optString("k19", "");
            if (TextUtils.isEmpty(var)) {
                var = BuildInfo.getK19Value();
            }
            this.results.put("k19", DeviceUtils.encode(var));
            var = bqpJson.optString("k8", "");
            if (TextUtils.isEmpty(var)) {
                var = BuildInfo.getK8Value();
            }
            this.results.put("k8", DeviceUtils.encode(var));
            var = bqpJson.optString("k16", "");
            if (TextUtils.isEmpty(var)) {
                var = BuildInfo.getK16Value();
            }
            this.results.put("k16", DeviceUtils.encode(var));
            var = bqpJson.optString("k27", "");
            if (TextUtils.isEmpty(var)) {
                var = BuildInfo.getK27Value();
            }
            this.results.put("k27", DeviceUtils.encode(var));
            var = bqpJson.optString("k28", "");
            if (TextUtils.isEmpty(var)) {
                var = BuildInfo.getK28Value();
            }
            this.results.put("k28", DeviceUtils.encode(var));
            var = bqpJson.optString("k52", "");
            if (TextUtils.isEmpty(var)) {
                var = BuildInfo.getK52Value();
            }
            this.results.put("k52", DeviceUtils.encode(var));
            var = bqpJson.optString("k40", "");
            if (TextUtils.isEmpty(var)) {
                var = BuildInfo.getK40Value();
            }
            this.results.put("k40", DeviceUtils.encode(var));
            var = bqpJson.optString("k37", "");
            if (TextUtils.isEmpty(var)) {
                var = BuildInfo.getK37Value();
            }
            this.results.put("k37", DeviceUtils.encode(var));
            var = bqpJson.optString("k44", "");
            if (TextUtils.isEmpty(var)) {
                var = BuildInfo.getK44Value();
            }
            this.results.put("k44", DeviceUtils.encode(var));
            var = bqpJson.optString("k61", "");
            if (TextUtils.isEmpty(var)) {
                var = BuildInfo.getK61Value();
            }
            this.results.put("k61", DeviceUtils.encode(var));
            var = bqpJson.optString("k58", "");
            if (TextUtils.isEmpty(var)) {
                var = BuildInfo.getK58Value();
            }
            this.results.put("k58", DeviceUtils.encode(var));
            var = bqpJson.optString("k63", "");
            if (TextUtils.isEmpty(var)) {
                var = BuildInfo.getK63Value();
            }
            this.results.put("k63", DeviceUtils.encode(var));
            var = bqpJson.optString("k30", "");
            if (TextUtils.isEmpty(var)) {
                var = BuildInfo.getK30Value();
            }
            this.results.put("k30", DeviceUtils.encode(var));
            var = bqpJson.optString("k47", "");
            if (TextUtils.isEmpty(var)) {
                var = BuildInfo.getK47Value();
            }
            this.results.put("k47", DeviceUtils.encode(var));

            // k87 has no local fallback: if the engine omits it, encode("") is stored.
            var = bqpJson.optString("k87", "");
            Logger.warn("Sound Id " + var);
            this.results.put("k87", DeviceUtils.encode(var));

            this.results.put("k42", DeviceUtils.encode(this.collector.getBatteryInfo()));
            this.results.put("k1", DeviceUtils.encode(BuildInfo.getK1Value()));
            this.results.put("k60", DeviceUtils.encode(BuildInfo.getK60Value()));
            var = bqpJson.optString("k55", "");
            Logger.warn("BlueToothN :" + var);
            // Engine markers count as missing: a value such as "KWE_NC" is replaced by
            // DeviceInfoCollector.getBluetoothAddress, the same as an empty value.
            if (TextUtils.isEmpty(var) || var.startsWith("KWE")) {
                var = DeviceInfoCollector.getBluetoothAddress(this.collector.context);
            }
            Logger.warn("BlueTooth :" + var);
            this.results.put("k55", DeviceUtils.encode(var));
            this.results.put("k56", DeviceUtils.encode(BuildInfo.getK56Value()));

            this.results.put("k59", DeviceUtils.encode(DeviceInfoCollector.getK59Value(this.collector.context, false)));
            var = bqpJson.optString("k64", "");
            Logger.info("serial native :" + var);
            // The engine's serial, possibly "", goes to getSerial, which produces the stored k64
            // value.
            String serial = BuildInfo.getSerial(this.collector.context, var);
            this.results.put("k64", DeviceUtils.encode(serial));

            String iccid = DeviceInfoCollector.getIccid(this.collector.context);
            this.results.put("k82", DeviceUtils.encode(iccid));
            this.results.put("k9", DeviceUtils.encode(Base64Hasher.fingerprint(iccid)));
            this.results.put("k65", DeviceUtils.encode(this.collector.getEmptyAltValue()));
            this.results.put("k66", DeviceUtils.encode(DeviceInfoCollector.getK66Value(this.collector.context)));
            this.results.put("k67", DeviceUtils.encode(BuildInfo.getK67Value(this.collector.context)));
            this.results.put("k68", DeviceUtils.encode(DeviceInfoCollector.getK68Value(this.collector.context)));
            this.results.put("k69", DeviceUtils.encode(BuildInfo.getK69Value(this.collector.context)));
            // LiteInfoTask writes "KWE_NC" under k70; with a shared map, whichever task writes
            // later decides which one remains.
            this.results.put("k70", DeviceUtils.encode(""));
            this.results.put("k71", DeviceUtils.encode("KWE_NPN"));
            this.results.put("k72", DeviceUtils.encode(BuildInfo.getK72Value(this.collector.context)));
            this.results.put("k73", DeviceUtils.encode(DeviceInfoCollector.getK73Value(this.collector.context, this.collector.idHelper)));
            this.results.put("k74", DeviceUtils.encode(DeviceInfoCollector.getK74Value(this.collector.context, this.collector.idHelper)));
            this.results.put("k76", DeviceUtils.encode(this.collector.getEmptyValue()));
            this.results.put("k77", DeviceUtils.encode(DeviceInfoCollector.getK77Value(this.collector.context)));
            this.results.put("k78", DeviceUtils.encode(BuildInfo.getK78Value(this.collector.context)));

            if (!this.firstRun || DeviceUtils.hasSavedState(this.collector.context)) {
                this.results.put("k83", DeviceUtils.encode(DeviceInfoCollector.getK83Value(this.collector.context)));
            } else {
                this.results.put("k83", DeviceUtils.encode("KWE_FIRST"));
            }

            this.results.put("k85", DeviceUtils.encode(DeviceInfoCollector.getK85Value(this.collector.context)));
            String deWh = DeviceInfoCollector.getK86Value(this.collector.context);
            this.results.put("k86", DeviceUtils.encode(deWh));
            String promptParams221 = EngineProxy.getInstance(this.collector.context).crtt();
            this.results.put("k89", DeviceUtils.encode(DeviceInfoCollector.getK89Value(promptParams221)));

            this.results.put("k94", DeviceUtils.encode(DidTimeUtil.getSST(this.collector.context)));

            String gRdi = EngineProxy.getInstance(this.collector.context).gRdi();
            this.results.put("k105", DeviceUtils.encode(gRdi));
            this.results.put("k106", DeviceUtils.encode("KWE_NPN"));

            String lpss = EngineProxy.getInstance(this.collector.context).lpss();
            // Both branches use putIfAbsent, so an existing k109 survives; an empty lpss result is
            // stored as encode("").
            if (TextUtils.isEmpty(lpss)) {
                this.results.putIfAbsent("k109", DeviceUtils.encode(""));
            } else {
                this.results.putIfAbsent("k109", DeviceUtils.encode(lpss));
            }

            String keeperData = EngineProxy.getInstance(this.collector.context).getKeeperSeed();
            if (TextUtils.isEmpty(keeperData)) {
                // An empty keeper seed stores the bare "KWE_OTHER" marker; otherwise
                // encodeOrDefault is given "KWE_OTHER" as its fallback.
                this.results.putIfAbsent("k110", "KWE_OTHER");
            } else {
                this.results.putIfAbsent("k110", DeviceUtils.encodeOrDefault(keeperData, "KWE_OTHER"));
            }
            long generations = this.collector.idHelper.getGenerationCount();
            // Same wrap guard as LiteInfoTask; each task that runs on the same idHelper advances
            // the count once.
            if (generations >= Long.MAX_VALUE) {
                generations = 0L;
            }

            try {
                boolean antiStatus = this.collector.idHelper.getAntiStatus();
                JSONObject lt1 = new JSONObject();
                lt1.put("0", this.collector.mode);
                lt1.put("1", Long.toString(generations));
                lt1.put("2", Boolean.toString(antiStatus));
                if (!TextUtils.isEmpty(promptParams221)) {
                    lt1.put("4", (new JSONObject(promptParams221)).optString("1", "KWE_N"));
                }
                lt1.put("8", OutIdStore.source);
                lt1.put("11", DeviceUtils.encode((new DidStore(this.collector.context)).readDid()));
                lt1.put("12", DeviceUtils.encode(DidTimeUtil.getTimeInfo()));
                this.results.put("k93", DeviceUtils.encode(lt1.toString()));
            } catch (Throwable t) {
                this.results.put("k93", "KWE_PE");
            }
            // Outside the inner try, so the count advances even when k93 fell back to the marker.
            this.collector.idHelper.setGenerationCount(generations + 1);

            String wom = DeviceIdHelper.getK95Value(this.collector.context);
            this.results.put("k95", DeviceUtils.encode(wom));

            // Declared outside the try so the digest below can still use it; it stays null if
            // getStaticData throws.
            TreeMap staticData = null;
            try {
                staticData = DeviceUtils.getStaticData(false);
                StringBuffer ss = new StringBuffer();
                if (staticData != null && staticData.size() > 0) {
                    Iterator iterator = staticData.entrySet().iterator();

                    while (iterator.hasNext()) {
                        Map.Entry entry = (Map.Entry) iterator.next();
                        String k = (String) entry.getKey();
                        String v = (String) entry.getValue();
                        // Pairs with an empty key or value are skipped; each kept pair becomes
                        // "key#value;", so {a=1, b=""} yields "a#1;", in the TreeMap's key order.
                        if (!TextUtils.isEmpty(k) && !TextUtils.isEmpty(v)) {
                            ss.append(k).append("#").append(v).append(";");
                        }
                    }
                }
                // A null or empty static map stores encode("").
                this.results.put("k90", DeviceUtils.encode(ss.toString()));
            } catch (Throwable t) {
                this.results.put("k90", "KWE_PE");
            }

            this.results.put("k92", DeviceUtils.encode(Long.toString(System.currentTimeMillis())));
            // Receives the same map that fed k90, or null when getStaticData threw.
            String power = DeviceUtils.digest(staticData);
            this.results.put("k91", DeviceUtils.encode(power));
            this.results.put("k100", DeviceUtils.encode("KWE_N"));

            String key102;
            key102 = "Y2F0IC9wcm9jL3N5cy9rZXJuZWwvcmFuZG9tL2Jvb3RfaWQ=";
            String key102n = new String(Base64.decode(key102, 0));
            String k102r = DidTimeUtil.resolve(key102n);
            // Here k102 is overwritten with put, whereas LiteInfoTask only writes it when absent.
            this.results.put("k102", DeviceUtils.encode(k102r));

            // Set only when every step above succeeded; an exception leaves wifiTaskCost unset.
            if (this.timing != null) {
                this.timing.wifiTaskCost = System.currentTimeMillis() - ttt2;
            }
        } catch (Throwable ex) {
            Logger.printTrace(ex);
        } finally {
            // Released on every exit so a waiter on the latch never blocks on this task, even
            // after an exception.
            this.latch.countDown();
        }
        // Logged after the finally block, including for failed runs.
        Logger.warn("ttt2 " + (System.currentTimeMillis() - ttt2));
    }

}
