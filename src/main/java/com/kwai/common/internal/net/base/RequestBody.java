package com.kwai.common.internal.net.base;

import android.text.TextUtils;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.Charset;

/**
 * Base for an outgoing body. Subclasses supply the content type, the raw bytes and how the bytes
 * are written to a stream.
 */
public abstract class RequestBody {

    /**
     * Returns the Content-Type header for this body.
     */
    public abstract String contentType();

    /**
     * Returns the number of bytes that will be written to {@code sink} in a call to {@link
     * #writeTo}, or -1 if that count is unknown.
     */
    public long contentLength() throws IOException {
        // -1 means the length is unknown. Bodies built by create override this with their
        // byteCount.
        return -1;
    }

    public abstract void writeTo(OutputStream sink) throws IOException;

    /**
     * Returns the raw bytes of this body.
     */
    public abstract byte[] content();

    public static RequestBody create(final String contentType, String content) {
        // The text is always encoded as UTF-8, whatever charset contentType names. A null content
        // throws NullPointerException here, before the null check in create.
        return create(contentType, content.getBytes(Charset.forName("UTF-8")));
    }

    public static RequestBody createForm(String content) {
        String contentType = "application/x-www-form-urlencoded; charset=utf-8";
        return create(contentType, content.getBytes(Charset.forName("UTF-8")));
    }

    public static RequestBody createJson(String content) {
        String contentType = "application/json; charset=utf-8";
        return create(contentType, content.getBytes(Charset.forName("UTF-8")));
    }

    /**
     * Returns a new request body that transmits {@code content}.
     */
    public static RequestBody create(final String contentType, final byte[] content) {
        return create(contentType, content, 0, content.length);
    }

    /**
     * Returns a new request body that transmits {@code byteCount} bytes of {@code content}
     * starting at {@code offset}.
     */
    public static RequestBody create(final String contentType, final byte[] content,
                                     final int offset, final int byteCount) {
        if (content == null) {
            throw new NullPointerException("content == null");
        }
        // Rejects a range outside the array before the body exists, so writeTo can never read past
        // the end.
        checkOffsetAndCount(content.length, offset, byteCount);
        return new RequestBody() {
            @Override
            public String contentType() {
                // A null or empty content type is reported as "-".
                return TextUtils.isEmpty(contentType) ? "-" : contentType;
            }

            @Override
            public byte[] content() {
                // Returns the whole array that was passed in, not only the offset/byteCount slice
                // that writeTo sends.
                return content;
            }

            @Override
            public long contentLength() {
                return byteCount;
            }

            @Override
            public void writeTo(OutputStream sink) throws IOException {
                sink.write(content, offset, byteCount);
            }
        };
    }

    public static void checkOffsetAndCount(long size, long offset, long byteCount) {
        // (offset | byteCount) is negative when either value is negative. size - offset <
        // byteCount avoids computing offset + byteCount, which could overflow. With size 10 and
        // offset 4, a byteCount of 6 passes and 7 throws.
        if ((offset | byteCount) < 0 || offset > size || size - offset < byteCount) {
            throw new ArrayIndexOutOfBoundsException();
        }
    }
}
