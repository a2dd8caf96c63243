/*
 * Packs and unpacks the binary frame exchanged with the cloud side: a 2-byte tag, a 2-byte
 * big-endian cmd length, a 4-byte big-endian content length, then the UTF-8 cmd and the UTF-8
 * content. toUpBytes builds a frame for sending. pareseDownBytes checks the tag and lengths of a
 * received frame and returns its cmd and content as a pair. The int and short helpers do the
 * big-endian conversion in both directions.
 */
package com.kwai.opensdk.allin.cloudgame;

import android.text.TextUtils;
import android.util.Pair;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;

/**
 * -84 -33 [2字节 flag] = [-84,-33]
 * 00-ff [2字节 cmd   长度] = [cmdLength]
 * 00-ff [4字节 content 长度] = [dataLength]
 * cmd: 长度字段在第2~4个字节，cmd 数据紧随头部之后
 * content: 长度字段在第4~6个字节之后的4个字节，数据紧随 cmd 之后
 */
class CloudGameDataBytesUtils {

    /**
     * Every frame starts with these two bytes, and a received frame whose first two bytes differ
     * is rejected.
     */
    static final byte[] DATA_TAG = new byte[]{-84, -33};

    /**
     * Big-endian, most significant byte first: 300 becomes 00 00 01 2C.
     */
    static byte[] intToBytes(int x) {
        return new byte[]{
                (byte) ((x >> 24) & 0xFF),
                (byte) ((x >> 16) & 0xFF),
                (byte) ((x >> 8) & 0xFF),
                (byte) (x & 0xFF)};
    }

    /**
     * Inverse of intToBytes. It reads only the first four entries, so the array needs at least
     * four. Masking with 0xff stops a negative byte from sign-extending over the higher bits.
     */
    static int bytesToInt(byte[] ary) {

        return ((ary[0] & 0xff) << 24)
                | ((ary[1] & 0xff) << 16)
                | ((ary[2] & 0xff) << 8)
                | (ary[3] & 0xff);
    }

    static byte[] shortToBytes(short b) {
        return new byte[]{
                (byte) ((b >> 8) & 0xFF),
                (byte) (b & 0xFF)};
    }

    /**
     * The result is a signed short, so a field of 0x8000 or above comes out negative.
     */
    static short bytesToShort(byte[] ary) {

        return (short) (((ary[0] & 0xff) << 8)
                | (ary[1] & 0xff));
    }

    /**
     * Checks the lengths first, then each position. Both arrays must be non-null.
     */
    static boolean compareByteArray(byte[] ary1, byte[] ary2) {
        if (ary1.length != ary2.length) {
            return false;
        }
        for (int i = 0; i < ary2.length; i++) {
            if (ary1[i] != ary2[i]) {
                return false;
            }
        }
        return true;
    }

    /**
     * Returns null when cmd is null or empty. Example: cmd "KWAI.CGAME.ACK" (14 bytes) with empty
     * content gives 22 bytes: the tag, 00 0E, 00 00 00 00, then the cmd bytes.
     */
    public static byte[] toUpBytes(String cmd, String upChannelContent) {
        if (TextUtils.isEmpty(cmd)) {
            return null;
        }
        byte[] upDataBytes = null;
        try {
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            byte[] fun = cmd.getBytes("UTF-8");
            // Null or empty content is written as zero bytes, so its length field is 0.
            if (!TextUtils.isEmpty(upChannelContent)) {
                upDataBytes = upChannelContent.getBytes("UTF-8");
            } else {
                upDataBytes = new byte[0];
            }
            byteArrayOutputStream.write(DATA_TAG);
            // Only the low 16 bits of the cmd byte count go into the field.
            byteArrayOutputStream.write(shortToBytes((short) fun.length));
            byteArrayOutputStream.write(intToBytes(upDataBytes.length));
            byteArrayOutputStream.write(fun);
            byteArrayOutputStream.write(upDataBytes);
            return byteArrayOutputStream.toByteArray();

        } catch (IOException e) {
        }
        return null;
    }

    /**
     * Returns null for a missing or short input, a wrong tag, or a length field larger than the
     * bytes that follow it. Any bytes after the content are ignored.
     */
    public static Pair<String, String> pareseDownBytes(byte[] bytes) {
        // Eight bytes is the fixed header size. Checking it here also guarantees that the three
        // header reads below get full data.
        if (bytes == null || bytes.length < 8) {
            return null;
        }
        ByteArrayInputStream inputStream = new ByteArrayInputStream(bytes);
        try {
            byte[] tmpBytes = readByte(inputStream, 2);
            if (!compareByteArray(tmpBytes, DATA_TAG)) {
                return null;
            }
            // index tracks the read position and is kept in step with the stream, so the body can
            // be copied straight out of the array.
            int index = 2;
            short cmdLen = bytesToShort(readByte(inputStream, 2));
            index += 2;
            int contentLen = bytesToInt(readByte(inputStream, 4));
            index += 4;
            String fun = "";
            // A zero or negative cmd length yields a null cmd rather than an empty string. The
            // same holds for content below.
            if (cmdLen > 0) {
                if (cmdLen > bytes.length - index) {
                    return null;
                }
                byte[] fun_name_byte = new byte[cmdLen];
                System.arraycopy(bytes, index, fun_name_byte, 0, fun_name_byte.length);
                index += cmdLen;
                fun = new String(fun_name_byte, "UTF-8");
            } else {
                fun = null;
            }
            String content = "";
            if (contentLen > 0) {
                if (contentLen > bytes.length - index) {
                    return null;
                }
                byte[] contentBytes = new byte[contentLen];
                System.arraycopy(bytes, index, contentBytes, 0, contentBytes.length);
                index += contentLen;
                content = new String(contentBytes, "UTF-8");
            } else {
                content = null;
            }
            return new Pair<>(fun, content);
        } catch (IOException e) {
        }
        return null;
    }

    /**
     * Reads up to len bytes. The count that read returns is not checked, so callers rely on the
     * length check made beforehand.
     */
    static byte[] readByte(ByteArrayInputStream inputStream, int len) throws IOException {
        byte[] bytes = new byte[len];
        inputStream.read(bytes, 0, bytes.length);
        return bytes;
    }
}
