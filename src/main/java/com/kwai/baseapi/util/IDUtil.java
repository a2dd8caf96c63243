/*
 * Produces a stable device identifier and stores it, together with the GAID, in one private
 * SharedPreferences file. getDeviceId first tries the stored value, then the system ANDROID_ID if
 * it is exactly 16 hex digits, then a randomly generated id. It saves whichever new value it gets,
 * so later calls return it straight from storage. The GAID is only stored and read back here,
 * never derived.
 */
package com.kwai.baseapi.util;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import java.util.Random;
import java.util.concurrent.ThreadLocalRandom;
import java.util.regex.Pattern;

public class IDUtil {
    private static final Pattern ANDROID_ID_PATTERN = Pattern.compile("^[0-9a-fA-F]{16}$");
    // 设备 ID key
    private static final String KEY_DEVICE_ID = "DeviceId";
    // sp 文件名
    private static final String ID_SP_NAME = "all_in_sdk";
    // 软生成的必须以 ANDROID 前缀开头
    private static final String SOFT_DID_FORMAT = "ANDROID_%1$s_%2$s";
    // GAID key
    private static final String KEY_GAID = "gaid";
    /**
     * 获取设备 ID
     *
     * @param context 上下文
     * @return
     * 1、读取存储的设备 ID，如果有直接返回
     * 2、读取设备 ID，如果有直接返回
     * 3、软生成
     */
    public static String getDeviceId(Context context) {
        // 读取存储的设备 ID
        String deviceId = getSPValue(context, KEY_DEVICE_ID);
        // A stored id takes priority over everything else, so once any id has been saved it stays
        // the same even if ANDROID_ID changes.
        if (!TextUtils.isEmpty(deviceId)) {
            return deviceId;
        }

        deviceId = getAndroidIdAsDeviceId(context);
        if (!TextUtils.isEmpty(deviceId)) {
            saveSPValue(context, KEY_DEVICE_ID, deviceId);
            return deviceId;
        }
        // Reached when ANDROID_ID is missing or is not 16 hex digits. The generated value is
        // always non-empty, so it is saved as well.
        deviceId = generateSoftDeviceId();
        if (!TextUtils.isEmpty(deviceId)) {
            saveSPValue(context, KEY_DEVICE_ID, deviceId);
        }
        return deviceId;
    }

    public static String getGaId(Context context) {
        String value = getSPValue(context, KEY_GAID);
        return value;
    }

    public static void saveGaId(Context context, String gaId) {
        saveSPValue(context, KEY_GAID, gaId);

    }

    private static String getSPValue(Context context, String key) {
        SharedPreferences sp = context.getSharedPreferences(ID_SP_NAME, Context.MODE_PRIVATE);
        // A missing key yields "", which callers treat as absent through TextUtils.isEmpty.
        return sp.getString(key, "");
    }

    private static void saveSPValue(Context context, String key, String value) {
        SharedPreferences sp = context.getSharedPreferences(ID_SP_NAME, Context.MODE_PRIVATE);
        // apply() writes to disk asynchronously, but the in-memory preferences hold the value
        // immediately, so a read right after this returns it.
        sp.edit().putString(key, value).apply();
    }

    /**
     * 使用 android id 作为 device id
     *
     * @param context 上下文
     * @return 返回android id 或者 null
     */
    private static String getAndroidIdAsDeviceId(Context context) {
        String androidId = Settings.Secure.getString(
                context.getContentResolver(),
                Settings.Secure.ANDROID_ID);
        if (isLegalAndroidId(androidId, true)) {
            // For example, a 16-hex-digit id becomes "ANDROID_" followed by those digits, the same
            // prefix that generated ids use.
            return "ANDROID_" + androidId;
        }
        return null;
    }

    /**
     * 判断 android id 是否合法
     *
     * @param androidId android id
     * @param allowNbs  当前两种取值的校验规则相同
     * @return 合法 true, 否则 false
     */
    private static boolean isLegalAndroidId(String androidId, boolean allowNbs) {
        // The pattern is anchored at both ends, so find() only succeeds when the whole string is
        // 16 hex digits.
        return allowNbs ? !TextUtils.isEmpty(androidId) && ANDROID_ID_PATTERN.matcher(androidId).find()
                : !TextUtils.isEmpty(androidId) && ANDROID_ID_PATTERN.matcher(androidId).find();
    }

    /***
     * 生成 SOFT Device ID
     * @return SOFT Device ID
     */
    @SuppressWarnings("WrongConstant")
    private static String generateSoftDeviceId() {
        String serial = Build.SERIAL;
        if (TextUtils.isEmpty(serial)) {
            // Build.SERIAL may be empty, and "NA" keeps the second format field non-empty.
            serial = "NA";
        }
        try {
            // The random part lies in [2^60, 2^63 - 2]: a bound of 7*2^60 - 1 gives 0 to 7*2^60 -
            // 2, and then 2^60 is added. Every such value is positive and prints as exactly 16 hex
            // digits with a first digit from 1 to 7, so the middle part of a generated id always
            // has a fixed width.
            long randomMax = 7 * (1L << 60) - 1;
            long random = (1L << 60) + randomLong(randomMax);
            String did = Long.toHexString(random);
            return String.format(SOFT_DID_FORMAT, did, serial);
        } catch (Throwable t) {
            // Used when random generation throws: the middle part becomes "NA" plus the current
            // time in hex, still followed by the serial.
            return String.format(SOFT_DID_FORMAT, "NA" + Long.toHexString(System.currentTimeMillis()), serial);
        }
    }

    /**
     * 需要兼容低版本
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private static long randomLong(long bound) {
        long random;
        // ThreadLocalRandom.nextLong(bound) needs API 21. Older devices instead scale a double in
        // [0, 1) over the range.
        if (Build.VERSION.SDK_INT >= 21) {
            random = ThreadLocalRandom.current().nextLong(bound);
        } else {
            Random r = new Random();
            random = (long) ((bound - 1) * r.nextDouble());
        }
        return random;
    }
}
