/*
 * Stand-in for the weapon security SDK's entry point (a native device-risk SDK that is not
 * available). It keeps what the host hands it and does no security work.
 */
package com.kuaishou.weapon.i;

import android.content.Context;

import com.kuaishou.weapon.IWeaponInitParams;

public class WeaponHI {
    private static Context sContext;
    private static IWeaponInitParams sParams;
    private static boolean sPrivacySwitch;

    /**
     * The third argument is the SDK's optional init callback; the host passes none.
     */
    public static void init(Context context, IWeaponInitParams params, Object callback) {
        sContext = context.getApplicationContext();
        sParams = params;
        sPrivacySwitch = params.getPrivacySwitch();
    }

    public static void setPS(boolean privacySwitch) {
        sPrivacySwitch = privacySwitch;
    }
}
