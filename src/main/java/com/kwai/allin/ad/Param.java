/*
 * Holds the settings for one ad setup: app id, key and channel, a Class typed to IAD, a slot id
 * for each ad type, banner and feed Position objects, size hints and a few flags. Values come in
 * through the constructors, the public fields or the setters, and the getters read them back. None
 * of these methods checks the values it stores. getSlotId ties the separate id fields together by
 * mapping an integer ad-type code to one of them.
 */
package com.kwai.allin.ad;

import com.kwai.allin.ad.base.IAD;

public class Param {

    public String appId;
    public String appKey;
    public String channel;
    /**
     * Stored and returned exactly as set; the no-arg and string constructors leave it null until
     * setClazzName is called.
     */
    public Class<IAD> clazzName;
    /**
     * Defaults to 1; the setter accepts any int, including zero or negative values, without
     * adjusting it.
     */
    public int requestDrawNum = 1;


    public Param() {
    }

    /**
     * Unlike the no-arg constructor, which leaves every String field null, this one sets appKey to
     * an empty string.
     */
    public Param(String appId, String channel) {
        this.appId = appId;
        this.appKey = "";
        this.channel = channel;
    }

    public Param(String appId, String appKey, String channel) {
        this.appId = appId;
        this.appKey = appKey;
        this.channel = channel;
    }

    public int getRequestDrawNum() {
        return requestDrawNum;
    }

    public void setRequestDrawNum(int requestDrawNum) {
        this.requestDrawNum = requestDrawNum;
    }

    public String getAppId() {
        return appId;
    }

    public String getAppKey() {
        return appKey;
    }

    public String getChannel() {
        return channel;
    }

    public Class<IAD> getClazzName() {
        return clazzName;

    }

    public void setClazzName(Class<IAD> clazzName) {
        this.clazzName = clazzName;
    }

    public String bannerId;
    public String interactId;
    public String videoId;
    public String rewardVideoId;
    public String feedId;
    public String drawId;

    public String getBannerId() {
        return bannerId;
    }

    public void setBannerId(String bannerId) {
        this.bannerId = bannerId;
    }

    public String getInteractId() {
        return interactId;
    }

    public void setInteractId(String interactId) {
        this.interactId = interactId;
    }

