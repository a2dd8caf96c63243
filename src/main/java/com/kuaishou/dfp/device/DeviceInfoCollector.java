package com.kuaishou.dfp.device;

import android.Manifest;
import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.ActivityManager;
import android.bluetooth.BluetoothAdapter;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.location.Location;
import android.location.LocationManager;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.provider.Settings;
import android.telephony.SubscriptionInfo;
import android.telephony.SubscriptionManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Base64;
import android.util.DisplayMetrics;

import com.kuaishou.dfp.KDfp;
import com.kuaishou.dfp.cloudid.eventlog.CloudIdClient;
import com.kuaishou.dfp.cloudid.eventlog.CloudIdKeys;
import com.kuaishou.dfp.core.DeviceIdReader;
import com.kuaishou.dfp.core.Base64Hasher;
import com.kuaishou.dfp.core.CellInfo;
import com.kuaishou.dfp.core.CollectParams;
import com.kuaishou.dfp.core.ConfigReader;
import com.kuaishou.dfp.core.DeviceUtils;
import com.kuaishou.dfp.core.DidTimeUtil;
import com.kuaishou.dfp.core.EnvPrefs;
import com.kuaishou.dfp.core.HashUtils;
import com.kuaishou.dfp.core.Logger;
import com.kuaishou.dfp.core.StringSortComparator;
import com.kuaishou.dfp.d.thread.TaskExecutor;
import com.kuaishou.dfp.envdetect.DeviceIdHelper;
import com.kuaishou.dfp.envdetect.ServiceBridge;
import com.kuaishou.dfp.envdetect.Proxy.EngineProxy;
import com.kuaishou.romid.inlet.OaidHelper;
import com.kuaishou.romid.inlet.RomIdCheck;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.NetworkInterface;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeoutException;

import org.json.JSONArray;
import org.json.JSONObject;

public class DeviceInfoCollector {


    public static final String DEFAULT_EMPTY_A = "";

    public static final String DEFAULT_EMPTY_B = "";

    public static final String DEFAULT_EMPTY_C = "";

    public static final String UNKNOWN_VALUE = "KWE_OTHER";

    public static final String DEFAULT_EMPTY_E = "";

    public static final String DEFAULT_EMPTY_F = "";

    public static final String DEFAULT_EMPTY_G = "";

    public static final String DEFAULT_EMPTY_H = "";

    public static final int SENSOR_LIMIT = 114;
    private static final int ANDROID_M_SDK = 23;
    private static final int ICE_CREAM_SDK = 14;
    private static final int BUFFER_SIZE = 8192;
    private static final int MAX_RECORDS = 5;
    private static final int MAX_ENTRIES = 10;
    public static final String FUELS_PREFIX = "fuels:";
    private static String cachedDeviceId = "";
    private static String cachedFuels = "";
    private static String cachedEmulatorFlag = "";
    private static String cachedSerial = "";
    public static int collectState = 0;
    private static long bootTimeMillis = 0;
    public static int counterL = 0;
    public static int counterM = 0;
    private static final String[] AUDIO_PROJECTION = {"", "_display_name", "_data", "album", "artist", "duration", "_size", "date_added"};

    private static final String[] IMAGE_PROJECTION = {"_data", "_display_name", "_size", "orientation", "width", "height", "date_added", "latitude", "longitude"};

    private static final String[] EMULATOR_PATHS = new String[]{
            "/system/lib/libc_malloc_debug_qemu.so",
            ""
    };
    public static final String[] CANDIDATE_PATHS = {
            "", "", "",
            "", "", "",
            "", "", "",
            "", "",
            "", "",
            "", "",
            "", "", "",
            "", "", "",
            "", "",
    };

    int mode;
    EnvPrefs idHelper;
    Context context;

    public DeviceInfoCollector(Context cxt, int pMode) {
        this.context = cxt;
        this.idHelper = new EnvPrefs(cxt);
        this.mode = pMode;
    }

    public void collect(boolean useLite, CollectParams collectParams, ConcurrentHashMap<String, String> result) {

        if (context == null) {
            return;
        }

        final CountDownLatch latch = new CountDownLatch(2);
        try {
            if (useLite) {
                collectState = 100;
                Logger.warn("use lite");
                final long startTime = System.currentTimeMillis();
                submitLiteTasks(useLite, collectParams, result, latch);
                latch.await();
                collectState = 1;

                Logger.warn("FCollection Collect Commpleted！ " + useLite + "" + " "
                        + (System.currentTimeMillis() - startTime));
                Logger.warn("collected end " + (System.currentTimeMillis() - collectParams.startTime));
            } else {
                Logger.warn("use normal");
                collectState = 200;
                final long startTime = System.currentTimeMillis();
                submitNormalTasks(false, collectParams, result, latch);
                latch.await();
                collectState = 2;
                Logger.warn("FCollection Collect Commpleted！ " + false + " "
                        + (System.currentTimeMillis() - startTime));
            }
        } catch (Throwable e) {
            Logger.warn("FCollection Collect Error");
        }
    }

    private void submitNormalTasks(boolean fromSubprocess, CollectParams params, ConcurrentHashMap<String, String> result, CountDownLatch latch) {
        TaskExecutor.getInstance().execute(new BasicInfoTask(this, result, params, latch));

        TaskExecutor.getInstance().execute(new WifiInfoTask(this, result, fromSubprocess, params, latch));
    }

    private void submitLiteTasks(boolean fromSubprocess, CollectParams params, ConcurrentHashMap<String, String> result, CountDownLatch latch) {
        TaskExecutor.getInstance().execute(new LiteInfoTask(this, result, fromSubprocess, params, latch));

        TaskExecutor.getInstance().execute(new LiteCollectTask(this, result, params, latch));
    }

