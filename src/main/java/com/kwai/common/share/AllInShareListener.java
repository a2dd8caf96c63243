/*
 * Callback interface that receives a share's integer result code and an error string.
 */
package com.kwai.common.share;

public interface AllInShareListener {

    void onResult(int result, String error);
}
