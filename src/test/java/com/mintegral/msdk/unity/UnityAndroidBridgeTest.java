/*
 * Checks UnityAndroidBridge's privacy switches. With authority_all_info set OFF, turning one key
 * ON is expected to make only that key read 1 and the seven other listed keys read 0; this is
 * tried for each of the eight keys in turn. Setting authority_all_info ON is still expected to
 * make a read of that key itself give 0.
 */
package com.mintegral.msdk.unity;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.unity3d.player.UnityPlayer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UnityAndroidBridgeTest {

    private static final String[] KEYS = {"authority_general_data", "authority_device_id", "authority_gps",
            "authority_imei_mac", "authority_android_id", "authority_applist", "authority_app_download",
            "authority_app_progress"};

    private final UnityAndroidBridge bridge = new UnityAndroidBridge();

    @Before
    public void setUp() {
        UnityPlayer.currentActivity = Robolectric.buildActivity(Activity.class).setup().get();
        bridge.setUserPrivateInfoType("authority_all_info", "OFF");
    }

    @Test
    public void eachPrivacyKeyReadsItsOwnStatusAndTheAllInfoKeyReadsZero() {
        for (String granted : KEYS) {
            // Expected to turn every key OFF again, so the key granted in the previous round reads
            // 0 in this one.
            bridge.setUserPrivateInfoType("authority_all_info", "OFF");
            bridge.setUserPrivateInfoType(granted, "ON");
            for (String key : KEYS) {
                assertEquals(granted + " granted, " + key + " read", key.equals(granted) ? 1 : 0,
                        bridge.getAuthPrivateInfoStatus(key));
            }
        }
        bridge.setUserPrivateInfoType("authority_all_info", "ON");
        assertEquals(0, bridge.getAuthPrivateInfoStatus("authority_all_info"));
    }
}
