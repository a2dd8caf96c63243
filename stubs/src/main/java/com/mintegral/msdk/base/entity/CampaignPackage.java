/* Stand-in for the missing class CampaignPackage of the Mintegral ad SDK (outside code): only the members this project calls. */
package com.mintegral.msdk.base.entity;

public class CampaignPackage {
    public CampaignPackage(Object a0, Object a1) {
    }
}
