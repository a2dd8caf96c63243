/*
 * Holds a JSON string, a time string and a long timestamp in public fields with matching
 * accessors. The class itself does no conversion between them.
 */
package com.kwai.common.mock.login.bean;

public class TimeConvertBean {

    public String json;
    public String time;
    public long timeStamp;

    public String getJson() {
        return json;
    }

    public void setJson(String json) {
        this.json = json;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public long getTimeStamp() {
        return timeStamp;
    }

    public void setTimeStamp(long timeStamp) {
        this.timeStamp = timeStamp;
    }

}
