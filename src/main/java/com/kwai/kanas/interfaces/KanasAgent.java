/*
 * Lets the host supply its A/B test groups and the user's location on demand; either may be null.
 */
package com.kwai.kanas.interfaces;

import android.support.annotation.Nullable;

import com.kwai.kanas.location.Location;

import java.util.Map;

/**
 * What the host adds to every log: its A/B test groups and the user's location.
 */
public interface KanasAgent {
    @Nullable
    Map<String, String> abTestConfig();

    @Nullable
    Location location();
}
