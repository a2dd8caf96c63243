/*
 * A plain bean. channel is stored as given and is not checked against the listed channels, so any
 * string can appear here.
 */
package com.kwai.common.mock.user.bean;

/**
 * An account of another platform bound to the user: its channel ("ks", "qq", "wechat",
 * "passport") and the nickname shown for it.
 */
public class PlatformAccountBean {
    private String channel;
    private String nickname;

    public String getChannel() {
        return channel;
    }

    public String getNickname() {
        return nickname;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }
}
