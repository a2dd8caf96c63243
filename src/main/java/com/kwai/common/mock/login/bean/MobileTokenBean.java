/*
 * Response bean for SMS-code login and multi-user token selection, both returned by
 * MockLoginModel. Its result code has two meanings: 1 means success, and CODE_MULTI_USER_TOKEN
 * means the phone number maps to several accounts. In the second case userInfos lists the
 * candidates, and multiUserToken, passToken and callback are the kind of values
 * requestMultiUserSelectToken takes.
 */
package com.kwai.common.mock.login.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class MobileTokenBean {

    /**
     * Result code that isMultiUser compares against. Because it differs from 1, a response can
     * never be both isSuccess and isMultiUser.
     */
    public static final int CODE_MULTI_USER_TOKEN = 100110031;
    private String phone;
    private String error_msg;
    /**
     * Candidate accounts; may be null when the response carried no list, so check before
     * iterating.
     */
    private List<UserInfosBean> userInfos;
    private String passToken;
    private String callback;
    private String countryCode;
    private String multiUserToken;
    private boolean isNewUser;
    private String userId;
    private int result;
    private String followUrl;
    private String stsUrl;
    /**
     * The JSON key contains a dot and can't be a Java field name, so Gson's SerializedName maps it
     * onto _st.
     */
    @SerializedName("kuaishou.oauth_st")
    private String _st;
    private String ssecurity;

    public String getSsecurity() {
        return ssecurity;
    }

    public void setSsecurity(String ssecurity) {
        this.ssecurity = ssecurity;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getError_msg() {
        return error_msg;
    }

    public void setError_msg(String error_msg) {
        this.error_msg = error_msg;
    }

    public List<UserInfosBean> getUserInfos() {
        return userInfos;
    }

    public void setUserInfos(List<UserInfosBean> userInfos) {
        this.userInfos = userInfos;
    }

    public String getPassToken() {
        return passToken;
    }

    public void setPassToken(String passToken) {
        this.passToken = passToken;
    }

    public String getCallback() {
        return callback;
    }

    public void setCallback(String callback) {
        this.callback = callback;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public String getMultiUserToken() {
        return multiUserToken;
    }

    public void setMultiUserToken(String multiUserToken) {
        this.multiUserToken = multiUserToken;
    }

    /**
     * Both isIsNewUser/setIsNewUser and isNewUser/setNewUser read and write the same isNewUser
     * field, so either pair can be used.
     */
    public boolean isIsNewUser() {
        return isNewUser;
    }

    public void setIsNewUser(boolean isNewUser) {
        this.isNewUser = isNewUser;
    }

    public boolean isNewUser() {
        return isNewUser;
    }

    public void setNewUser(boolean isNewUser) {
        this.isNewUser = isNewUser;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public int getResult() {
        return result;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public String getFollowUrl() {
        return followUrl;
    }

    public void setFollowUrl(String followUrl) {
        this.followUrl = followUrl;
    }

    public String getStsUrl() {
        return stsUrl;
    }

    public void setStsUrl(String stsUrl) {
        this.stsUrl = stsUrl;
    }

    public String get_st() {
        return _st;
    }

    public void set_st(String _st) {
        this._st = _st;
    }

    public boolean isSuccess() {
        return result == 1;
    }

    /**
     * True only for the exact multi-user code; any other failing result is neither success nor
     * multi-user.
     */
    public boolean isMultiUser() {
        return result == CODE_MULTI_USER_TOKEN;
    }

    /**
     * One selectable account in a multi-user reply. userId is a boxed Long, so it can be null, and
     * unboxing it then throws.
     */
    public static class UserInfosBean {

        private String headUrl;
        private String name;
        private Long userId;

        public String getHeadUrl() {
            return headUrl;
        }

        public void setHeadUrl(String headUrl) {
            this.headUrl = headUrl;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public Long getUserId() {
            return userId;
        }

        public void setUserId(Long userId) {
            this.userId = userId;
        }

    }
}
