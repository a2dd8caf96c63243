/*
 * Game-side hooks for anti-addiction: whether play is active, addiction info updates, forced
 * logout and sync requests.
 */
package com.kwai.opensdk.allin.client.certificaiton;

import com.kwai.common.antiaddict.AddictionInfo;

public interface GameAntiAddictListener {

    boolean isGaming();

    void onAddictInfoUpdate(AddictionInfo addictionInfo);

    void onForceLogout();

    void syncAntiAddict();
}