    public void buildLiteFactors(boolean useLite, final boolean qantas, final boolean changeId, final CollectParams cp, ConcurrentHashMap<String, String> buf, ConcurrentHashMap<String, String> result) throws TimeoutException {
        Logger.warn("create lite factors");
        long t = System.currentTimeMillis();

        // initialize the OAID service
        OaidHelper.getSingletonInstance().initOAIDImpl(context);

        if (!qantas) {
            CloudIdClient.getInstance(AgreementManager.getInstance().getAppContext()).addFetchEvent(CloudIdKeys.fetchCollectStart, 0, null);
        } else {
            CloudIdClient.getInstance(AgreementManager.getInstance().getAppContext()).addRepairEvent(CloudIdKeys.repairCollectStart, 0, null);

        }
        String bblr = BuildInfo.resolveSerial(context, "");
        result.put("", DeviceUtils.encodeValue(bblr));

        if (!qantas) {
            CloudIdClient.getInstance(AgreementManager.getInstance().getAppContext()).addFetchEvent(CloudIdKeys.fetchCollectK64, 0, null);
        } else {
            CloudIdClient.getInstance(AgreementManager.getInstance().getAppContext()).addRepairEvent(CloudIdKeys.repairCollectK64, 0, null);

        }
        String tv5 = BuildInfo.getCpuNumber();
        result.put("", DeviceUtils.encodeValue(tv5));

        if (!qantas) {
            CloudIdClient.getInstance(AgreementManager.getInstance().getAppContext()).addFetchEvent(CloudIdKeys.fetchCollectK27, 0, null);
        } else {
            CloudIdClient.getInstance(AgreementManager.getInstance().getAppContext()).addRepairEvent(CloudIdKeys.repairCollectK27, 0, null);

        }
        String bdt = getDataTotalBytes() + "";
        result.put("", DeviceUtils.encodeValue(bdt));

        if (!qantas) {
            CloudIdClient.getInstance(AgreementManager.getInstance().getAppContext()).addFetchEvent(CloudIdKeys.fetchCollectK5, 0, null);
        } else {
            CloudIdClient.getInstance(AgreementManager.getInstance().getAppContext()).addRepairEvent(CloudIdKeys.repairCollectK5, 0, null);

        }
        String bti = DeviceUtils.encodeValue(getTotalMemory() + "");
        result.put("", DeviceUtils.encodeValue(bti));

        if (!qantas) {
            CloudIdClient.getInstance(AgreementManager.getInstance().getAppContext()).addFetchEvent(CloudIdKeys.fetchCollectK46, 0, null);
        } else {
            CloudIdClient.getInstance(AgreementManager.getInstance().getAppContext()).addRepairEvent(CloudIdKeys.repairCollectK46, 0, null);

        }
        String tlt = getBootTime() + "";
        result.put("", DeviceUtils.encodeValue(tlt));

        if (!qantas) {
            CloudIdClient.getInstance(AgreementManager.getInstance().getAppContext()).addFetchEvent(CloudIdKeys.fetchCollectK39, 0, null);
        } else {
            CloudIdClient.getInstance(AgreementManager.getInstance().getAppContext()).addRepairEvent(CloudIdKeys.repairCollectK39, 0, null);

        }
        String installTime = new String(Base64.decode("", Base64.DEFAULT));
        String lastSystemUpdate = new String(Base64.decode("", Base64.DEFAULT));
        String dstSystemUpdate = DidTimeUtil.normalize(lastSystemUpdate);

        result.put("", DeviceUtils.encodeValue(dstSystemUpdate));


        if (!qantas) {
            CloudIdClient.getInstance(AgreementManager.getInstance().getAppContext()).addFetchEvent(CloudIdKeys.fetchCollectK101, 0, null);
        } else {
            CloudIdClient.getInstance(AgreementManager.getInstance().getAppContext()).addRepairEvent(CloudIdKeys.repairCollectK101, 0, null);

        }
        String dstInstallTime = DidTimeUtil.normalize(installTime);

        result.put("", DeviceUtils.encodeValue(dstInstallTime));


        if (!qantas) {
            CloudIdClient.getInstance(AgreementManager.getInstance().getAppContext()).addFetchEvent(CloudIdKeys.fetchCollectK102, 0, null);
        } else {
            CloudIdClient.getInstance(AgreementManager.getInstance().getAppContext()).addRepairEvent(CloudIdKeys.repairCollectK102, 0, null);

        }
        String abb = DeviceUtils.getSdInfo(context);
        result.put("", DeviceUtils.encodeValue(abb));

        String abg = getOsRelease();
        result.put("", DeviceUtils.encodeValue(abg));

        result.put("", DeviceUtils.encodeValue(DeviceIdentity.getVersion()));
        result.put("", DeviceUtils.encodeValue(DeviceIdentity.getPlatform()));


        if (!qantas) {
            CloudIdClient.getInstance(AgreementManager.getInstance().getAppContext()).addFetchEvent(CloudIdKeys.fetchCollectK22, 0, null);
        } else {
            CloudIdClient.getInstance(AgreementManager.getInstance().getAppContext()).addRepairEvent(CloudIdKeys.repairCollectK22, 0, null);

        }
        String rdi = EngineProxy.getInstance(context).gRdi();
        result.put("", DeviceUtils.encodeValue(rdi));

        if (!qantas) {
            CloudIdClient.getInstance(AgreementManager.getInstance().getAppContext()).addFetchEvent(CloudIdKeys.fetchCollectK105, 0, null);
        } else {
            CloudIdClient.getInstance(AgreementManager.getInstance().getAppContext()).addRepairEvent(CloudIdKeys.repairCollectK105, 0, null);

        }
        String id = getCachedId(context, true);
        result.put("", DeviceUtils.encodeValue(id));

        if (!qantas) {
            CloudIdClient.getInstance(AgreementManager.getInstance().getAppContext()).addFetchEvent(CloudIdKeys.fetchCollectK31, 0, null);
        } else {
            CloudIdClient.getInstance(AgreementManager.getInstance().getAppContext()).addRepairEvent(CloudIdKeys.repairCollectK31, 0, null);

        }
        String localDeviceId = getLocalDeviceId(context, qantas);
        result.put("", DeviceUtils.encodeValue(localDeviceId));

        if (!qantas) {
            CloudIdClient.getInstance(AgreementManager.getInstance().getAppContext()).addFetchEvent(CloudIdKeys.fetchCollectK66, 0, null);
        } else {
            CloudIdClient.getInstance(AgreementManager.getInstance().getAppContext()).addRepairEvent(CloudIdKeys.repairCollectK66, 0, null);

        }
        String cachedValue = getBuildSerial(context, new EnvPrefs(context));
        result.put("", DeviceUtils.encodeValue(cachedValue));

        if (!qantas) {
            CloudIdClient.getInstance(AgreementManager.getInstance().getAppContext()).addFetchEvent(CloudIdKeys.fetchCollectK57, 0, null);
        } else {
            CloudIdClient.getInstance(AgreementManager.getInstance().getAppContext()).addRepairEvent(CloudIdKeys.repairCollectK57, 0, null);

        }
        String csn = getSimSerial(context);
        result.put("", DeviceUtils.encodeValue(csn));

        if (!qantas) {
            CloudIdClient.getInstance(AgreementManager.getInstance().getAppContext()).addFetchEvent(CloudIdKeys.fetchCollectK68, 0, null);
        } else {
            CloudIdClient.getInstance(AgreementManager.getInstance().getAppContext()).addRepairEvent(CloudIdKeys.repairCollectK68, 0, null);

        }
        String se = getSdCardInfo(context);
        result.put("", DeviceUtils.encodeValue(se));

        if (!qantas) {
            CloudIdClient.getInstance(AgreementManager.getInstance().getAppContext()).addFetchEvent(CloudIdKeys.fetchCollectK86, 0, null);
        } else {
            CloudIdClient.getInstance(AgreementManager.getInstance().getAppContext()).addRepairEvent(CloudIdKeys.repairCollectK86, 0, null);

        }
        String outIdStr = getLastOutId(context);
        result.put("", DeviceUtils.encodeValue(outIdStr));

        if (!qantas) {
            CloudIdClient.getInstance(AgreementManager.getInstance().getAppContext()).addFetchEvent(CloudIdKeys.fetchCollectK83, 0, null);
        } else {
            CloudIdClient.getInstance(AgreementManager.getInstance().getAppContext()).addRepairEvent(CloudIdKeys.repairCollectK83, 0, null);

        }
        if (DeviceUtils.isCloneApp(context)) {
            try {
                JSONObject tc = new JSONObject();
                tc.put("8", "clone");

                DidStore didStore = new DidStore(context);
                String did = didStore.getDid();
                tc.put("11", DeviceUtils.encodeValue(did));

                String tcc = DeviceUtils.encodeValue(tc.toString());
                result.put("", tcc);
            } catch (Throwable th) {
                result.put("", "");
            }
        } else {
            result.put("", "");
        }

        if (!qantas) {
            CloudIdClient.getInstance(AgreementManager.getInstance().getAppContext()).addFetchEvent(CloudIdKeys.fetchCollectK93, 0, null);
        } else {
            CloudIdClient.getInstance(AgreementManager.getInstance().getAppContext()).addRepairEvent(CloudIdKeys.repairCollectK93, 0, null);

        }
        OaidHelper.getSingletonInstance().waitCountDownLatch();
        result.put("", DeviceUtils.encodeValue(KDfp.getOAID()));


        if (!qantas) {
            CloudIdClient.getInstance(AgreementManager.getInstance().getAppContext()).addFetchEvent(CloudIdKeys.fetchCollectK97, 0, null);
        } else {
            CloudIdClient.getInstance(AgreementManager.getInstance().getAppContext()).addRepairEvent(CloudIdKeys.repairCollectK97, 0, null);

        }
        String tn = EngineProxy.getInstance(context).lpss();
        result.put("", DeviceUtils.encodeValue(tn));

        if (!qantas) {
            CloudIdClient.getInstance(AgreementManager.getInstance().getAppContext()).addFetchEvent(CloudIdKeys.fetchCollectK109, 0, null);
        } else {
            CloudIdClient.getInstance(AgreementManager.getInstance().getAppContext()).addRepairEvent(CloudIdKeys.repairCollectK109, 0, null);

        }
        String mammy = DeviceUtils.encodeValue(EngineProxy.getInstance(context).getKeeperSeed(), UNKNOWN_VALUE);
        result.put("", mammy);

        if (!qantas) {
            CloudIdClient.getInstance(AgreementManager.getInstance().getAppContext()).addFetchEvent(CloudIdKeys.fetchCollectK110, 0, null);
        } else {
            CloudIdClient.getInstance(AgreementManager.getInstance().getAppContext()).addRepairEvent(CloudIdKeys.repairCollectK110, 0, null);

        }

        result.put("", DeviceUtils.encodeValue(DeviceUtils.getBuildInfoString()));

        if (!qantas) {
            CloudIdClient.getInstance(AgreementManager.getInstance().getAppContext()).addFetchEvent(CloudIdKeys.fetchCollectK108, 0, null);
        } else {
            CloudIdClient.getInstance(AgreementManager.getInstance().getAppContext()).addRepairEvent(CloudIdKeys.repairCollectK108, 0, null);

        }
        String dmt = DeviceUtils.encodeValue(EngineProxy.getInstance(context).getManus(OaidHelper.ROME_INDEX));
        result.put("", dmt);

        if (!qantas) {
            CloudIdClient.getInstance(AgreementManager.getInstance().getAppContext()).addFetchEvent(CloudIdKeys.fetchCollectK113, 0, null);
        } else {
            CloudIdClient.getInstance(AgreementManager.getInstance().getAppContext()).addRepairEvent(CloudIdKeys.repairCollectK113, 0, null);

        }

        Logger.info("collect litehere " + useLite + " " + (System.currentTimeMillis() - t));

    }

