/*
 * Holds one public package-name constant for the oauth package.
 */
package com.kwai.opensdk.kwaigame.internal.oauth;

public class KwaiAuthConstants {
    public static final String KWAI_PACKAGE_NAME = "com.smile.gifmaker";
}
