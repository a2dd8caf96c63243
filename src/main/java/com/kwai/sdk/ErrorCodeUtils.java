/*
 * Translates payment status strings and login error codes from the underlying SDK into the numeric
 * codes and message format used by AllInServer callbacks.
 */
package com.kwai.sdk;

public class ErrorCodeUtils {

    /**
     * Example: toAllInMsg("CANCEL", "closed") returns "code:CANCEL-msg:closed"; null parts print
     * as "null".
     */
    public static String toAllInMsg(Object code, String msg) {
        return "code:" + code + "-msg:" + msg;
    }

    /**
     * Matching is exact and case-sensitive, and code must be non-null. Several statuses share a
     * code, e.g. the invalid-parameter and signature statuses giving 3004, and any unlisted string
     * falls back to 3002, the same as "FAILURE".
     */
    public static int toAllInPayErrorCode(String code) {
        if (code.equals("NOT LOGIN")) {
            return 3016;
        } else if (code.equals("CANCEL")) {
            return 3003;
        } else if (code.equals("FAILURE")) {
            return 3002;
        } else if (code.equals("SYSTEM_ERROR_RETRY_LATER")) {
            return 3009;
        } else if (code.equals("MERCHANT_PERMISSIONS_DENIED")) {
            return 3018;
        } else if (code.equals("INVALID_PARAM")) {
            return 3004;
        } else if (code.equals("SIGN_INVALID_TIMESTAMP")) {
            return 3011;
        } else if (code.equals("SIGN_INVALID_SIGN")) {
            return 3015;
        } else if (code.equals("INVALID_MERCHANT_ID")) {
            return 3019;
        } else if (code.equals("MERCHANT_STATUS_ILLEGAL")) {
            return 3019;
        } else if (code.equals("SIGN_INVALID_VERSION")) {
            return 3004;
        } else if (code.equals("SIGN_INVALID_BIZ_CONTENT")) {
            return 3004;
        } else if (code.equals("RETURN_URL_INVALID")) {
            return 3004;
        } else if (code.equals("ERROR_FINISH")) {
            return 3024;
        } else if (code.equals("UNKNOWN")) {
            return 3021;
        }
        return 3002;
    }

    /**
     * Only five codes are mapped; -100300100 is returned unchanged, and anything else, e.g. 0 or
     * 1003, becomes 2002.
     */
    public static int toAllInErrorCode(int code) {
        if (code == 1001) {
            return 1005;
        } else if (code == 1002) {
            return 2007;
        } else if (code == 1004) {
            return 2004;
        } else if (code == -100300100) {
            return -100300100;
        } else if (code == -100300101) {
            return 2007;
        }
        return 2002;
    }
}
