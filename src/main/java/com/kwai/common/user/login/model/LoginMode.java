package com.kwai.common.user.login.model;

import android.text.TextUtils;

import java.util.List;

/**
 * Each login mode pairs a numeric value with a channel string, and the mode can be looked up from
 * its channel. channelOf scans the constants in declaration order and returns the first whose
 * channel matches, or null. isSameChannel checks that every mode in a list has one channel.
 */
public enum LoginMode {

    /**
     * Visitor, Kwai and KwaiWeb share one channel string, so channelOf on that string returns
     * Visitor, the first declared.
     */
    Visitor(0, "ks"), // 游客登录

    Kwai(201, "ks"),
    KwaiWeb(202, "ks"),


    XiaoMi(301, "xiaomi"),
    QiHoo360(401, "360"),
    Baidu(501, "baidu"),
    YYBAO(601, "ysdk"),
    HUAWEI(701, "huawei"),
    OPPO(801, "oppo"),
    VIVO(901, "vivo"),
    LENOVO(1001, "lenovo"),
    Amigo(1101, "amigo"),
    MeiZu(1201, "meizu"),
    Coopad(1301, "coolpad"),
    Nubia(1401, "nubia"),
    Samsung(1501, "samsung"),
    M4399(1601, "4399"),
    UC(1701, "uc"),
    AnZhi(1801, "anzhi"),
    Dangle(1901, "dangle"),
    Bili(2001, "bili"),
    Douyu(2101, "douyu"),
    Guopan(2201, "guopan"),
    PengYouWan(2301, "pengyouwan"),
    PPS(2401, "pps"),
    Ifeng(2501, "ifeng"),
    TouTiao(2601, "toutiao"),
    YueWen(2701, "yuewen"),
    Letv(2801, "letv");

    int value;
    String channel;

    private LoginMode(int value, String channel) {
        this.value = value;
        this.channel = channel;
    }

    public String getChannel() {
        return channel;
    }

    public int getValue() {
        return value;
    }

    /**
     * Null or empty input is false; otherwise this is an exact, case-sensitive match.
     */
    public boolean isChannel(String channel) {
        return !TextUtils.isEmpty(channel) && channel.equals(this.channel);
    }

    /**
     * Null or empty input matches nothing, so it returns null, as does an unknown channel.
     */
    public static LoginMode channelOf(String channel) {
        LoginMode[] modes = LoginMode.values();
        if (null != modes && modes.length > 0) {
            for (LoginMode mode : modes) {
                if (mode.isChannel(channel)) {
                    return mode;
                }
            }

        }

        return null;
    }

    /**
     * 检查渠道是否相同
     */
    public static boolean isSameChannel(List<LoginMode> modes) {
        // A null list, an empty list or a single mode counts as same. Otherwise the first mode's
        // channel is the reference and any mismatch returns false: [Visitor, KwaiWeb] is true,
        // [Visitor, XiaoMi] is false.
        if (null != modes && modes.size() > 1) {
            int index = 0;
            String channel = null;
            for (index = 0; index < modes.size(); index++) {
                if (channel == null) {
                    channel = modes.get(index).getChannel();
                } else if (!channel.equals(modes.get(index).getChannel())) {
                    return false;
                }
            }
            return true;
        } else {
            return true;
        }
    }
}
