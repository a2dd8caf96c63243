/*
 * Payment contract that adds a product-details query, with results typed by T.
 */
package com.kwai.common.plugins.interfaces;

import com.kwai.common.ICallback;

import java.util.List;

public interface IGooglePay<T> extends IPay {

    void queryProductDetails(List<String> list, boolean isSubscription, ICallback<T> iCallback);
}
