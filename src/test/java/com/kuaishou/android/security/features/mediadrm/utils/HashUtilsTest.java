/*
 * Checks that HashUtils.md5 gives the full 32-character lowercase hex digest, keeping its leading
 * zero.
 */
package com.kuaishou.android.security.features.mediadrm.utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class HashUtilsTest {

    @Test
    public void md5KeepsTheLeadingZerosOfItsHexDigits() {
        assertEquals("0d4753a9802fe6af7d3bab0c91cb07f3", HashUtils.md5("player8"));
    }
}
