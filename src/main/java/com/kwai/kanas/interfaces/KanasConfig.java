/*
 * Defines the settings Kanas starts with as an abstract value whose concrete type and builder are
 * ImmutableKanasConfig's. builder(context) presets defaults on that builder, the host sets the
 * rest, and build resolves the page info view flag before handing over to buildConfig. Several
 * settings are Suppliers, so their values are read when asked rather than fixed when the config is
 * built.
 */
package com.kwai.kanas.interfaces;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.Log;

import com.kwai.kanas.KanasEventHelper;
import com.kwai.middleware.azeroth.Azeroth;

import java.io.File;
import java.util.Collections;
import java.util.List;

/**
 * The settings Kanas starts with, created through builder(context).
 */
public abstract class KanasConfig {

    /**
     * A numeric platform code that gets no default from builder(context).
     */
    public abstract int platform();

    /**
     * Read through get each time it is needed, so the id can be computed late or change over the
     * app's life.
     */
    public abstract Supplier<String> deviceId();

    public abstract KanasAgent agent();

    public abstract KanasLogger logger();

    public abstract List<String> hosts();

    @Nullable
    public abstract String iuId();

    public abstract boolean encryptLog();

    public abstract long logReportIntervalMs();

    public abstract float apiSuccessSampleRatio();

    public abstract List<File> appDiskUsageAdditionalDirs();

    public abstract boolean autoLaunchEvent();

    public abstract boolean autoAddAppUsageEvent();

    public abstract long appUsageSaveInterval();

    public abstract long newSessionBkgIntervalMs();

    public abstract long hotLaunchBkgIntervalMs();

    /**
     * Boxed so the builder can tell an unset value from an explicit false; see Builder.build.
     */
    @Nullable
    public abstract Boolean showPageInfoView();

    public abstract long apiConnectTimeout();

    public abstract long apiReadTimeout();

    public abstract long apiWriteTimeout();

    public abstract boolean autoWifiStatEvent();

    public abstract boolean autoAppListStatEvent();

    public abstract boolean autoDeviceStatEvent();

    public abstract long wifiStatIntervalMs();

    public abstract boolean useRealMetrics();

    @Nullable
    public abstract Supplier<String> safetyId();

    public abstract Supplier<String> styleType();

    public abstract boolean enableQrDebugLogger();

    @Nullable
    public abstract OnAddLaunchEventListener onAddLaunchEventListener();

    /**
     * A Supplier, so consent given or withdrawn after start-up is seen on the next get.
     */
    public abstract Supplier<Boolean> isAgreePrivacy();

    public abstract Builder toBuilder();

    /**
     * A builder with defaults for everything but the platform, the agent, the hosts, the flags
     * the host must decide (encryptLog, autoLaunchEvent, the three auto stat events and the debug
     * logger) and the privacy consent: the device id is "ANDROID_" and the android id, logs are
     * sent every 10 s and every API success is kept, app usage is reported and saved every 10 s,
     * a background of more than 30 s starts a new session and a hot launch, wifi is reported
     * every 5 min, and API calls time out after 10 s.
     */
    public static Builder builder(final Context context) {
        // Starts from ImmutableKanasConfig.Builder and chains the default setters, which the
        // returned builder can override; the empty list of extra disk usage directories means none
        // are added unless set.
        return new ImmutableKanasConfig.Builder()
                .deviceId(new Supplier<String>() {
                    // This anonymous supplier keeps the given context reachable for as long as the
                    // config lives, so passing an application context avoids holding an activity.
                    @Override
                    public String get() {
                        // Calls KanasEventHelper.getDeviceId on every get rather than once when
                        // the builder is made.
                        return KanasEventHelper.getDeviceId(context);
                    }
                })
                .logger(new KanasLogger() {
                    @Override
                    public void logErrors(Throwable throwable) {
                        // The default logger only writes the throwable to Logcat under the tag
                        // "Kanas"; it does not rethrow.
                        Log.e("Kanas", "Kanas error", throwable);
                    }
                })
                .logReportIntervalMs(10_000L)
                .apiSuccessSampleRatio(1.0f)
                .appDiskUsageAdditionalDirs(Collections.<File>emptyList())
                .autoAddAppUsageEvent(true)
                .appUsageSaveInterval(10_000L)
                .newSessionBkgIntervalMs(30_000L)
                .hotLaunchBkgIntervalMs(30_000L)
                .apiConnectTimeout(10_000L)
                .apiReadTimeout(10_000L)
                .apiWriteTimeout(10_000L)
                .wifiStatIntervalMs(300_000L)
                .useRealMetrics(false)
                .styleType(new Supplier<String>() {
                    @Override
                    public String get() {
                        return "";
                    }
                });
    }

