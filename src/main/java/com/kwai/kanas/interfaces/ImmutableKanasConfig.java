/*
 * Holds a fixed set of Kanas settings as final fields and builds them through a nested Builder
 * that keeps each value in a boxed or reference field, where null means not set. A Builder is
 * filled by its setters, or seeded from an existing config through toBuilder. buildConfig then
 * checks that every required property is present before calling the private constructor, and it is
 * the only caller of that constructor in this file. Because of that check, the reference fields
 * not marked @Nullable are non-null in every built instance, so equals and hashCode can call
 * methods on them directly. equals accepts any KanasConfig and compares through its accessors, and
 * hashCode mixes the same fields in the same order so that equal configs hash alike.
 */
package com.kwai.kanas.interfaces;

import android.support.annotation.Nullable;

import java.io.File;
import java.util.List;

final class ImmutableKanasConfig extends KanasConfig {

  private final int platform;

  /**
   * Stored as the supplier object itself; this class never asks it for a value, and equals,
   * hashCode and toString all work on the supplier object.
   */
  private final Supplier<String> deviceId;

  private final KanasAgent agent;

  private final KanasLogger logger;

  /**
   * Holds the very list object given to the builder, not a copy, so equals and hashCode read
   * whatever elements that list has at the time of the call.
   */
  private final List<String> hosts;

  /**
   * Nullable, like showPageInfoView, safetyId and onAddLaunchEventListener; these four are the
   * only fields buildConfig does not require, and equals, hashCode and toString each handle null
   * for them.
   */
  private final String iuId;

  private final boolean encryptLog;

  private final long logReportIntervalMs;

  /**
   * Compared and hashed by its bit pattern via Float.floatToIntBits rather than by ==, so the two
   * methods stay consistent for NaN and signed zero.
   */
  private final float apiSuccessSampleRatio;

  /**
   * Like hosts, this holds the builder's list object as given, not a copy.
   */
  private final List<File> appDiskUsageAdditionalDirs;

  private final boolean autoLaunchEvent;

  private final boolean autoAddAppUsageEvent;

  private final long appUsageSaveInterval;

  private final long newSessionBkgIntervalMs;

  private final long hotLaunchBkgIntervalMs;

  /**
   * A boxed Boolean, so it has three states: true, false, or null when it was never set or was set
   * to null.
   */
  private final Boolean showPageInfoView;

  private final long apiConnectTimeout;

  private final long apiReadTimeout;

  private final long apiWriteTimeout;

  private final boolean autoWifiStatEvent;

  private final boolean autoAppListStatEvent;

  private final boolean autoDeviceStatEvent;

  private final long wifiStatIntervalMs;

  private final boolean useRealMetrics;

  private final Supplier<String> safetyId;

  private final Supplier<String> styleType;

  private final boolean enableQrDebugLogger;

  private final OnAddLaunchEventListener onAddLaunchEventListener;

  private final Supplier<Boolean> isAgreePrivacy;

