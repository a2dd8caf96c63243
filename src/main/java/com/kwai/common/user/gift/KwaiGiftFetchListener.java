/*
 * Receives an error code and the fetched gift items, which may be null.
 */
package com.kwai.common.user.gift;

import java.util.List;

public interface KwaiGiftFetchListener {
    /**
     * 拉取返回
     * -1：未获取到任何返回
     */
    void giftResult(int error, List<KwaiGameGiftItem> data);
}