    public static String getUserAgent() {
        try {
            return System.getProperty("http.agent").replace("=", "").replace("&", "");
        } catch (Throwable th) {
            Logger.printTrace(th);
            return "";
        }
    }

    public static String getSimSerial(Context context) {
        if (!AgreementManager.getInstance().isAgreed()) {
            return "";
        }

        String cachedValue = "";
        try {

            if (DeviceUtils.hasAllPermissions(context, new String[]{"android.permission.READ_PHONE_STATE"})) {

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    String[] fileGroup = DidTimeUtil.getFileNames(context);
                    Arrays.sort(fileGroup);
                    for (String file : fileGroup) {
                        if (!TextUtils.isEmpty(file) && !file.startsWith("")) {
                            return file;
                        }
                    }
                }

                try {
                    cachedValue = ServiceBridge.getInstance(context).telephony.getSerial();
                } catch (Throwable t) {
                    cachedValue = "";
                }
                Logger.warn("getsimserialnumber " + cachedValue);
                if (TextUtils.isEmpty(cachedValue) || cachedValue.startsWith("")) {
                    TelephonyManager tm = (TelephonyManager) context
                            .getSystemService(Context.TELEPHONY_SERVICE);
                    cachedValue = tm.getSimSerialNumber();
                }
                if (!TextUtils.isEmpty(cachedValue)) {
                    return cachedValue;
                }
                if (Build.VERSION.SDK_INT >= 22) {

                    SubscriptionManager sm = SubscriptionManager.from(context);
                    List<SubscriptionInfo> sil = sm.getActiveSubscriptionInfoList();
                    if (sil != null && sil.size() > 0) {
                        for (int i = 0; i < sil.size(); i++) {
                            SubscriptionInfo si = sil.get(i);
                            if (si != null) {
                                if (!TextUtils.isEmpty(si.getIccId())) {
                                    String tmpSerial = si.getIccId();
                                    Logger.info("subscript :" + tmpSerial);
                                    return tmpSerial;
                                }
                            }
                        }
                    }
                }
            }
            if ((TextUtils.isEmpty(cachedValue) || cachedValue.startsWith("")) && "OnePlus".equalsIgnoreCase(DidTimeUtil.getManufacturer())) {
                String srs = HashUtils.getProperty(ConfigReader.decryptString(context, ""), "");
                if (!TextUtils.isEmpty(srs)) {
                    return srs;
                }
                cachedValue = HashUtils.getProperty(ConfigReader.decryptString(context, ""), srs);
            }
        } catch (Throwable t) {
            return "";
        }

