/*
 * Stand-in for the Kwai open (share) SDK, an outside library that hands share requests to the
 * Kwai apps; only the members the project calls.
 */
package com.kwai.opensdk.sdk.model.postshare;

import com.kwai.opensdk.sdk.model.base.BaseReq;

/**
 * Posts one video to the Kwai app's clip editor.
 */
public class SingleVideoClip {
    public static class Req extends BaseReq {
        public PostShareMediaInfo mediaInfo;
        public String thirdExtraInfo;
    }
}
