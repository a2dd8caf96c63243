/*
 * Web view share targets as single-bit flags, so several can be combined with bitwise OR.
 */
package com.kwai.opensdk.kwaigame.client.enums;

public enum KwaiGameWebViewShareOption {
  NONE(0),
  KWAI(1),
  WECHAT(1 << 1),
  QQ(1 << 2),
  WEIBO(1 << 3),
  QZONE(1 << 4),
  FRIEND(1 << 5);

  int value;

  KwaiGameWebViewShareOption(int v) {
    value = v;
  }

  public int getValue() {
    return value;
  }

}
