/*
 * Callback for a changed total of new community messages.
 */
package com.kwai.common.communityrn;

public interface IKwaiCommunityMessageListener {
    void receiveMsg(int totalCount);
}
