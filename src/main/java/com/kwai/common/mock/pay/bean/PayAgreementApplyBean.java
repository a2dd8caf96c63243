/*
 * Holds the agreement apply response: an integer code, a message and a nested agreement id and
 * info. Only code 1 counts as success.
 */
package com.kwai.common.mock.pay.bean;

public class PayAgreementApplyBean {
    private int code;
    private AgreementBean data;
    private String message = "";

    public int getCode() {
        return code;
    }

    public AgreementBean getData() {
        return data;
    }

    /**
     * Any other value counts as failure, including the default 0 when no code was set.
     */
    public boolean isSuccess() {
        return code == 1;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setData(AgreementBean data) {
        this.data = data;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * This is a non-static inner class, so each instance belongs to an enclosing
     * PayAgreementApplyBean. Its two fields start as null, unlike the outer message, which starts
     * as an empty string.
     */
    public class AgreementBean {
        private String agreement_id;
        private String agreement_info;

        public String getAgreement_id() {
            return agreement_id;
        }

        public String getAgreement_info() {
            return agreement_info;
        }

        public void setAgreement_id(String agreement_id) {
            this.agreement_id = agreement_id;
        }

        public void setAgreement_info(String agreement_info) {
            this.agreement_info = agreement_info;
        }
    }
}
