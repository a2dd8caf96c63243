/*
 * Holds a user-status response: a result flag, an integer interval, a raw JSON string and nested
 * action data covering anonymity, log upload, close permission, addiction state, remind way and
 * certification. Several getters substitute defaults instead of returning null. getJson stores
 * "{}" when the text is null or empty. Both getRemind_way getters hand back a fresh default bean
 * without storing it, so changes to that returned object are not kept.
 */
package com.kwai.common.mock.user.bean;

import android.text.TextUtils;

import com.kwai.common.antiaddict.CertificationInfo;

public class UserStatusBean {
    /**
     * Only 1 counts as success in isSuccess; the default 0 and every other value mean failure.
     */
    private int result;

    /**
     * Starts as an empty ActionsBean, so getActions is non-null unless setActions is passed null.
     */
    private ActionsBean actions = new ActionsBean();

    private int interval;

    private String json;

    public ActionsBean getActions() {
        return actions;
    }

    public int getInterval() {
        return interval;
    }

    public String getJson() {
        // A null or empty value is replaced with "{}" and kept, so later calls return that same
        // string; after setJson("") the next call yields "{}" again.
        if (TextUtils.isEmpty(json)) {
            json = "{}";
        }
        return json;
    }

    public int getResult() {
        return result;
    }

    public boolean isSuccess() {
        return result == 1;
    }

    public void setActions(ActionsBean actions) {
        this.actions = actions;
    }

    public void setInterval(int interval) {
        this.interval = interval;
    }

    public void setJson(String json) {
        this.json = json;
    }

    public void setResult(int result) {
        this.result = result;
    }

    /**
     * Groups the per-user actions. Only remind_way has a null-safe getter; addiction and
     * upload_log are returned as stored and may be null.
     */
    public static class ActionsBean {


        private boolean anonymous;

        private UploadLogBean upload_log;
        private boolean canClose;

        private AddictionBean addiction;

        /**
         * Uses RemindWayBeanX, a separate type from AddictionBean's RemindWayBean, although both
         * hold only an int type.
         */
        private RemindWayBeanX remind_way;
        private CertificationInfo certification;

        public AddictionBean getAddiction() {
            return addiction;
        }

        public RemindWayBeanX getRemind_way() {
            // When unset, each call builds a new RemindWayBeanX with type 0; setType on that
            // object does not change this bean.
            return remind_way == null ? new RemindWayBeanX() : remind_way;
        }

        public UploadLogBean getUpload_log() {
            return upload_log;
        }

        public boolean isAnonymous() {
            return anonymous;
        }

        public boolean isCanClose() {
            return canClose;
        }

        public void setAddiction(AddictionBean addiction) {
            this.addiction = addiction;
        }

        public void setAnonymous(boolean anonymous) {
            this.anonymous = anonymous;
        }

        public void setCanClose(boolean canClose) {
            this.canClose = canClose;
        }

        public void setRemind_way(RemindWayBeanX remind_way) {
            this.remind_way = remind_way;
        }

        public void setUpload_log(UploadLogBean upload_log) {
            this.upload_log = upload_log;
        }


        /**
         * message starts as an empty string, while subMessage, subTitle and title start null.
         * Numeric fields default to 0 and flags to false.
         */
        public static class AddictionBean {
            private String message = "";
            private boolean anonymous;
            private boolean canClose;
            private boolean certificated;
            private int gameTimeLeft;
            private int remind_status;

            /**
             * Initialised here, so the getter returns the stored instance unless setRemind_way was
             * given null.
             */
            private RemindWayBean remind_way = new RemindWayBean();
            private int reportType;
            private int status;
            private String subMessage;
            private String subTitle;
            private String title;

            public int getGameTimeLeft() {
                return gameTimeLeft;
            }

            public String getMessage() {
                return message;
            }

            public int getRemind_status() {
                return remind_status;
            }

            public RemindWayBean getRemind_way() {
                // Same fallback as ActionsBean.getRemind_way: a new type-0 bean per call, not
                // saved into the field.
                return remind_way == null ? new RemindWayBean() : remind_way;
            }

            public int getReportType() {
                return reportType;
            }

            public int getStatus() {
                return status;
            }

            public String getSubMessage() {
                return subMessage;
            }

            public String getSubTitle() {
                return subTitle;
            }

            public String getTitle() {
                return title;
            }

            public boolean isAnonymous() {
                return anonymous;
            }

            public boolean isCanClose() {
                return canClose;
            }

            public boolean isCertificated() {
                return certificated;
            }

            public void setAnonymous(boolean anonymous) {
                this.anonymous = anonymous;
            }

            public void setCanClose(boolean canClose) {
                this.canClose = canClose;
            }

            public void setCertificated(boolean certificated) {
                this.certificated = certificated;
            }

            public void setGameTimeLeft(int gameTimeLeft) {
                this.gameTimeLeft = gameTimeLeft;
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

            public void setReportType(int reportType) {
                this.reportType = reportType;
            }

            public void setStatus(int status) {
                this.status = status;
            }

            public void setSubMessage(String subMessage) {
                this.subMessage = subMessage;
            }

            public void setSubTitle(String subTitle) {
                this.subTitle = subTitle;
            }

            public void setTitle(String title) {
                this.title = title;
            }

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

        public static class RemindWayBeanX {
            private int type;

            public int getType() {
                return type;
            }

            public void setType(int type) {
                this.type = type;
            }
        }

        /**
         * Both flags default to false until set.
         */
        public static class UploadLogBean {
            private boolean force_upload;
            private boolean need_upload;

            public boolean isForce_upload() {
                return force_upload;
            }

            public boolean isNeed_upload() {
                return need_upload;
            }

            public void setForce_upload(boolean force_upload) {
                this.force_upload = force_upload;
            }

            public void setNeed_upload(boolean need_upload) {
                this.need_upload = need_upload;
            }
        }
    }
}
