/*
 * Kinds of user login: by channel or by phone.
 */
package com.kwai.common.user.login.model;

public enum UserLoginType {
    CHANNEL,
    PHONE
}
