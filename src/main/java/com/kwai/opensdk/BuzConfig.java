/*
 * Builds comma-separated scope strings for login, live and watch requests. Each string is made
 * from the fixed user_info scope plus the scopes configured for the project, with the request's
 * own scope placed first.
 */
package com.kwai.opensdk;

import android.text.TextUtils;

import com.kwai.common.internal.config.CommonConfig;

import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * 开放平台BUZ层业务配置 </br>
 */
public class BuzConfig {

    private static String SCOPE_USER_INFO = "user_info";

    public static String STATE = "1234";

    public static String TYPE = "code";

    public static String getLoginScope() {
        return SCOPE_USER_INFO + getTempScope(SCOPE_USER_INFO);
    }

    public static String getTempScope() {
        return getTempScope(null);
    }

    /**
     * 拼接scope列表
     *
     * @param except 需要排除的scope，不为空时结果以逗号开头
     * @return 逗号分隔的scope
     */
    public static String getTempScope(String except) {
        Set<String> scope = new LinkedHashSet<>();
        scope.add(SCOPE_USER_INFO);
        Collection<String> scopeByProjectId = CommonConfig.getInstance().getScope();
        if ((scopeByProjectId != null) && (scopeByProjectId.size() > 0)) {
            scope.addAll(scopeByProjectId);
        }
        if (!TextUtils.isEmpty(except)) {
            scope.remove(except);
        }
        // With configured scopes [live, user_info] and except "live", the set is {user_info,
        // live}; removal leaves user_info, and the result is ",user_info", so getLiveScope returns
        // "live,user_info". If removal empties the set, "" is returned and getLoginScope is just
        // "user_info".
        String temp = TextUtils.join(",", scope);
        if (!TextUtils.isEmpty(temp)) {
            if (!TextUtils.isEmpty(except)) {
                temp = "," + temp;
            }
            return temp;
        }
        return "";
    }

    public static String getLiveScope() {
        return "live" + getTempScope("live");
    }

    public static String getWatchScope() {
        return "watch_live" + getTempScope("watch_live");
    }
}
