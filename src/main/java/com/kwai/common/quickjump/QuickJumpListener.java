/*
 * Callback that receives a quick-jump outcome as a numeric code and message.
 */
package com.kwai.common.quickjump;

public interface QuickJumpListener {
    void result(int code, String msg);
}
