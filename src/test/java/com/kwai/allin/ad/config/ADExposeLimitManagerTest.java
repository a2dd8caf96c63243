/*
 * Checks the exposure count of ad type 6 against its limit. With a limit of 2, one exposure stays
 * under it and the second reaches it. Setting the limit to 0 lifts it, even though the count stays
 * at 2.
 */
package com.kwai.allin.ad.config;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import com.dradeno.yhxzmnq.kuaishou.FreshProcessRunner;

@RunWith(FreshProcessRunner.class)
public class ADExposeLimitManagerTest {

    @Test
    public void aTypeReachesItsDailyLimitAfterThatManyExposuresAndZeroMeansNoLimit() {
        ADExposeLimitManager limits = ADExposeLimitManager.getInstance();
        limits.setAdConfigExposeLimit(6, 2);
        limits.addAdExposedNum(6);
        assertFalse(limits.isReachExposureLimit(6));
        limits.addAdExposedNum(6);
        assertTrue(limits.isReachExposureLimit(6));
        limits.setAdConfigExposeLimit(6, 0);
        assertFalse(limits.isReachExposureLimit(6));
    }
}
