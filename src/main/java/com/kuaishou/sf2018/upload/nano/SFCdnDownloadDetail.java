/*
 * Holds one download result, a resource URL string and an int code, as protobuf nano message
 * fields 1 and 2. writeTo and computeSerializedSize both skip fields still at their defaults
 * (empty string, zero), so the two must stay in step or the length prefix written by an enclosing
 * message will not match the bytes. mergeFrom reads tags until the input ends, and parseFrom runs
 * it on a fresh, cleared instance.
 */
package com.kuaishou.sf2018.upload.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class SFCdnDownloadDetail extends MessageNano {
    /**
     * Shared zero-length array, created once under the library lock with double-checked locking;
     * volatile makes the finished array visible to other threads.
     */
    private static volatile SFCdnDownloadDetail[] _emptyArray;

    public String resourceUrl;
    public int code;

    public static SFCdnDownloadDetail[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new SFCdnDownloadDetail[0];
                }
            }
        }
        return _emptyArray;
    }

    public SFCdnDownloadDetail() {
        clear();
    }

    public SFCdnDownloadDetail clear() {
        resourceUrl = "";
        code = 0;
        // -1 marks the cached serialized size as not yet computed, so a cleared message never
        // reports a stale size.
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (!this.resourceUrl.equals("")) {
            output.writeString(1, this.resourceUrl);
        }
        if (this.code != 0) {
            output.writeInt32(2, this.code);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (!this.resourceUrl.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(1, this.resourceUrl);
        }
        if (this.code != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(2, this.code);
        }
        return size;
    }

    @Override
    public SFCdnDownloadDetail mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            if (tag == 0) {
                break;
            }
            switch (tag) {
                // Tag 10 is field 1 with wire type 2 (1 << 3 | 2), the length-delimited string;
                // tag 16 is field 2 with wire type 0 (2 << 3), a varint.
                case 10:
                    this.resourceUrl = input.readString();
                    break;
                case 16:
                    this.code = input.readInt32();
                    break;
                default:
                    // Unknown fields are skipped and dropped; if the skip returns false, as for an
                    // end-group tag, parsing stops and the fields read so far are kept.
                    if (WireFormatNano.parseUnknownField(input, tag)) {
                        break;
                    } else {
                        return this;
                    }
            }
        }
        return this;
    }

    public static SFCdnDownloadDetail parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new SFCdnDownloadDetail(), data);
    }

    public static SFCdnDownloadDetail parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new SFCdnDownloadDetail().mergeFrom(input);
    }
}
