package com.dradeno.yhxzmnq.kuaishou;

import static org.junit.Assert.assertNotNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void startReportsLaunchAndDeviceDataAfterPrivacyAgreement() throws Exception {
        GameHost.start();
        assertNotNull(GameHost.await("AndroidSdkWrap.ReportInt(game_sdk_launch:", 2000));
        assertNotNull(GameHost.await("AndroidSdkWrap.GetDataUtik(", 2000));
    }
}
