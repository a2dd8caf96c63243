/*
 * Holds the SDK's process-wide settings. A singleton instance, created on the first getInstance
 * call, keeps per-app values that refresh fills from a string map. Static fields keep the
 * reporting agent, the refresh-auth scopes and a change flag, and every instance shares them,
 * including lite copies. Login and game values reach the agent through setters that call
 * getKanasAgent, which sends a one-time report once a user id is present. Scope helpers merge
 * configured, temporary and fixed user-info scopes into sets or comma strings, and channel lookup
 * falls back through several sources before ending at "ks".
 */
package com.kwai.common.internal.config;

import android.text.TextUtils;

import com.kwai.common.GlobalData;
import com.kwai.common.internal.log.KwaiSDKlog;
import com.kwai.common.internal.report.SDKReport;
import com.kwai.common.plugins.PluginsManager;
import com.kwai.common.plugins.interfaces.ISdk;
import com.kwai.common.user.login.model.LoginMode;
import com.kwai.common.utils.AllInSdkUtil;
import com.kwai.common.utils.DataUtil;
import com.kwai.common.utils.PreferenceUtil;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

/**
 * @Description: 通用配置，包括登录态拿到后的userId,sid,token等
 */
public class CommonConfig {
    private static boolean needFollowing = false;
    /**
     * Keys of the map passed to refresh; for each of these, an entry with an empty or null value
     * leaves the current field unchanged.
     */
    public static final String KEY_KWAI_GAME_APP_ID = "appId";
    public static final String KEY_KWAI_GAME_FLOAT_VIEW_LOCATION = "floatViewLocation";
    public static final String KEY_KWAI_IS_UE4_ENGINE = "isUE4Engine";
    public static final String KEY_KWAI_HIDE_LOGIN_WELCOME_TOAST = "hideLoginWelcomeToast";
    public static final String KEY_KWAI_GAME_QUICK_LOGIN_TYPE = "quickLoginModes";
    public static final String KEY_KWAI_GAME_QUICK_LOGIN_SCOPES = "quickLoginScopes";
    public static final String KEY_KWAI_GAME_PROHIBITED_FLOAT_VIEW = "prohibitedFloatView";
    public static final String KEY_KWAI_GAME_TEST_ENV = "testEnv";
    public static final String KEY_KWAI_GAME_ACCOUNT_CENTER_STYLE = "accountCenterStyle";
    public static final String KEY_PUSH_XM_APP_ID = "xmPushAppId";
    public static final String KEY_PUSH_XM_APP_KEY = "xmPushAppKey";
    public static final String KEY_PUSH_OP_APP_ID = "opPushAppId";
    public static final String KEY_PUSH_OP_APP_KEY = "opPushAppKey";
    public static final String KEY_PUSH_MZ_APP_ID = "mzPushAppId";
    public static final String KEY_PUSH_MZ_APP_KEY = "mzPushAppKey";
    /**
     * Unlike the keys above, refresh copies this one whenever the key is present, even if its
     * value is empty or null.
     */
    public static final String KEY_PUBLISH_APP_MARKET = "publish_app_market";

    /**
     * A profile channel equal to this, ignoring case, counts as unset in getPublishAppMarket,
     * which then uses the saved value.
     */
    private static final String DEFAULT = "DEFAULT";

    private static final String KEY_PROFILE_CHANNEL = "publish_app_market";
    private static String SCOPE_USER_INFO = "user_info";
    private static String SCOPE_LIVE_INFO = "live";
    private static String SCOPE_WATCH_LIVE_INFO = "watch_live";
    /**
     * Preference key under which getPublishAppMarket persists a channel read from the profile.
     */
    private static final String KEY_RELEASE_CHANNEL = "pref_release_channel";
    public static String STATE = "1234";
    public static String TYPE = "code";

    /**
     * Static, so every CommonConfig object, lite copies included, reads and writes the same agent;
     * the setters below dereference it through getKanasAgent, so it must not be null for them to
     * work.
     */
    private static Agent mKanasAgent = new Agent();
    /**
     * setScope replaces this reference rather than copying it; getConfigScope copies its entries
     * into a new set.
     */
    private List<String> mScope = new ArrayList<>();
    private String mAppId = "";
    private boolean isUE4Engine;
    /**
     * Filled by refresh from the isUE4Engine key and carried into lite copies.
     */
    private boolean mIsUE4Engine;

