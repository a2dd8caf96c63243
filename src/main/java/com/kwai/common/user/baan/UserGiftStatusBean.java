/*
 * Holds the reply to a gift-status query: a numeric result, a received-status flag and an error
 * message, each set through setters.
 */
package com.kwai.common.user.baan;

import android.text.TextUtils;

public class UserGiftStatusBean
{

    private int result;
    private boolean status;
    private String error_msg;

    public String getError_msg()
    {
        // A null or empty error_msg is returned as "", so callers can pass it on without checking
        // for null.
        if (TextUtils.isEmpty(error_msg))
        {
            return "";
        }
        return error_msg;
    }

    public int getResult()
    {
        return result;
    }

    public boolean isStatus()
    {
        return status;
    }

    /**
     * Success means the result is exactly 1; the default 0 and every other code count as failure.
     */
    public boolean isSuccess()
    {
        return getResult() == 1;
    }

    public void setError_msg(String error_msg)
    {
        this.error_msg = error_msg;
    }

    public void setResult(int result)
    {
        this.result = result;
    }

    public void setStatus(boolean status)
    {
        this.status = status;
    }

    @Override
    public String toString()
    {
        return "UserGiftStatusBean{" +
            "result=" + result +
            ", status=" + status +
            ", error_msg='" + error_msg + '\'' +
            '}';
    }
}