  /**
   * Stores every argument as given with no checks of its own. It relies on buildConfig having
   * already rejected missing required values and unboxed the builder's boxed fields into these
   * primitive parameters.
   */
  private ImmutableKanasConfig(
      int platform,
      Supplier<String> deviceId,
      KanasAgent agent,
      KanasLogger logger,
      List<String> hosts,
      @Nullable String iuId,
      boolean encryptLog,
      long logReportIntervalMs,
      float apiSuccessSampleRatio,
      List<File> appDiskUsageAdditionalDirs,
      boolean autoLaunchEvent,
      boolean autoAddAppUsageEvent,
      long appUsageSaveInterval,
      long newSessionBkgIntervalMs,
      long hotLaunchBkgIntervalMs,
      @Nullable Boolean showPageInfoView,
      long apiConnectTimeout,
      long apiReadTimeout,
      long apiWriteTimeout,
      boolean autoWifiStatEvent,
      boolean autoAppListStatEvent,
      boolean autoDeviceStatEvent,
      long wifiStatIntervalMs,
      boolean useRealMetrics,
      @Nullable Supplier<String> safetyId,
      Supplier<String> styleType,
      boolean enableQrDebugLogger,
      @Nullable OnAddLaunchEventListener onAddLaunchEventListener,
      Supplier<Boolean> isAgreePrivacy) {
    this.platform = platform;
    this.deviceId = deviceId;
    this.agent = agent;
    this.logger = logger;
    this.hosts = hosts;
    this.iuId = iuId;
    this.encryptLog = encryptLog;
    this.logReportIntervalMs = logReportIntervalMs;
    this.apiSuccessSampleRatio = apiSuccessSampleRatio;
    this.appDiskUsageAdditionalDirs = appDiskUsageAdditionalDirs;
    this.autoLaunchEvent = autoLaunchEvent;
    this.autoAddAppUsageEvent = autoAddAppUsageEvent;
    this.appUsageSaveInterval = appUsageSaveInterval;
    this.newSessionBkgIntervalMs = newSessionBkgIntervalMs;
    this.hotLaunchBkgIntervalMs = hotLaunchBkgIntervalMs;
    this.showPageInfoView = showPageInfoView;
    this.apiConnectTimeout = apiConnectTimeout;
    this.apiReadTimeout = apiReadTimeout;
    this.apiWriteTimeout = apiWriteTimeout;
    this.autoWifiStatEvent = autoWifiStatEvent;
    this.autoAppListStatEvent = autoAppListStatEvent;
    this.autoDeviceStatEvent = autoDeviceStatEvent;
    this.wifiStatIntervalMs = wifiStatIntervalMs;
    this.useRealMetrics = useRealMetrics;
    this.safetyId = safetyId;
    this.styleType = styleType;
    this.enableQrDebugLogger = enableQrDebugLogger;
    this.onAddLaunchEventListener = onAddLaunchEventListener;
    this.isAgreePrivacy = isAgreePrivacy;
  }

  @Override
  public int platform() {
    return platform;
  }

  /**
   * 获取设备id
   */
  @Override
  public Supplier<String> deviceId() {
    return deviceId;
  }

  @Override
  public KanasAgent agent() {
    return agent;
  }

  /**
   * 获取打印日志的Logger
   */
  @Override
  public KanasLogger logger() {
    return logger;
  }

  @Override
  public List<String> hosts() {
    return hosts;
  }

  @Nullable
  @Override
  public String iuId() {
    // Null when the builder never set iuId or set it to null.
    return iuId;
  }

  /**
   * 是否需要加密日志
   */
  @Override
  public boolean encryptLog() {
    return encryptLog;
  }

  /**
   * 日志上报间隔，单位：毫秒
   */
  @Override
  public long logReportIntervalMs() {
    return logReportIntervalMs;
  }

  /**
   * API调用成功的采样率。
   */
  @Override
  public float apiSuccessSampleRatio() {
    return apiSuccessSampleRatio;
  }

  /**
   * 需要统计磁盘使用情况的额外文件夹列表。
   */
  @Override
  public List<File> appDiskUsageAdditionalDirs() {
    return appDiskUsageAdditionalDirs;
  }

  @Override
  public boolean autoLaunchEvent() {
    return autoLaunchEvent;
  }

  /**
   * 是否自动添加APP_USAGE打点。
   */
  @Override
  public boolean autoAddAppUsageEvent() {
    return autoAddAppUsageEvent;
  }

  /**
   * 应用的耗时数据存储到日志的间隔。
   */
  @Override
  public long appUsageSaveInterval() {
    return appUsageSaveInterval;
  }

  @Override
  public long newSessionBkgIntervalMs() {
    return newSessionBkgIntervalMs;
  }

  @Override
  public long hotLaunchBkgIntervalMs() {
    return hotLaunchBkgIntervalMs;
  }

  /**
   * 展示页面信息的view
   */
  @Nullable
  @Override
  public Boolean showPageInfoView() {
    // May return null, which is distinct from false; callers must handle all three states.
    return showPageInfoView;
  }

  /**
   * API的连接超时时间
   */
  @Override
  public long apiConnectTimeout() {
    return apiConnectTimeout;
  }

  /**
   * API的读超时时间
   */
  @Override
  public long apiReadTimeout() {
    return apiReadTimeout;
  }

  /**
   * API的写超时时间
   */
  @Override
  public long apiWriteTimeout() {
    return apiWriteTimeout;
  }

