/*
 * Callback interface that delivers a queried User object to its caller.
 */
package com.kwai.common.user;

public interface AllInUserInfoListener {

    void onResult(User user);
}