    private int floatViewLocation;
    private boolean hideLoginWelcomeToast;
    /**
     * Empty means not yet resolved; getPublishAppMarket fills and caches it.
     */
    private String mChannel = "";
    /**
     * Per instance while the agent is static, so a lite copy starts with false and may report the
     * same user again.
     */
    private boolean mHasReportUserId = false;
    private boolean mDisableMobileLogin;

    /**
     * Cleared and rebuilt by refresh; the getter returns this list itself, so callers see later
     * refreshes.
     */
    private List<LoginMode> quickLoginTypes = new ArrayList<>();
    private List<String> quickLoginScopes = new ArrayList<>();

    private boolean prohibitedFloatView;
    private int accountCenterStyle;
    private boolean testEnv;

    private String xmPushAppId = "";
    private String xmPushAppKey = "";
    private String opPushAppId = "";
    private String opPushAppKey = "";
    private String mzPushAppId = "";
    private String mzPushAppKey = "";

    static final String MAGIC_SIGN = "KWAI";
    private static String sAppMarketInProfile = "";
    private static boolean sHasReadMarketFromProfile = false;
    /**
     * Stores the flag as 1 or 0; static, so all instances share it.
     */
    private static int mHasChange = 0;
    /**
     * Insertion-ordered and free of duplicates; entries are only ever added in this class.
     */
    private static Set<String> sRefreshAuthScopes = new LinkedHashSet<>();

    public int getAccountCenterStyle() {
        return accountCenterStyle;
    }

    public boolean isProhibitedFloatView() {
        return prohibitedFloatView;
    }

    public boolean isHideLoginWelcomeToast() {
        return hideLoginWelcomeToast;
    }

    public List<LoginMode> getQuickLoginTypes() {
        return quickLoginTypes;
    }

    public List<String> getQuickLoginScopes() {
        return quickLoginScopes;
    }

    public int getFloatViewLocation() {
        return floatViewLocation;
    }

    private CommonConfig() {
    }

    /**
     * Mutable holder for login and game context read by reporting; its public fields can be
     * written directly as well as through the CommonConfig setters.
     */
    public static class Agent {
        /**
         * 降服导入ToKen
         */
        public String token = "";

        /**
         * 绑定openId
         */
        public String userId = "";

        /**
         * sid
         */
        public String sid = "";

        /**
         * 游戏等级
         */
        public String level = "";

        /**
         * 游戏服务器
         */
        public String serverId = "";

        /**
         * 接入方的游戏大区
         */
        public String zoneId = "";

        /**
         * 框架AB信息
         */
        public Map<String, String> map = null;

        /**
         * 位置信息
         */
        public Position position = null;

        /**
         * 场景值
         */
        public String scenes = "";

        /**
         * 扩展字段
         */
        public String extension = "";

        public String token() {
            return token;
        }

        public String userId() {
            return userId;
        }

        public String sid() {
            return sid;
        }

        public String level() {
            return level;
        }

        public String gameServerId() {
            return serverId;
        }

        public String gameZoneId() {
            return zoneId;
        }

        public Map<String, String> abTestConfig() {
            return map;
        }

        public Position position() {
            return position;
        }

        public String getScenes() {
            return scenes;
        }

        public String getExtension() {
            return extension;
        }
    }

    /**
     * The first call that finds a non-empty user id sends the game-detail report with the server
     * and zone ids present at that moment. For example, setUserId("u1") triggers no report because
     * userId is still empty during its call; a later setServerId("s1") reports before assigning
     * "s1", so the extras carry no server id.
     */
    public Agent getKanasAgent() {
        if (mKanasAgent != null && !TextUtils.isEmpty(mKanasAgent.userId()) && !mHasReportUserId) {
            // Set before reporting, so this instance does not try again even if the report call
            // throws.
            mHasReportUserId = true;
            Map<String, String> extraParam = new HashMap<>();
            if (!TextUtils.isEmpty(mKanasAgent.gameServerId())) {
                extraParam.put("game_server_id", mKanasAgent.gameServerId());
            }
            if (!TextUtils.isEmpty(mKanasAgent.gameZoneId())) {
                extraParam.put("game_zone_id", mKanasAgent.gameZoneId());
            }
            SDKReport.report("allin_sdk_game_detail",
                    extraParam);
        }
        return mKanasAgent;
    }