  /**
   * 是否打开自动上报wifi信息
   */
  @Override
  public boolean autoWifiStatEvent() {
    return autoWifiStatEvent;
  }

  /**
   * 是否打开自动上报应用列表
   */
  @Override
  public boolean autoAppListStatEvent() {
    return autoAppListStatEvent;
  }

  /**
   * 是否打开自动上报设备信息
   */
  @Override
  public boolean autoDeviceStatEvent() {
    return autoDeviceStatEvent;
  }

  /**
   * WIFI信息的上报间隔。
   */
  @Override
  public long wifiStatIntervalMs() {
    return wifiStatIntervalMs;
  }

  /**
   * 是否需要获得设备的真实分辨率和dpi
   */
  @Override
  public boolean useRealMetrics() {
    return useRealMetrics;
  }

  /**
   * 获取safetyId
   */
  @Nullable
  @Override
  public Supplier<String> safetyId() {
    // May return null, because the Builder accepts null for safetyId and buildConfig does not
    // require it.
    return safetyId;
  }

  @Override
  public Supplier<String> styleType() {
    return styleType;
  }

  /**
   * 是否打开二维码debug的log
   */
  @Override
  public boolean enableQrDebugLogger() {
    return enableQrDebugLogger;
  }

  @Nullable
  @Override
  public OnAddLaunchEventListener onAddLaunchEventListener() {
    // Null when no listener was given to the builder.
    return onAddLaunchEventListener;
  }

  @Override
  public Supplier<Boolean> isAgreePrivacy() {
    return isAgreePrivacy;
  }

  @Override
  public String toString() {
    // Prints every field in declaration order under the label KanasConfig. Supplier and listener
    // fields print the objects' own toString, not any value they would supply, and the nullable
    // fields print as the text null.
    return "KanasConfig{"
        + "platform=" + platform
        + ", deviceId=" + deviceId
        + ", agent=" + agent
        + ", logger=" + logger
        + ", hosts=" + hosts
        + ", iuId=" + iuId
        + ", encryptLog=" + encryptLog
        + ", logReportIntervalMs=" + logReportIntervalMs
        + ", apiSuccessSampleRatio=" + apiSuccessSampleRatio
        + ", appDiskUsageAdditionalDirs=" + appDiskUsageAdditionalDirs
        + ", autoLaunchEvent=" + autoLaunchEvent
        + ", autoAddAppUsageEvent=" + autoAddAppUsageEvent
        + ", appUsageSaveInterval=" + appUsageSaveInterval
        + ", newSessionBkgIntervalMs=" + newSessionBkgIntervalMs
        + ", hotLaunchBkgIntervalMs=" + hotLaunchBkgIntervalMs
        + ", showPageInfoView=" + showPageInfoView
        + ", apiConnectTimeout=" + apiConnectTimeout
        + ", apiReadTimeout=" + apiReadTimeout
        + ", apiWriteTimeout=" + apiWriteTimeout
        + ", autoWifiStatEvent=" + autoWifiStatEvent
        + ", autoAppListStatEvent=" + autoAppListStatEvent
        + ", autoDeviceStatEvent=" + autoDeviceStatEvent
        + ", wifiStatIntervalMs=" + wifiStatIntervalMs
        + ", useRealMetrics=" + useRealMetrics
        + ", safetyId=" + safetyId
        + ", styleType=" + styleType
        + ", enableQrDebugLogger=" + enableQrDebugLogger
        + ", onAddLaunchEventListener=" + onAddLaunchEventListener
        + ", isAgreePrivacy=" + isAgreePrivacy
        + "}";
  }

