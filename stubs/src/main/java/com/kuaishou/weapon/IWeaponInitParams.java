/*
 * Stand-in for the weapon security SDK's init parameters (a native SDK that is not available):
 * the values the host hands to WeaponHI.init.
 */
package com.kuaishou.weapon;

import android.location.Location;

import java.util.List;

public interface IWeaponInitParams {
    String getAppKey();

    String getSecKey();

    String getUserId();

    String getChannel();

    String getDeviceId();

    String getProductName();

    String getOaid();

    boolean getPrivacySwitch();

    int getPS();

    String[] getImeis();

    String getAndroidID();

    String getHost();

    String getImei();

    List<String> getInstalledPackages();

    Location getLocation();

    String getMacAddress();
}
