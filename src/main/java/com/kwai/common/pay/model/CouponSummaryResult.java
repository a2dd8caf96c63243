package com.kwai.common.pay.model;

/**
 * Response of /game/coupons/summary. No caller reads its fields yet, so none are mapped.
 */
public
class CouponSummaryResult {
}
