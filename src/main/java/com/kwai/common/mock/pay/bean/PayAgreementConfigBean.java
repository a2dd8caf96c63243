/*
 * There are no setters, so code and data keep 0 and null unless filled from outside, and a code of
 * 0 reads as failure.
 */
package com.kwai.common.mock.pay.bean;

import java.util.List;

/**
 * Response of /api/agreement/config: the providers that support auto renewal. Like the other pay
 * API beans its code is an int and only 1 counts as success.
 */
public class PayAgreementConfigBean {
    private int code;
    private ConfigBean data;

    public boolean isSuccess() {
        return code == 1;
    }

    /**
     * Null until the server sends data; check isSuccess() first.
     */
    public ConfigBean getData() {
        return data;
    }

    public static class ConfigBean {
        /**
         * May be null as well, even when data is present.
         */
        private List<String> config;

        public List<String> getConfig() {
            return config;
        }
    }
}
