/* Stand-in for the missing class a of the Mintegral ad SDK (outside code): only the members this project calls. */
package com.mintegral.msdk.click;

import android.content.Context;
import com.mintegral.msdk.base.entity.CampaignEx;
import com.mintegral.msdk.offerwall.view.MTGOfferWallActivity;
import com.mintegral.msdk.out.NativeListener.NativeTrackingListener;

public class a {
    public static boolean a;
    public static boolean isClicking;
    public a(MTGOfferWallActivity a0, String a1) {
    }
    public a(Context a0, String a1) {
    }
    public a(Object a0, String a1) {
    }
    public void release() {
    }
    public void reset() {
    }
    public void cancel() {
    }
    public static boolean a() {
        return false;
    }
    public void b() {
    }
    public static boolean a(Object a0) {
        return false;
    }
    public void setListener(NativeTrackingListener a0) {
    }
    public void b(CampaignEx a0) {
    }
    public void click(CampaignEx a0) {
    }
    public void setTrackingListener(NativeTrackingListener a0) {
    }
    public static void reportUrl(Context a0, CampaignEx a1, String a2, Object a3, boolean a4, boolean a5) {
    }
    public static boolean a(Context a0, CampaignEx a1, String a2, Object a3, boolean a4, boolean a5) {
        return false;
    }
}
