/*
 * Gathers a snapshot of device state and hands it to Kanas as a device stat event. The snapshot
 * covers screen, battery, memory, CPU, storage, phone identifiers, notification and permission
 * settings. register() subscribes a receiver to battery-changed broadcasts. The first broadcast
 * that carries extras stores the battery level, temperature and charging state, unregisters the
 * receiver, and queues the build-and-report step on a single-thread executor. The volatile battery
 * fields carry those values from the broadcast thread to the executor thread.
 */
package com.kwai.kanas.device;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.v4.app.NotificationManagerCompat;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.kuaishou.protobuf.log.stat.nano.ClientStat;
import com.kwai.kanas.Kanas;
import com.kwai.kanas.thread.NamedThreadFactory;
import com.kwai.kanas.interfaces.KanasConfig;
import com.kwai.middleware.azeroth.utils.PhoneUtils;
import com.kwai.middleware.azeroth.utils.SystemUtils;

import java.io.File;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class DeviceStatCollector {
    private final KanasConfig config;
    private final Context context;
    /**
     * Receivers registered without a handler run on the main thread, so reports are built here
     * instead, one at a time in submission order.
     */
    private final Executor executor = Executors.newSingleThreadExecutor(new NamedThreadFactory(""));

    /**
     * Written in onReceive and read on the executor thread, hence volatile; each stays 0 until a
     * broadcast with extras arrives.
     */
    private volatile int batteryTemperature;
    private volatile int batteryLevel;
    private volatile boolean charging;

    private BroadcastReceiver batteryReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Bundle bundle = intent.getExtras();
            // A broadcast without extras is ignored and the receiver stays registered, waiting for
            // the next one.
            if (bundle == null) {
                return;
            }

            // Unregistering before anything else makes the receiver one-shot. Because
            // ACTION_BATTERY_CHANGED is a sticky broadcast, register() normally receives the
            // current battery state at once, so one report follows each registration.
            unregister();

            batteryTemperature = bundle.getInt(BatteryManager.EXTRA_TEMPERATURE, 0);
            batteryLevel = bundle.getInt(BatteryManager.EXTRA_LEVEL, 0);

            int status = bundle.getInt(BatteryManager.EXTRA_STATUS, -1);
            // A full battery counts as charging, so a plugged-in device at 100% reports true;
            // discharging, not charging, or a missing status (default -1) report false.
            charging = status == BatteryManager.BATTERY_STATUS_CHARGING
                    || status == BatteryManager.BATTERY_STATUS_FULL;

            // Building the event queries several system services and walks directories, so it runs
            // on the executor rather than on the receiver's thread.
            executor.execute(this::reportStatEvent);
        }

        private void reportStatEvent() {
            ClientStat.StatPackage pkg = new ClientStat.StatPackage();
            pkg.deviceStatEvent = buildDeviceStatEvent();
            Kanas.get().addStatEvent(pkg);
        }
    };

    public DeviceStatCollector(Context context, KanasConfig config) {
        this.context = context;
        this.config = config;
    }

    /**
     * Registers on the application context, and unregister() uses the same one, because a receiver
     * must be unregistered from the context it was registered with.
     */
    public void register() {
        context.getApplicationContext().registerReceiver(batteryReceiver,
                new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
    }

    private void unregister() {
        context.getApplicationContext().unregisterReceiver(batteryReceiver);
    }

    private ClientStat.DeviceStatEvent buildDeviceStatEvent() {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        ClientStat.DeviceStatEvent deviceStatEvent = new ClientStat.DeviceStatEvent();

        deviceStatEvent.osVersion = String.valueOf(Build.VERSION.SDK_INT);
        deviceStatEvent.model = Build.MODEL;
        deviceStatEvent.densityDpi = metrics.densityDpi;

        // Real metrics describe the whole physical display on API 17+; if the WindowManager is
        // missing, width and height stay 0 from the fresh DisplayMetrics.
        if (config.useRealMetrics()) {
            WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            DisplayMetrics realDisplayMetrics = new DisplayMetrics();
            if (windowManager != null) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                    windowManager.getDefaultDisplay().getRealMetrics(realDisplayMetrics);
                } else {
                    windowManager.getDefaultDisplay().getMetrics(realDisplayMetrics);
                }
            }

            deviceStatEvent.screenWidth = realDisplayMetrics.widthPixels;
            deviceStatEvent.screenHeight = realDisplayMetrics.heightPixels;
        } else {
            deviceStatEvent.screenWidth = metrics.widthPixels;
            deviceStatEvent.screenHeight = metrics.heightPixels;
        }

        deviceStatEvent.battery = batteryLevel;
        deviceStatEvent.batteryTemperature = batteryTemperature;
        deviceStatEvent.charging = charging;
        deviceStatEvent.shumengId = "";
        deviceStatEvent.umengId = "";
        deviceStatEvent.androidId = SystemUtils.getAndroidId(context);

        final long totalMemorySize = SystemUtils.getTotalMemoryBytes(context);
        final long availableMemorySize = SystemUtils.getAvailableMemBytes(context);

        // Shifting right by 20 converts bytes to MiB, e.g. 4294967296 bytes becomes 4096.
        deviceStatEvent.memory = (int) (totalMemorySize >> 20);
        // Percentage of memory in use: with total 4096 MiB and 1024 MiB available, 100 - 25 = 75.
        // A zero total yields 0 instead of a division by zero.
        deviceStatEvent.memoryUsage = totalMemorySize == 0 ? 0 : 100f - availableMemorySize * 1.0f / totalMemorySize * 100f;
        deviceStatEvent.cpuCores = SystemUtils.getCpuCoreCount();
        deviceStatEvent.cpuUsage = SystemUtils.readAdjustedCpuUsage();
        deviceStatEvent.volume = SystemUtils.getCurrentVolume(context) * 100f;
        // Rescales a 0–255 brightness to 0–100, e.g. 128 gives about 50.2.
        deviceStatEvent.brightness = SystemUtils.getScreenBrightness(context) * 100 / 255f;

        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        deviceStatEvent.usingEarphone = audioManager != null && audioManager.isWiredHeadsetOn();

        deviceStatEvent.diskAll = (int) (SystemUtils.getRomTotalSpace() >> 20);
        deviceStatEvent.diskFree = (int) (SystemUtils.getRomAvailableSpace() >> 20);

        // App disk usage adds the size of the parent of the files directory, the parent of the
        // external cache directory when present, and each configured extra directory. If the first
        // two steps fail, the error is logged and whatever was summed so far is kept.
        long appDiskUsed = 0L;
        try {
            appDiskUsed += SystemUtils.getDirectoryTotalSpace(context.getFilesDir().getParentFile());

            File externalCacheDir = context.getExternalCacheDir();
            if (externalCacheDir != null) {
                appDiskUsed += SystemUtils.getDirectoryTotalSpace(externalCacheDir.getParentFile());
            }
        } catch (Exception e) {
            Kanas.get().getConfig().logger().logErrors(e);
        }

        for (File file : config.appDiskUsageAdditionalDirs()) {
            appDiskUsed += SystemUtils.getDirectoryTotalSpace(file);
        }

        deviceStatEvent.appDiskUsed = (int) (appDiskUsed >> 20);

        deviceStatEvent.imsi = PhoneUtils.getImsi(context);
        deviceStatEvent.imei = PhoneUtils.getImei(context);
        deviceStatEvent.imeis = PhoneUtils.getDeviceIds(context).toArray(new String[0]);

        ClientStat.NotificationSettingPackage notificationSettingPackage = new ClientStat.NotificationSettingPackage();
        // Below KitKat the setting is recorded as 0. From KitKat on it is 3 when
        // areNotificationsEnabled returns true, and 2 when it returns false or throws.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            notificationSettingPackage.notificationCenterSetting = 0;
        } else {
            NotificationManagerCompat manager = NotificationManagerCompat.from(context);
            boolean notificationEnabled = false;
            try {
                notificationEnabled = manager.areNotificationsEnabled();
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (notificationEnabled) {
                notificationSettingPackage.notificationCenterSetting = 3;
            } else {
                notificationSettingPackage.notificationCenterSetting = 2;
            }
        }

        deviceStatEvent.notificationSetting = notificationSettingPackage;

        // Runtime permissions exist from API 23. On older versions permissionAuthorizationStatus
        // is left unset; otherwise it holds six entries in this fixed order.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            ClientStat.SwitchAuthorizationStatusPackage[] permissionAuthorizationStatus =
                    new ClientStat.SwitchAuthorizationStatusPackage[6];
            permissionAuthorizationStatus[0] = buildSwitchAuthorizationStatus(
                    "camera", checkPermission(Manifest.permission.CAMERA));

            permissionAuthorizationStatus[1] = buildSwitchAuthorizationStatus(
                    "contacts", checkPermission(Manifest.permission.READ_CONTACTS));

            permissionAuthorizationStatus[2] = buildSwitchAuthorizationStatus(
                    "location", checkPermission(Manifest.permission.ACCESS_FINE_LOCATION));

            permissionAuthorizationStatus[3] = buildSwitchAuthorizationStatus(
                    "microphone", checkPermission(Manifest.permission.RECORD_AUDIO));

            permissionAuthorizationStatus[4] = buildSwitchAuthorizationStatus(
                    "phone", checkPermission(Manifest.permission.READ_PHONE_STATE));

            permissionAuthorizationStatus[5] = buildSwitchAuthorizationStatus(
                    "storage", checkPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE));

            deviceStatEvent.permissionAuthorizationStatus = permissionAuthorizationStatus;
        }

        return deviceStatEvent;
    }

    private ClientStat.SwitchAuthorizationStatusPackage buildSwitchAuthorizationStatus(String name, boolean allow) {
        ClientStat.SwitchAuthorizationStatusPackage status = new ClientStat.SwitchAuthorizationStatusPackage();
        status.name = name;
        // Uses the same 3/2 pair as the notification setting: 3 when granted, 2 otherwise.
        status.status = allow ? 3 : 2;
        return status;
    }

    /**
     * checkSelfPermission exists only from API 23, so callers must guard with the SDK check, as
     * buildDeviceStatEvent does.
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    private boolean checkPermission(String permission) {
        return context.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }
}
