/*
 * Sets up the WeaponHI component from the app's main process: onAppCreate loads key overrides from
 * ks_weapon_config.properties, chooses a device id, calls WeaponHI.init with an anonymous
 * parameter object, and registers this object as a TaskDespatchManager task. The parameter object
 * reads the deviceId and privacySwitch fields each time it is asked, and weaponInit and
 * onPrivacyAgree write those fields. A device id comes from DataUtil only after privacy agreement
 * and only if it starts with ANDROID_. Otherwise a soft id is read from, or generated into, the
 * all_in_sdk SharedPreferences file, so once saved it is reused on later launches.
 */
package com.kwai.sdk.allin.weapon;

import android.app.Application;
import android.content.Context;
import android.location.Location;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.kuaishou.weapon.IWeaponInitParams;
import com.kuaishou.weapon.i.WeaponHI;
import com.kwai.common.GlobalData;
import com.kwai.common.TaskDespatchManager;
import com.kwai.common.internal.log.Flog;
import com.kwai.common.permission.PermissionRemindManager;
import com.kwai.common.plugins.interfaces.IPlugin;
import com.kwai.common.utils.AllInSdkUtil;
import com.kwai.common.utils.DataUtil;
import com.kwai.opensdk.MultiGame;
import com.kwai.opensdk.allin.client.AllInSDKClient;

import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Random;
import java.util.concurrent.ThreadLocalRandom;

public class KweaponImpl extends TaskDespatchManager.Task implements IPlugin {
    private final String TAG = "KweaponImpl";

    /**
     * Static so the anonymous WeaponHI parameter object returns whatever onAppCreate settled on; a
     * properties entry overrides each only if present and non-empty.
     */
    private static String APP_KEY = "YOUR_APP_KEY";
    private static String SEC_KEY = "YOUR_SEC_KEY";

    /**
     * Loaded lazily by getProperties and kept for the life of the process.
     */
    private static Properties sProperties;

    /**
     * Set by weaponInit before WeaponHI.init and returned as is by the parameter object's
     * getDeviceId.
     */
    private String deviceId = null;

    /**
     * Filled with a hex number and an id part, e.g. ANDROID_1000000000000000_NA.
     */
    private static final String SOFT_DID_FORMAT = "ANDROID_%1$s_%2$s";

    private static final String KEY_DEVICE_ID = "ksAllin_Weapon_DeviceId";

    /**
     * Only ever set to true, either at init when agreement was already given or later in
     * onPrivacyAgree.
     */
    boolean privacySwitch = false;

    @Override
    public boolean isRuning() {
        return false;
    }

    @Override
    public void onAppCreate(Application application) {
        Flog.d(TAG, "onAppCreate start");
        // Other processes return before anything is loaded, so WeaponHI is not set up and the task
        // is not registered there.
        if (!AllInSdkUtil.isMainProcess(application)) {
            Log.d(TAG, "onAppCreate 只在主进程初始化.... ");
            return;
        }
        getProperties();
        //如果第三方配置项中没有修改过kwai_weapon_app_key,kwai_weapon_sec_key的值，直接使用上面的值
        if (sProperties != null && sProperties.size() > 0) {
            // getProperties has removed empty values, so a blank entry in the file keeps the
            // current value through the default argument.
            APP_KEY = sProperties.getProperty("kwai_weapon_app_key", APP_KEY);
            SEC_KEY = sProperties.getProperty("kwai_weapon_sec_key", SEC_KEY);
        }

        // Properties are applied first so that init sees the overridden keys.
        weaponInit();
        TaskDespatchManager.registerTask(KweaponImpl.this);
    }

    @Override
    public void onAppStartMainProcess() {
        super.onAppStartMainProcess();
        Flog.d(TAG, "onAppStartMainProcess start");
    }

