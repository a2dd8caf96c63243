/* Stand-in for the missing class MtgWallHandler of the Mintegral ad SDK (outside code): hands the wall's parameters on to the app wall module's WallEntry, which opens the wall screen. */
package com.mintegral.msdk.out;

import android.content.Context;

import com.mintegral.msdk.appwall.entry.WallEntry;

import java.util.Map;

public class MtgWallHandler {
    private final Map<String, Object> params;
    private final Context context;

    public MtgWallHandler(Map<String, Object> params, Context context) {
        this.params = params;
        this.context = context;
    }

    public void startWall() {
        new WallEntry(null, params, context.getResources()).startWallActivity(context, params);
    }

    public static class AppWallViewCampaignClickListener {
        public void onStartJump() {
        }
        public void onEndJump() {
        }
    }
    public static class AppWallViewLoadingEndListener {
        public void onLoadEnd() {
        }
    }
    public static class AppWallViewNoMoreDateListener {
        public void onNoMoreData() {
        }
    }
    public static class WallViewBackClickListener {
        public void onBackClick() {
        }
    }
}
