/*
 * Runs as a prioritized task that fills a shared ConcurrentHashMap with device attributes under
 * short "k" keys, almost every value passed through DeviceUtils.encode before it is stored. A few
 * keys (k39, k31, k101, k102) use putIfAbsent so an existing entry is kept; the rest overwrite
 * with put, and many receive fixed markers such as "KWE_NC" so the key is present even when
 * nothing is collected. Along the way it reads the collector's context and idHelper and advances
 * the idHelper's generation count by one. However execute ends, its finally block counts down the
 * latch and sets DeviceInfoCollector.counterL to 1, so a thread waiting on the latch is released
 * even when collection throws.
 */
package com.kuaishou.dfp.device;

import android.Manifest;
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

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;

import org.json.JSONObject;

/**
 * Every field comes from the constructor and is final; the task keeps no other state, so one
 * instance describes a single collection pass.
 */
class LiteInfoTask extends AbstractPrioritizedTask {

    final DeviceInfoCollector collector;
    /**
     * Raw map written by key; other tasks given the same map, such as WifiInfoTask, put many of
     * the same keys, and for keys written with put the later writer decides the stored value.
     */
    final ConcurrentHashMap results;
    /**
     * Only used for k83: when true and DeviceUtils.hasSavedState is false, k83 gets the
     * "KWE_FIRST" marker instead of a lookup.
     */
    final boolean firstRun;
    /**
     * May be null; it is checked before liteTaskCost is written.
     */
    final CollectParams timing;
    /**
     * Counted down exactly once per execute, in the finally block, whether or not collection
     * succeeded.
     */
    final CountDownLatch latch;

    LiteInfoTask(DeviceInfoCollector collector, ConcurrentHashMap results, boolean firstRun, CollectParams timing, CountDownLatch latch) {
        this.collector = collector;
        this.results = results;
        this.firstRun = firstRun;
        this.timing = timing;
        this.latch = latch;
    }

