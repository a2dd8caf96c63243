/*
 * Two ways a web view window can be shown: full screen or floating.
 */
package com.kwai.opensdk.kwaigame.client.enums;

public enum KwaiGameWebViewWindowStyle {
  FullScreen,
  Floating
}
