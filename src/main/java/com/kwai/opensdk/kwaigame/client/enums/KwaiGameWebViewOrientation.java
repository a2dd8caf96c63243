/*
 * Web view orientation choices, each carrying an integer code that getValue returns and
 * valueInstance maps back to a constant.
 */
package com.kwai.opensdk.kwaigame.client.enums;

public enum KwaiGameWebViewOrientation {
  AUTO(0),
  Portrait(1),
  Landscape(2);

  int value;

  KwaiGameWebViewOrientation(int v) {
    value = v;
  }

  /**
   * Codes 1 and 2 map to Portrait and Landscape; 0 and any other unknown code fall back to AUTO.
   */
  public static KwaiGameWebViewOrientation valueInstance(int type) {
    KwaiGameWebViewOrientation orientation = AUTO;
    switch (type) {
      case 1:
        orientation = KwaiGameWebViewOrientation.Portrait;
        break;
      case 2:
        orientation = KwaiGameWebViewOrientation.Landscape;
        break;
      default:
        break;
    }
    return orientation;
  }

  public int getValue() {
    return value;
  }

}