  /**
   * Returns true only when every one of the 29 properties matches, and is consistent with hashCode
   * because both read the same fields.
   */
  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // Accepts any KanasConfig, not only this class, and reads the other side only through its
    // accessors. A null o fails instanceof and falls through to false.
    if (o instanceof KanasConfig) {
      KanasConfig that = (KanasConfig) o;
      // The four nullable fields use a null-safe comparison, while the required references call
      // equals directly because buildConfig keeps them non-null. The ratio is compared with
      // floatToIntBits, so NaN equals NaN while 0.0f and -0.0f differ, matching hashCode. Supplier
      // and listener fields are compared as objects with their own equals.
      return this.platform == that.platform()
          && this.deviceId.equals(that.deviceId())
          && this.agent.equals(that.agent())
          && this.logger.equals(that.logger())
          && this.hosts.equals(that.hosts())
          && (this.iuId == null ? that.iuId() == null : this.iuId.equals(that.iuId()))
          && this.encryptLog == that.encryptLog()
          && this.logReportIntervalMs == that.logReportIntervalMs()
          && Float.floatToIntBits(this.apiSuccessSampleRatio)
          == Float.floatToIntBits(that.apiSuccessSampleRatio())
          && this.appDiskUsageAdditionalDirs.equals(that.appDiskUsageAdditionalDirs())
          && this.autoLaunchEvent == that.autoLaunchEvent()
          && this.autoAddAppUsageEvent == that.autoAddAppUsageEvent()
          && this.appUsageSaveInterval == that.appUsageSaveInterval()
          && this.newSessionBkgIntervalMs == that.newSessionBkgIntervalMs()
          && this.hotLaunchBkgIntervalMs == that.hotLaunchBkgIntervalMs()
          && (this.showPageInfoView == null ?
              that.showPageInfoView() == null : this.showPageInfoView.equals(that.showPageInfoView()))
          && this.apiConnectTimeout == that.apiConnectTimeout()
          && this.apiReadTimeout == that.apiReadTimeout()
          && this.apiWriteTimeout == that.apiWriteTimeout()
          && this.autoWifiStatEvent == that.autoWifiStatEvent()
          && this.autoAppListStatEvent == that.autoAppListStatEvent()
          && this.autoDeviceStatEvent == that.autoDeviceStatEvent()
          && this.wifiStatIntervalMs == that.wifiStatIntervalMs()
          && this.useRealMetrics == that.useRealMetrics()
          && (this.safetyId == null ?
              that.safetyId() == null : this.safetyId.equals(that.safetyId()))
          && this.styleType.equals(that.styleType())
          && this.enableQrDebugLogger == that.enableQrDebugLogger()
          && (this.onAddLaunchEventListener == null ?
              that.onAddLaunchEventListener() == null :
              this.onAddLaunchEventListener.equals(that.onAddLaunchEventListener()))
          && this.isAgreePrivacy.equals(that.isAgreePrivacy());
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Starts at 1, then for each field multiplies by 1000003 and XORs in that field's hash. For
    // example, with platform 2 the first step gives 1 * 1000003 ^ 2 = 1000001. Overflow wraps as
    // Java int arithmetic does.
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= platform;
    h$ *= 1000003;
    h$ ^= deviceId.hashCode();
    h$ *= 1000003;
    h$ ^= agent.hashCode();
    h$ *= 1000003;
    h$ ^= logger.hashCode();
    h$ *= 1000003;
    h$ ^= hosts.hashCode();
    h$ *= 1000003;
    // A null iuId contributes 0, as the other nullable fields below also do.
    h$ ^= (iuId == null) ? 0 : iuId.hashCode();
    h$ *= 1000003;
    // 1231 and 1237 are the values Boolean.hashCode gives for true and false, and each boolean
    // field below uses the same pair.
    h$ ^= encryptLog ? 1231 : 1237;
    h$ *= 1000003;
    // Folds the long's high 32 bits into its low 32, as Long.hashCode does. For example,
    // 4294967301 (2^32 + 5) becomes 1 ^ 4294967301, whose low 32 bits give 4. A value under 2^32,
    // such as 10000, hashes to itself.
    h$ ^= (int) ((logReportIntervalMs >>> 32) ^ logReportIntervalMs);
    h$ *= 1000003;
    // Uses the same bits that equals compares, so ratios that equals treats as equal always hash
    // equally.
    h$ ^= Float.floatToIntBits(apiSuccessSampleRatio);
    h$ *= 1000003;
    h$ ^= appDiskUsageAdditionalDirs.hashCode();
    h$ *= 1000003;
    h$ ^= autoLaunchEvent ? 1231 : 1237;
    h$ *= 1000003;
    h$ ^= autoAddAppUsageEvent ? 1231 : 1237;
    h$ *= 1000003;
    h$ ^= (int) ((appUsageSaveInterval >>> 32) ^ appUsageSaveInterval);
    h$ *= 1000003;
    h$ ^= (int) ((newSessionBkgIntervalMs >>> 32) ^ newSessionBkgIntervalMs);
    h$ *= 1000003;
    h$ ^= (int) ((hotLaunchBkgIntervalMs >>> 32) ^ hotLaunchBkgIntervalMs);
    h$ *= 1000003;
    h$ ^= (showPageInfoView == null) ? 0 : showPageInfoView.hashCode();
    h$ *= 1000003;
    h$ ^= (int) ((apiConnectTimeout >>> 32) ^ apiConnectTimeout);
    h$ *= 1000003;
    h$ ^= (int) ((apiReadTimeout >>> 32) ^ apiReadTimeout);
    h$ *= 1000003;
    h$ ^= (int) ((apiWriteTimeout >>> 32) ^ apiWriteTimeout);
    h$ *= 1000003;
    h$ ^= autoWifiStatEvent ? 1231 : 1237;
    h$ *= 1000003;
    h$ ^= autoAppListStatEvent ? 1231 : 1237;
    h$ *= 1000003;
    h$ ^= autoDeviceStatEvent ? 1231 : 1237;
    h$ *= 1000003;
    h$ ^= (int) ((wifiStatIntervalMs >>> 32) ^ wifiStatIntervalMs);
    h$ *= 1000003;
    h$ ^= useRealMetrics ? 1231 : 1237;
    h$ *= 1000003;
    h$ ^= (safetyId == null) ? 0 : safetyId.hashCode();
    h$ *= 1000003;
    h$ ^= styleType.hashCode();
    h$ *= 1000003;
    h$ ^= enableQrDebugLogger ? 1231 : 1237;
    h$ *= 1000003;
    h$ ^= (onAddLaunchEventListener == null) ? 0 : onAddLaunchEventListener.hashCode();
    h$ *= 1000003;
    // The last field is mixed without a following multiply, so the field order here must stay in
    // step with equals only in membership, but changing it changes every hash value.
    h$ ^= isAgreePrivacy.hashCode();
    return h$;
  }

