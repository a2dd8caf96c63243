package com.kwai.common;

/**
 * Callers implement this to hear that the exit component ran; the errorCode values are set by
 * whoever invokes it.
 */
public interface AllInExitListener {
    /**
     * <p>
     * 当退出组件被调用时,通过此接口通知调用者
     *
     * @param errorCode 错误码
     */
    void onExit(int errorCode);

}
