/* Stand-in for the missing class WallData of the Mintegral ad SDK (outside code): only the members this project calls. */
package com.mintegral.msdk.appwall.entity;

import java.util.List;

public class WallData {
    public String getType() {
        return null;
    }
    public String getUrl() {
        return null;
    }
    public String getTitle() {
        return null;
    }
    public List<WallTab> getTabs() {
        return new java.util.ArrayList<>();
    }
    public int getStyle() {
        return 0;
    }
}
