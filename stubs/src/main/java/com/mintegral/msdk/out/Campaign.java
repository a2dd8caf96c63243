/* Stand-in for the missing class Campaign of the Mintegral ad SDK (outside code): only the members this project calls; the texts are
   those that the ad service's stand-in gives the campaign. */
package com.mintegral.msdk.out;

import java.io.Serializable;

public class Campaign implements Serializable {
    private String appName;
    private String appDesc;
    private String adCall;
    /**
     * Always null here; the SDK's Campaign returns its image address.
     */
    public String getImageUrl() {
        return null;
    }
    public String getIconUrl() {
        return null;
    }
    public String getAdCall() {
        return adCall;
    }
    public void setAdCall(String adCall) {
        this.adCall = adCall;
    }
    public String getAppName() {
        return appName;
    }
    public void setAppName(String appName) {
        this.appName = appName;
    }
    public String getAppDesc() {
        return appDesc;
    }
    public void setAppDesc(String appDesc) {
        this.appDesc = appDesc;
    }
    public double getRating() {
        return 0;
    }
}
