/*
 * Maps each community screen to its route path string, with one constant per destination.
 */
package com.kwai.allin.sdk.communitywrapper.data;

/**
 * 主要功档：目录-路由的定义
 */
public enum CommunityRouterCatalog {
    /**
     * Single-segment routes such as homepage, topic and collections sit beside nested ones like
     * topics/search/result. Each constant's path is distinct.
     */
    HOMEPAGE("homepage"),
    TOPICS_RECOMMEND("topics/recommended"),
    TOPICS_CATEGORY("topics/category"),
    TOPICS_VIDEOS("topics/videos"),
    TOPICS_FOLLOWING("topics/following"),
    TOPICS_SEARCH("topics/search"),
    TOPICS_SEARCH_RESULT("topics/search/result"),
    TOPICS("topic"),
    TOPICS_CREATION("topic/creation"),
    TOPICS_REPORT("topic/report"),
    TOPICS_VIDEO_REVIEWING("topic/video/reviewing"),
    REPLY_CREATION("reply/creation"),
    REPLAY_REPORT("reply/report"),
    INFLUENCERS_RANKING("influencers/ranking"),
    INFLUENCERS_RANKING_TODAY("influencers/ranking/today"),
    COLLECTIONS("collections"),
    COLLECTION("collection"),
    MESSAGEPAGE("messagepage"),
    INBOX_MESSAGE("inbox/message"),
    CHAT_MESSAGE("chat/message"),
    CHAT_MESSAGE_STRANGER("chat/message/stranger"),
    CHAT_USER_BLOCKED("chat/user/blocked"),
    USER_SEARCH("user/search"),
    USER_SEARCH_RESULT("user/search/result"),
    USER_PROFILE("user/profile"),
    USER_REPLIES("user/replies"),
    USER_LIKES_RECEIVED("user/likes/received");

    /**
     * A relative route whose segments are separated by slashes, with no leading slash. For
     * example, TOPICS_SEARCH_RESULT holds "topics/search/result". The constructor stores it
     * unchanged.
     */
    private String path;

    CommunityRouterCatalog(String path){
        this.path=path;
    };

}
