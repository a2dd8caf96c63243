/*
 * Reply holding a result code and a list of gift entries. The outer class defaults its list to an
 * empty ArrayList, and the nested CertActivityConfigBean defaults its strings to "", so unset
 * fields read as empty rather than null.
 */
package com.kwai.opensdk.kwaigame.client.certification;

import java.util.ArrayList;
import java.util.List;

/**
 * Gifts a game offers for completing certification. result is 1 once the server's reply parsed.
 */
public class CertificationGameGiftsResponse {

    private int result;
    private List<CertActivityConfigBean> certActivityConfig = new ArrayList<>();

    public int getResult() {
        return result;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public List<CertActivityConfigBean> getCertActivityConfig() {
        // Returns the stored list itself, not a copy, so changes a caller makes show up here.
        return certActivityConfig;
    }

    public void setCertActivityConfig(List<CertActivityConfigBean> certActivityConfig) {
        // Replaces the list wholesale. Passing null makes getCertActivityConfig return null
        // despite the empty default.
        this.certActivityConfig = certActivityConfig;
    }

    /**
     * One gift: its id, name, icon url and worth in yuan.
     */
    public static class CertActivityConfigBean {
        private String id = "";
        private String name = "";
        private String icon = "";
        /**
         * worth is a plain double with no rounding, so a value such as 0.1 is held only
         * approximately.
         */
        private double worth;

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public double getWorth() {
            return worth;
        }

        /**
         * Stores the value as given; no range check is made, so zero or negative values are kept.
         */
        public void setWorth(double worth) {
            this.worth = worth;
        }
    }
}