  /**
   * Returns a Builder seeded with every value of this config, so a caller can change a few
   * settings and build a new config while this one stays as it is. Since every required value is
   * already set in the copy, buildConfig on an untouched copy passes its checks.
   */
  @Override
  public KanasConfig.Builder toBuilder() {
    return new Builder(this);
  }

  /**
   * Uses boxed types even for primitive settings so that null can mean not yet set. buildConfig
   * relies on this to report exactly which required properties are missing.
   */
  static final class Builder extends KanasConfig.Builder {
    private Integer platform;
    private Supplier<String> deviceId;
    private KanasAgent agent;
    private KanasLogger logger;
    private List<String> hosts;
    private String iuId;
    private Boolean encryptLog;
    private Long logReportIntervalMs;
    private Float apiSuccessSampleRatio;
    private List<File> appDiskUsageAdditionalDirs;
    private Boolean autoLaunchEvent;
    private Boolean autoAddAppUsageEvent;
    private Long appUsageSaveInterval;
    private Long newSessionBkgIntervalMs;
    private Long hotLaunchBkgIntervalMs;
    private Boolean showPageInfoView;
    private Long apiConnectTimeout;
    private Long apiReadTimeout;
    private Long apiWriteTimeout;
    private Boolean autoWifiStatEvent;
    private Boolean autoAppListStatEvent;
    private Boolean autoDeviceStatEvent;
    private Long wifiStatIntervalMs;
    private Boolean useRealMetrics;
    private Supplier<String> safetyId;
    private Supplier<String> styleType;
    private Boolean enableQrDebugLogger;
    private OnAddLaunchEventListener onAddLaunchEventListener;
    private Supplier<Boolean> isAgreePrivacy;
    /**
     * Starts with every property unset, so each required one must be set before buildConfig will
     * succeed.
     */
    Builder() {
    }
    /**
     * Copies values from any KanasConfig through its accessors, boxing the primitives. No null
     * checks run here; the check for required values happens later, in buildConfig.
     */
    private Builder(KanasConfig source) {
      this.platform = source.platform();
      this.deviceId = source.deviceId();
      this.agent = source.agent();
      this.logger = source.logger();
      this.hosts = source.hosts();
      this.iuId = source.iuId();
      this.encryptLog = source.encryptLog();
      this.logReportIntervalMs = source.logReportIntervalMs();
      this.apiSuccessSampleRatio = source.apiSuccessSampleRatio();
      this.appDiskUsageAdditionalDirs = source.appDiskUsageAdditionalDirs();
      this.autoLaunchEvent = source.autoLaunchEvent();
      this.autoAddAppUsageEvent = source.autoAddAppUsageEvent();
      this.appUsageSaveInterval = source.appUsageSaveInterval();
      this.newSessionBkgIntervalMs = source.newSessionBkgIntervalMs();
      this.hotLaunchBkgIntervalMs = source.hotLaunchBkgIntervalMs();
      this.showPageInfoView = source.showPageInfoView();
      this.apiConnectTimeout = source.apiConnectTimeout();
      this.apiReadTimeout = source.apiReadTimeout();
      this.apiWriteTimeout = source.apiWriteTimeout();
      this.autoWifiStatEvent = source.autoWifiStatEvent();
      this.autoAppListStatEvent = source.autoAppListStatEvent();
      this.autoDeviceStatEvent = source.autoDeviceStatEvent();
      this.wifiStatIntervalMs = source.wifiStatIntervalMs();
      this.useRealMetrics = source.useRealMetrics();
      this.safetyId = source.safetyId();
      this.styleType = source.styleType();
      this.enableQrDebugLogger = source.enableQrDebugLogger();
      this.onAddLaunchEventListener = source.onAddLaunchEventListener();
      this.isAgreePrivacy = source.isAgreePrivacy();
    }
    @Override
    public KanasConfig.Builder platform(int platform) {
      this.platform = platform;
      return this;
    }
    /**
     * Throws NullPointerException at once on null, so a required reference can never be put back
     * into the unset state through its setter. The agent, logger, hosts,
     * appDiskUsageAdditionalDirs, styleType and isAgreePrivacy setters follow the same rule.
     */
    @Override
    public KanasConfig.Builder deviceId(@Nullable Supplier<String> deviceId) {
      if (deviceId == null) {
        throw new NullPointerException("Null deviceId");
      }
      this.deviceId = deviceId;
      return this;
    }
    /**
     * Lets code read deviceId before build. It throws IllegalStateException, not
     * NullPointerException, when deviceId was never set, and it leaves the builder unchanged.
     */
    @Override
    Supplier<String> requireDeviceId() {
      if (deviceId == null) {
        throw new IllegalStateException("Property \"deviceId\" has not been set");
      }
      return deviceId;
    }
    @Override
    public KanasConfig.Builder agent(KanasAgent agent) {
      if (agent == null) {
        throw new NullPointerException("Null agent");
      }
      this.agent = agent;
      return this;
    }
    @Override
    public KanasConfig.Builder logger(KanasLogger logger) {
      if (logger == null) {
        throw new NullPointerException("Null logger");
      }
      this.logger = logger;
      return this;
    }
    @Override
    public KanasConfig.Builder hosts(List<String> hosts) {
      if (hosts == null) {
        throw new NullPointerException("Null hosts");
      }
      this.hosts = hosts;
      return this;
    }
    /**
     * Accepts null, which simply leaves iuId unset; buildConfig does not require it.
     */
    @Override
    public KanasConfig.Builder iuId(@Nullable String iuId) {
      this.iuId = iuId;
      return this;
    }
    @Override
    public KanasConfig.Builder encryptLog(boolean encryptLog) {
      this.encryptLog = encryptLog;
      return this;
    }
    @Override
    public KanasConfig.Builder logReportIntervalMs(long logReportIntervalMs) {
      this.logReportIntervalMs = logReportIntervalMs;
      return this;
    }
    @Override
    public KanasConfig.Builder apiSuccessSampleRatio(float apiSuccessSampleRatio) {
      this.apiSuccessSampleRatio = apiSuccessSampleRatio;
      return this;
    }
    @Override
    public KanasConfig.Builder appDiskUsageAdditionalDirs(List<File> appDiskUsageAdditionalDirs) {
      if (appDiskUsageAdditionalDirs == null) {
        throw new NullPointerException("Null appDiskUsageAdditionalDirs");
      }
      this.appDiskUsageAdditionalDirs = appDiskUsageAdditionalDirs;
      return this;
    }
    @Override
    public KanasConfig.Builder autoLaunchEvent(boolean autoLaunchEvent) {
      this.autoLaunchEvent = autoLaunchEvent;
      return this;
    }
    @Override
    public KanasConfig.Builder autoAddAppUsageEvent(boolean autoAddAppUsageEvent) {
      this.autoAddAppUsageEvent = autoAddAppUsageEvent;
      return this;
    }
    @Override
    public KanasConfig.Builder appUsageSaveInterval(long appUsageSaveInterval) {
      this.appUsageSaveInterval = appUsageSaveInterval;
      return this;
    }
    @Override
    public KanasConfig.Builder newSessionBkgIntervalMs(long newSessionBkgIntervalMs) {
      this.newSessionBkgIntervalMs = newSessionBkgIntervalMs;
      return this;
    }
    @Override
    public KanasConfig.Builder hotLaunchBkgIntervalMs(long hotLaunchBkgIntervalMs) {
      this.hotLaunchBkgIntervalMs = hotLaunchBkgIntervalMs;
      return this;
    }
    /**
     * Has no null check, because null is a valid third state that is stored as given and passed
     * through to the built config.
     */
    @Override
    public KanasConfig.Builder showPageInfoView(Boolean showPageInfoView) {
      this.showPageInfoView = showPageInfoView;
      return this;
    }

