/*
 * Declares the multi-game login as a POST to the game host that takes platform, appid, ext and
 * token, and reads the reply as MultiGameLoginResponse.
 */
package com.kwai.common.login.requests;

import com.kwai.common.internal.net.KwaiHttp;
import com.kwai.common.internal.net.KwaiHttpHost;
import com.kwai.common.internal.net.annotation.POST;
import com.kwai.common.login.bean.MultiGameLoginResponse;

public interface MultiGameLoginRequest {
    @POST(host = KwaiHttpHost.GAME)
    KwaiHttp.KwaiHttpDescriber<MultiGameLoginResponse> login(String platform,
            String appid,
            String ext,
            String token);
}
