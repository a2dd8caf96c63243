/*
 * Mutable record of a remembered tourist account, with equality and hash based on the name alone.
 */
package com.kwai.opensdk.data;

/**
 * A tourist account remembered on the device: name, password and the time of its last login.
 * Two entries are the same account when their names match, so a repeated login updates the stored
 * entry instead of adding another.
 */
public class KwaiTouristsHistoryBean {

    private String name = "";
    private String psd = "";
    private long timestamp;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        // setName can store null despite the "" default; equals and hashCode both handle a null
        // name.
        this.name = name;
    }

    public String getPsd() {
        return psd;
    }

    public void setPsd(String psd) {
        this.psd = psd;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof KwaiTouristsHistoryBean)) {
            return false;
        }
        String other = ((KwaiTouristsHistoryBean) o).name;
        // Password and timestamp are ignored, so two entries with the same name but different
        // passwords are equal. A null name equals only another null name.
        return name == null ? other == null : name.equals(other);
    }

    @Override
    public int hashCode() {
        // Keeps hashCode consistent with equals: equal names give equal hashes, and a null name
        // maps to 0.
        return name == null ? 0 : name.hashCode();
    }
}
