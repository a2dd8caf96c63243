/*
 * Wraps a single int field, recoReason, as a protobuf message. clear() sets it to 0, writeTo and
 * computeSerializedSize emit it as field 1 only when it is non-zero, and mergeFrom reads it back
 * from tag 8 and skips every other field.
 */
package com.kuaishou.proto.ds.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class PymkParam extends MessageNano {
    private static volatile PymkParam[] _emptyArray;
    public int recoReason;

    public PymkParam() {
        clear();
    }

    /**
     * Returns one shared zero-length array, built once under the nano runtime's lazy-init lock.
     */
    public static PymkParam[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new PymkParam[0];
                }
            }
        }
        return _emptyArray;
    }

    public final PymkParam clear() {
        recoReason = 0;
        cachedSize = -1;
        return this;
    }

    @Override
    public final void writeTo(CodedOutputByteBufferNano output) throws IOException {
        // Zero is the default and is not sent, so a reader cannot tell 0 from an absent field.
        if (recoReason != 0) {
            output.writeInt32(1, recoReason);
        }
        super.writeTo(output);
    }

    @Override
    protected final int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (recoReason != 0) {
            // Varint sizing: a recoReason of 5 costs 1 tag byte plus 1 value byte, 2 in all, while
            // a negative value is sign-extended to 10 bytes, 11 in all.
            size += CodedOutputByteBufferNano.computeInt32Size(1, recoReason);
        }
        return size;
    }

    @Override
    public final PymkParam mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 8:
                    // Any int is accepted as it is read, and a later occurrence of field 1
                    // overwrites an earlier one.
                    recoReason = input.readInt32();
                    break;
                default:
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }

    public static PymkParam parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return (PymkParam) MessageNano.mergeFrom(new PymkParam(), data);
    }

    public static PymkParam parseFrom(CodedInputByteBufferNano input) throws IOException {
        PymkParam instance = new PymkParam();
        return instance.mergeFrom(input);
    }
}
