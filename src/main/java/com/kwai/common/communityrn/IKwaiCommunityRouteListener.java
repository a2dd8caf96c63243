/*
 * Route result callback and its negative error codes; rnCommunityRoute itself reports every code
 * except CODE_ROUTE_UNSUPPORT.
 */
package com.kwai.common.communityrn;

public interface IKwaiCommunityRouteListener {
    int CODE_UN_LOGIN = -700;
    int CODE_GAME_INFO_EMPTY = -701;
    int CODE_PARAM_ILLEGAL = -702;
    int CODE_NO_PLUGIN = -703;
    int CODE_SWITCH_UNENABLE = -704;
    int CODE_ROUTE_UNSUPPORT = -705;

    void onRouteResult(int errorCode);
}
