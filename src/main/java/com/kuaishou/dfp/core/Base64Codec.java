/*
 * Static Base64 helpers. Every decode overload ends in the four-argument decode, which sizes a
 * buffer at three quarters of the input length, runs a Decoder over the whole input in one pass
 * and trims the result to the bytes actually written. Every encode overload ends in encodeRange,
 * which works out the exact output length from the padding and line-wrap settings first, then runs
 * an Encoder straight into an array of that size. Both coders report their results through the
 * output and outputLength fields they inherit from Coder.
 */
package com.kuaishou.dfp.core;

import java.io.UnsupportedEncodingException;

public class Base64Codec {

    /**
     * Bit flags that can be combined with OR and are read by Encoder and Decoder; encodeRange
     * relies on the doPadding, lineWrap and crlf settings that the Encoder derives from them.
     */
    public static final int FLAG_DEFAULT = 0;

    public static final int FLAG_NO_PADDING = 1;

    public static final int FLAG_NO_WRAP = 2;

    public static final int FLAG_CRLF = 4;

    public static final int FLAG_URL_SAFE = 8;

    public static final int FLAG_NO_CLOSE = 16;

    public static byte[] decode(String str, int flags) {
        // getBytes uses the platform default charset, which is enough here because valid Base64
        // text is plain ASCII.
        return decode(str.getBytes(), flags);
    }


    public static byte[] decode(byte[] input) {
        return decode(input, 0, input.length, 0);
    }

    public static byte[] decode(byte[] input, int flags) {
        return decode(input, 0, input.length, flags);
    }

    public static byte[] decode(byte[] input, int offset, int len, int flags) {
        // Every 4 input characters yield at most 3 bytes, so this is an upper bound. For example,
        // "AAAAAA==" gets a 6-byte buffer, but only 4 bytes are decoded, so the copy below trims
        // it.
        Decoder decoder = new Decoder(flags, new byte[len * 3 / 4]);

        // Passing true marks this call as the last chunk of input; a false return means the input
        // was not valid Base64.
        if (!decoder.process(input, offset, len, true)) {
            throw new IllegalArgumentException("bad base-64");
        }

        // Maybe we got lucky and allocated exactly enough output space.
        if (decoder.outputLength == decoder.output.length) {
            return decoder.output;
        }

        // Need to shorten the array, so allocate a new one of the
        // right size and copy.
        byte[] temp = new byte[decoder.outputLength];
        System.arraycopy(decoder.output, 0, temp, 0, decoder.outputLength);
        return temp;
    }

    public static String decodeToString(byte[] input, String charset) {
        try {
            return new String(decode(input, FLAG_DEFAULT), charset);
        } catch (UnsupportedEncodingException e) {
            // An unsupported charset name passed in by the caller surfaces as an AssertionError,
            // not as a checked exception.
            throw new AssertionError(e);
        }
    }

    public static String encodeToString(byte[] input, int flags) {
        try {
            return new String(encode(input, flags), "US-ASCII");
        } catch (UnsupportedEncodingException e) {
            // US-ASCII is guaranteed to be available.
            throw new AssertionError(e);
        }
    }

    public static String encodeRangeToString(byte[] input, int offset, int len, int flags) {
        try {
            return new String(encodeRange(input, offset, len, flags), "US-ASCII");
        } catch (UnsupportedEncodingException e) {
            // US-ASCII is guaranteed to be available.
            throw new AssertionError(e);
        }
    }

    public static byte[] encode(byte[] input, int flags) {
        return encodeRange(input, 0, input.length, flags);
    }

    public static byte[] encodeRange(byte[] input, int offset, int len, int flags) {
        Encoder encoder = new Encoder(flags, null);

        // Each full group of 3 bytes becomes 4 characters; for len 10 this gives 3 * 4 = 12 before
        // the leftover byte is counted.
        int output_len = len / 3 * 4;

        // With padding, a leftover of 1 or 2 bytes still takes a full 4 characters, so len 10
        // needs 16.
        if (encoder.doPadding) {
            if (len % 3 > 0) {
                output_len += 4;
            }
        } else {
            // Without padding, 1 leftover byte needs 2 characters and 2 leftover bytes need 3, so
            // len 10 needs 14.
            switch (len % 3) {
                case 0:
                    break;
                case 1:
                    output_len += 2;
                    break;
                case 2:
                    output_len += 3;
                    break;
            }
        }

        // Each line carries at most 57 input bytes (76 characters) and gets one terminator, 2
        // bytes for CRLF or 1 otherwise. For len 100, lines = 99 / 57 + 1 = 2, which adds 4 or 2
        // bytes.
        if (encoder.lineWrap && len > 0) {
            // Break lines at 76 characters or less.
            int lines = (len - 1) / 57 + 1;
            if (encoder.crlf) {
                output_len += lines * 2;
            } else {
                output_len += lines;
            }
        }

        encoder.output = new byte[output_len];
        encoder.process(input, offset, len, true);

        // Checks that the computed size matches what the encoder wrote; it only runs when
        // assertions are enabled.
        assert encoder.outputLength == output_len;
        return encoder.output;
    }

    private Base64Codec() {
    }
}
