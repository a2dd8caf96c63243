package com.kwai.allin.sdk.communitywrapper.data;

/**
 * 社区分享内容类型
 */
public enum CommunityShareType {
    /**
     * Only two kinds of shared content exist: pictures and videos.
     */
    PIC,    //图片
    VIDEO   //视频
}
