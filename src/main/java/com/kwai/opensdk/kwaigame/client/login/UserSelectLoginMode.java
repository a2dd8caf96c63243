/*
 * Four login mode constants, one for each way of signing in.
 */
package com.kwai.opensdk.kwaigame.client.login;

public enum UserSelectLoginMode {
    QUICK_LOGIN,
    KWAI_LOGIN,
    PHONE_NUM_LOGIN,
    TOURIST_LOGIN
}
