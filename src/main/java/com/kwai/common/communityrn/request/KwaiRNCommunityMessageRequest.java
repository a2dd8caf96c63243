/*
 * Declares the GET request to the GAME host's new-amount path, sending the role and server ids as
 * role_id and server_id. KwaiHttp.create builds it, and CommunityRNManager subscribes to it for a
 * KwaiCommunityMessage.
 */
package com.kwai.common.communityrn.request;

import com.kwai.common.communityrn.bean.KwaiCommunityMessage;
import com.kwai.common.internal.net.KwaiHttp;
import com.kwai.common.internal.net.KwaiHttpHost;
import com.kwai.common.internal.net.annotation.GET;
import com.kwai.common.internal.net.annotation.Param;

public interface KwaiRNCommunityMessageRequest {
    @GET(host = KwaiHttpHost.GAME, path = "/game_community/sdk/messages/new_amount")
    KwaiHttp.KwaiHttpDescriber<KwaiCommunityMessage> requestMessageCount(@Param("role_id") String roleId, @Param("server_id") String serverId);
}
