/* Stand-in for the missing class FrequencyEntity of the Mintegral ad SDK (outside code): only the members this project calls. */
package com.mintegral.msdk.base.entity;

public class FrequencyEntity {
    public void resetImpressionCount() {
    }
    public void resetClickCount() {
    }
    public void setTime(long a0) {
    }
    public void clearImpressionCount() {
    }
    public void clearShowCount() {
    }
    public void setTimestamp(long a0) {
    }
    public void setId(Object a0) {
    }
    public void setFca(Object a0) {
    }
    public void setFcb(Object a0) {
    }
    public void setCampaignId(Object a0) {
    }
}