    /**
     * Each setter goes through getKanasAgent, so any of them can trigger the one-time report,
     * which reflects only values set by earlier calls.
     */
    public void setLevel(String level) {
        getKanasAgent().level = level;
    }

    public void setScenes(String scenes) {
        getKanasAgent().scenes = scenes;
    }

    public void setExtension(String extension) {
        getKanasAgent().extension = extension;
    }

    public void setUserId(String userId) {
        getKanasAgent().userId = userId;
    }

    public void setServerId(String serverId) {
        getKanasAgent().serverId = serverId;
    }

    public void setZoneId(String zoneId) {
        getKanasAgent().zoneId = zoneId;
    }

    /**
     * Subclasses decide what counts as a change in isChange.
     */
    public static abstract class Position {
        public double mLatitude;                 //纬度
        public double mLongitude;                //经度
        public String mAddress;                  //根据经纬度解析得到的地址
        public String mCountry;                  //国家
        public String mProvince;                 //省份
        public String mCity;                     //城市
        public String mCounty;                   //区县
        public String mStreet;                   //街道

        public abstract boolean isChange();
    }

    /**
     * 是否测试环境
     *
     * @return true:测试环境，false:线上环境
     */
    public boolean isTestEnv() {
        return testEnv;
    }

    /**
     * Returns 0 and logs for text that is not a decimal int or lies outside its range, e.g. "abc"
     * or "3000000000".
     */
    private int parseInt(String str) {
        try {
            return Integer.parseInt(str);
        } catch (NumberFormatException e) {
            KwaiSDKlog.e("Config", " 解析int变量异常：" + e.getMessage());
        }
        return 0;
    }

