package com.kwai.common.mock.pay.bean;

/**
 * Response of /api/order. No caller reads its fields yet, so none are mapped.
 */
public class OrderBean {
}
