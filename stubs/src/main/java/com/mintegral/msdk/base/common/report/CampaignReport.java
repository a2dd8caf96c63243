/* Stand-in for the missing class CampaignReport of the Mintegral ad SDK (outside code): only the members this project calls. */
package com.mintegral.msdk.base.common.report;

public class CampaignReport {
    public CampaignReport(Object a0) {
    }
    public void reportClickUrl(Object a0, Object a1, String a2, String a3, Object a4) {
    }
    public void reportMraid(String a0, String a1, String a2, Object a3, Object a4) {
    }
}