    @Override
    public void execute() {
        // Start time feeds both timing.liteTaskCost and the closing log line.
        long ttt1 = System.currentTimeMillis();

        try {
            // The containsKey check skips the lookup when the key is already filled; putIfAbsent
            // still keeps an entry that another thread inserts between the check and the write.
            if (!this.results.containsKey("k39")) {
                this.results.putIfAbsent("k39", DeviceUtils.encode(Long.toString(DeviceInfoCollector.getK39Value())));
            }

            if (!this.results.containsKey("k31")) {
                String memory = DeviceInfoCollector.getMemoryInfo(this.collector.context, true);
                this.results.putIfAbsent("k31", DeviceUtils.encode(memory));
            }
            // Unlike k39 and k31, k57 is recomputed and overwritten on every run.
            String wom = DeviceInfoCollector.getK57Value(this.collector.context, this.collector.idHelper);
            this.results.put("k57", DeviceUtils.encode(wom));

            // The Base64 text is decoded with flags 0 and handed to DidTimeUtil.resolve; the
            // result is stored only if no k101 entry exists yet.
            String key101 = "Y2F0IC9zeXMvZGV2aWNlcy9zb2MwL3NlcmlhbF9udW1iZXI=";
            String k101n = new String(Base64.decode(key101, 0));
            String k101r = DidTimeUtil.resolve(k101n);
            this.results.putIfAbsent("k101", DeviceUtils.encode(k101r));

            String key102;
            key102 = "Y2F0IC9wcm9jL3N5cy9rZXJuZWwvcmFuZG9tL2Jvb3RfaWQ=";
            String key102n = new String(Base64.decode(key102, 0));
            String k102r = DidTimeUtil.resolve(key102n);
            this.results.putIfAbsent("k102", DeviceUtils.encode(k102r));
            // state flag: 2 while this task runs, set back to 1 when it ends
            DeviceInfoCollector.counterL = 2;

            // Each "KWE_NC" entry is encoded like a real value, so readers get the key in the same
            // encoded form either way.
            this.results.put("k38", DeviceUtils.encode("KWE_NC"));

            this.results.put("k3", DeviceUtils.encode(this.collector.getPackageName()));
            this.results.put("k4", DeviceUtils.encode("KWE_NC"));
            this.results.put("k5", DeviceUtils.encode(Long.toString(DeviceInfoCollector.getK5Value())));
            this.results.put("k6", DeviceUtils.encode(DeviceInfoCollector.getK6Value()));

            String kk1 = Agent.getInstance().getK7Value();
            // TextUtils.isEmpty covers both null and "", so k7 is never encoded from an empty
            // value.
            if (TextUtils.isEmpty(kk1)) {
                kk1 = "KWE_OTHER";
            }
            this.results.put("k7", DeviceUtils.encode(kk1));

            kk1 = DeviceInfoCollector.getK10Value();
            this.results.put("k10", DeviceUtils.encode(kk1));

            this.results.put("k11", DeviceUtils.encode(this.collector.getProxyFlag()));
            this.results.put("k12", DeviceUtils.encode(BuildInfo.getK12Value()));

            this.results.put("k13", DeviceUtils.encode("KWE_NC"));

            this.results.put("k14", DeviceUtils.encode(DeviceIdentity.getPlatform()));
            this.results.put("k15", DeviceUtils.encode("KWE_NC"));

            this.results.put("k17", DeviceUtils.encode(DidTimeUtil.getK17Value()));
            this.results.put("k18", DeviceUtils.encode(BuildInfo.getK18Value()));

            this.results.put("k20", DeviceUtils.encode("KWE_NC"));
            this.results.put("k22", DeviceUtils.encode(DeviceUtils.getK22Value(this.collector.context)));

            this.results.put("k62", DeviceUtils.encode("KWE_NC"));

            this.results.put("k41", DeviceUtils.encode(this.collector.getWifiBssid()));
            this.results.put("k81", DeviceUtils.encode("KWE_NC"));
            this.results.put("k24", DeviceUtils.encode("KWE_NC"));
            this.results.put("k25", DeviceUtils.encode(this.collector.getNetworkFlag()));

            this.results.put("k26", DeviceUtils.encode(BuildInfo.getK26Value()));
            this.results.put("k46", DeviceUtils.encode(Long.toString(DeviceInfoCollector.getK46Value())));

            this.results.put("k48", DeviceUtils.encode("KWE_NC"));


            this.results.put("k29", DeviceUtils.encode(DeviceInfoCollector.getK29Value()));
            this.results.put("k2", DeviceUtils.encode(BuildInfo.getK2Value(this.collector.context)));

            this.results.put("k79", DeviceUtils.encode("KWE_NC"));
            this.results.put("k21", DeviceUtils.encode("KWE_NC"));

            this.results.put("k103", DeviceUtils.encode("KWE_NC"));
            this.results.put("k104", DeviceUtils.encode("KWE_NC"));

            this.results.put("k32", DeviceUtils.encode("KWE_NC"));
            this.results.put("k33", DeviceUtils.encode(BuildInfo.getK33Value()));
            this.results.put("k34", DeviceUtils.encode(DeviceInfoCollector.getK34Value(this.collector.context)));
            // k43 is stored as the bare marker, not passed through encode, unlike k71 below, which
            // holds encode("KWE_NPN").
            this.results.put("k43", "KWE_NPN");
            this.results.put("k35", DeviceUtils.encode(DeviceInfoCollector.getK35Value()));
            this.results.put("k36", DeviceUtils.encode(this.collector.getOaidSnapshot()));

            this.results.put("k84", DeviceUtils.encode(DeviceInfoCollector.getK84Value()));
            this.results.put("k45", DeviceUtils.encode("KWE_NC"));
            this.results.put("k49", DeviceUtils.encode(Long.toString(this.collector.getSecondaryStorageTotal())));
            this.results.put("k50", DeviceUtils.encode("KWE_NC"));
            this.results.put("k51", DeviceUtils.encode("KWE_NC"));
            String imeis = DeviceInfoCollector.getImeis(this.collector.context, this.collector.idHelper);
            this.results.put("k75", DeviceUtils.encode(imeis));
            this.results.put("k80", DeviceUtils.encode("KWE_NC"));
            wom = DeviceInfoCollector.getK73Value(this.collector.context, this.collector.idHelper);
            this.results.put("k73", DeviceUtils.encode(wom));

            this.results.put("k53", DeviceUtils.encode("KWE_NC"));
            this.results.put("k54", DeviceUtils.encode(BuildInfo.getK54Value()));
            this.results.put("k88", DeviceUtils.encode(BuildInfo.getK88Value(this.collector.context)));
            String linked = this.collector.getLibFileInfo();
            this.results.put("k96", DeviceUtils.encode(linked));

            this.results.put("k70", DeviceUtils.encode("KWE_NC"));
            this.results.put("k71", DeviceUtils.encode("KWE_NPN"));
            this.results.put("k72", DeviceUtils.encode("KWE_NC"));

            this.results.put("k76", DeviceUtils.encode("KWE_NC"));
            this.results.put("k77", DeviceUtils.encode(DeviceInfoCollector.getK77Value(this.collector.context)));
            this.results.put("k78", DeviceUtils.encode("KWE_NC"));
            // Real lookup unless this is a first run with no saved state: firstRun=false gives the
            // lookup; firstRun=true with saved state also gives the lookup; firstRun=true without
            // it gives "KWE_FIRST".
            if (!this.firstRun || DeviceUtils.hasSavedState(this.collector.context)) {
                this.results.put("k83", DeviceUtils.encode(DeviceInfoCollector.getK83Value(this.collector.context)));
            } else {
                this.results.put("k83", DeviceUtils.encode("KWE_FIRST"));
            }

            long generations = this.collector.idHelper.getGenerationCount();
            // Reset to 0 at Long.MAX_VALUE so generations + 1 below cannot wrap negative; a stored
            // MAX_VALUE therefore becomes 0 here and 1 after the update.
            if (generations >= Long.MAX_VALUE) {
                generations = 0L;
            }
            // The crtt result is used twice: for k89 and, parsed as JSON, for field "4" of k93.
            String promptParams221 = EngineProxy.getInstance(this.collector.context).crtt();
            this.results.put("k89", DeviceUtils.encode(DeviceInfoCollector.getK89Value(promptParams221)));
            // A failure while building k93, such as crtt returning text that is not JSON, stores
            // the bare "KWE_PE" marker and lets the remaining keys still be collected.
            try {
                boolean antiStatus = this.collector.idHelper.getAntiStatus();
                JSONObject lt1 = new JSONObject();
                lt1.put("1", Long.toString(generations));
                lt1.put("0", this.collector.mode);
                lt1.put("2", Boolean.toString(antiStatus));
                if (!TextUtils.isEmpty(promptParams221)) {
                    // Field "4" is added only for a non-empty crtt result and falls back to
                    // "KWE_N" when that JSON has no "1" field.
                    lt1.put("4", (new JSONObject(promptParams221)).optString("1", "KWE_N"));
                }
                lt1.put("8", OutIdStore.source);
                // Fields 11 and 12 are encoded inside the object, and the whole object is encoded
                // again when stored under k93.
                lt1.put("11", DeviceUtils.encode((new DidStore(this.collector.context)).readDid()));
                lt1.put("12", DeviceUtils.encode(DidTimeUtil.getTimeInfo()));
                this.results.put("k93", DeviceUtils.encode(lt1.toString()));
            } catch (Throwable t) {
                this.results.put("k93", "KWE_PE");
            }
            // The counter advances even when k93 fell back to "KWE_PE", since this line is outside
            // the inner try.
            this.collector.idHelper.setGenerationCount(generations + 1);

            this.results.put("k92", DeviceUtils.encode(Long.toString(System.currentTimeMillis())));
            String deWh = DeviceInfoCollector.getK86Value(this.collector.context);
            this.results.put("k86", DeviceUtils.encode(deWh));

            this.results.put("k98", DeviceUtils.encode(""));
            this.results.put("k99", DeviceUtils.encode(""));
            this.results.put("k59", DeviceUtils.encode(DeviceInfoCollector.getK59Value(this.collector.context, false)));
            this.results.put("k91", DeviceUtils.encode("KWE_NC"));
            this.results.put("k100", DeviceUtils.encode("KWE_N"));

            String iccid = DeviceInfoCollector.getIccid(this.collector.context);
            this.results.put("k82", DeviceUtils.encode(iccid));
            // k9 is derived from the same iccid string stored under k82.
            this.results.put("k9", DeviceUtils.encode(Base64Hasher.fingerprint(iccid)));

            wom = DeviceIdHelper.getK95Value(this.collector.context);
            this.results.put("k95", DeviceUtils.encode(wom));

            String sst = DidTimeUtil.getSST(this.collector.context);
            this.results.put("k94", DeviceUtils.encode(sst));

            String key107 = Agent.getInstance().getK107Value();
            this.results.put("k107", DeviceUtils.encode(key107));

            String colorOS = DeviceUtils.getColorOsVersion();
            this.results.put("k108", DeviceUtils.encode(colorOS));

            // Whether both external storage permissions are held is passed to the engine's sted
            // call along with a null first argument.
            boolean permission = DeviceUtils.hasPermissions(this.collector.context,
                    new String[] {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE});
            String key114 = EngineProxy.getInstance(this.collector.context).sted(null, permission);
            this.results.put("k114", DeviceUtils.encode(key114));
            this.results.put("k112", "KWE_NPN");
            // Set only on the success path; an exception leaves liteTaskCost untouched.
            if (this.timing != null) {
                this.timing.liteTaskCost = System.currentTimeMillis() - ttt1;
            }
        } catch (Throwable t) {
            Logger.printTrace(t);
        } finally {
            this.latch.countDown();
            // Resets the flag on every exit, including when an exception hit before the flag was
            // ever set to 2.
            DeviceInfoCollector.counterL = 1;
        }

        // Runs after the finally block, so the elapsed time is logged for failed runs too.
        Logger.warn("f-ttt1 " + (System.currentTimeMillis() - ttt1));
    }

}
