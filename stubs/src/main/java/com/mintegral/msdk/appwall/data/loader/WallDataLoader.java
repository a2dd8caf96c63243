/* Stand-in for the missing class WallDataLoader of the Mintegral ad SDK (outside code): only the members this project calls. */
package com.mintegral.msdk.appwall.data.loader;

import android.support.v4.app.FragmentActivity;

public class WallDataLoader {
    public WallDataLoader(FragmentActivity a0) {
    }
    public WallDataLoader(Object a0) {
    }
    public void load(String a0, String a1, String a2) {
    }
    public void loadData(String a0, String a1, String a2) {
    }
}