    public void refresh(Map<String, String> configMap) {
        // A null or empty map leaves every field as it was.
        if (configMap == null || configMap.size() <= 0) {
            return;
        }
        if (!TextUtils.isEmpty(configMap.get(KEY_KWAI_GAME_APP_ID))) {
            mAppId = configMap.get(KEY_KWAI_GAME_APP_ID);
        }
        if (!TextUtils.isEmpty(configMap.get(KEY_KWAI_GAME_FLOAT_VIEW_LOCATION))) {
            floatViewLocation = parseInt(configMap.get(KEY_KWAI_GAME_FLOAT_VIEW_LOCATION));
        }
        if (!TextUtils.isEmpty(configMap.get(KEY_KWAI_IS_UE4_ENGINE))) {
            // Boolean.parseBoolean gives true only for "true" in any case; "yes" or "1" give
            // false.
            mIsUE4Engine = Boolean.parseBoolean(configMap.get(KEY_KWAI_IS_UE4_ENGINE));
        }
        if (!TextUtils.isEmpty(configMap.get(KEY_KWAI_HIDE_LOGIN_WELCOME_TOAST))) {
            hideLoginWelcomeToast = Boolean.parseBoolean(configMap.get(KEY_KWAI_HIDE_LOGIN_WELCOME_TOAST));
        }
        if (!TextUtils.isEmpty(configMap.get(KEY_KWAI_GAME_QUICK_LOGIN_TYPE))) {
            String loginTypes = configMap.get(KEY_KWAI_GAME_QUICK_LOGIN_TYPE);
            // The list is cleared before parsing, so if no item parses it ends up empty rather
            // than keeping old modes.
            quickLoginTypes.clear();
            // Items are not trimmed and must match a LoginMode constant name exactly; in "A, B"
            // the item " B" fails on its leading space, is logged and skipped.
            String[] loginTypeArray = loginTypes.split(",");
            if (loginTypeArray != null && loginTypeArray.length > 0) {
                for (String item : loginTypeArray) {
                    try {
                        LoginMode loginMode = LoginMode.valueOf(item);
                        if (loginMode != null) {
                            quickLoginTypes.add(loginMode);
                        }
                    } catch (IllegalArgumentException e) {
                        KwaiSDKlog.e("CommonConfig", " 解析loginType异常" + e.getMessage());
                    }
                }
            }
        }
        if (!TextUtils.isEmpty(configMap.get(KEY_KWAI_GAME_QUICK_LOGIN_SCOPES))) {
            String configScopes = configMap.get(KEY_KWAI_GAME_QUICK_LOGIN_SCOPES);
            quickLoginScopes.clear();
            // String.split drops trailing empty strings but keeps inner ones, so "a,,b," yields
            // "a", "" and "b", all added as they are.
            String[] scopeArray = configScopes.split(",");
            if (scopeArray != null && scopeArray.length > 0) {
                for (String item : scopeArray) {
                    quickLoginScopes.add(item);
                }
            }
        }
        if (!TextUtils.isEmpty(configMap.get(KEY_KWAI_GAME_PROHIBITED_FLOAT_VIEW))) {
            prohibitedFloatView = Boolean.parseBoolean(configMap.get(KEY_KWAI_GAME_PROHIBITED_FLOAT_VIEW));
        }
        if (!TextUtils.isEmpty(configMap.get(KEY_KWAI_GAME_ACCOUNT_CENTER_STYLE))) {
            accountCenterStyle = parseInt(configMap.get(KEY_KWAI_GAME_ACCOUNT_CENTER_STYLE));
        }
        if (!TextUtils.isEmpty(configMap.get(KEY_PUSH_XM_APP_ID))) {
            xmPushAppId = configMap.get(KEY_PUSH_XM_APP_ID);
        }
        if (!TextUtils.isEmpty(configMap.get(KEY_PUSH_XM_APP_KEY))) {
            xmPushAppKey = configMap.get(KEY_PUSH_XM_APP_KEY);
        }
        if (!TextUtils.isEmpty(configMap.get(KEY_PUSH_OP_APP_ID))) {
            opPushAppId = configMap.get(KEY_PUSH_OP_APP_ID);
        }
        if (!TextUtils.isEmpty(configMap.get(KEY_PUSH_OP_APP_KEY))) {
            opPushAppKey = configMap.get(KEY_PUSH_OP_APP_KEY);
        }
        if (!TextUtils.isEmpty(configMap.get(KEY_PUSH_MZ_APP_ID))) {
            mzPushAppId = configMap.get(KEY_PUSH_MZ_APP_ID);
        }
        if (!TextUtils.isEmpty(configMap.get(KEY_PUSH_MZ_APP_KEY))) {
            mzPushAppKey = configMap.get(KEY_PUSH_MZ_APP_KEY);
        }

        // An empty value stored here makes the next getPublishAppMarket call resolve the channel
        // again.
        if (configMap.containsKey(KEY_PUBLISH_APP_MARKET)) {
            mChannel = configMap.get(KEY_PUBLISH_APP_MARKET);
        }
    }

    /**
     * The holder class is initialised on the first call, and JVM class initialisation makes the
     * instance get created once.
     */
    public static CommonConfig getInstance() {
        return CommonConfigHolder.INSTANCE;
    }

    private static class CommonConfigHolder {
        private static CommonConfig INSTANCE = new CommonConfig();
    }

    public String getLiveAppName() {
        String appNameInAndroidManifest = DataUtil.getSDKConfig("live_app_name", GlobalData.getAppName());
        // TextUtils.isEmpty also covers null, so callers get "" rather than null.
        if (TextUtils.isEmpty(appNameInAndroidManifest)) {
            return "";
        }
        return appNameInAndroidManifest;
    }

    public String getPassportSID() {
        // Uses DataUtil.getAppId, not mAppId from refresh; app id "123" gives "gamezt_123.api".
        return "gamezt_" + DataUtil.getAppId() + ".api";
    }

