/* Stand-in for the missing class InstalledCampaign of the Mintegral ad SDK (outside code): only the members this project calls. */
package com.mintegral.msdk.base.entity;

public class InstalledCampaign {
    public InstalledCampaign(Object a0, Object a1) {
    }
}
