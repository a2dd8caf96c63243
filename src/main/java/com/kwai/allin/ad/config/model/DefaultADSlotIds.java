/*
 * Plain value object for the slot configuration the game passes in; all three fields are set once
 * in the constructor and only read afterwards.
 */
package com.kwai.allin.ad.config.model;

import com.kwai.allin.ad.Param;

import java.util.List;

/**
 * Slot ids the game supplies for one position: its ad type and one Param per channel.
 */
public class DefaultADSlotIds {

    private final String position;
    private final int adType;
    private final List<Param> params;

    public DefaultADSlotIds(String position, int adType, List<Param> params) {
        this.position = position;
        this.adType = adType;
        // The list is kept as given, with no copy, so changes the caller makes to it later show
        // through getParams.
        this.params = params;
    }

    public String getPosition() {
        return position;
    }

    public int getAdType() {
        return adType;
    }

    public List<Param> getParams() {
        return params;
    }
}
