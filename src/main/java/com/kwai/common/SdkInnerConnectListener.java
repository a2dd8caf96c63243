/*
 * Internal hook: one method decides whether success may be reported, the other receives the
 * login's gid, token, user id and type.
 */
package com.kwai.common;

public interface SdkInnerConnectListener {

    boolean canCallSuccessToCp();

    void onLoginSuccess(String gid, String userToken, String userId, long loginType);

}
