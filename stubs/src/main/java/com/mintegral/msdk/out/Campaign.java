/* Stand-in for the missing class Campaign of the Mintegral ad SDK (outside code): only the members this project calls. */
package com.mintegral.msdk.out;

import java.io.Serializable;

public class Campaign implements Serializable {
    public String getImageUrl() {
        return null;
    }
    public String getIconUrl() {
        return null;
    }
    public String getAdCall() {
        return null;
    }
    public String getAppName() {
        return null;
    }
    public String getAppDesc() {
        return null;
    }
    public double getRating() {
        return 0;
    }
}
