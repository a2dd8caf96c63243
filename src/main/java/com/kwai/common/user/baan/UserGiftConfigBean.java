/*
 * Holds the gift activity config reply as a list of raw maps, one per activity.
 */
package com.kwai.common.user.baan;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Reply to the gift activity config query. cert_activity_config lists the gift activities on
 * offer, each kept as the server sent it.
 */
public class UserGiftConfigBean
{

    private List<Map<String, Object>> cert_activity_config;

    /**
     * Never null: a missing list reads as empty, meaning no gift is offered.
     */
    public List<Map<String, Object>> getCert_activity_config()
    {
        if (cert_activity_config == null)
        {
            // The empty list is stored in the field, so later calls return that same list and
            // anything added through it is kept.
            cert_activity_config = new ArrayList<>();
        }
        return cert_activity_config;
    }
}
