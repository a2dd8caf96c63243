/*
 * Loads and initializes an ad API class by name, printing the stack trace when absent.
 */
package com.kwai.common.mock.ad;

public class KwaiMockAdRegistry {
    public static void register() {
        try {
            Class.forName("com.kwai.allin.ad.ADApi");
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
    }
}
