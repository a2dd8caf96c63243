/* Stand-in for the missing class CampaignEx of the Mintegral ad SDK (outside code): only the members this project calls. */
package com.mintegral.msdk.base.entity;

import com.mintegral.msdk.out.Campaign;
import java.util.List;
import java.util.Map;
import org.json.JSONArray;
import org.json.JSONObject;

public class CampaignEx extends Campaign {
    private int cacheLevel;
    private String clickURL;
    private String noticeUrl;
    private String id;
    private String videoUrlEncode;
    public String getId() {
        return id;
    }
    public void setId(String id) {
        this.id = id;
    }
    public void setVideoUrlEncode(String videoUrlEncode) {
        this.videoUrlEncode = videoUrlEncode;
    }
    public String getOnlyImpressionURL() {
        return null;
    }
    public void setTab(Object a0) {
    }
    public String getPackageName() {
        return null;
    }
    public int getOfferType() {
        return 0;
    }
    public String getImpressionURL() {
        return null;
    }
    public int getType() {
        return 0;
    }
    public String getRequestId() {
        return null;
    }
    public String getSize() {
        return null;
    }
    public int getWtick() {
        return 0;
    }
    public static JSONArray parseCamplistToJson(List<CampaignEx> a0) {
        return null;
    }
    public static CampaignEx parseShortCutsCampaign(JSONObject a0) {
        return new CampaignEx();
    }
    public String getKeyIaUrl() {
        return null;
    }
    public String getKeyIaIcon() {
        return null;
    }
    public int getKeyIaRst() {
        return 0;
    }
    public String getInteractiveCache() {
        return null;
    }
    public int getIsDownLoadZip() {
        return 0;
    }
    public String getEndScreenUrl() {
        return null;
    }
    public RewardTemplateMode getRewardTemplateMode() {
        return null;
    }
    public String getendcard_url() {
        return null;
    }
    public String getVideoUrlEncode() {
        return videoUrlEncode;
    }
    public int getPlayable_ads_without_video() {
        return 0;
    }
    public String getRequestIdNotice() {
        return null;
    }
    public int getFca() {
        return 0;
    }
    public int getFcb() {
        return 0;
    }
    public int getAdType() {
        return 0;
    }
    public int getLinkType() {
        return 0;
    }
    public int getEndcard_click_result() {
        return 0;
    }
    public void setCacheLevel(int a0) {
        this.cacheLevel = a0;
    }
    public long getTimestamp() {
        return 0;
    }
    public int getTab() {
        return 0;
    }
    public int getCacheLevel() {
        return cacheLevel;
    }
    public void setNoticeUrl(String a0) {
        this.noticeUrl = a0;
    }
    public void setClickURL(String a0) {
        this.clickURL = a0;
    }
    public String getClickURL() {
        return clickURL;
    }
    public String getNoticeUrl() {
        return noticeUrl;
    }
    public static CampaignEx parseCampaign(JSONObject a0, String a1, String a2, String a3, boolean a4, Object a5) {
        return new CampaignEx();
    }
    public String getRewardName() {
        return null;
    }
    public int getRewardAmount() {
        return 0;
    }
    public String getHost() {
        return null;
    }
    public void setRewardPlayStatus(int a0) {
    }
    public boolean isBidCampaign() {
        return false;
    }
    public boolean isMraid() {
        return false;
    }
    public boolean isActiveOm() {
        return false;
    }
    public String getOmid() {
        return null;
    }
    public String getVideoMD5Value() {
        return null;
    }
    public Map<Integer,String> getAdvImpList() {
        return new java.util.HashMap<>();
    }
    public int getTImp() {
        return 0;
    }
    public List<String> getAdUrlList() {
        return new java.util.ArrayList<>();
    }
    public String getVideoResolution() {
        return null;
    }
    public List<String> getPv_urls() {
        return new java.util.ArrayList<>();
    }
    public static class RewardTemplateMode {
        public String getResourceUrl() {
            return null;
        }
        public String getTemplateUrl() {
            return null;
        }
        public List getImages() {
            return new java.util.ArrayList<>();
        }
        public int getScreenOrientation() {
            return 0;
        }
        public int getOrientation() {
            return 0;
        }
        public String getUrl() {
            return null;
        }
        public String getTemplate() {
            return null;
        }
        public void d() {
        }
        public static class ImageGroup {
            public List<String> urls;
        }
    }
}
