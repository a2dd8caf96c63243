/*
 * Nano protocol buffer message holding a single int32 field, field number 1, that carries a stop
 * reason code. Serialization leaves the field out when it is zero, and computeSerializedSize
 * counts the same bytes that writeTo emits, so the two must change together. Parsing reads tags
 * until the input ends, keeps only the codes listed in StopReason and skips any other field.
 */
package com.kuaishou.protobuf.signal.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public final class StopJoinRoom extends MessageNano {
    /**
     * Volatile so the double-checked lazy init in emptyArray sees a fully built array; one
     * zero-length instance is shared by every caller.
     */
    private static volatile StopJoinRoom[] _emptyArray;

    public int stopReason;

    public static StopJoinRoom[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (
                    InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new StopJoinRoom[0];
                }
            }
        }
        return _emptyArray;
    }

    public StopJoinRoom() {
        super();
        clear();
    }

    public StopJoinRoom clear() {
        stopReason = 0;
        // Minus one marks the cached size as stale, so the next size query recomputes it.
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.stopReason != 0) {
            // Example: a stopReason of 1 writes tag byte 8 (field 1, varint) and then value byte
            // 1, two bytes in all.
            output.writeInt32(1, this.stopReason);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.stopReason != 0) {
            size += CodedOutputByteBufferNano
                    .computeInt32Size(1, this.stopReason);
        }
        return size;
    }

    @Override
    public StopJoinRoom mergeFrom(
            CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 8: {
                    int value = input.readInt32();
                    // A code outside 0 to 2 is dropped and stopReason keeps its earlier value, so
                    // merging into a reused instance can leave an old reason in place.
                    switch (value) {
                        case StopReason.UNKNOWN:
                        case StopReason.AUTHOR_CLOSED:
                        case StopReason.CLEANED_UP:
                            this.stopReason = value;
                            break;
                        default:
                            break;
                    }
                    break;
                }
                default: {
                    // Skips a field this message does not define; false means an end-group tag,
                    // which ends this message.
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                    break;
                }
            }
        }
    }

    public static StopJoinRoom parseFrom(
            byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new StopJoinRoom(), data);
    }

    public static StopJoinRoom parseFrom(
            CodedInputByteBufferNano input) throws IOException {
        return new StopJoinRoom().mergeFrom(input);
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface StopReason {
        int UNKNOWN = 0;
        int AUTHOR_CLOSED = 1;
        int CLEANED_UP = 2;
    }
}
