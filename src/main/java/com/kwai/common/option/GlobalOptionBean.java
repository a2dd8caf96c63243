/*
 * Holds the global options that Gson fills from a JSON response, with plain getters and setters
 * and no logic except the success check on result. Each field without SerializedName binds to the
 * JSON key of the same name under Gson's default naming, and the nested CommunicationOperatorBean
 * holds up to three operator credential sets read from numbered keys. Nothing is checked or
 * converted on read or write, so callers get exactly what the response or the last setter stored.
 * Callers should check isSuccess and test getCommunication_operator for null before reading
 * operator values.
 */
package com.kwai.common.option;

import com.google.gson.annotations.SerializedName;

/**
 * Global options response. Fields left unset keep Java defaults (false, 0, 0.0, null), so an
 * omitted flag reads as off.
 */
public class GlobalOptionBean {
    /**
     * Gson sets these fields directly by reflection, so renaming a field changes which response
     * key fills it even though the getters and setters keep working.
     */
    private boolean abtest_enable;
    /**
     * No range is enforced here. The value is stored as parsed and returned unchanged by
     * getAd_show_pay_rate.
     */
    private double ad_show_pay_rate;
    private boolean anti_addiction;
    private boolean anti_addiction_custom_ui;
    /**
     * This is an int, not a boolean, so callers compare it against numbers.
     */
    private int apple_login;
    private boolean cert_force;
    private boolean cert_required;
    /**
     * This is a nested JSON object, not a flag. Gson builds a CommunicationOperatorBean only when
     * the key is present.
     */
    private CommunicationOperatorBean communication_operator;
    private String community_provider;
    private boolean create_account_for_visitor;
    private boolean enable_auto_share_back_paste;
    private boolean enable_bind_phone_activity;
    private boolean enable_cert_activity;
    private boolean feedback_enable;
    private boolean hardware_decoding;
    private boolean hio_switch;
    private boolean identifier_collection;
    /**
     * This is kept as a raw int. The class maps no value to a meaning, so callers decide what each
     * number selects.
     */
    private int live_mode;
    private boolean privacy_remind;
    /**
     * This is the only field that any method here interprets, through isSuccess.
     */
    private int result;
    /**
     * The URL is stored as a plain string without parsing or validation, and it is null when the
     * key is absent.
     */
    private String share_back_paste_url;
    /**
     * This is an int switch, not a boolean, unlike most flags here.
     */
    private int uncer_recharge_switch;

    /**
     * Groups the operator entries. Each entry is its own type, chosen by the numbered key it came
     * from rather than by any field inside it.
     */
    public static class CommunicationOperatorBean {
        /**
         * The response keys "1", "2" and "3" are not valid Java identifiers, so SerializedName
         * binds them to named fields. Changing the annotation values changes which key each field
         * reads.
         */
        @SerializedName(value = "1")
        private OperatorOneBean operatorOne;
        @SerializedName(value = "2")
        private OperatorTwoBean operatorTwo;
        @SerializedName(value = "3")
        private OperatorThreeBean operatorThree;

        /**
         * The three operator beans have the same fields but are separate types. A change to one is
         * not applied to the others.
         */
        public static class OperatorOneBean {
            /**
             * These three strings bind to the keys app_id, app_key and passport_app_id inside the
             * numbered object. Any key missing from that object leaves its field null.
             */
            private String app_id;
            private String app_key;
            private String passport_app_id;

            public String getApp_id() {
                return this.app_id;
            }

            public String getApp_key() {
                return this.app_key;
            }

            public String getPassport_app_id() {
                return this.passport_app_id;
            }

            public void setApp_id(String str) {
                this.app_id = str;
            }

            public void setApp_key(String str) {
                this.app_key = str;
            }

            public void setPassport_app_id(String str) {
                this.passport_app_id = str;
            }
        }

        /**
         * Declaration order does not matter for parsing. The SerializedName value "3" on
         * operatorThree is what links this type to its key.
         */
        public static class OperatorThreeBean {
            private String app_id;
            private String app_key;
            private String passport_app_id;

            public String getApp_id() {
                return this.app_id;
            }

            public String getApp_key() {
                return this.app_key;
            }

            public String getPassport_app_id() {
                return this.passport_app_id;
            }

            public void setApp_id(String str) {
                this.app_id = str;
            }

            public void setApp_key(String str) {
                this.app_key = str;
            }

            public void setPassport_app_id(String str) {
                this.passport_app_id = str;
            }
        }

        /**
         * Fields are read from the object under key "2", through the annotation on operatorTwo.
         */
        public static class OperatorTwoBean {
            private String app_id;
            private String app_key;
            private String passport_app_id;

            public String getApp_id() {
                return this.app_id;
            }

            public String getApp_key() {
                return this.app_key;
            }

            public String getPassport_app_id() {
                return this.passport_app_id;
            }

            public void setApp_id(String str) {
                this.app_id = str;
            }

            public void setApp_key(String str) {
                this.app_key = str;
            }

            public void setPassport_app_id(String str) {
                this.passport_app_id = str;
            }
        }

        /**
         * Each operator getter returns null when its numbered key was absent, so check before
         * reading app_id or app_key.
         */
        public OperatorOneBean getOperatorOne() {
            return this.operatorOne;
        }

        public OperatorTwoBean getOperatorTwo() {
            return this.operatorTwo;
        }

        public OperatorThreeBean getOperatorThree() {
            return this.operatorThree;
        }

