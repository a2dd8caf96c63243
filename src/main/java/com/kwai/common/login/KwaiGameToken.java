/*
 * Mirrors a game-login JSON reply as plain fields with getters and setters: token, signature,
 * result, timestamp, and nested addiction and certification blocks, each with its own static bean
 * class. It does no parsing or checking itself. Every field starts at Java's default until a
 * setter fills it: null for objects, 0 or false for primitives. Field names follow the reply's
 * snake_case keys, except canClose in both nested beans, which differs from the sample's can_close
 * key.
 */
package com.kwai.common.login;

public class KwaiGameToken {
    /**
     * game_token : <game_token>
     * result : 1
     * ts : 1561636040798
     * token_sign : <token_sign>
     * addiction : {"status":1,"interval":0,"game_time_left":0,"message":"您已经在游戏中持续防沉迷教育","anonymous":false,"can_close":true,"remind_status":0,"remind_way":{"type":3}}
     * certification : {"certificate":false,"can_close":true,"message":"关于实名认证"}
     */

    private String game_token;
    private int result;
    private long ts;
    private String token_sign;
    /**
     * Null unless set, so check it before reading the nested beans.
     */
    private AddictionBean addiction;
    private CertificationBean certification;

    public AddictionBean getAddiction() {
        return addiction;
    }

    public CertificationBean getCertification() {
        return certification;
    }

    public String getGame_token() {
        return game_token;
    }

    public int getResult() {
        return result;
    }

    public String getToken_sign() {
        return token_sign;
    }

    public long getTs() {
        return ts;
    }

    public void setAddiction(AddictionBean addiction) {
        this.addiction = addiction;
    }

    public void setCertification(CertificationBean certification) {
        this.certification = certification;
    }

    public void setGame_token(String game_token) {
        this.game_token = game_token;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public void setToken_sign(String token_sign) {
        this.token_sign = token_sign;
    }

    public void setTs(long ts) {
        this.ts = ts;
    }

    /**
     * Holds only six of the eight keys in the sample: interval and game_time_left have no field
     * here.
     */
    public static class AddictionBean {
        /**
         * status : 1
         * interval : 0
         * game_time_left : 0
         * message : 您已经在游戏中持续防沉迷教育
         * anonymous : false
         * can_close : true
         * remind_status : 0
         * remind_way : {"type":3}
         */

        private int status;
        private boolean anonymous;
        private boolean canClose;
        private String message;
        private int remind_status;
        private RemindWayBean remind_way;

        public String getMessage() {
            return message;
        }

        public int getRemind_status() {
            return remind_status;
        }

        public RemindWayBean getRemind_way() {
            return remind_way;
        }

        public int getStatus() {
            return status;
        }

        public boolean isAnonymous() {
            return anonymous;
        }

        public boolean isCanClose() {
            return canClose;
        }

        public void setAnonymous(boolean anonymous) {
            this.anonymous = anonymous;
        }

        public void setCanClose(boolean canClose) {
            this.canClose = canClose;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        public void setRemind_status(int remind_status) {
            this.remind_status = remind_status;
        }

        public void setRemind_way(RemindWayBean remind_way) {
            this.remind_way = remind_way;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        /**
         * Wraps the single integer type of the remind_way object. Reading it takes
         * getRemind_way().getType(), and the first call returns null if remind_way was never set.
         */
        public static class RemindWayBean {
            /**
             * type : 3
             */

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
     * Has three fields matching the three keys of the certification sample, with canClose standing
     * for can_close.
     */
    public static class CertificationBean {
        /**
         * certificate : false
         * can_close : true
         * message : 关于实名认证
         */

        private boolean certificate;
        private boolean canClose;
        private String message;

        public String getMessage() {
            return message;
        }

        public boolean isCanClose() {
            return canClose;
        }

        public boolean isCertificate() {
            return certificate;
        }

        public void setCanClose(boolean canClose) {
            this.canClose = canClose;
        }

        public void setCertificate(boolean certificate) {
            this.certificate = certificate;
        }

        public void setMessage(String message) {
            this.message = message;
        }
    }
}