    private void weaponInit() {
        // Without agreement DataUtil is not consulted at all and only the soft id is used.
        if (PermissionRemindManager.getInstance().getPrivacyAgreeState()) {
            privacySwitch = true;
            //如果已同意隐私协议，获取设备号
            getWeaponDeviceId();
        } else {
            //如果未同意隐私协议，使用本地deviceId
            deviceId = getLocalDevice();
        }
        Flog.d(TAG, "weaponInit privacySwitch:" + privacySwitch);
        // The getters read fields and helpers at call time, so a later change to privacySwitch
        // shows through getPrivacySwitch; getDeviceId returns the value chosen just above.
        WeaponHI.init(GlobalData.getContext(), new IWeaponInitParams() {

            @Override
            public String getAppKey() {
                return APP_KEY;
            }

            @Override
            public String getSecKey() {
                return SEC_KEY;
            }


            @Override
            public String getUserId() {
                return getGameId();
            }

            @Override
            public String getChannel() {
                return DataUtil.getChannel();
            }

            @Override
            public String getDeviceId() {
                return deviceId;
            }

            @Override
            public String getProductName() {
                return DataUtil.getAppId();
            }

            @Override
            public String getOaid() {
                return DataUtil.getOaId();
            }

            @Override
            public boolean getPrivacySwitch() {
                return privacySwitch;
            }

            @Override
            public int getPS() {
                return 0;
            }

            @Override
            public String[] getImeis() {
                // Returns an empty array, while the other device-data getters below return null.
                return new String[0];
            }

            @Override
            public String getAndroidID() {
                return null;
            }

            @Override
            public String getHost() {
                return null;
            }

            @Override
            public String getImei() {
                return null;
            }

            @Override
            public List<String> getInstalledPackages() {
                return null;
            }

            @Override
            public Location getLocation() {
                return null;
            }

            @Override
            public String getMacAddress() {
                return null;
            }

        }, null);
    }

    //获取gameid，如果当前是寄生游戏，返回寄生游戏的gameId
    private static String getGameId() {
        // When a parasitic game is active its id replaces the client's game id as the user id.
        String gameId = AllInSDKClient.getGameId();
        boolean isParasitic = MultiGame.getInstance().isInParasiticGame();
        if (isParasitic) {
            gameId = MultiGame.getInstance().getCurrentParasiticGameId();
        }
        return gameId;
    }

    @Override
    public void onPrivacyAgree() {
        super.onPrivacyAgree();
        Flog.d(TAG, "onPrivacyAgree start");
        // Informs WeaponHI directly as well as setting the field its parameter object reports.
        WeaponHI.setPS(true);
        privacySwitch = true;
    }

    /*
     * 登录成功后回调
     * */
    @Override
    public void onLoginSuccess() {
        super.onLoginSuccess();
        Flog.d(TAG, "onLoginSuccess start");
    }

    /*
     * 登录失败后回调
     * */
    @Override
    public void onLoginFail(int ResultCode,String message) {
        super.onLoginFail(ResultCode,message);
        Flog.d(TAG, "onLoginFail start");
    }

    @Override
    public void onInitWithActivity() {
        Flog.d(TAG, "onInitWithActivity start");
    }

    /**
     * 获取公司设备号，在公司设备拿不到的时候，使用soft来生成设备号
     */
    private void getWeaponDeviceId() {
        try {
            // An empty id, or one not starting with ANDROID_, is replaced by the soft id, e.g.
            // ANDROID_abc is kept and abc is not; any throwable from DataUtil also falls back.
            deviceId = DataUtil.getDeviceId();
            if (TextUtils.isEmpty(deviceId)) {
                deviceId = getLocalDevice();
                Flog.d(TAG, "weaponInit deviceId is null");
            } else {
                if (!deviceId.startsWith("ANDROID_")) {
                    deviceId = getLocalDevice();
                    Flog.d(TAG, "weaponInit deviceId is no ANDROID_ start");
                }
            }
        } catch (Throwable e) {
            Flog.d(TAG, "weaponInit ANDROID error:" + e.getMessage());
            deviceId = getLocalDevice();
        }
    }

