/*
 * Lists the community display languages and builds the tag sent as the preferred language.
 */
package com.kwai.allin.sdk.communitywrapper.data;

import android.text.TextUtils;

/**
 * 语言
 */
public enum CommunityLanguage {
    CHINESE("zh", "CN", ""), //简体中文
    ENGLISH("en", "US", "");//英语

    private String languageCode;
    private String regionCode;
    private String languageScript;

    CommunityLanguage(String languageCode, String regionCode, String languageScript) {
        this.languageCode = languageCode;
        this.regionCode = regionCode;
        this.languageScript = languageScript;
    }

    public String preferredLanguage() {
        // The script part is inserted only when it is non-empty. CHINESE gives "zh-CN", while a
        // script of "Hans" would give "zh-Hans-CN".
        return TextUtils.isEmpty(languageScript) ? languageCode + "-" + regionCode : languageCode + "-" + languageScript + "-" + regionCode;
    }
}
