/*
 * Removes whitespace and '=' from a byte range, checks each remaining character against the
 * standard or url-safe alphabet chosen by the flags, then decodes with java.util.Base64 into the
 * output buffer inherited from Coder, growing that buffer when it is too small.
 */
package com.kuaishou.dfp.core;

/**
 * Base64 decoder for Base64Codec. Line breaks and spaces are skipped and padding is optional; any
 * other character outside the alphabet makes process return false.
 */
class Decoder extends Coder {

    private final boolean urlSafe;

    Decoder(int flags, byte[] output) {
        this.output = output;
        this.urlSafe = (flags & Base64Codec.FLAG_URL_SAFE) != 0;
    }

    @Override
    public boolean process(byte[] input, int offset, int len, boolean finish) {
        StringBuilder clean = new StringBuilder(len);
        boolean padding = false;
        for (int i = offset; i < offset + len; i++) {
            // Each byte is read as an unsigned char, so a byte above 0x7f becomes a character
            // outside the alphabet and fails.
            char c = (char) (input[i] & 0xff);
            if (c == '\n' || c == '\r' || c == ' ' || c == '\t') {
                continue;
            }
            // Once an '=' is seen, any later alphabet character fails, so padding may only come at
            // the end.
            if (c == '=') {
                padding = true;
                continue;
            }
            boolean plain = (c >= 'A' && c <= 'Z') || (c >= 'a' && c <= 'z') || (c >= '0' && c <= '9');
            boolean special = urlSafe ? (c == '-' || c == '_') : (c == '+' || c == '/');
            if (padding || !(plain || special)) {
                return false;
            }
            clean.append(c);
        }
        // A length of 4n+1 cannot carry whole bytes: "QUJD" decodes to 3 bytes, but "QUJDR" is
        // rejected here.
        if (clean.length() % 4 == 1) {
            return false;
        }
        try {
            java.util.Base64.Decoder decoder = urlSafe ? java.util.Base64.getUrlDecoder() : java.util.Base64.getDecoder();
            byte[] decoded = decoder.decode(clean.toString());
            // The buffer is reused when it is big enough; outputLength, not output.length, marks
            // how many bytes are valid.
            if (output == null || output.length < decoded.length) {
                output = new byte[decoded.length];
            }
            System.arraycopy(decoded, 0, output, 0, decoded.length);
            outputLength = decoded.length;
            return true;
        } catch (IllegalArgumentException e) {
            return false;
        }
    }

    @Override
    public int maxOutputSize(int len) {
        // An upper bound: 8 input characters give 8*3/4+10 = 16, more than the 6 bytes they can
        // decode to.
        return len * 3 / 4 + 10;
    }
}
