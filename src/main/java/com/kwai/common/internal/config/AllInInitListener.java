package com.kwai.common.internal.config;

/**
 * 初始化结果回调
 */
public interface AllInInitListener {

  /**
   * 初始化成功
   */
  void onSuccess(String errorMsg);

  /**
   * 初始化失败
   */
  void onError(int errorCode, String errorMsg);
}
