/*
 * Holds a community user's profile as public mutable fields. Account listener callbacks receive
 * it, and toString renders every field.
 */
package com.kwai.allin.sdk.communitywrapper.data;

/**
 * 游戏社区的用户属性类
 */
public class CommunityUser {

    public String communityUid; //社区uid
    public String gameUid; //游戏uid
    public String nickname;
    public String userAvatar;
    public int userGender;
    public String userCity;
    public int vipLevel;
    public boolean isNicknameChanged;

    /**
     * String fields start empty instead of null, so toString prints '' rather than 'null'.
     * userGender is not set here and keeps Java's default of 0, the same value vipLevel gets
     * explicitly.
     */
    public CommunityUser(){
        communityUid = "";
        gameUid = "";
        nickname = "";
        userAvatar = "";
        userCity = "";
        vipLevel = 0;
        isNicknameChanged = false;
    }


    @Override
    public String toString() {
        return "CommunityUser{" +
                "communityUid='" + communityUid + '\'' +
                ", gameUid='" + gameUid + '\'' +
                ", nickname='" + nickname + '\'' +
                ", userAvatar='" + userAvatar + '\'' +
                ", userGender=" + userGender +
                ", userCity='" + userCity + '\'' +
                ", vipLevel=" + vipLevel +
                ", isNicknameChanged=" + isNicknameChanged +
                '}';
    }
}
