/*
 * Gives compatibility tests small assertion helpers that signal failure by throwing
 * RuntimeException, with no test framework needed.
 */
package com.kwai.common.internal.compatibility;

import android.util.Log;

class CompatibilityTestBase {
    static void assertEquals(long expected, long actual) {
        if (expected != actual) {
            throw new RuntimeException("assertEquals failed");
        }
    }

    static void assertFalse(boolean flag) {
        if (flag) {
            throw new RuntimeException("assertFalse failed");
        }
    }

    static void assertTrue(boolean flag) {
        if (!flag) {
            throw new RuntimeException("assertTrue failed");
        }
    }

    /**
     * Logs the message before throwing, so it appears in logcat even if the exception is caught.
     */
    static void fail(String err) {
        Log.e("EncodeDecodeTest",err);
        throw new RuntimeException(err);
    }

    /**
     * Same as the two-argument form, but adds msg to the exception text.
     */
    static void assertEquals(String msg, long expected, long actual) {
        if (expected != actual) {
            throw new RuntimeException("assertEquals failed: " + msg);
        }
    }
}
