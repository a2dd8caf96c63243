package com.kwai.common.antiaddict;

/**
 * Registered through KwaiGameAntiAddictClient or KwaiAntiAddict; each keeps its own reference.
 */
public interface KwaiGameAddictedQueryResultListener {/**
 * 查询回调
 *
 * @param result 回调数据
 */
void onQueryResult(String result);

    /**
     * 出错回调
     *
     * @param code 错误码
     * @param msg  错误信息
     */
    void onError(int code, String msg);
}
