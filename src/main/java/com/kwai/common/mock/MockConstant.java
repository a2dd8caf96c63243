/*
 * Holds two public static string constants, each a fixed web page address.
 */
package com.kwai.common.mock;

public class MockConstant {

    public static final String urlProductPrivacy = "http://www.mockgames.example/privacy";
    public static final String urlUserInfo = "http://www.mockgames.example/terms";
}
