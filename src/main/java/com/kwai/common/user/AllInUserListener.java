/*
 * Callback interface for account events: login success, account switch, logout, logoff,
 * certification completion, errors, and bind and unbind results, each with its own method and
 * codes.
 */
package com.kwai.common.user;

import com.kwai.common.user.account.AccountModel;
import com.kwai.common.user.account.BindResult;

public interface AllInUserListener {
    void onSuccess(AccountModel userAccount);

    void onSwitchAccount(AccountModel userAccount);

    void onLogout();

    void onLogoffAccount();

    void onCertificationCompletion(int code, String error);

    void onError(int code, String error);

    @Deprecated
    void onQueryResult(String extDataStr);

    void onBindResult(int code, BindResult result);

    void onUnBindResult(int code, BindResult result);
}
