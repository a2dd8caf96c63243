/* Stand-in for the missing class WallDataManager of the Mintegral ad SDK (outside code): only the members this project calls. */
package com.mintegral.msdk.appwall.data;

import com.mintegral.msdk.appwall.entity.WallData;

public class WallDataManager {
    private static WallDataManager instance;
    public static WallDataManager getInstance() {
        if (instance == null) {
            instance = new WallDataManager();
        }
        return instance;
    }
    public static WallData getDefaultWallData() {
        return new WallData();
    }
    public static WallData getWallData(String a0, String a1) {
        return null;
    }
}
