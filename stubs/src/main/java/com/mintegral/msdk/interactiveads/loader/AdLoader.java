/* Stand-in for the missing class AdLoader of the Mintegral ad SDK (outside code): only the members this project calls. */
package com.mintegral.msdk.interactiveads.loader;

import android.content.Context;
import com.mintegral.msdk.interactiveads.controller.InteractiveController;
import com.mintegral.msdk.interactiveads.listener.LoadMoreCallback;

public class AdLoader {
    public AdLoader(Context a0, String a1) {
    }
    public String getUnitId() {
        return null;
    }
    public void setListener(InteractiveController a0) {
    }
    public void startLoad() {
    }
    public void requestAds(String a0, LoadMoreCallback a1) {
    }
}
