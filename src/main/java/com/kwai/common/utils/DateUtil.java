/*
 * Formats a duration given in milliseconds as hours:minutes:seconds, each field at least two
 * digits wide.
 */
package com.kwai.common.utils;

public class DateUtil {

  /**
   * Sub-second remainders are dropped; for example 3725000 gives second 3725, so 1 hour, 2
   * minutes, 5 seconds: "01:02:05". Hours above 99 widen the first field.
   */
  public static String formatTime(long time) {
    long second = time / 1000;
    if (second < 60L) {
      return String.format("00:00:%02d", new Object[] { Long.valueOf(second % 60L) });
    }
    if ((second >= 60L) && (second < 3600L)) {
      return String.format("00:%02d:%02d",
          new Object[] { Long.valueOf(second / 60L), Long.valueOf(second % 60L) });
    }
    return String.format("%02d:%02d:%02d",
        new Object[] { Long.valueOf(second / 3600L), Long.valueOf(second % 3600L / 60L),
            Long.valueOf(second % 60L) });
  }
}
