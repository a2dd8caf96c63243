/*
 * Converts byte arrays to and from gzip form entirely in memory. Both methods report I/O failure
 * by returning null instead of throwing, so callers must check the result for null.
 */
package com.kwai.common.utils;

import android.text.TextUtils;
import android.util.Log;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

public class CompressUtil {

  public static byte[] gzipCompress(byte[] data) {
    if (data == null) {
      return null;
    }
    ByteArrayOutputStream byteOut = null;
    GZIPOutputStream gzipOut = null;
    try {
      byteOut = new ByteArrayOutputStream(data.length);
      gzipOut = new GZIPOutputStream(byteOut);
      gzipOut.write(data);
      gzipOut.flush();
      // Closing the gzip stream writes the remaining compressed data and the gzip trailer into
      // byteOut, so reading the array before this would give a truncated stream; closing a
      // ByteArrayOutputStream keeps its bytes, so toByteArray still works.
      gzipOut.close();
      byteOut.flush();
      byteOut.close();
      return byteOut.toByteArray();
    } catch (Exception e) {
      return null;
    } finally {
      if (byteOut != null) {
        IOUtils.close(byteOut);
      }
      if (gzipOut != null) {
        IOUtils.close(gzipOut);
      }
    }
  }

  public static byte[] gzipUncompress(byte[] data) {
    // Decompresses in 1000-byte chunks until read returns -1 at end of stream, skipping
    // zero-length reads. Empty input, or an IOException such as input without a gzip header,
    // leaves the result null, the latter after logging a warning.
    byte[] buffer = new byte[1000];
    byte[] result = null;
    if (data.length > 0) {
      ByteArrayInputStream byteIn = new ByteArrayInputStream(data);
      ByteArrayOutputStream byteOut = new ByteArrayOutputStream();
      GZIPInputStream gzipIn = null;
      try {
        gzipIn = new GZIPInputStream(byteIn);
        int len = 0;
        while (len >= 0) {
          len = gzipIn.read(buffer);
          if (len > 0) {
            byteOut.write(buffer, 0, len);
          }
        }
        result = byteOut.toByteArray();
      } catch (IOException e) {
        Log.w("gzip uncompressed fail", TextUtils.isEmpty(e.getMessage()) ?
            "" :
            e.getMessage());
      } finally {
        try {
          byteIn.close();
          byteOut.close();
          if (gzipIn != null) {
            gzipIn.close();
          }
        } catch (IOException e) {
          Log.w("gzip",
              !TextUtils.isEmpty(e.getMessage()) ?
                  e.getMessage() :
                  "");
        }
      }
    }
    return result;
  }
}
