/*
 * Declares a GET to /user_info on the USER host with app_id, game_id from kwaiId and game_token
 * from gToken as parameters, returned as a User describer.
 */
package com.kwai.common.mock.user.request;

import com.kwai.common.internal.net.KwaiHttp;
import com.kwai.common.internal.net.KwaiHttpHost;
import com.kwai.common.internal.net.annotation.GET;
import com.kwai.common.internal.net.annotation.Param;
import com.kwai.common.user.User;

public interface UserInfoRequest {

    @GET(host = KwaiHttpHost.USER, path = "/user_info")
    KwaiHttp.KwaiHttpDescriber<User> requestUserInfo(@Param("app_id") String appId, @Param("game_id") String kwaiId, @Param("game_token") String gToken);
}
