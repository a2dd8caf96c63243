/*
 * Integer result codes for success, payment refusals tied to user state or a disabled coupon, and
 * a not-paid success case.
 */
package com.kwai.common.internal.net;

public interface CodeServer {
    int SUCCESS = 1;
    int PAY_FAIL_TOURIST_USER = 506;
    int PAY_FAIL_NO_CERTIFICATED = 509;
    int PAY_FAIL_CHILD_ABOUT_START = 501;
    int PAY_FAIL_CHILD_ABOUT_END = 510;
    int PAY_FAIL_NO_REAL_NAME = 119;
    int PAY_FAIL_COUPON_DISABLED = 1204;//优惠券被禁用
    int NOT_PAY_BUT_SUCCESS = 160;
}