    public int getLiveId() {
        try {
            // "42" gives 42; null or non-numeric text throws, the trace is printed and 0 is
            // returned.
            return Integer.valueOf(DataUtil.getSDKConfig("kwai_live_id", "0"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    public String getLoginScope() {
        // getTempScope supplies its own leading comma: temp scopes {live} give "user_info,live",
        // none give "user_info".
        return SCOPE_USER_INFO + getTempScope();
    }

    public String getLiveScope() {
        return SCOPE_LIVE_INFO;
    }

    public String getWatchScope() {
        return SCOPE_WATCH_LIVE_INFO;
    }

    public boolean isBlackTag() {
        String tagType = PreferenceUtil.get("tagType", "");
        if (TextUtils.isEmpty(tagType)) {
            return false;
        }
        // Only the stored value "0" means true; a missing value or any other text gives false.
        return tagType.equals("0");
    }

    public boolean isShowBlackTagLogin() {
        String isShowBlackTagLogin = PreferenceUtil.get("is_show_black_tag_login", "");
        // A missing preference is false; otherwise "true" in any case is true and anything else
        // false.
        return TextUtils.isEmpty(isShowBlackTagLogin) ? false : Boolean.parseBoolean(isShowBlackTagLogin);
    }

    /**
     * 对应快手账号登录
     *
     * @return
     */
    public boolean isShowKwaiLogin() {
        String isShowKwaiLogin = PreferenceUtil.get("is_show_kwai_quick_login", "");
        return TextUtils.isEmpty(isShowKwaiLogin) ? false : Boolean.parseBoolean(isShowKwaiLogin);
    }

    /**
     * The copy carries only the app id and the UE4 flag. Static state such as the agent stays
     * shared with the original.
     */
    public CommonConfig toLiteConfig() {
        // Built with the private constructor, so it is a separate object; fields other than the
        // two copied keep their defaults, e.g. empty quick-login lists.
        CommonConfig liteConfig = new CommonConfig();
        liteConfig.setAppId(mAppId);
        liteConfig.setIsUE4Engine(mIsUE4Engine);
        return liteConfig;
    }

    public String getAppId() {
        return mAppId;
    }

    public void setAppId(String mAppId) {
        this.mAppId = mAppId;
    }

    public boolean isUE4Engine() {
        return mIsUE4Engine;
    }

    public void setIsUE4Engine(boolean mIsUE4Engine) {
        this.mIsUE4Engine = mIsUE4Engine;
    }

    public String getChannel() {
        // Comes from the plugin SDK, not from mChannel; "" when no implementation is registered.
        ISdk iSdk = PluginsManager.getInstance().getSdkImpl();
        return iSdk == null ? "" : iSdk.getChannel();
    }

    public String getChannelSdkVersion() {
        ISdk iSdk = PluginsManager.getInstance().getPluginInstance(ISdk.class);
        if (iSdk != null) {
            return iSdk.getVersion();
        }
        return "";
    }

    public String getXmPushAppId() {
        return xmPushAppId;
    }

    public String getXmPushAppKey() {
        return xmPushAppKey;
    }

    public String getOpPushAppId() {
        return opPushAppId;
    }

    public String getOpPushAppKey() {
        return opPushAppKey;
    }

    public String getMzPushAppId() {
        return mzPushAppId;
    }

    public String getMzPushAppKey() {
        return mzPushAppKey;
    }

    /**
     * Tries the info appended to the APK under MAGIC_SIGN, then the global properties, then the
     * developer properties file, and returns the first non-empty value found; empty when none has
     * one.
     */
    public static String getPublishAppMarketFromProfile() {
        String appendChannel = AllInSdkUtil.readAppendInfoInAPKFile(MAGIC_SIGN);
        if (TextUtils.isEmpty(appendChannel)) {
            appendChannel = GlobalData.getPropertieByKey(KEY_PROFILE_CHANNEL, "");
            if (TextUtils.isEmpty(appendChannel)) {
                Properties properties = AllInSdkUtil.getProperties(GlobalData.getContext(), "allin_developer_config.properties");
                if (properties != null && properties.containsKey(KEY_PROFILE_CHANNEL)) {
                    appendChannel = properties.getProperty(KEY_PROFILE_CHANNEL);
                }
            }
        }
        return appendChannel;
    }

    public String getPublishAppMarket() {
        // The result is cached in mChannel, so a profile change is only picked up once mChannel is
        // emptied again, by refresh or setPublishAppMarket.
        if (TextUtils.isEmpty(mChannel)) {
            String saveChannel = DataUtil.getSPValue(KEY_RELEASE_CHANNEL);
            String tempChannel = getPublishAppMarketFromProfile();
            // Profile "xyz" with saved "abc" gives "xyz" and overwrites the saved value; profile
            // "DEFAULT" or empty with saved "abc" gives "abc".
            if (!TextUtils.isEmpty(tempChannel) && !DEFAULT.equalsIgnoreCase(tempChannel)) {
                mChannel = tempChannel;
                if (!saveChannel.equalsIgnoreCase(mChannel)) {
                    DataUtil.saveSPValue(KEY_RELEASE_CHANNEL, mChannel);
                }

            } else {
                mChannel = saveChannel;
            }
        }

        if (TextUtils.isEmpty(mChannel)) {
            // The "ks" fallback is cached in mChannel but not written to preferences.
            mChannel = "ks";
        }
        return mChannel;
    }

    public void setPublishAppMarket(String publishAppMarket) {
        mChannel = publishAppMarket;
    }

    public void setScope(List<String> scope) {
        mScope = scope;
    }

    /**
     * Stores its argument as the disable flag, so passing true disables mobile login, as
     * setDisableMobileLogin does.
     */
    public void setMobileLogin(boolean disable) {
        mDisableMobileLogin = disable;
    }

    public void setDisableMobileLogin(boolean disable) {
        mDisableMobileLogin = disable;
    }

    public boolean isDisableMobileLogin() {
        return mDisableMobileLogin;
    }

    public void disableMoblieLogin() {
        mDisableMobileLogin = true;
    }

    /**
     * A null set is ignored; since nothing here removes entries, scopes accumulate for the life of
     * the process.
     */
    public static void addRefreshAuthToken(Set<String> authScopes) {
        if (authScopes == null) {
            return;
        }
        sRefreshAuthScopes.addAll(authScopes);

    }

    /**
     * Unions the singleton's mScope, the given scopes and user_info into a new HashSet, so order
     * is not kept and duplicates collapse: mScope [live] with {live, x} gives {live, x,
     * user_info}.
     */
    public static Set<String> getConfigScope(Set<String> tempScope) {
        Collection<String> defaultScope = CommonConfig.getInstance().getScope();

        Set<String> scope = new HashSet<>();
        if (defaultScope != null) {
            for (String sc : defaultScope) {
                scope.add(sc);
            }
        }

        if (tempScope != null) {
            for (String sc : tempScope) {
                scope.add(sc);
            }
        }
        scope.add(SCOPE_USER_INFO);

        return scope;
    }

    /**
     * 默认的登陆scope
     *
     * @return
     */
    public static Set<String> getLoginScopes() {
        // Passes the static set itself; getConfigScope only reads it.
        return getConfigScope(sRefreshAuthScopes);
    }

    public Collection<String> getScope() {
        return mScope;
    }

    public String getTempScope() {
        LinkedHashSet<String> tempScopes = new LinkedHashSet<>();
        Collection<String> tempScope_ = CommonConfigManager.getTempScope();
        if (tempScope_ != null) {
            // remove is called on the collection returned by CommonConfigManager, not on a copy
            // made here.
            tempScope_.remove(SCOPE_USER_INFO);
            if (tempScope_.size() > 0) {
                tempScopes.addAll(tempScope_);
            }
        }


        // Temp scopes {user_info, live, watch_live} give ",live,watch_live"; the leading comma
        // lets getLoginScope append the text directly.
        String scopeText = TextUtils.join(",", tempScopes);
        if (!TextUtils.isEmpty(scopeText)) {
            return "," + scopeText;
        }
        return "";
    }

    /**
     * 支持检测隐私
     *
     * @return
     */
    public boolean isCheckPrivacy() {
        return false;
    }

    @Deprecated
    public void setNeedFollowing(boolean need) {

    }

    /**
     * 是否需要关注用户
     *
     * @return
     */
    public boolean needFollowing() {
        return needFollowing;
    }

    public void setHasChange(boolean hasChange) {
        // Stored as 1 or 0 in a static field, so the last call from any instance wins.
        mHasChange = hasChange == true ? 1 : 0;
    }

    public int getHasChange() {
        return mHasChange;
    }

    /**
     * Joins in the set's iteration order with no trailing comma: {a, b} gives "a,b"; a null or
     * empty set gives "".
     */
    public static String scopesToString(Set<String> scopes) {
        if (scopes == null) {
            return "";
        }

        StringBuilder stringBuilder = new StringBuilder();
        for (String scope : scopes) {
            stringBuilder.append(scope).append(",");
        }
        if (stringBuilder.length() > 0) {
            stringBuilder.deleteCharAt(stringBuilder.length() - 1);
        }
        return stringBuilder.toString();
    }

    @Deprecated
    public void setKanasAgent(Agent kanasAgent) {
        mKanasAgent = kanasAgent;
    }
}
