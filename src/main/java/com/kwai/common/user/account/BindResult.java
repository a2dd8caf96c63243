/*
 * Carries the outcome of binding an account to a login channel: a result code, a message and the
 * channel, each filled through setters.
 */
package com.kwai.common.user.account;

import android.text.TextUtils;

import com.kwai.common.user.UserType;

public class BindResult
{
    /**
     * Starts at -1, so a result that is never given a code reads as -1.
     */
    private int resultCode = -1;
    private String message;
    private UserType.Login channel;


    public UserType.Login getChannel()
    {
        return channel;
    }

    public String getMessage()
    {
        // A null or empty message comes back as "", but toString prints the raw field and may show
        // null.
        if (TextUtils.isEmpty(message))
        {
            return "";
        }
        return message;
    }

    public int getResultCode()
    {
        return resultCode;
    }


    public void setChannel(UserType.Login channel)
    {
        this.channel = channel;
    }

    public void setMessage(String message)
    {
        this.message = message;
    }

    public void setResultCode(int resultCode)
    {
        this.resultCode = resultCode;
    }

    @Override
    public String toString()
    {
        return "BindResult{" +
            "resultCode=" + resultCode +
            ", message='" + message + '\'' +
            ", channel='" + channel + '\'' +
            '}';
    }
}