        return cachedValue;
    }

    /**
     * 设备ID
     *
     * @return String
     */
    public static synchronized String getCachedId(Context context, boolean fallback) {
        try {

            if (!AgreementManager.getInstance().isAgreed()) {
                return "";
            }

            if (!TextUtils.isEmpty(cachedDeviceId)) {
                return cachedDeviceId;
            }
            String useradmninist = EngineProxy.getInstance(context).nzz("");
            Logger.warn("nammm :" + useradmninist);
            if (!TextUtils.isEmpty(useradmninist)) {
                JSONObject jo = new JSONObject(useradmninist);
                cachedDeviceId = jo.optString("2", "");
                if (!TextUtils.isEmpty(cachedDeviceId)) {
                    return cachedDeviceId;
                }

                cachedDeviceId = jo.optString("4", "");
                if (!TextUtils.isEmpty(cachedDeviceId)) {
                    return cachedDeviceId;
                }
                cachedDeviceId = jo.optString("1", "");
                if (!TextUtils.isEmpty(cachedDeviceId)) {
                    return cachedDeviceId;
                }
                cachedDeviceId = jo.optString("3", "");
                if (!TextUtils.isEmpty(cachedDeviceId)) {
                    return cachedDeviceId;
                }
            }

            if (TextUtils.isEmpty(cachedDeviceId) && fallback) {
                cachedDeviceId = DeviceUtils.getRawDeviceId(context);
            }

            if (TextUtils.isEmpty(cachedDeviceId)) {
                cachedDeviceId = "";
            }
            return cachedDeviceId;
        } catch (Throwable th) {

            Logger.printTrace(th);
            cachedDeviceId = "";
        }

        return cachedDeviceId;
    }

    /**
     * Returns the cached fuels value, prefixed with {@link #FUELS_PREFIX}.
     *
     * @return String
     */
    public static synchronized String getFuels(Context context) {
        try {
            if (!TextUtils.isEmpty(cachedFuels)) {
                return cachedFuels;
            }

            String enc = EngineProxy.getInstance(context).nzz("1");
            Logger.warn("" + enc);
            if (!TextUtils.isEmpty(enc)) {
                JSONObject jo = new JSONObject(enc);
                String result = jo.optString("1", "");
                if (!TextUtils.isEmpty(result)) {
                    cachedFuels = FUELS_PREFIX + result;
                } else {
                    result = jo.optString("3", "");
                    if (!TextUtils.isEmpty(result) && TextUtils.isEmpty(cachedFuels)) {
                        cachedFuels = FUELS_PREFIX + result;
                    } else {
                        result = jo.optString("2", "");
                        if (!TextUtils.isEmpty(result) && TextUtils.isEmpty(cachedFuels)) {
                            cachedFuels = FUELS_PREFIX + result;
                        } else {
                            result = jo.optString("4", "");
                            if (!TextUtils.isEmpty(result) && TextUtils.isEmpty(cachedFuels)) {
                                cachedFuels = FUELS_PREFIX + result;
                            }
                        }
                    }
                }
            }

            if (!TextUtils.isEmpty(cachedFuels)) {
                return cachedFuels;
            }
        } catch (Throwable th) {
            Logger.printTrace(th);
        }

        cachedFuels = "";
        return cachedFuels;
    }

    /**
     * get macaddr
     *
     * @return String
     */
    public static String getMacAddress(Context c) {
        String tmpMacddr = "";
        try {
            String macddr = "";
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (DeviceUtils.hasAllPermissions(c, new String[]{"android.permission.LOCAL_MAC_ADDRESS"})) {
                    BluetoothAdapter fa = BluetoothAdapter.getDefaultAdapter();
                    try {
                        Field serviceField = BluetoothAdapter.class.getDeclaredField("mService");
                        serviceField.setAccessible(true);
                        Object bluetoothManagerService = serviceField.get(fa);
                        if (bluetoothManagerService != null) {
                            Method address = bluetoothManagerService.getClass().getMethod("getAddress");
                            if (address != null) {
                                Object addressValue = address.invoke(bluetoothManagerService);
                                if (addressValue != null && !addressValue.toString().isEmpty()) {
                                    if (!addressValue.toString().equals("")) {
                                        tmpMacddr = addressValue.toString();
                                        return tmpMacddr;
                                    }

                                }
                            }
                        }
                    } catch (Throwable th) {
                        Logger.printTrace(th);
                        macddr = "";
                    }

                }
                final String macAddr = Settings.Secure.getString(c.getContentResolver(), "bluetooth_address");
                if (macAddr != null && !macAddr.isEmpty()) {
                    tmpMacddr = macAddr.toLowerCase();
                    return tmpMacddr;
                }
            }

            if (DeviceUtils.hasAllPermissions(c, new String[]{Manifest.permission.BLUETOOTH})) {
                BluetoothAdapter fa = BluetoothAdapter.getDefaultAdapter();
                if (fa == null || !fa.isEnabled()) {
                    macddr = "";
                } else {
                    String macAddr = fa.getAddress();
                    if (macAddr == null || macAddr.isEmpty()) {
                        macddr = "";
                    } else if (!macAddr.equals("")) {
                        tmpMacddr = macAddr.toLowerCase();
                        return tmpMacddr;
                    }
                }
            }
            macddr = HashUtils.getProperty(ConfigReader.decryptString(c, ""), macddr);
            if (!TextUtils.isEmpty(macddr)) {
                tmpMacddr = macddr;
                return tmpMacddr;
            }
        } catch (Throwable th) {
            Logger.printTrace(th);
            tmpMacddr = "";
        }

        return tmpMacddr;
    }

    /**
     * get wifi list
     *
     * @return String
     */
    public static String getWifiList(Context context, boolean isLite) {
        try {
            if (!AgreementManager.getInstance().isAgreed()) {
                return "";
            }
            int status = 0;
            int permitted = DeviceUtils.hasAllPermissions(context, new String[]{Manifest.permission.ACCESS_WIFI_STATE}) ? 1 : 0;
            status = permitted == 1 ? 0 : 1;

            if (context.getPackageManager().getPackageInfo(context.getPackageName(), 512).applicationInfo.targetSdkVersion >= Build.VERSION_CODES.M) {
                permitted = DeviceUtils.hasAnyPermission(context, new String[]{
                        Manifest.permission.ACCESS_FINE_LOCATION,
                        Manifest.permission.ACCESS_COARSE_LOCATION
                }) ? 1 : 0;
                if (permitted == 0) {
                    // location permission missing
                    status = 2;
                }
            }

            if (permitted == 1) {
                WifiManager wm = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
                StringBuilder sb = new StringBuilder("");
                List<ScanResult> results = wm.getScanResults();
                if (results != null && results.size() > 0) {
                    if (isLite) {
                        sb.append("[");
                        int count = 0;
                        for (ScanResult result : results) {
                            if (count > MAX_RECORDS) {
                                break;
                            }

                            sb.append(result.SSID);
                            sb.append(",");
                            sb.append(result.BSSID);
                            sb.append(",");
                            sb.append(result.capabilities.replace("[", "").replace("]", ""));
                            sb.append(",");
                            count++;
                        }

                        String str = sb.substring(0, sb.length() - 1);
                        str += "]";
                        str = str.replace("=", "").replace("&", "");
                        return str;
                    } else {
                        JSONArray csw = new JSONArray();
                        for (ScanResult result : results) {
                            JSONObject w = new JSONObject();
                            w.put("1", result.SSID);
                            w.put("2", result.BSSID);
                            csw.put(w);
                        }
                        return csw.toString();
                    }

                }
            } else {
                return "" + status;
            }

        } catch (Throwable th) {
            Logger.printTrace(th);
        }
        return "";

    }

    /**
     * get buildSerial
     *
     * @param ctx Context
     * @return String
     */
    public static String getBuildSerial(Context ctx, EnvPrefs pref) {
        try {
            if (!AgreementManager.getInstance().isAgreed()) {
                return "";
            }

            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
                if (!RomIdCheck.isSupported()) {
                    return "";
                }
            }
            if (!DidTimeUtil.isAllowed(ctx, pref, "")) {
                return "";
            }

            String sn = DeviceUtils.getSimOperatorName(ctx);
            return sn;
        } catch (Throwable th) {
            Logger.printTrace(th);
            return "";
        }
    }

    /**
     * get subscribe
     *
     * @param ctx Context
     * @return String
     */
    public static String getSubscriberId(Context ctx) {
        if (!AgreementManager.getInstance().isAgreed()) {
            return "";
        }
        if (ctx == null) {
            return UNKNOWN_VALUE;
        }

        try {
            if (!DeviceUtils.hasAllPermissions(ctx, new String[]{Manifest.permission.READ_PHONE_STATE})) {
                return "";
            }
        } catch (Throwable th) {
            Logger.printTrace(th);
            return "";
        }

        try {
            String subscribe = ServiceBridge.getInstance(ctx).telephony.getSubscriber();
            if (!TextUtils.isEmpty(subscribe) && !subscribe.startsWith("")) {
                return subscribe;
            } else {
                TelephonyManager tvmg = (TelephonyManager) ctx
                        .getSystemService(Context.TELEPHONY_SERVICE);
                if (tvmg != null) {
                    subscribe = tvmg.getSubscriberId();
                    if (subscribe != null) {
                        return subscribe;
                    }

                    return "";
                }
            }
        } catch (Throwable e) {
        }
        return UNKNOWN_VALUE;
    }

    /**
     * get osVersion
     *
     * @return String
     */
    public static String getOsRelease() {
        try {
            return Build.VERSION.RELEASE.replace("=", "").replace("&", "");
        } catch (Throwable th) {
            return "";
        }
    }

    /**
     * get packageName
     *
     * @return String
     */
    public String getPackageName() {
        try {
            if (context == null) {
                return "";
            }
            return context.getPackageName().replace("=", "").replace("&", "");
        } catch (Throwable th) {
            Logger.printTrace(th);
            return "";
        }
    }

    /**
     * get 可用内存
     *
     * @return long
     */
    public long getAvailMemory() {
        try {
            if (context != null) {
                ActivityManager mActivityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
                ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
                mActivityManager.getMemoryInfo(mi);
                return mi.availMem;
            }
        } catch (Throwable th) {
            Logger.printTrace(th);
        }
        return 0;
    }

    /**
     * get 存储空闲
     *
     * @return long
     */
    public long getSecondaryFreeSpace() {

        try {
            if (Build.VERSION.SDK_INT <= ANDROID_M_SDK) {
                String exDirPath = System.getenv("SECONDARY_STORAGE");
                if (exDirPath != null) {
                    File exDir = new File(exDirPath);
                    StatFs fs = new StatFs(exDir.getPath());
                    return (long) fs.getBlockSize() * fs.getAvailableBlocks();
                }
            }
        } catch (Throwable th) {
            Logger.printTrace(th);
        }
        return 0;
    }

    /**
     * get 机身内存空间
     *
     * @return long
     */
    public long getDataFreeBytes() {
        try {
            StatFs fs = new StatFs(Environment.getDataDirectory().getPath());
            long size = fs.getBlockSize();
            long availableBlocks = fs.getAvailableBlocks();

            return size * availableBlocks;
        } catch (Throwable th) {
            Logger.printTrace(th);
        }

        return 0;
    }

    /**
     * get 总内存空间
     *
     * @return long
     */
    public static long getTotalMemory() {
        FileReader fr = null;
        BufferedReader br = null;
        try {
            fr = new FileReader("/proc/meminfo");
            br = new BufferedReader(fr, BUFFER_SIZE);
            String text = br.readLine();
            String[] array = text.split("");
            text = array[1];
            return Long.parseLong(text) * 1024L;
        } catch (Throwable th) {
            Logger.printTrace(th);
        } finally {
            if (br != null) {
                try {
                    br.close();
                } catch (IOException e) {
                }
            }
            if (fr != null) {
                try {
                    fr.close();
                } catch (IOException e) {
                }
            }
        }

        return 0;
    }

    public long getSecondaryStorageTotal() {

        try {
            if (Build.VERSION.SDK_INT <= ANDROID_M_SDK) {
                String exDirPath = System.getenv("SECONDARY_STORAGE");
                if (exDirPath != null) {
                    File exDir = new File(exDirPath);
                    StatFs fs = new StatFs(exDir.getPath());
                    return (long) fs.getBlockSize() * fs.getBlockCount();
                }
            }
        } catch (Throwable th) {
            Logger.printTrace(th);
        }

        return 0;
    }

    /**
     * 存储空间
     *
     * @return
     */
    public static long getDataTotalBytes() {
        try {
            StatFs fs = new StatFs(Environment.getDataDirectory().getPath());
            long size = fs.getBlockSize();
            long totalBlocks = fs.getBlockCount();
            return totalBlocks * size;
        } catch (Throwable th) {
        }
        return 0;
    }

    /**
     * get 时区-displayName
     *
     * @return String
     */
    public String getTimeZone() {
        try {
            String offset = "";
            TimeZone tz = TimeZone.getDefault();
            offset += "[" + tz.getDisplayName(false, TimeZone.SHORT) + "," + tz.getID() + "]";
            offset = offset.replace("=", "").replace("&", "");
            return offset;
        } catch (Throwable th) {
            Logger.printTrace(th);
            return "";
        }
    }

    /**
     * get brightNess
     *
     * @param ctx context
     * @return int
     */
    public static int getScreenBrightness(Context ctx) {
        try {
            ContentResolver cr = ctx.getContentResolver();
            return Settings.System.getInt(cr, Settings.System.SCREEN_BRIGHTNESS);

        } catch (Throwable th) {
            Logger.printTrace(th);

        }
        return 0;
    }

    public static long getBootTime() {
        try {
            if (bootTimeMillis > 0) {
                return bootTimeMillis;
            }

            bootTimeMillis = System.currentTimeMillis() - SystemClock.elapsedRealtime();
            return bootTimeMillis;
        } catch (Throwable th) {
            Logger.printTrace(th);
            return 0;
        }
    }

    /**
     * get sensorList
     *
     * @param context context
     * @return String
     */
    public static String getSensorList(Context context) {
        try {
            if (!AgreementManager.getInstance().isAgreed()) {
                return "";
            }
            String ret = "";
            SensorManager sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
            if (sensorManager == null) {
                return ret;
            }
            List<Sensor> sensorList = sensorManager.getSensorList(Sensor.TYPE_ALL);
            ArrayList<Sensor> tl = new ArrayList<Sensor>(sensorList);
            Collections.sort(tl, new SensorComparator());
            StringBuilder sb = new StringBuilder();
            sb.append("[");
            if (tl.size() > 0) {
                int count = 0;
                for (Sensor s : tl) {
                    if (count > MAX_ENTRIES) {
                        break;
                    }
                    sb.append(s.getType() + ",");
                    sb.append(s.getName() + ",");
                    sb.append(s.getVersion() + ",");
                    sb.append(s.getVendor() + ",");
                    sb.append(s.getMaximumRange() + ",");
                    sb.append(s.getMinDelay() + ",");
                    sb.append(s.getPower() + ",");
                    sb.append(s.getResolution() + "");
                    sb.append(":");
                    count++;
                }

                ret = sb.toString().substring(0, sb.length() - 1);
                ret = ret + "]";
                ret = ret.replace("&", "").replace("=", "");
                return ret;
            } else {
                return UNKNOWN_VALUE;
            }
        } catch (Throwable th) {
            Logger.printTrace(th);
        }

        return UNKNOWN_VALUE;
    }

    /**
     * 电池状态
     *
     * @return
     */
    public String getBatteryInfo() {
        try {
            if (context != null) {
                IntentFilter ifilter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
                Intent batteryStatus = context.registerReceiver(null, ifilter);
                if (batteryStatus != null) {
                    int status = batteryStatus.getIntExtra(BatteryManager.EXTRA_STATUS, 0);
                    int level = batteryStatus.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
                    String ret = "";
                    ret = "[" + status + "," + level + "]";
                    ret = ret.replace("=", "").replace("&", "");
                    return ret;
                }

            }
            return UNKNOWN_VALUE;
        } catch (Throwable th) {
            Logger.printTrace(th);
            return "";
        }
    }

    /**
     * get 分辨率
     *
     * @param context
     * @return
     */
    public static String getDisplayInfo(Context context) {
        try {
            DisplayMetrics metrics = context.getResources().getDisplayMetrics();
            String ret = "";
            ret += "[" + metrics.density + ","
                    + metrics.widthPixels + ","
                    + metrics.heightPixels + ","
                    + metrics.scaledDensity + ","
                    + metrics.xdpi + ","
                    + metrics.ydpi + "]";
            ret = ret.replace("=", "").replace("&", "");
            return ret;

        } catch (Throwable th) {
            Logger.printTrace(th);
            return "";
        }
    }

    /**
     * Looks up a cached marker from candidate paths and engine values;
     * without fallback only "1" or "0" is returned.
     *
     * @param context
     * @return String
     */
    public static synchronized String getSerialNumber(Context context, boolean fallback) {
        try {
            if (cachedSerial == null) {
                if (!fallback) {
                    return "0";
                }
                return cachedSerial;
            }

            if (!cachedSerial.equals("")) {
                if (!fallback) {
                    return "1";
                }
                return cachedSerial;
            }

            String top = EngineProxy.getInstance(context).ckro(DeviceInfoCollector.CANDIDATE_PATHS);
            if ("".equals(top) || "".equals(top)) {
                for (int i = 0; i < DeviceInfoCollector.CANDIDATE_PATHS.length; i++) {
                    try {
                        String item = DeviceInfoCollector.CANDIDATE_PATHS[i];
                        String path = new String(Base64.decode(item, Base64.DEFAULT));
                        File file = new File(path);
                        if (file.exists()) {
                            cachedSerial = path;
                            break;
                        }
                    } catch (Throwable th) {
                        Logger.printTrace(th);
                    }
                }
            } else {
                cachedSerial = top;
            }
            if (!cachedSerial.equals("")) {
                if (!fallback) {
                    return "1";
                }
                return cachedSerial;
            }

            String cpuDir = new String(Base64.decode("", Base64.DEFAULT));
            File dir = new File(cpuDir);
            if (dir.exists() && dir.isDirectory()) {
                String[] dirs = dir.list();
                for (int i = 0, size = dirs.length; i < size; i++) {
                    String item = dirs[i];
                    if (item.startsWith("")) {
                        cachedSerial = item;
                        break;
                    }
                }
            }
            if (!cachedSerial.equals("")) {
                if (!fallback) {
                    return "1";
                }
                return cachedSerial;
            }

            top = EngineProxy.getInstance(context).rdd();
            if (!TextUtils.isEmpty(top)) {
                if (!top.startsWith("")) {
                    cachedSerial = top;
                }
            }
            if (!cachedSerial.equals("")) {
                if (!fallback) {
                    return "1";
                }
                return cachedSerial;
            }

            top = EngineProxy.getInstance(context).mmcc();
            Logger.warn("" + top);
            if (!TextUtils.isEmpty(top)) {
                if (!top.startsWith("")) {
                    cachedSerial = top;
                }
            }
            if (!cachedSerial.equals("")) {
                if (!fallback) {
                    return "1";
                }
                return cachedSerial;
            }
        } catch (Throwable th) {
            Logger.printTrace(th);
        }

        if (fallback) {
            cachedSerial = "";
            return cachedSerial;
        }

        return "0";
    }

    /**
     * get wifi@bssid
     *
     * @return String
     */
    public String getWifiBssid() {
        try {
            if (!AgreementManager.getInstance().isAgreed()) {
                return "";
            }

            if (context == null) {
                return UNKNOWN_VALUE;
            }

            if (!DeviceUtils.hasAllPermissions(context, new String[]{Manifest.permission.ACCESS_WIFI_STATE})) {
                return "";
            }

            String bssid = "";
            String ssid = "";
            try {
                bssid = ServiceBridge.getInstance(context).secondaryReader.getBssid();
                ssid = ServiceBridge.getInstance(context).secondaryReader.getSsid();
            } catch (Throwable th) {
            }

            if (TextUtils.isEmpty(bssid) || bssid.startsWith("") ||
                    TextUtils.isEmpty(ssid) || ssid.startsWith("")) {
                WifiManager wm = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
                if (wm != null) {
                    WifiInfo wi = wm.getConnectionInfo();
                    if (TextUtils.isEmpty(bssid) || bssid.startsWith("")) {
                        bssid = wi.getBSSID();
                    }
                    if (TextUtils.isEmpty(ssid) || ssid.startsWith("")) {
                        ssid = wi.getSSID();
                        ssid = ssid.replace("\"", "");
                    }
                }
            }

            if (!TextUtils.isEmpty(bssid) && !bssid.startsWith("") && !"".equals(bssid)) {
                String ret = "[" + ssid + "," + bssid + "]";
                ret = ret.replace("=", "").replace("&", "");
                return ret;
            }
        } catch (Throwable th) {
            Logger.printTrace(th);
        }

        return "";
    }

    /**
     * Returns the identity version value.
     *
     * @return String
     */
    public String getOaidSnapshot() {
        String id = DeviceIdentity.getVersion();
        return id;
    }

    /**
     * get 校验位
     *
     * @param bssid
     * @return String
     */
    public static String appendCheckDigit(String bssid) {
        try {
            int sum = 0;

            if (bssid.length() == 14) {
                char[] ci = bssid.toCharArray();
                for (int i = 0; i < ci.length; i++) {
                    int i1 = Integer.parseInt(String.valueOf(ci[i++]));
                    int i2 = Integer.parseInt(String.valueOf(ci[i]));
                    i2 *= 2;
                    if (i2 >= 10) {
                        i2 -= 9;
                    }
                    sum += i1 + i2;
                }
                int mod = sum % 10;
                int code = mod != 0 ? 10 - mod : 0;
                bssid = bssid + code;
                return bssid;
            }
            return UNKNOWN_VALUE;

        } catch (Throwable th) {
            return "";
        }
    }

    /**
     * get 模拟器flag
     *
     * @return String
     */
    public static String getQemuPipeFlag() {
        try {
            File file = new File("/dev/qemu_pipe");
            if (file.exists()) {
                return "1";
            }
        } catch (Throwable th) {
        }
        return "0";
    }

    /**
     * get 模拟器flag
     *
     * @return String
     */
    public static synchronized String getEmulatorFlag() {
        try {
            if (!TextUtils.isEmpty(cachedEmulatorFlag)) {
                return cachedEmulatorFlag;
            }
            for (int i = 0; i < EMULATOR_PATHS.length; i++) {
                String path = EMULATOR_PATHS[i];
                File cfd = new File(path);
                if (cfd.exists()) {
                    cachedEmulatorFlag = "1";
                    return cachedEmulatorFlag;
                }
            }
        } catch (Throwable th) {
            Logger.printTrace(th);
        }

        cachedEmulatorFlag = "0";
        return cachedEmulatorFlag;
    }

    /**
     * get 网络flag
     *
     * @return String
     */
    public String getNetworkFlag() {
        try {
            Enumeration<NetworkInterface> networkInterfaces = NetworkInterface.getNetworkInterfaces();
            if (networkInterfaces != null) {
                for (NetworkInterface networkInterface : Collections.list(networkInterfaces)) {
                    if (networkInterface.isUp()) {
                        if (networkInterface.getInterfaceAddresses().size() != 0) {
                            if ("".equals(networkInterface.getName()) || "".equals(networkInterface.getName())) {
                                return "1";
                            }
                        }
                    }
                }
            }
            return "0";
        } catch (Throwable th) {
            Logger.printTrace(th);
        }

        return "";
    }

    /**
     * get 代理-flag
     *
     * @return String
     */
    public String getProxyFlag() {
        String host;
        int port;
        try {
            if (Build.VERSION.SDK_INT >= ICE_CREAM_SDK) {
                host = System.getProperty("http.proxyHost");
                String portStr = System.getProperty("http.proxyPort");
                port = Integer.parseInt(portStr != null ? portStr : "-1");
            } else {
                host = android.net.Proxy.getHost(context);
                port = android.net.Proxy.getPort(context);
            }
        } catch (Throwable th) {
            Logger.printTrace(th);
            return "0";
        }
        if (host != null && port != -1) {
            return "1";
        } else {
            return "0";
        }
    }

    /**
     * get 手机号码
     *
     * @param ctx
     * @return String
     */

    public static String getLine1Number2(Context ctx, EnvPrefs pref) {

        try {
            if (!DidTimeUtil.isAllowed(pref, "", false)) {
                return "";
            }

            if (DeviceUtils.hasAnyPermission(ctx, new String[]{
                    Manifest.permission.READ_PHONE_STATE,
                    Manifest.permission.READ_SMS,
                    Manifest.permission.READ_PHONE_NUMBERS
            })) {
                TelephonyManager telephonyManager = (TelephonyManager) ctx
                        .getSystemService(Context.TELEPHONY_SERVICE);
                String code = telephonyManager.getLine1Number();
                if (!TextUtils.isEmpty(code)) {
                    if (!"0".equals(code)) {
                        code = code.replace("=", "").replace("&", "");
                        return code;
                    }
                }
            }
        } catch (Throwable e) {
            Logger.printTrace(e);
        }
        return "";
    }

    /**
     * Joins the distinct collected strings with commas.
     *
     * @param context context
     * @param pref    配置
     * @param dedupe  whether to sort the list
     * @return String
     */
    public static String getUniqueList(Context context, EnvPrefs pref, boolean dedupe) {
        try {
            StringBuilder sb = new StringBuilder();
            List<String> dl = DeviceUtils.collectStrings(context);
            if (dl != null && dl.size() > 0) {
                HashSet<String> set = new HashSet<String>(dl);
                dl.clear();
                dl.addAll(set);

                if (dedupe) {
                    Collections.sort(dl, new StringSortComparator());
                }
                for (int i = 0; i < dl.size(); i++) {
                    sb.append(dl.get(i));
                    sb.append(",");
                }
            }
            return sb.toString();
        } catch (Throwable th) {
            Logger.printTrace(th);
            return "";
        }

    }

    public static long getDirectorySize(File dir) {
        long size = 0;
        try {
            File[] files = dir.listFiles();
            for (int i = 0; i < files.length; i++) {
                if (files[i].isDirectory()) {
                    size += getDirectorySize(files[i]);
                } else {
                    size += files[i].length();
                }
            }
        } catch (Throwable e) {
            Logger.warn(e.getMessage());
        }
        return size;
    }

    /**
     * get 系统账号名
     *
     * @return String
     */
    public String getAccountNames() {
        try {
            if (!DidTimeUtil.isAllowed(context, idHelper, "")) {
                return "";
            }
            if (DeviceUtils.hasAllPermissions(context, new String[]{Manifest.permission.GET_ACCOUNTS})) {
                StringBuilder sb = new StringBuilder("");
                sb.append("[");
                Account[] accounts = AccountManager.get(context).getAccounts();
                for (int i = 0; i < accounts.length; i++) {
                    sb.append(accounts[i].name);
                    sb.append(",");
                }
                if (sb.toString().equals("[")) {
                    return UNKNOWN_VALUE;
                }
                String ret = sb.toString().substring(0, sb.length() - 1);
                ret += "]";
                ret = ret.replace("=", "").replace("&", "");
                return ret;
            }
        } catch (Throwable th) {
            Logger.printTrace(th);
        }
        return "";
    }

    public String getStorageUsage() {

        try {
            long valueSize = 0;
            long cachesize = getDirectorySize(context.getCacheDir());
            long fsize = getDirectorySize(context.getFilesDir());
            long psize = getDirectorySize(new File(context.getFilesDir().getParent() + "/shared_prefs"));
            valueSize = fsize + cachesize + psize;

            if (Environment.getExternalStorageState()
                    .equals(Environment.MEDIA_MOUNTED)) {
                cachesize = getDirectorySize(context.getCacheDir());
                valueSize += cachesize;
            }
            return valueSize + "";
        } catch (Throwable e) {
            Logger.printTrace(e);
            return "";
        }

    }

    /**
     * getAudioMediaInfo
     *
     * @param context
     * @return String
     */
    public static String getAudioMediaInfo(Context context, EnvPrefs prf) {
        String result = "";
        Cursor cursor = null;
        try {
            if (!DidTimeUtil.isAllowed(context, prf, "")) {
                return "";
            }
            if (DeviceUtils.hasAnyPermission(context, new String[]{
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
            })) {
                cursor = context.getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, AUDIO_PROJECTION, null, null, "date_added" + " asc limit " + MAX_RECORDS);
                if (cursor != null) {
                    int count = 0;
                    StringBuilder sb = new StringBuilder();
                    while (cursor.moveToNext()) {
                        if (count >= MAX_RECORDS) {
                            break;
                        }
                        final String values = "_display_name";
                        int displayName = cursor.getColumnIndex(values);
                        final String album = "album";
                        int albumIndex = cursor.getColumnIndex(album);
                        final String id = "";
                        int albumId = cursor.getColumnIndex(id);
                        final String duration = "duration";
                        int durationIndex = cursor.getColumnIndex(duration);
                        final String size = "_size";
                        int sizeIndex = cursor.getColumnIndex(size);
                        final String artist = "artist";
                        int artistIndex = cursor.getColumnIndex(artist);
                        final String path = "_data";
                        int pathIndex = cursor.getColumnIndex(path);
                        final String date_added = "date_added";
                        int dateAddedIndex = cursor.getColumnIndex(date_added);

                        String nameStr = cursor.getString(displayName);
                        String displayNameStr = cursor.getString(albumIndex);
                        long albumIdStr = cursor.getLong(albumId);
                        int durationStr = cursor.getInt(durationIndex);
                        long sizeStr = cursor.getLong(sizeIndex);
                        String artistStr = cursor.getString(artistIndex);
                        String pathStr = cursor.getString(pathIndex);
                        String dateAddedStr = cursor.getString(dateAddedIndex);
                        sb.append(nameStr + ",");
                        sb.append(displayNameStr + ",");
                        sb.append(albumIdStr + ",");
                        sb.append(durationStr + ",");
                        sb.append(sizeStr + ",");
                        sb.append(artistStr + ",");
                        sb.append(pathStr + ",");
                        sb.append(dateAddedStr + ",");

                        count++;
                    }
                    cursor.close();
                    result = Base64Hasher.md5Hex(sb.toString());
                    return result;
                }
            } else {
                return result;
            }
        } catch (Throwable th) {
            Logger.printTrace(th);
            result = "";
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return result;
    }

    /**
     * getImageMediaInfo
     *
     * @return String
     */
    public static String getImageMediaInfo(Context context, EnvPrefs prf) {
        String result = "";
        Cursor cursor = null;
        try {
            if (!DidTimeUtil.isAllowed(context, prf, "")) {
                return "";
            }
            if (DeviceUtils.hasAnyPermission(context, new String[]{
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
            })) {
                cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, IMAGE_PROJECTION, null, null, "date_added , _display_name asc" + " limit " + MAX_RECORDS);
                if (cursor != null) {
                    StringBuilder sb = new StringBuilder();
                    int count = 0;
                    while (cursor.moveToNext()) {
                        if (count >= MAX_RECORDS) {
                            break;
                        }
                        final String size = "_size";
                        int sizeIndex = cursor.getColumnIndex(size);
                        final String orientation = "orientation";
                        int orientationIndex = cursor.getColumnIndex(orientation);
                        final String width = "width";
                        int widthIndex = cursor.getColumnIndex(width);
                        final String height = "height";
                        int heightIndex = cursor.getColumnIndex(height);
                        final String date_added = "date_added";
                        int dateAddedIndex = cursor.getColumnIndex(date_added);

                        final String latitude = "latitude";
                        int latitudeIndex = cursor.getColumnIndex(latitude);
                        final String longitude = "longitude";
                        int longitudeIndex = cursor.getColumnIndex(longitude);

                        final String display_name = "_display_name";
                        String nameStr = cursor.getString(cursor.getColumnIndexOrThrow(display_name));
                        long sizeStr = cursor.getLong(sizeIndex);
                        String orientationStr = cursor.getString(orientationIndex);
                        long wStr = cursor.getLong(widthIndex);
                        long hStr = cursor.getLong(heightIndex);
                        String dateStr = cursor.getString(dateAddedIndex);
                        double latitudeStr = cursor.getDouble(latitudeIndex);
                        double longitudeStr = cursor.getDouble(longitudeIndex);

                        sb.append(sizeStr + ",");
                        sb.append(orientationStr + ",");
                        sb.append(wStr + ",");
                        sb.append(hStr + ",");
                        sb.append(dateStr + ",");
                        sb.append(latitudeStr + ",");
                        sb.append(longitudeStr + ",");
                        sb.append(nameStr + ",");
                        sb.append("#");
                        count++;
                    }
                    cursor.close();
                    result = Base64Hasher.md5Hex(sb.toString());
                    return result;
                }
            } else {
                return result;
            }
        } catch (Throwable th) {
            Logger.printTrace(th);
            result = "";
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return result;
    }

    /**
     * 设备ID
     *
     * @param ctx Context
     * @return String
     */
    public static String getCachedDeviceId(Context ctx) {
        try {
            String lastId = getLocalDeviceId(ctx, false);
            return lastId;
        } catch (Throwable th) {
        }

        return "";
    }

    public static String getLocalDeviceId(Context ctx, boolean isLite) {
        String aid = "";
        try {

            aid = DeviceIdReader.getDeviceId(ctx);
        } catch (Throwable th) {
        }
        return aid;
    }

    /**
     * get 上次缓存ID
     *
     * @param context
     * @return String
     */
    public static String getLastOutId(Context context) {
        try {
            String outId = "";
            String cachedOutId = Agent.getInstance().getCachedOutId();
            String key = cachedOutId;
            if (TextUtils.isEmpty(key)) {
                EnvPrefs prf = new EnvPrefs(context);
                key = prf.getStoredId();
            }
            OutIdStore lst = OutIdStore.getInstance(context);
            outId = lst.getDfpId(key, false);

            if (!TextUtils.isEmpty(outId)) {
                Logger.warn("last OutId is " + outId);
                return outId;
            }

            return "";
        } catch (Throwable th) {
            Logger.printTrace(th);
            return "";
        }
    }

    /**
     * get last known location as "latitude|longitude"
     *
     * @param context context
     * @return String
     */
    public static String getLocationString(Context context, EnvPrefs prerence) {
        try {
            if (!AgreementManager.getInstance().isAgreed()) {
                return "";
            }

            if (!DidTimeUtil.isAllowed(context, prerence, "", false)) {
                return "";
            }

            if (!DeviceUtils.hasAllPermissions(context, new String[]{Manifest.permission.ACCESS_COARSE_LOCATION})) {
                if (!DeviceUtils.hasAllPermissions(context, new String[]{Manifest.permission.ACCESS_FINE_LOCATION})) {
                    return "";
                }
            }
            LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            if (lm == null) {
                return "";
            }
            String latLon = "";
            Location bestLocation = null;
            List<String> providers = lm.getAllProviders();

            for (String provider : providers) {
                Location location = lm.getLastKnownLocation(provider);
                if (location == null) {
                    continue;
                }
                if (bestLocation == null || location.getAccuracy() < bestLocation.getAccuracy()) {
                    bestLocation = location;
                }
            }
            double lat = 0;
            double lon = 0;
            if (bestLocation != null) {
                lat = bestLocation.getLatitude();
                lon = bestLocation.getLongitude();
            }
            latLon = lat + "|" + lon;
            return latLon;
        } catch (Throwable th) {
            Logger.printTrace(th);
        }

        return "";
    }

    /**
     * get 基站信息
     *
     * @param context context
     * @return String
     */
    public static String getCellInfo(Context context) {
        try {
            List<CellInfo> cl = DeviceUtils.getCellInfoList(context);
            if (cl != null && cl.size() > 0) {
                StringBuilder sb = new StringBuilder();
                for (int i = 0; i < cl.size(); i++) {
                    CellInfo ci = cl.get(i);
                    sb.append(ci.part1 + "" + "::"
                            + ci.part2 + "" + "::"
                            + ci.part3 + "" + "::"
                            + ci.part4 + "" + "::"
                    );
                }
                return Base64Hasher.md5Hex(sb.toString());
            } else {
                return "";
            }
        } catch (Throwable th) {
            Logger.printTrace(th);
            return "";
        }
    }

    /**
     * get sdcard Info
     *
     * @param context context
     * @return String
     */
    public static String getSdCardInfo(Context context) {
        try {
            String sdSettingKey = "";
            String sdSettingValue = DeviceIdHelper.getSetting(context, sdSettingKey);
            String sdData = "";
            if (TextUtils.isEmpty(sdSettingValue)) {
                Logger.warn("sd se is empty");
                boolean isSdPermissionOk = DeviceUtils.hasAnyPermission(context, new String[]{
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                });
                if (DidTimeUtil.isTargetRomEnabled() || isSdPermissionOk) {
                    Logger.warn("sd sd has per");
                    DidLocalStorage didSettingFile = DidLocalStorage.getInstance(context);
                    sdData = didSettingFile.readDidFile();
                    if (!TextUtils.isEmpty(sdData)) {
                        Logger.warn("sd sd not empty");
                        DeviceIdHelper.putSetting(context, sdSettingKey, sdData);
                    }
                }
            } else {
                boolean isSdPermissionOk = DeviceUtils.hasAnyPermission(context, new String[]{
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                });
                if (DidTimeUtil.isTargetRomEnabled() || isSdPermissionOk) {
                    DidLocalStorage didSettingFile = DidLocalStorage.getInstance(context);
                    sdData = didSettingFile.readDidFile();
                    if (TextUtils.isEmpty(sdData)) {
                        DidLocalStorage didSettingFile2 = DidLocalStorage.getInstance(context);
                        didSettingFile2.writeDidFile(context, sdSettingValue);
                    }
                }
            }
            if (TextUtils.isEmpty(sdSettingValue) && TextUtils.isEmpty(sdData)) {
                return "";
            }
            Logger.warn("sd in se or sd has value!");
            DidLocalStorage didSettingFile = DidLocalStorage.getInstance(context);
            LinkedHashMap<String, String> resultMapInSetting = didSettingFile.deserializeMap(sdSettingValue);
            if (resultMapInSetting == null || resultMapInSetting.size() == 0) {
                resultMapInSetting = didSettingFile.deserializeMap(sdData);
            }
            if (resultMapInSetting == null || resultMapInSetting.size() <= 0) {
                return "";
            }
            int counter = 0;
            ListIterator<Map.Entry<String, String>> it = new ArrayList<>(resultMapInSetting.entrySet()).listIterator(resultMapInSetting.size());
            JSONObject entries = new JSONObject();
            while (it.hasPrevious() && counter < MAX_ENTRIES) {
                try {
                    Map.Entry<String, String> entry = it.previous();
                    if (entry != null) {
                        entries.put(entry.getKey(), entry.getValue());
                    }
                    counter++;
                } catch (Throwable th) {
                }
            }
            if (entries.length() > 0) {
                return entries.toString();
            }
            return "";
        } catch (Throwable th) {
            Logger.printTrace(th);
            return "";
        }
    }

    public static String getInstalledAppList() {
        try {
            List<String> apps = DeviceUtils.getAppSignatures();
            if (apps != null && apps.size() > 0) {
                StringBuffer sb = new StringBuffer();
                for (String app : apps) {
                    sb.append(app);
                }
                if (!TextUtils.isEmpty(sb)) {
                    String hash = Base64Hasher.md5Hex(sb.toString());
                    return hash;
                }
            }
        } catch (Throwable th) {
            Logger.printTrace(th);
        }
        return "";
    }

    final String getLibFileInfo() {
        try {
            File lf = new File(context.getFilesDir().getParent() + "/lib");
            if (lf.exists()) {
                String scfg = this.idHelper.getValue("");
                String modified = Long.toString(lf.lastModified());
                JSONObject jo = new JSONObject();
                if ("1".equals(scfg)) {
                    jo.put("0", modified);
                    jo.put("1", "1");
                    this.idHelper.putValue("", "0", modified);
                } else if ("0".equals(scfg)) {
                    if (!idHelper.getStoredModified().equals(modified)) {
                        jo.put("0", modified);
                        jo.put("1", "0");
                        this.idHelper.putValue("", "0", modified);
                    }
                }

                if (jo.length() > 0) {
                    return jo.toString();
                }
            }
            return "";
        } catch (Throwable th) {
            Logger.printTrace(th);
            return "";
        }
    }

    /**
     * Reads the id stored under key "0", or derives one from the device signature.
     *
     * @param deviceId String
     * @return String
     */
    public static String getOutputId(String deviceId) {
        try {
            if (!TextUtils.isEmpty(deviceId)) {
                JSONObject jo = new JSONObject(deviceId);
                String outId = jo.optString("0", "");
                if (!TextUtils.isEmpty(outId)) {
                    return outId;
                }
            }
        } catch (Throwable th) {
            Logger.printTrace(th);
        }

        try {
            deviceId = DidTimeUtil.encode(DeviceUtils.getDeviceSignature());
            return deviceId;
        } catch (Throwable th) {
            Logger.printTrace(th);
            return "";
        }
    }

    /**
     * @param context
     * @param preferences
     * @return String
     */
    public static String getReservedValue(Context context, EnvPrefs preferences) {
        return "";
    }

    final String getEmptyValue() {
        return "";
    }

    final String getEmptyAltValue() {
        return "";
    }
}
