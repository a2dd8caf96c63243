/*
 * Declares two shared integer result codes as interface constants, 1 and 119.
 */
package com.kwai.opensdk.allin.internal.server;

public interface CodeServer {
    int PAY_FAIL_NO_REAL_NAME = 119;
    int SUCCESS = 1;
}
