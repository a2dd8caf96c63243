/*
 * Exposes a single SDK version string through a static field.
 */
package com.mintegral.msdk.mtgjscommon.base;

public final class SdkVersion {
  /**
   * Not final, so any caller can reassign it at runtime.
   */
  public static String version = "MAL_10.6.31,3.0.1";
}