    /**
     * Returns the current value, possibly null, without requiring it to have been set.
     */
    @Override
    @Nullable
    Boolean getShowPageInfoView() {
      return showPageInfoView;
    }

    @Override
    public KanasConfig.Builder apiConnectTimeout(long apiConnectTimeout) {
      this.apiConnectTimeout = apiConnectTimeout;
      return this;
    }
    @Override
    public KanasConfig.Builder apiReadTimeout(long apiReadTimeout) {
      this.apiReadTimeout = apiReadTimeout;
      return this;
    }
    @Override
    public KanasConfig.Builder apiWriteTimeout(long apiWriteTimeout) {
      this.apiWriteTimeout = apiWriteTimeout;
      return this;
    }
    @Override
    public KanasConfig.Builder autoWifiStatEvent(boolean autoWifiStatEvent) {
      this.autoWifiStatEvent = autoWifiStatEvent;
      return this;
    }
    @Override
    public KanasConfig.Builder autoAppListStatEvent(boolean autoAppListStatEvent) {
      this.autoAppListStatEvent = autoAppListStatEvent;
      return this;
    }
    @Override
    public KanasConfig.Builder autoDeviceStatEvent(boolean autoDeviceStatEvent) {
      this.autoDeviceStatEvent = autoDeviceStatEvent;
      return this;
    }
    @Override
    public KanasConfig.Builder wifiStatIntervalMs(long wifiStatIntervalMs) {
      this.wifiStatIntervalMs = wifiStatIntervalMs;
      return this;
    }
    @Override
    public KanasConfig.Builder useRealMetrics(boolean useRealMetrics) {
      this.useRealMetrics = useRealMetrics;
      return this;
    }
    /**
     * Accepts null without a check; buildConfig treats safetyId as optional.
     */
    @Override
    public KanasConfig.Builder safetyId(Supplier<String> safetyId) {
      this.safetyId = safetyId;
      return this;
    }
    @Override
    public KanasConfig.Builder styleType(Supplier<String> styleType) {
      if (styleType == null) {
        throw new NullPointerException("Null styleType");
      }
      this.styleType = styleType;
      return this;
    }
    @Override
    public KanasConfig.Builder enableQrDebugLogger(boolean enableQrDebugLogger) {
      this.enableQrDebugLogger = enableQrDebugLogger;
      return this;
    }
    /**
     * Optional: null is stored as given and buildConfig does not check it.
     */
    @Override
    public KanasConfig.Builder onAddLaunchEventListener(@Nullable OnAddLaunchEventListener onAddLaunchEventListener) {
      this.onAddLaunchEventListener = onAddLaunchEventListener;
      return this;
    }
    @Override
    public KanasConfig.Builder isAgreePrivacy(Supplier<Boolean> isAgreePrivacy) {
      if (isAgreePrivacy == null) {
        throw new NullPointerException("Null isAgreePrivacy");
      }
      this.isAgreePrivacy = isAgreePrivacy;
      return this;
    }
    /**
     * Collects the name of each unset required property, each with a leading space, and then
     * throws one IllegalStateException that lists them all. For example, with only platform and
     * logger unset, the message is "Missing required properties: platform logger". iuId,
     * showPageInfoView, safetyId and onAddLaunchEventListener are not checked and may stay null.
     */
    @Override
    KanasConfig buildConfig() {
      String missing = "";
      if (this.platform == null) {
        missing += " platform";
      }
      if (this.deviceId == null) {
        missing += " deviceId";
      }
      if (this.agent == null) {
        missing += " agent";
      }
      if (this.logger == null) {
        missing += " logger";
      }
      if (this.hosts == null) {
        missing += " hosts";
      }
      if (this.encryptLog == null) {
        missing += " encryptLog";
      }
      if (this.logReportIntervalMs == null) {
        missing += " logReportIntervalMs";
      }
      if (this.apiSuccessSampleRatio == null) {
        missing += " apiSuccessSampleRatio";
      }
      if (this.appDiskUsageAdditionalDirs == null) {
        missing += " appDiskUsageAdditionalDirs";
      }
      if (this.autoLaunchEvent == null) {
        missing += " autoLaunchEvent";
      }
      if (this.autoAddAppUsageEvent == null) {
        missing += " autoAddAppUsageEvent";
      }
      if (this.appUsageSaveInterval == null) {
        missing += " appUsageSaveInterval";
      }
      if (this.newSessionBkgIntervalMs == null) {
        missing += " newSessionBkgIntervalMs";
      }
      if (this.hotLaunchBkgIntervalMs == null) {
        missing += " hotLaunchBkgIntervalMs";
      }
      if (this.apiConnectTimeout == null) {
        missing += " apiConnectTimeout";
      }
      if (this.apiReadTimeout == null) {
        missing += " apiReadTimeout";
      }
      if (this.apiWriteTimeout == null) {
        missing += " apiWriteTimeout";
      }
      if (this.autoWifiStatEvent == null) {
        missing += " autoWifiStatEvent";
      }
      if (this.autoAppListStatEvent == null) {
        missing += " autoAppListStatEvent";
      }
      if (this.autoDeviceStatEvent == null) {
        missing += " autoDeviceStatEvent";
      }
      if (this.wifiStatIntervalMs == null) {
        missing += " wifiStatIntervalMs";
      }
      if (this.useRealMetrics == null) {
        missing += " useRealMetrics";
      }
      if (this.styleType == null) {
        missing += " styleType";
      }
      if (this.enableQrDebugLogger == null) {
        missing += " enableQrDebugLogger";
      }
      if (this.isAgreePrivacy == null) {
        missing += " isAgreePrivacy";
      }
      // An empty string means every required check passed; any name added above makes the builder
      // throw instead of returning a config.
      if (!missing.isEmpty()) {
        throw new IllegalStateException("Missing required properties:" + missing);
      }
      // The boxed fields unbox into the constructor's primitive parameters. The checks above
      // ensure none of them is null, so this unboxing cannot throw a NullPointerException.
      return new ImmutableKanasConfig(
          platform,
          deviceId,
          agent,
          logger,
          hosts,
          iuId,
          encryptLog,
          logReportIntervalMs,
          apiSuccessSampleRatio,
          appDiskUsageAdditionalDirs,
          autoLaunchEvent,
          autoAddAppUsageEvent,
          appUsageSaveInterval,
          newSessionBkgIntervalMs,
          hotLaunchBkgIntervalMs,
          showPageInfoView,
          apiConnectTimeout,
          apiReadTimeout,
          apiWriteTimeout,
          autoWifiStatEvent,
          autoAppListStatEvent,
          autoDeviceStatEvent,
          wifiStatIntervalMs,
          useRealMetrics,
          safetyId,
          styleType,
          enableQrDebugLogger,
          onAddLaunchEventListener,
          isAgreePrivacy);
    }
  }

}
