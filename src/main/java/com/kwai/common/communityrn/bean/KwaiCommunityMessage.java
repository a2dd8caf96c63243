/*
 * Response model for the new-message-count request: a result code, a message, and data holding
 * interaction and system message amounts plus the next poll interval. CommunityRNManager reads
 * code 1 as success, schedules the next poll with getInterval, and compares getTotalCount against
 * its last value.
 */
package com.kwai.common.communityrn.bean;

import com.kwai.common.communityrn.CommunityRNManager;

public class KwaiCommunityMessage {
    private int code;
    private DataBean data;
    private String msg;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        // Never returns null. Without data, a fresh DataBean is returned with zero amounts and the
        // 60,000 ms interval, so callers need no null check.
        return data == null ? new DataBean() : data;
    }

    public String getMsg() {
        return msg;
    }

    public int getTotalCount() {
        DataBean dataBean = getData();
        // Example: 3 interaction messages and 2 system messages give 5, and no data gives 0.
        return dataBean.getInteraction_message_amount() + dataBean.getSystem_message_amount();
    }

    public static class DataBean {
        private int interaction_message_amount;
        private int system_message_amount;
        private int interval = CommunityRNManager.DEFAULT_INTERVAL_TIME;

        public int getInteraction_message_amount() {
            return interaction_message_amount;
        }

        public int getInterval() {
            return interval;
        }

        public int getSystem_message_amount() {
            return system_message_amount;
        }

        @Override
        public String toString() {
            return "DataBean{" +
                    "interaction_message_amount=" + interaction_message_amount +
                    ", system_message_amount=" + system_message_amount +
                    ", interval=" + interval +
                    '}';
        }
    }
}
