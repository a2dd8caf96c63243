/*
 * Declares two GETs to /game/user-status on the GAME host. Both send app_id and type as parameters
 * and gid as a cookie. The second also sends game_id and game_token as cookies. MockUserModel
 * calls only the first.
 */
package com.kwai.common.mock.user.request;

import com.kwai.common.internal.net.KwaiHttp;
import com.kwai.common.internal.net.KwaiHttpHost;
import com.kwai.common.internal.net.annotation.Cookie;
import com.kwai.common.internal.net.annotation.GET;
import com.kwai.common.internal.net.annotation.Param;
import com.kwai.common.mock.user.bean.UserStatusBean;

public interface UserStatusRequest {

    @GET(host = KwaiHttpHost.GAME, path = "/game/user-status")
    KwaiHttp.KwaiHttpDescriber<UserStatusBean> requestUserStatus(@Param("app_id") String appId, @Param("type") String type, @Cookie("gid") String gid);

    /**
     * Same endpoint and response type as requestUserStatus, with the two extra identity cookies
     * added.
     */
    @GET(host = KwaiHttpHost.GAME, path = "/game/user-status")
    KwaiHttp.KwaiHttpDescriber<UserStatusBean> requestUserStatusWithCookie(@Param("app_id") String appId, @Param("type") String type, @Cookie("gid") String gid, @Cookie("game_id") String gameId, @Cookie("game_token") String gameToken);
}
