package com.kwai.opensdk.kwaigame.standalone;

import com.kwai.common.pay.AllInPayListener;

/**
 * 单机支付结果回调接口
 */
public interface PayListener extends AllInPayListener {
}
