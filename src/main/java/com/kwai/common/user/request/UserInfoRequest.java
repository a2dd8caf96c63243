/*
 * Declares a GET to the user host for user info, passing the app id, game id and game token as
 * parameters, with the describer typed to User.
 */
package com.kwai.common.user.request;

import com.kwai.common.internal.net.KwaiHttp;
import com.kwai.common.internal.net.KwaiHttpHost;
import com.kwai.common.internal.net.annotation.GET;
import com.kwai.common.internal.net.annotation.Param;
import com.kwai.common.user.User;

public interface UserInfoRequest {

    @GET(host = KwaiHttpHost.USER, path = "/user_info")
    KwaiHttp.KwaiHttpDescriber<User> requestUserInfo(
            @Param("app_id") String appId,
            @Param("game_id") String gameId,
            @Param("game_token") String gameToken
    );

}