    /**
     * Setters return the builder for chaining; the three package-private abstract methods let
     * build read back state and create the config.
     */
    public abstract static class Builder {
        public abstract Builder platform(int platform);

        public abstract Builder deviceId(@Nullable Supplier<String> deviceId);

        public abstract Builder agent(KanasAgent agent);

        public abstract Builder logger(KanasLogger logger);

        public abstract Builder hosts(List<String> hosts);

        public abstract Builder iuId(@Nullable String iuId);

        public abstract Builder encryptLog(boolean encryptLog);

        public abstract Builder logReportIntervalMs(long logReportIntervalMs);

        public abstract Builder apiSuccessSampleRatio(float apiSuccessSampleRatio);

        public abstract Builder appDiskUsageAdditionalDirs(List<File> appDiskUsageAdditionalDirs);

        public abstract Builder autoLaunchEvent(boolean autoLaunchEvent);

        public abstract Builder autoAddAppUsageEvent(boolean autoAddAppUsageEvent);

        public abstract Builder appUsageSaveInterval(long appUsageSaveInterval);

        public abstract Builder newSessionBkgIntervalMs(long newSessionBkgIntervalMs);

        public abstract Builder hotLaunchBkgIntervalMs(long hotLaunchBkgIntervalMs);

        public abstract Builder showPageInfoView(Boolean showPageInfoView);

        public abstract Builder apiConnectTimeout(long apiConnectTimeout);

        public abstract Builder apiReadTimeout(long apiReadTimeout);

        public abstract Builder apiWriteTimeout(long apiWriteTimeout);

        public abstract Builder autoWifiStatEvent(boolean autoWifiStatEvent);

        public abstract Builder autoAppListStatEvent(boolean autoAppListStatEvent);

        public abstract Builder autoDeviceStatEvent(boolean autoDeviceStatEvent);

        public abstract Builder wifiStatIntervalMs(long wifiStatIntervalMs);

        public abstract Builder useRealMetrics(boolean useRealMetrics);

        public abstract Builder safetyId(Supplier<String> safetyId);

        public abstract Builder styleType(Supplier<String> styleType);

        public abstract Builder enableQrDebugLogger(boolean enableQrDebugLogger);

        public abstract Builder onAddLaunchEventListener(@Nullable OnAddLaunchEventListener onAddLaunchEventListener);

        public abstract Builder isAgreePrivacy(Supplier<Boolean> isAgreePrivacy);

        abstract Supplier<String> requireDeviceId();

        /**
         * Reads back the page info view flag without building, so build can see whether the host
         * set it.
         */
        @Nullable
        abstract Boolean getShowPageInfoView();

        abstract KanasConfig buildConfig();

        /**
         * An unset page info view follows the debug mode of Azeroth, when it has been set up.
         */
        public KanasConfig build() {
            // Only a null flag is replaced, so an explicit false stays false even when Azeroth
            // reports debug mode; the lookup runs on every build where the flag is unset.
            if (getShowPageInfoView() == null) {
                showPageInfoView(Azeroth.get().isDebugMode());
            }
            // Runs after the flag is resolved, so the built config sees the final value.
            return buildConfig();
        }
    }
}
