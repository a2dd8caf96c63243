/*
 * Stand-in for the Kwai open (share) SDK, an outside library that hands share requests to the
 * Kwai apps; only the members the project calls.
 */
package com.kwai.opensdk.sdk.model.socialshare;

import com.kwai.opensdk.sdk.model.base.BaseReq;

/**
 * Shares a message without a chosen recipient.
 */
public class ShareMessage {
    public static class Req extends BaseReq {
        public KwaiMediaMessage message;
    }
}
