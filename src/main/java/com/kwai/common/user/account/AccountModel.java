/*
 * Mutable bean that carries a signed-in account's SDK identity, tokens, login type and new-user
 * flag. Callers fill it through setters and read it back through getters, with no checks or
 * derived values.
 */
package com.kwai.common.user.account;

import com.kwai.common.user.UserType;

public class AccountModel
{
    private boolean newUser;


    private String extension;

    /**
     * These string fields start as empty strings, so their getters return "" rather than null
     * until a setter stores another value. The setters accept null and store it as given.
     */
    private String sdkUserId = "";  //内部唯一标识
    private String sdkUserName = ""; //用户昵称
    private String sdkToken = ""; //Token令牌
    private String sdkTokenSign = ""; //SDK数据签名

    private String refreshToken = ""; //刷新token

    /**
     * Stays null until setLoginType is called, as extension does until setExtension.
     */
    private UserType.Login loginType;

    public String getExtension()
    {
        return extension;
    }

    public UserType.Login getLoginType()
    {
        return loginType;
    }

    public String getRefreshToken()
    {
        return refreshToken;
    }

    public String getSdkToken()
    {
        return sdkToken;
    }


    public String getSdkTokenSign()
    {
        return sdkTokenSign;
    }

    public String getSdkUserId()
    {
        return sdkUserId;
    }


    public boolean isNewUser()
    {
        return newUser;
    }

    public void setExtension(String extension)
    {
        this.extension = extension;
    }


    public void setLoginType(UserType.Login type)
    {
        this.loginType = type;
    }

    public void setNewUser(boolean newUser)
    {
        this.newUser = newUser;
    }

    public void setRefreshToken(String refreshToken)
    {
        this.refreshToken = refreshToken;
    }

    public void setSdkToken(String sdkToken)
    {
        this.sdkToken = sdkToken;
    }

    public void setSdkTokenSign(String sdkTokenSign)
    {
        this.sdkTokenSign = sdkTokenSign;
    }

    public void setSdkUserId(String sdkUserId)
    {
        this.sdkUserId = sdkUserId;
    }
}
