/*
 * Produces a persistent device identifier plus a few device descriptors. getDeviceId tries a
 * fallback chain: the cached static value, saved preferences, a file under external storage,
 * another app's content provider, the system ANDROID_ID, and finally a generated random ID. The
 * first non-empty result is cached in the static field and written back to the stores that missed
 * it, so later calls and later processes reuse it. The other methods describe the device by brand,
 * model and screen size.
 */
package com.kwai.common.utils;

import android.content.Context;
import android.content.res.Configuration;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;
import android.text.TextUtils;

import com.kwai.common.GlobalData;
import com.kwai.common.internal.config.ConfigTask;
import com.kwai.common.permission.PermissionRemindManager;

import java.util.Random;
import java.util.concurrent.ThreadLocalRandom;
import java.util.regex.Pattern;

public final class DeviceUtil {

  /**
   * Anchored at both ends, so find() accepts only strings of exactly 16 hex digits.
   */
  private static final Pattern ANDROID_ID_PATTERN = Pattern.compile("^[0-9a-fA-F]{16}$");
  private static final String SDCARD_STORE_DEVICE_ID_DIR =
      Environment.getExternalStorageDirectory() + "/.AllInSdk/";
  private static final String KWAI_PREFIX = "ANDROID_";
  private static String deviceId;
  private static final String INVALID_ANDROID_ID_1 = "9774d56d682e549c";
  private static final String INVALID_ANDROID_ID_2 = "4875c392e78a487f";
  private static final String SOFT_DID_FORMAT = "ANDROID_%1$s_%2$s";

  /**
   * Builds "ANDROID_<hex>_<serial>", using "NA" for an empty serial; if random generation throws,
   * the hex part becomes "NA" plus the current time in hex, so a string is always returned.
   */
  private static String generateSoftDeviceId() {
    String serial = Build.SERIAL;
    if (TextUtils.isEmpty(serial)) {
      serial = "NA";
    }
    try {
      // random value that always has 16 hex digits
      return String.format("ANDROID_%1$s_%2$s",
          new Object[] { Long.toHexString(randomLong(8070450532247928831L) + 1152921504606846976L),
              serial });
    } catch (Throwable e) {
    }
    return String.format("ANDROID_%1$s_%2$s",
        new Object[] { "NA" + Long.toHexString(System.currentTimeMillis()), serial });
  }

  /**
   * Yields a value in [0, m) on API 21 and above; older versions scale a double in [0, 1) by m -
   * 1.
   */
  private static long randomLong(long m) {
    long result = 0L;
    if (Build.VERSION.SDK_INT >= 21) {
      result = ThreadLocalRandom.current().nextLong(m);
    } else {
      result = (long) (new Random().nextDouble() * (m - 1));
    }
    return result;
  }

  private static String getAndroidIdAsDeviceId(Context context) {
    String androidId =
        Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    if (isLegalAndroidId(androidId, true)) {
      return "ANDROID_" + androidId;
    }
    return null;
  }

  public static String getDeviceId(Context context) {
    // Once set, the static value short-circuits every later call, including the gate below.
    if (deviceId != null) {
      return deviceId;
    }
    // With delayed ANDROID_ID access, an empty string is returned until a global config exists
    // and, where the privacy dialog applies, consent is given; that empty result is not cached, so
    // a later call tries again.
    if (GlobalData.isAndroidIdDelay()) {
      String globalConfig = DataUtil.getGlobalConfig();
      if (TextUtils.isEmpty(globalConfig)) {
        return "";
      }
      if (ConfigTask.isShowPrivacyDialog() && !PermissionRemindManager.getInstance()
          .getPrivacyAgreeState()) {
        return "";
      }
    }
    deviceId = PreferenceUtil.getDeviceId(context);
    if (!TextUtils.isEmpty(deviceId)) {
      return deviceId;
    }
    // A hit here is copied into preferences so the next process finds it in the first store.
    deviceId = SdcardUtil.getDeviceId(context, SDCARD_STORE_DEVICE_ID_DIR);
    if (!TextUtils.isEmpty(deviceId)) {
      PreferenceUtil.saveDeviceId(context, deviceId);
      return deviceId;
    }
    deviceId = getKwaiShowDeviceId(context);
    if (!TextUtils.isEmpty(deviceId)) {
      SdcardUtil.saveDeviceId(context, SDCARD_STORE_DEVICE_ID_DIR, deviceId);
      PreferenceUtil.saveDeviceId(context, deviceId);
      return deviceId;
    }
    deviceId = getAndroidIdAsDeviceId(context);
    if (!TextUtils.isEmpty(deviceId)) {
      SdcardUtil.saveDeviceId(context, SDCARD_STORE_DEVICE_ID_DIR, deviceId);
      PreferenceUtil.saveDeviceId(context, deviceId);
      return deviceId;
    }
    deviceId = generateSoftDeviceId();
    if (!TextUtils.isEmpty(deviceId)) {
      SdcardUtil.saveDeviceId(context, SDCARD_STORE_DEVICE_ID_DIR, deviceId);
      PreferenceUtil.saveDeviceId(context, deviceId);
      return deviceId;
    }
    return deviceId;
  }

  public static String getDeviceType(Context context) {
    if (isPad(context)) {
      return "Android Pad";
    }
    return "Android Phone";
  }

  private static boolean isLegalAndroidId(String androidId, boolean checkInvalid) {
    if (checkInvalid) {
      // Rejects empty values, the two listed constants in any case, and anything not exactly 16
      // hex digits; "0123456789abcdef" passes, a 15-digit value fails.
      return (!TextUtils.isEmpty(androidId)) && (!"9774d56d682e549c".equalsIgnoreCase(androidId))
          && (!"4875c392e78a487f".equalsIgnoreCase(androidId)
          && ANDROID_ID_PATTERN.matcher(androidId).find());
    }
    return (!TextUtils.isEmpty(androidId)) && (ANDROID_ID_PATTERN.matcher(androidId).find());
  }

  public static String getDeviceName() {
    return Build.BRAND + "-" + Build.MODEL;
  }

  private static String getKwaiShowDeviceId(Context context) {
    String kwaiDeviceId = null;
    // Reads the "did" column of the provider's first row, only when that package validates and
    // reports an API level above zero; any exception leaves the result null, and the cursor is
    // closed either way.
    if (PackageUtil.validateApp(context, "com.smile.gifmaker")) {
      int apiLevel =
          PackageUtil.getKwaiAppSupportAPILevel(context, "com.smile.gifmaker");
      if (apiLevel > 0) {
        try {
          Uri uri =
              Uri.parse("content://com.yxcorp.gifshow.authorization.authProvider/data");

          Cursor cursor = context.getContentResolver().query(uri, new String[] { "did" }, null,
              null, null);
          if (cursor != null) {
            try {
              if (cursor.moveToNext()) {
                kwaiDeviceId = cursor.getString(cursor.getColumnIndex("did"));
              }
            } finally {
              cursor.close();
            }
          }
        } catch (Exception e) {
        }
      }
    }
    return kwaiDeviceId;
  }

  public static String getDeviceModel() {
    return DataUtil.getDeviceModel();
  }

  public static boolean isPad(Context context) {
    // Masks the screen-size bits, so both large and extra-large layouts count as a pad.
    return (context.getResources().getConfiguration().screenLayout
        & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
  }
}
