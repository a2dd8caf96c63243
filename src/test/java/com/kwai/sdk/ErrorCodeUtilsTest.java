package com.kwai.sdk;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class ErrorCodeUtilsTest {

    @Test
    public void loginErrorsMapToTheGamesCodes() {
        // A user who closes the login view, or refuses certification, is a cancel (2007).
        assertEquals(2007, ErrorCodeUtils.toAllInErrorCode(1002));
        assertEquals(2007, ErrorCodeUtils.toAllInErrorCode(-100300101));
        // 1001 becomes 1005 and 1004 becomes 2004, while -100300100 passes through unchanged
        // instead of counting as a cancel.
        assertEquals(1005, ErrorCodeUtils.toAllInErrorCode(1001));
        assertEquals(2004, ErrorCodeUtils.toAllInErrorCode(1004));
        assertEquals(-100300100, ErrorCodeUtils.toAllInErrorCode(-100300100));
        // Anything else, such as a server refusal, is a plain login failure.
        assertEquals(2002, ErrorCodeUtils.toAllInErrorCode(100201116));
    }
}
