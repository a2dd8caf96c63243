/* Stand-in for the missing class CampaignDao of the Mintegral ad SDK (outside code): only the members this project calls. */
package com.mintegral.msdk.base.db;

import com.mintegral.msdk.base.entity.CampaignEx;
import java.util.List;

public class CampaignDao {
    private static CampaignDao instance;
    public static CampaignDao getInstance(Object a0) {
        if (instance == null) {
            instance = new CampaignDao();
        }
        return instance;
    }
    public List<CampaignEx> queryCampaigns(String a0, int a1, int a2, int a3) {
        return new java.util.ArrayList<>();
    }
    public void saveCampaign(CampaignEx a0, String a1, int a2) {
    }
    public void deleteCampaigns(String a0, int a1) {
    }
    public void clearCampaigns(String a0, int a1, int a2, boolean a3) {
    }
    public List<CampaignEx> getCampaigns(String a0) {
        return new java.util.ArrayList<>();
    }
    public void insertCampaign(CampaignEx a0, String a1, int a2) {
    }
    public void deleteCampaign(long a0, String a1) {
    }
    public List<String> getCampaignIds(String a0) {
        return new java.util.ArrayList<>();
    }
    public boolean insertUnique(Object a0, int a1, String a2, Object a3, Object a4, boolean a5) {
        return false;
    }
    public void increaseCacheCount(Object a0, String a1, Object a2, int a3, boolean a4) {
    }
    public void removeCampaign(Object a0, String a1) {
    }
    public List<CampaignEx> getCampaignsByUnitId(String a0) {
        return new java.util.ArrayList<>();
    }
    public void cleanup() {
    }
    public void refresh() {
    }
    public void insertShown(String a0) {
    }
}
