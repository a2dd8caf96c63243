/*
 * Login progress states: not logged in, in progress, succeeded.
 */
package com.kwai.common.user.login.model;

public enum LoginStatusType {
    NONE_LOGIN,
    LOGINING,
    LOGIN_SUCCESSED;
}
