/*
 * Data holders for a game login response, filled in by the KwaiHttp calls in MockLoginModel and
 * kept there as the current login. MockLoginModel also saves them through PreferenceUtil. Only a
 * bean whose result is 1 gets cached. refreshToken later overwrites game_token, token_sign and
 * game_id on the cached bean. getCurrentLoginToken sends refresh_token back on refresh and
 * passport requests. The two nested beans carry addiction and certification details, and
 * passportInfoBean is attached later by requestPassportInfo.
 */
package com.kwai.common.mock.login.bean;

import android.text.TextUtils;

public class GameLoginBean {

    private String error_msg;
    private String game_id;
    /**
     * Status code for the whole response; isSuccess and MockLoginModel's caching both treat only
     * the value 1 as success.
     */
    private int result;
    private String refresh_token;
    private boolean new_user;
    private String ks_openid;
    private String token_sign;
    private String game_token;
    private String open_id;
    /**
     * Numeric user id, whereas PassportInfoBean carries its uid as a String.
     */
    private int uid;
    private AddictionBean addiction;
    private CertificationBean certification;

    /**
     * Starts as an empty PassportInfoBean, so the getter is non-null until a caller passes null to
     * the setter. MockLoginModel replaces it only when a passport request succeeds.
     */
    private PassportInfoBean passportInfoBean = new PassportInfoBean();

    public PassportInfoBean getPassportInfoBean() {
        return passportInfoBean;
    }

    public void setPassportInfoBean(PassportInfoBean passportInfoBean) {
        this.passportInfoBean = passportInfoBean;
    }

    /**
     * Turns both null and "" into "", so callers can show or concatenate the message without a
     * null check.
     */
    public String getErrorMsg() {
        return TextUtils.isEmpty(error_msg) ? "" : error_msg;
    }

    public void setError_msg(String error_msg) {
        this.error_msg = error_msg;
    }

    public String getGame_id() {
        return game_id;
    }

    public void setGame_id(String game_id) {
        this.game_id = game_id;
    }

    public int getResult() {
        return result;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public String getRefresh_token() {
        return refresh_token;
    }

    public void setRefresh_token(String refresh_token) {
        this.refresh_token = refresh_token;
    }

    public boolean isNew_user() {
        return new_user;
    }

    public void setNew_user(boolean new_user) {
        this.new_user = new_user;
    }

    public String getKs_openid() {
        return ks_openid;
    }

    public void setKs_openid(String ks_openid) {
        this.ks_openid = ks_openid;
    }

    public String getToken_sign() {
        return token_sign;
    }

    public void setToken_sign(String token_sign) {
        this.token_sign = token_sign;
    }

    public String getGame_token() {
        return game_token;
    }

    public void setGame_token(String game_token) {
        this.game_token = game_token;
    }

    public String getOpen_id() {
        return open_id;
    }

    public void setOpen_id(String open_id) {
        this.open_id = open_id;
    }

    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    /**
     * May be null when the response had no addiction section; nothing here fills a default.
     */
    public AddictionBean getAddiction() {
        return addiction;
    }

    public void setAddiction(AddictionBean addiction) {
        this.addiction = addiction;
    }

    /**
     * May be null when the response had no certification section, like getAddiction.
     */
    public CertificationBean getCertification() {
        return certification;
    }

    public void setCertification(CertificationBean certification) {
        this.certification = certification;
    }

    /**
     * Exact match on 1: a result of 0, which is also the default when no result was set, or any
     * other code gives false.
     */
    public boolean isSuccess() {
        return result == 1;
    }

    /**
     * Addiction details from the login response. The fields are plain values with no range checks,
     * and the units of gameTimeLeft and interval are not fixed in this class.
     */
    public static class AddictionBean {

        private boolean anonymous;
        private boolean canClose;
        private int gameTimeLeft;
        private long interval;
        private String message;
        private int remind_status;
        private RemindWayBean remind_way;
        private int status;

        public boolean isAnonymous() {
            return anonymous;
        }

        public void setAnonymous(boolean anonymous) {
            this.anonymous = anonymous;
        }

        public boolean isCanClose() {
            return canClose;
        }

        public void setCanClose(boolean canClose) {
            this.canClose = canClose;
        }

        public int getGameTimeLeft() {
            return gameTimeLeft;
        }

        public void setGameTimeLeft(int gameTimeLeft) {
            this.gameTimeLeft = gameTimeLeft;
        }

        public long getInterval() {
            return interval;
        }

        public void setInterval(long interval) {
            this.interval = interval;
        }

        public String getMessage() {
            return message;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        public int getRemind_status() {
            return remind_status;
        }

        public void setRemind_status(int remind_status) {
            this.remind_status = remind_status;
        }

        public RemindWayBean getRemind_way() {
            return remind_way;
        }

        public void setRemind_way(RemindWayBean remind_way) {
            this.remind_way = remind_way;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        /**
         * Only holds an int type code; its meaning is decided by whatever reads it.
         */
        public static class RemindWayBean {

            private int type;

            public int getType() {
                return type;
            }

            public void setType(int type) {
                this.type = type;
            }
        }
    }

    /**
     * Certification details from the login response. These are flags plus title, subtitle and
     * message texts, with no derived values.
     */
    public static class CertificationBean {

        private boolean canClose;
        private boolean certificate;
        private String message;
        private boolean remind;
        private String subMessage;
        private String subTitle;
        private String title;

        public boolean isCanClose() {
            return canClose;
        }

        public void setCanClose(boolean canClose) {
            this.canClose = canClose;
        }

        public boolean isCertificate() {
            return certificate;
        }

        public void setCertificate(boolean certificate) {
            this.certificate = certificate;
        }

        public String getMessage() {
            return message;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        public boolean isRemind() {
            return remind;
        }

        public void setRemind(boolean remind) {
            this.remind = remind;
        }

        public String getSubMessage() {
            return subMessage;
        }

        public void setSubMessage(String subMessage) {
            this.subMessage = subMessage;
        }

        public String getSubTitle() {
            return subTitle;
        }

        public void setSubTitle(String subTitle) {
            this.subTitle = subTitle;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }
}