        /**
         * Each setter stores the given reference as is. Passing null leaves the same state as a
         * response that lacked that numbered key.
         */
        public void setOperatorOne(OperatorOneBean operatorOneBean) {
            this.operatorOne = operatorOneBean;
        }

        public void setOperatorTwo(OperatorTwoBean operatorTwoBean) {
            this.operatorTwo = operatorTwoBean;
        }

        public void setOperatorThree(OperatorThreeBean operatorThreeBean) {
            this.operatorThree = operatorThreeBean;
        }
    }

    /**
     * Stays 0.0 when the response leaves it out.
     */
    public double getAd_show_pay_rate() {
        return this.ad_show_pay_rate;
    }

    /**
     * The raw int is returned without turning it into a boolean. A caller testing for a value such
     * as 1 must compare numerically.
     */
    public int getApple_login() {
        return this.apple_login;
    }

    /**
     * Null when the response has no communication_operator block. Callers must check before asking
     * for an operator.
     */
    public CommunicationOperatorBean getCommunication_operator() {
        return this.communication_operator;
    }

    public String getCommunity_provider() {
        return this.community_provider;
    }

    /**
     * The value is returned as stored. A response without live_mode yields 0.
     */
    public int getLive_mode() {
        return this.live_mode;
    }

    public int getResult() {
        return this.result;
    }

    public String getShare_back_paste_url() {
        return this.share_back_paste_url;
    }

    /**
     * This returns the stored int unchanged, so 0 means both "absent" and "explicitly 0", and
     * callers cannot tell the two apart.
     */
    public int getUncer_recharge_switch() {
        return this.uncer_recharge_switch;
    }

    /**
     * Getters for boolean fields use the is prefix. Gson does not call them; it reads and writes
     * the fields directly.
     */
    public boolean isAbtest_enable() {
        return this.abtest_enable;
    }

    public boolean isAnti_addiction() {
        return this.anti_addiction;
    }

    public boolean isAnti_addiction_custom_ui() {
        return this.anti_addiction_custom_ui;
    }

    public boolean isCert_force() {
        return this.cert_force;
    }

    public boolean isCert_required() {
        return this.cert_required;
    }

    public boolean isCreate_account_for_visitor() {
        return this.create_account_for_visitor;
    }

    public boolean isEnable_auto_share_back_paste() {
        return this.enable_auto_share_back_paste;
    }

    public boolean isEnable_bind_phone_activity() {
        return this.enable_bind_phone_activity;
    }

    public boolean isEnable_cert_activity() {
        return this.enable_cert_activity;
    }

    public boolean isFeedback_enable() {
        return this.feedback_enable;
    }

    public boolean isHardware_decoding() {
        return this.hardware_decoding;
    }

    public boolean isHio_switch() {
        return this.hio_switch;
    }

    public boolean isIdentifier_collection() {
        return this.identifier_collection;
    }

    public boolean isPrivacy_remind() {
        return this.privacy_remind;
    }

    /**
     * Only result 1 is success. The default 0 and every other value count as failure.
     */
    public boolean isSuccess() {
        return this.result == 1;
    }

    /**
     * Setters overwrite fields without validation. Use them to build an options object in code, or
     * to change one after parsing.
     */
    public void setAbtest_enable(boolean z) {
        this.abtest_enable = z;
    }

    public void setAd_show_pay_rate(double d) {
        this.ad_show_pay_rate = d;
    }

    public void setAnti_addiction(boolean z) {
        this.anti_addiction = z;
    }

    public void setAnti_addiction_custom_ui(boolean z) {
        this.anti_addiction_custom_ui = z;
    }

    public void setApple_login(int i) {
        this.apple_login = i;
    }

    public void setCert_force(boolean z) {
        this.cert_force = z;
    }

    public void setCert_required(boolean z) {
        this.cert_required = z;
    }

    /**
     * The bean is stored by reference, so later changes to the passed object show through
     * getCommunication_operator.
     */
    public void setCommunication_operator(CommunicationOperatorBean communicationOperatorBean) {
        this.communication_operator = communicationOperatorBean;
    }

    public void setCommunity_provider(String str) {
        this.community_provider = str;
    }

    public void setCreate_account_for_visitor(boolean z) {
        this.create_account_for_visitor = z;
    }

    public void setEnable_auto_share_back_paste(boolean z) {
        this.enable_auto_share_back_paste = z;
    }

    public void setEnable_bind_phone_activity(boolean z) {
        this.enable_bind_phone_activity = z;
    }

    public void setEnable_cert_activity(boolean z) {
        this.enable_cert_activity = z;
    }

    public void setFeedback_enable(boolean z) {
        this.feedback_enable = z;
    }

    public void setHardware_decoding(boolean z) {
        this.hardware_decoding = z;
    }

    public void setHio_switch(boolean z) {
        this.hio_switch = z;
    }

    public void setIdentifier_collection(boolean z) {
        this.identifier_collection = z;
    }

    public void setLive_mode(int i) {
        this.live_mode = i;
    }

    public void setPrivacy_remind(boolean z) {
        this.privacy_remind = z;
    }

    /**
     * This directly controls isSuccess. For example, setResult(1) makes it return true, while
     * setResult(0) or setResult(2) makes it return false.
     */
    public void setResult(int i) {
        this.result = i;
    }

    public void setShare_back_paste_url(String str) {
        this.share_back_paste_url = str;
    }

    /**
     * Any int is accepted. The class gives the value no meaning of its own.
     */
    public void setUncer_recharge_switch(int i) {
        this.uncer_recharge_switch = i;
    }
}
