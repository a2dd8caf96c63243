/*
 * Callback interface that hands back extended data as a single string.
 */
package com.kwai.common.user;

public interface AllInExtendListener {
    void onResult(String extDataStr);
}
