/*
 * A plain bean with getters and setters only. Nothing checks the values, so either may be null
 * until it is set.
 */
package com.kwai.common.login;

/**
 * The user name and password the server hands a tourist (visitor) account at login.
 */
public class KwaiTouristsUserInfo {

    private String user;
    private String password;

    public String getUser() {
        return user;
    }

    public void setUser(String user) {
        this.user = user;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
