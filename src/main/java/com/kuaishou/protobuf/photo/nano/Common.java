/*
 * Holds shared photo metadata as a protobuf-nano message: author, latitude and longitude as
 * strings, a network type code and a time. writeTo and computeSerializedSize walk the same five
 * fields under the same default checks, and mergeFrom restores them by tag. PhotoMeta embeds one
 * of these as field 3. The constructor runs clear, so the strings start as "" rather than null.
 */
package com.kuaishou.protobuf.photo.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 快手短视频协议定义
 */

public final class Common extends MessageNano {

    /**
     * One zero-length array is shared by all callers and set up lazily by double-checked locking.
     */
    private static volatile Common[] _emptyArray;
    public String author;
    public String latitude;
    public String longitude;
    public int networkType;
    /**
     * Written as signed int64, unlike the uint64 timestamp in PCExceptionEvent; a negative value
     * still takes ten bytes.
     */
    public long time;

    public static Common[] emptyArray() {
        // Lazily initializes the empty array
        if (_emptyArray == null) {
            synchronized (
                    InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new Common[0];
                }
            }
        }
        return _emptyArray;
    }

    public Common() {
        clear();
    }

    /**
     * Resets every field to its wire default and marks the cached size unknown with -1.
     */
    public Common clear() {
        author = "";
        latitude = "";
        longitude = "";
        networkType = 0;
        time = 0L;
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output)
            throws IOException {
        // Fields equal to their default are left off the wire, so a freshly cleared message writes
        // none of its own fields.
        if (!this.author.equals("")) {
            output.writeString(1, this.author);
        }
        if (!this.latitude.equals("")) {
            output.writeString(2, this.latitude);
        }
        if (!this.longitude.equals("")) {
            output.writeString(3, this.longitude);
        }
        if (this.networkType != 0) {
            output.writeInt32(4, this.networkType);
        }
        if (this.time != 0L) {
            output.writeInt64(5, this.time);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        // Must add sizes under exactly the conditions writeTo uses, or an enclosing PhotoMeta
        // would write a wrong length prefix.
        int size = super.computeSerializedSize();
        if (!this.author.equals("")) {
            size += CodedOutputByteBufferNano
                    .computeStringSize(1, this.author);
        }
        if (!this.latitude.equals("")) {
            size += CodedOutputByteBufferNano
                    .computeStringSize(2, this.latitude);
        }
        if (!this.longitude.equals("")) {
            size += CodedOutputByteBufferNano
                    .computeStringSize(3, this.longitude);
        }
        if (this.networkType != 0) {
            size += CodedOutputByteBufferNano
                    .computeInt32Size(4, this.networkType);
        }
        if (this.time != 0L) {
            size += CodedOutputByteBufferNano
                    .computeInt64Size(5, this.time);
        }
        return size;
    }

    @Override
    public Common mergeFrom(
            CodedInputByteBufferNano input) throws IOException {
        while (true) {
            // Tags 10, 18 and 26 are fields 1 to 3 as length-delimited strings (field << 3 | 2).
            // Tags 32 and 40 are fields 4 and 5 as varints.
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                default: {
                    // Unknown tags are skipped and dropped; a false result stops parsing.
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                    break;
                }
                case 10: {
                    this.author = input.readString();
                    break;
                }
                case 18: {
                    this.latitude = input.readString();
                    break;
                }
                case 26: {
                    this.longitude = input.readString();
                    break;
                }
                case 32: {
                    int value = input.readInt32();
                    // Only UNKNOWN, WIFI and CELLULAR are accepted. Any other value, say 5, is
                    // consumed and dropped by continue, so networkType keeps its prior value.
                    switch (value) {
                        case NetworkType.UNKNOWN:
                        case NetworkType.WIFI:
                        case NetworkType.CELLULAR:
                            this.networkType = value;
                            break;
                        default:
                            continue;
                    }
                    break;
                }
                case 40: {
                    this.time = input.readInt64();
                    break;
                }
            }
        }
    }

    public static Common parseFrom(byte[] data)
            throws InvalidProtocolBufferNanoException {
        // Throws InvalidProtocolBufferNanoException when the bytes are malformed.
        return MessageNano.mergeFrom(new Common(), data);
    }

    public static Common parseFrom(
            CodedInputByteBufferNano input)
            throws IOException {
        return new Common().mergeFrom(input);
    }

    /**
     * 网络类型
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface NetworkType {
        int UNKNOWN = 0;
        int WIFI = 1;
        int CELLULAR = 2;
    }
}
