/*
 * Encodes a byte range to Base64 in one call and copies the result into the caller's output array,
 * optionally split into 76-character lines. The constructor's flags choose the alphabet, padding
 * and line ending. process writes the encoded text and records how many bytes it wrote in
 * outputLength.
 */
package com.kuaishou.dfp.core;

/**
 * Base64 encoder for Base64Codec. The caller sizes output exactly; a wrapped output gets a line
 * break after every 76 characters and after the last line.
 */
class Encoder extends Coder {

    private static final int LINE_GROUPS = 19;

    final boolean doPadding;
    final boolean lineWrap;
    final boolean crlf;
    private final boolean urlSafe;

    Encoder(int flags, byte[] output) {
        this.output = output;
        this.doPadding = (flags & Base64Codec.FLAG_NO_PADDING) == 0;
        this.lineWrap = (flags & Base64Codec.FLAG_NO_WRAP) == 0;
        this.crlf = (flags & Base64Codec.FLAG_CRLF) != 0;
        this.urlSafe = (flags & Base64Codec.FLAG_URL_SAFE) != 0;
    }

    @Override
    public boolean process(byte[] input, int offset, int len, boolean finish) {
        // The range is copied out because the JDK encoder takes a whole array. finish is never
        // read, so each call encodes its range completely.
        byte[] range = new byte[len];
        System.arraycopy(input, offset, range, 0, len);
        java.util.Base64.Encoder encoder = urlSafe ? java.util.Base64.getUrlEncoder() : java.util.Base64.getEncoder();
        if (!doPadding) {
            encoder = encoder.withoutPadding();
        }
        byte[] encoded = encoder.encode(range);
        // Each line holds 19 groups of 4 characters, 76 in all. For example, 60 input bytes encode
        // to 80 characters, written as 76 characters plus a break, then 4 characters plus a break.
        int lineLength = LINE_GROUPS * 4;
        int op = 0;
        // Empty input encodes to zero characters, so the loop never runs and no line break is
        // written.
        for (int i = 0; i < encoded.length; i += lineLength) {
            int n = Math.min(lineLength, encoded.length - i);
            System.arraycopy(encoded, i, output, op, n);
            op += n;
            if (lineWrap) {
                if (crlf) {
                    output[op++] = '\r';
                }
                output[op++] = '\n';
            }
        }
        outputLength = op;
        return true;
    }

    @Override
    public int maxOutputSize(int len) {
        // For example, len 3 gives 24/5 + 10 = 4 + 10 = 14.
        return len * 8 / 5 + 10;
    }
}
