/*
 * Holds the fields of a bind reply. The defaults make a missing message or account list read as
 * empty rather than null.
 */
package com.kwai.opensdk.bind.model;

import com.kwai.common.mock.user.bean.PlatformAccountBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Reply to a bind request. On success platform_account lists every channel the account is now
 * bound to.
 */
public class BindRequestResult {

    private int result;
    private String error_msg = "";
    private List<PlatformAccountBean> platform_account = new ArrayList<>();

    /**
     * Only result 1 is success.
     */
    public boolean isSuccess() {
        return result == 1;
    }

    public int getResult() {
        return result;
    }

    public String getError_msg() {
        return error_msg;
    }

    public List<PlatformAccountBean> getPlatform_account() {
        // Returns the stored list itself, so changes a caller makes show up in this result.
        return platform_account;
    }
}