    /**
     * 获取本地生成的DeviceId，并保存到本地
     *
     * @return String
     */
    private String getLocalDevice() {
        // Saves even when the id was just read back from preferences, which rewrites the same
        // value.
        String deviceId = generateSoftDeviceId();
        if (!TextUtils.isEmpty(deviceId)) {
            saveSPValue(GlobalData.getContext(), KEY_DEVICE_ID, deviceId);
        }
        return deviceId;
    }

    /**
     * 优先读取已保存的DeviceId，否则随机生成
     *
     * @return String
     */
    private static String generateSoftDeviceId() {
        // A previously saved id is returned unchanged, so the random part is not regenerated while
        // it stays stored.
        String preDeviceId = getSPValue(GlobalData.getContext(), KEY_DEVICE_ID);
        if (!TextUtils.isEmpty(preDeviceId)) {
            return preDeviceId;
        }

        String androidId = "";
        if (TextUtils.isEmpty(androidId)) {
            androidId = "NA";
        }
        try {
            // randomLong gives a value in [0, 0x6FFFFFFFFFFFFFFF), and adding 0x1000000000000000
            // moves it into [0x1000000000000000, 0x7FFFFFFFFFFFFFFF), so the hex text is always 16
            // digits with a leading digit from 1 to 7 and the sum never turns negative.
            long mostSigBits = randomLong(0x6FFFFFFFFFFFFFFFL) + 0x1000000000000000L;
            return String.format(SOFT_DID_FORMAT, Long.toHexString(mostSigBits), androidId);
        } catch (Throwable t) {
            // If random generation or formatting throws, the current time in hex, prefixed NA,
            // takes the random part's place.
            return String.format(SOFT_DID_FORMAT, "NA" + Long.toHexString(System.currentTimeMillis()), androidId);
        }
    }

    private static long randomLong(long mostSigBits) {
        // ThreadLocalRandom is available from API 21; its exclusive bound keeps results below
        // mostSigBits.
        if (Build.VERSION.SDK_INT >= 21) {
            return ThreadLocalRandom.current().nextLong(mostSigBits);
        }
        // Older devices scale a Random double in [0, 1) by mostSigBits - 1, which also stays below
        // the bound.
        return (long) ((mostSigBits - 1) * new Random().nextDouble());
    }

    private static void saveSPValue(Context context, String key, String value) {
        // Mode 0 is MODE_PRIVATE; apply writes to disk in the background while the in-memory value
        // is visible to getSPValue at once.
        context.getSharedPreferences("all_in_sdk", 0).edit().putString(key, value).apply();
    }

    private static String getSPValue(Context context, String key) {
        // Returns null when nothing is stored, which generateSoftDeviceId treats as missing.
        return context.getSharedPreferences("all_in_sdk", 0).getString(key, null);
    }

    public static Properties getProperties() {
        // Loaded at most once; later calls return the cached object.
        if (sProperties == null) {
            sProperties = AllInSdkUtil.getProperties(GlobalData.getContext(), "ks_weapon_config.properties");
            if (sProperties != null) {
                Iterator<Map.Entry<Object, Object>> iterator = sProperties.entrySet().iterator();
                while (iterator.hasNext()) {
                    Map.Entry entry = iterator.next();
                    // Entries with empty string values are removed so that getProperty defaults
                    // apply to them; the removed pair is then logged.
                    if (entry.getValue() instanceof String && TextUtils.isEmpty((String) entry.getValue())) {
                        iterator.remove();
                        Flog.d("properties", entry.getKey() + "=" + entry.getValue());
                    }
                }
            }
        }
        // A failed load leaves an empty Properties, so this never returns null, onAppCreate's size
        // check sees 0, and the file is not read again.
        if (sProperties == null) {
            sProperties = new Properties();
        }
        return sProperties;
    }
}
