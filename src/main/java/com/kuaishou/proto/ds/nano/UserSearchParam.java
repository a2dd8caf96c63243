/*
 * Wraps a single string, keyword, in a protobuf nano message as field 1. Clearing, sizing, writing
 * and parsing follow the same pattern. The empty string is the default and is never written, so an
 * absent field reads back as empty.
 */
package com.kuaishou.proto.ds.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class UserSearchParam extends MessageNano {
    private static volatile UserSearchParam[] _emptyArray;
    public String keyword;

    public static UserSearchParam[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new UserSearchParam[0];
                }
            }
        }
        return _emptyArray;
    }

    public UserSearchParam() {
        clear();
    }

    /**
     * Resets keyword to empty and marks the cached size unknown. The constructor relies on this so
     * that keyword is never null, which writeTo needs.
     */
    public UserSearchParam clear() {
        this.keyword = "";
        this.cachedSize = -1;
        return this;
    }

    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (!this.keyword.equals("")) {
            output.writeString(1, this.keyword);
        }
        super.writeTo(output);
    }

    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        // Only a non-empty keyword adds bytes, matching writeTo. A message with an empty keyword
        // serializes to zero bytes.
        if (!this.keyword.equals("")) {
            return size + CodedOutputByteBufferNano.computeStringSize(1, this.keyword);
        }
        return size;
    }

    public UserSearchParam mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            if (tag == 0) {
                return this;
            }
            // Tag 10 is field 1 with length-delimited wire type. If keyword appears twice, the
            // last value wins. Other tags are skipped, and a false result from the skip ends
            // parsing.
            if (tag != 10) {
                if (!WireFormatNano.parseUnknownField(input, tag)) {
                    return this;
                }
            } else {
                this.keyword = input.readString();
            }
        }
    }

    public static UserSearchParam parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return (UserSearchParam) MessageNano.mergeFrom(new UserSearchParam(), data);
    }

    public static UserSearchParam parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new UserSearchParam().mergeFrom(input);
    }
}