    public String getVideoId() {
        return videoId;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    public String getRewardVideoId() {
        return rewardVideoId;
    }

    public void setRewardVideoId(String rewardVideoId) {
        this.rewardVideoId = rewardVideoId;
    }

    public Position bannerPosition;

    public Position feedPosition;

    public Position getBannerPosition() {
        return bannerPosition;
    }

    public Position getFeedPosition() {
        return feedPosition;
    }

    public void setFeedPosition(Position feedPosition) {
        this.feedPosition = feedPosition;
    }

    public void setBannerPosition(Position bannerPosition) {
        this.bannerPosition = bannerPosition;
    }

    /**
     * Banner defaults of 600x90 are the same numbers as Position's expertWidth/expertHeight
     * defaults, but the two sets of fields are independent and setting one does not change the
     * other. Feed sizes default to 0, interact sizes to 1.
     */
    public int bannerWidth = 600;
    public int bannerHeight = 90;
    public int feedWidth;
    public int feedHeight;
    public int interactWidth = 1;
    public int interactHeight = 1;

    public int getBannerWidth() {
        return bannerWidth;
    }

    public void setBannerWidth(int bannerWidth) {
        this.bannerWidth = bannerWidth;
    }

    public int getBannerHeight() {
        return bannerHeight;
    }

    public void setBannerHeight(int bannerHeight) {
        this.bannerHeight = bannerHeight;
    }

    public int getInteractWidth() {
        return interactWidth;
    }

    public void setInteractWidth(int interactWidth) {
        this.interactWidth = interactWidth;
    }

    public int getInteractHeight() {
        return interactHeight;
    }

    public void setInteractHeight(int interactHeight) {
        this.interactHeight = interactHeight;
    }

    /**
     * Boxed so that "never set" stays distinguishable: getVideoPortrait returns null until the
     * setter runs. Once set, it cannot go back to null, because the setter takes a primitive.
     */
    private Boolean videoPortrait;

    //视频播放方向
    public void setVideoPortrait(boolean videoPortrait) {
        this.videoPortrait = videoPortrait;
    }

    public Boolean getVideoPortrait() {
        return videoPortrait;
    }

    /**
     * Defaults to true, so the flag is on unless a caller turns it off.
     */
    private boolean showNotification = true;

    public boolean getShowNotification() {
        return showNotification;
    }

    public void setShowNotification(boolean showNotification) {
        this.showNotification = showNotification;
    }

    public String splashId;
    public String getSplashId() {
        return splashId;
    }

    public void setSplashId(String splashId) {
        this.splashId = splashId;
    }

    /**
     * Boxed and public, so it may be null; getPaid turns null into false, while direct field reads
     * still see null.
     */
    public Boolean isPaid;

    public void setPaid(Boolean paid) {
        isPaid = paid;
    }

    public boolean getPaid() {
        return isPaid == null ? false : isPaid;
    }

    /**
     * Starts as an empty string rather than null; setExtra can still store null.
     */
    public String extra = "";
    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public String unitId;
    public String getUnitId() {
        return unitId;
    }

    public void setUnitId(String unitId) {
        this.unitId = unitId;
    }

    public String placementId;
    public String getPlacementId() {
        return placementId;
    }

    public void setPlacementId(String placementId) {
        this.placementId = placementId;
    }


    public String getFeedId() {
        return feedId;
    }

    public void setFeedId(String feedId) {
        this.feedId = feedId;
    }

    public String getDrawId() {
        return drawId;
    }

    public void setDrawId(String drawId) {
        this.drawId = drawId;
    }


    public int getFeedWidth() {
        return feedWidth;
    }

    public void setFeedWidth(int feedWidth) {
        this.feedWidth = feedWidth;
    }

    public int getFeedHeight() {
        return feedHeight;
    }

    public void setFeedHeight(int feedHeight) {
        this.feedHeight = feedHeight;
    }

    // 0 banner, 1 interact, 2 video, 3 reward video, 4 splash, 5 feed, 6 draw
    public String getSlotId(int adType){
        String id ="";
        switch (adType){
            case 0:
                id = getBannerId();
                break;
            case 1:
                id = getInteractId();
                break;
            case 2:
                id = getVideoId();
                break;
            case 3:
                id = getRewardVideoId();
                break;
            case 4:
                id = getSplashId();
                break;
            case 5:
                id = getFeedId();
                break;
            case 6:
                id = getDrawId();
                break;
        }
        return id;
    }
    /**
     * Defaults to an empty string, like extra.
     */
    public String adGroup = "";

    public String getAdGroup() {
        return adGroup;
    }

    public void setAdGroup(String adGroup) {
        this.adGroup = adGroup;
    }


    /**
     * Lists the credentials, clazzName, six of the slot ids, bannerPosition and the size fields.
     * splashId, unitId, placementId, feedPosition, requestDrawNum, the flags, extra and adGroup
     * are not included.
     */
    @Override
    public String toString() {
        return "Param{" +
                "appId='" + appId + '\'' +
                ", appKey='" + appKey + '\'' +
                ", channel='" + channel + '\'' +
                ", clazzName=" + clazzName +
                ", bannerId='" + bannerId + '\'' +
                ", interactId='" + interactId + '\'' +
                ", videoId='" + videoId + '\'' +
                ", rewardVideoId='" + rewardVideoId + '\'' +
                ", feedId='" + feedId + '\'' +
                ", drawId='" + drawId + '\'' +
                ", bannerPosition=" + bannerPosition +
                ", bannerWidth=" + bannerWidth +
                ", bannerHeight=" + bannerHeight +
                ", feedWidth=" + feedWidth +
                ", feedHeight=" + feedHeight +
                ", interactWidth=" + interactWidth +
                ", interactHeight=" + interactHeight +
                '}';
    }
}
