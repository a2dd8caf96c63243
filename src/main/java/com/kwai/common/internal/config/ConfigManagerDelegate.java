/*
 * Host-supplied identity values that CommonConfigManager returns instead of its built-in defaults.
 */
package com.kwai.common.internal.config;

public interface ConfigManagerDelegate {

    String getCpName();

    String getPublishMarket();

    boolean isFeedBackEnable();
}
