/*
 * Common base for the Base64 coders: process fills output and advances outputLength.
 */
package com.kuaishou.dfp.core;

/* package */
abstract class Coder {
    public byte[] output;
    public int outputLength;

    public abstract boolean process(byte[] input, int offset, int len, boolean finish);

    public abstract int maxOutputSize(int len);
}
