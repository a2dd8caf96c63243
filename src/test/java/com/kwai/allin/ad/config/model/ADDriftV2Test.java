/*
 * Checks how ADDriftV2 reads a server answer into its group name and its per-type lists of ad
 * slots, including how it maps or skips type keys and how it handles a non-success result.
 */
package com.kwai.allin.ad.config.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import com.dradeno.yhxzmnq.kuaishou.FreshProcessRunner;

@RunWith(FreshProcessRunner.class)
public class ADDriftV2Test {

    @Test
    public void serverTypesSevenAndEightCountAsOneAndTwoAndOtherKeysAreSkipped() throws Exception {
        // The ad_drift keys are server types: 3 stays 3, 7 becomes 1, 8 becomes 2, and the
        // non-numeric key x is dropped, which leaves three types. Each list keeps its order, so r2
        // is the second slot of type 3.
        ADDriftV2 drift = new ADDriftV2(new JSONObject("{\"result\":1,\"group_name\":\"g\",\"ad_drift\":{"
                + "\"3\":[{\"ad_sdk\":1,\"slot_id\":\"r1\"},{\"ad_sdk\":2,\"slot_id\":\"r2\"}],"
                + "\"7\":[{\"ad_sdk\":1,\"slot_id\":\"i1\"}],\"8\":[{\"ad_sdk\":3,\"slot_id\":\"v1\"}],"
                + "\"x\":[{\"ad_sdk\":1,\"slot_id\":\"bad\"}]}}"));
        assertEquals("g", drift.getAdGroup());
        assertEquals(3, drift.getConfigs().size());
        assertEquals("r2", drift.getConfigs().get(3).get(1).getSlotId());
        assertEquals("i1", drift.getConfigs().get(1).get(0).getSlotId());
        // ad_sdk is read as the slot's channel id.
        assertEquals(3, drift.getConfigs().get(2).get(0).getChannelId());
    }

    @Test
    public void anAnswerWithoutSuccessGivesNoSlots() throws Exception {
        // With result 0, the configs stay empty even though slots are present.
        ADDriftV2 drift = new ADDriftV2(new JSONObject("{\"result\":0,\"ad_drift\":{\"3\":[{\"ad_sdk\":1,\"slot_id\":\"r1\"}]}}"));
        assertTrue(drift.getConfigs().isEmpty());
    }
}
