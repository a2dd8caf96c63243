/*
 * Models a user profile record: a result code, identity and certification flags, age, bound
 * channels and third-party accounts, plus display fields such as name, avatar, gender and city.
 * Most fields are public and are also wrapped by getters and setters whose snake_case names echo
 * the JSON keys, while Gson's @SerializedName maps those keys onto the camelCase fields. Success
 * is judged only from the private result field, through isSuccess. UserInfoManager.queryUserInfo
 * returns an instance of this class, and the blank instance from its failure path reports
 * isSuccess false.
 */
package com.kwai.common.user;

import com.google.gson.annotations.SerializedName;
import com.kwai.common.mock.user.bean.PlatformAccountBean;

import java.util.ArrayList;
import java.util.List;

public class User {
    //返回值
    private int result;
    //用户 id
    public int uid;
    //是否为保密账号
    public boolean anonymous;
    //是否已实名认证
    public boolean certificated;
    //是否已成年
    public boolean adult;
    //实名认证状态
    public int status;


    //可信设备关联unionID
    public String unionID;
    //身份证哈希值
    public String tx_idcard_hash;
    //年龄
    public int age;

    //绑定渠道列表
    public List<String> bind_channel;
    //第三方账号列表
    public List<PlatformAccountBean> platform_account;
    //游戏 id
    @SerializedName("game_id")
    public String gameId = "";
    //昵称
    @SerializedName("user_name")
    public String userName = "";
    //头像
    @SerializedName("user_head")
    public String userHeader = "";
    //性别
    @SerializedName("user_gender")
    public String userGender = "";
    //城市
    @SerializedName("user_city")
    public String userCity = "";
    //大头像
    @SerializedName("user_bighead")
    public String userBigHeader = "";
    //当前账号绑定的的 ksopenid
    @SerializedName("ks_openid")
    public String ksOpenId = "";
    //封禁状态
    @SerializedName("ban_status")
    public int banStatus;
    public String sdkPayload = "";
    //当前登录账号的联运渠道
    public String bindChannel = "";

    /**
     * Only result 1 counts as success; the default 0 of a freshly built instance, such as the one
     * UserInfoManager returns on failure, gives false.
     */
    public boolean isSuccess() {
        return result == 1;
    }

    public int getResult() {
        return result;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public boolean isAnonymous() {
        return anonymous;
    }

    public void setAnonymous(boolean anonymous) {
        this.anonymous = anonymous;
    }

    public boolean isCertificated() {
        return certificated;
    }

    public void setCertificated(boolean certificated) {
        this.certificated = certificated;
    }

    public boolean isAdult() {
        return adult;
    }

    public void setAdult(boolean adult) {
        this.adult = adult;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getUnionID() {
        return unionID;
    }

    public void setUnionID(String unionID) {
        this.unionID = unionID;
    }

    public String getTx_idcard_hash() {
        return tx_idcard_hash;
    }

    public void setTx_idcard_hash(String tx_idcard_hash) {
        this.tx_idcard_hash = tx_idcard_hash;
    }

    public int getAge() {
        return age;
    }

    public void setAge(int age) {
        this.age = age;
    }

    /**
     * A null list yields a fresh empty ArrayList that is not stored, so items added to it are
     * lost; a non-null list is returned itself and can be changed in place.
     */
    public List<String> getBind_channel() {
        return bind_channel == null ? new ArrayList<>() : bind_channel;
    }

    public void setBind_channel(List<String> bind_channel) {
        this.bind_channel = bind_channel;
    }

    /**
     * Unlike getBind_channel, this returns the field as it is, so it can be null.
     */
    public List<PlatformAccountBean> getPlatform_account() {
        return platform_account;
    }

    public void setPlatform_account(List<PlatformAccountBean> platform_account) {
        this.platform_account = platform_account;
    }

    public String getGame_id() {
        return gameId;
    }

    public void setGame_id(String gameId) {
        this.gameId = gameId;
    }

    public String getUser_name() {
        return userName;
    }

    public void setUser_name(String userName) {
        this.userName = userName;
    }

    public String getUser_head() {
        return userHeader;
    }

    public void setUser_head(String userHeader) {
        this.userHeader = userHeader;
    }

    public String getUser_gender() {
        return userGender;
    }

    public void setUser_gender(String userGender) {
        this.userGender = userGender;
    }

    public String getUser_city() {
        return userCity;
    }

    public void setUser_city(String userCity) {
        this.userCity = userCity;
    }

    public String getUser_bighead() {
        return userBigHeader;
    }

    public void setUser_bighead(String userBigHeader) {
        this.userBigHeader = userBigHeader;
    }

    public String getKs_openid() {
        return ksOpenId;
    }

    public void setKs_openid(String ksOpenId) {
        this.ksOpenId = ksOpenId;
    }

    public int getBan_status() {
        return banStatus;
    }

    public void setBan_status(int banStatus) {
        this.banStatus = banStatus;
    }

    /**
     * String fields are wrapped in single quotes and lists print through their own toString, so a
     * null list shows as the text null.
     */
    @Override
    public String toString() {
        return "User{" +
                "result=" + result +
                ", uid=" + uid +
                ", anonymous=" + anonymous +
                ", certificated=" + certificated +
                ", adult=" + adult +
                ", status=" + status +
                ", unionID='" + unionID + '\'' +
                ", tx_idcard_hash='" + tx_idcard_hash + '\'' +
                ", age=" + age +
                ", bind_channel=" + bind_channel +
                ", platform_account=" + platform_account +
                ", gameId='" + gameId + '\'' +
                ", userName='" + userName + '\'' +
                ", userHeader='" + userHeader + '\'' +
                ", userGender='" + userGender + '\'' +
                ", userCity='" + userCity + '\'' +
                ", userBigHeader='" + userBigHeader + '\'' +
                ", ksOpenId='" + ksOpenId + '\'' +
                ", banStatus=" + banStatus +
                ", sdkPayload='" + sdkPayload + '\'' +
                ", bindChannel='" + bindChannel + '\'' +
                '}';
    }
}
