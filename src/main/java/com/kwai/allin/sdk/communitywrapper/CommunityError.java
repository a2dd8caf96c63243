/*
 * Lists the fixed community SDK error cases, each pairing a numeric code with a bracketed message.
 */
package com.kwai.allin.sdk.communitywrapper;

public enum CommunityError {
    INVALID_UID(0, "[Invalid uid.]"),
    NOT_LOGIN(1, "[Not login yet, please login first.]"),
    INIT_PARAMS_INVALID(2, "[invalid init params]");



    /**
     * The constructor overwrites these defaults for every constant, so no constant keeps -1 or an
     * empty message.
     */
    int errorCode = -1;
    String errorMsg = "";

    CommunityError(int errorCode, String errorMsg) {
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
    }

    @Override
    public String toString() {
        // For example, NOT_LOGIN renders as KwaiGame CommunityError{mErrorCode=1, mErrorMsg='[Not
        // login yet, please login first.]'}.
        return "KwaiGame CommunityError{" +
                "mErrorCode=" + errorCode +
                ", mErrorMsg='" + errorMsg + '\'' +
                '}';
    }

}
