/*
 * Represents one exception report as a protobuf-nano message with nine scalar fields: a type code,
 * user and device identifiers, version strings, an exception message, a file key, a timestamp and
 * an application name. writeTo encodes the fields and mergeFrom decodes them by tag.
 * computeSerializedSize must mirror writeTo exactly, because the library uses it to build length
 * prefixes when this message is nested. Both skip any field that holds its default, so 0 and ""
 * never reach the wire. The constructor runs clear, so a new instance never has null strings, and
 * parseFrom merges input into a fresh instance.
 */
package com.kuaishou.protobuf.pc.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public final class PCExceptionEvent extends MessageNano {

    /**
     * One zero-length array is shared by every emptyArray caller; volatile makes a thread that
     * sees it non-null also see the finished array.
     */
    private static volatile PCExceptionEvent[] _emptyArray;
    /**
     * Holds one of the Type constants; mergeFrom stores no other value here.
     */
    public int type;
    /**
     * Encoded as uint64, so a negative long is written as its raw 64-bit pattern in a ten-byte
     * varint.
     */
    public long userId;
    public String deviceId;
    public String version;
    public String systemVersion;
    public String exceptionMessage;
    public String fileKey;
    public long timestamp;
    public String application;

    public static PCExceptionEvent[] emptyArray() {
        // Lazily initializes the empty array
        if (_emptyArray == null) {
            synchronized (
                    InternalNano.LAZY_INIT_LOCK) {
                // This second null check, made under the lock, keeps two racing threads from each
                // creating an array.
                if (_emptyArray == null) {
                    _emptyArray = new PCExceptionEvent[0];
                }
            }
        }
        return _emptyArray;
    }

    public PCExceptionEvent() {
        clear();
    }

    /**
     * Restores every field to the default that writeTo omits, and sets cachedSize to -1 so the
     * next size query recomputes instead of reusing a stale value.
     */
    public PCExceptionEvent clear() {
        type = 0;
        userId = 0L;
        deviceId = "";
        version = "";
        systemVersion = "";
        exceptionMessage = "";
        fileKey = "";
        timestamp = 0L;
        application = "";
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output)
            throws IOException {
        // writeInt32 sign-extends a negative type, so it would take ten bytes on the wire.
        if (this.type != 0) {
            output.writeInt32(1, this.type);
        }
        if (this.userId != 0L) {
            output.writeUInt64(2, this.userId);
        }
        // The string fields must be non-null at this point, because equals on a null field would
        // throw; clear gives them their empty default.
        if (!this.deviceId.equals("")) {
            output.writeString(3, this.deviceId);
        }
        if (!this.version.equals("")) {
            output.writeString(4, this.version);
        }
        if (!this.systemVersion.equals("")) {
            output.writeString(5, this.systemVersion);
        }
        if (!this.exceptionMessage.equals("")) {
            output.writeString(6, this.exceptionMessage);
        }
        if (!this.fileKey.equals("")) {
            output.writeString(7, this.fileKey);
        }
        if (this.timestamp != 0L) {
            output.writeUInt64(8, this.timestamp);
        }
        if (!this.application.equals("")) {
            output.writeString(9, this.application);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        // Starts from the base class size and adds each field under the same condition writeTo
        // uses. A mismatch would corrupt the length prefix when this message is embedded in
        // another.
        int size = super.computeSerializedSize();
        if (this.type != 0) {
            size += CodedOutputByteBufferNano
                    .computeInt32Size(1, this.type);
        }
        if (this.userId != 0L) {
            size += CodedOutputByteBufferNano
                    .computeUInt64Size(2, this.userId);
        }
        if (!this.deviceId.equals("")) {
            size += CodedOutputByteBufferNano
                    .computeStringSize(3, this.deviceId);
        }
        if (!this.version.equals("")) {
            size += CodedOutputByteBufferNano
                    .computeStringSize(4, this.version);
        }
        if (!this.systemVersion.equals("")) {
            size += CodedOutputByteBufferNano
                    .computeStringSize(5, this.systemVersion);
        }
        if (!this.exceptionMessage.equals("")) {
            size += CodedOutputByteBufferNano
                    .computeStringSize(6, this.exceptionMessage);
        }
        if (!this.fileKey.equals("")) {
            size += CodedOutputByteBufferNano
                    .computeStringSize(7, this.fileKey);
        }
        if (this.timestamp != 0L) {
            size += CodedOutputByteBufferNano
                    .computeUInt64Size(8, this.timestamp);
        }
        if (!this.application.equals("")) {
            size += CodedOutputByteBufferNano
                    .computeStringSize(9, this.application);
        }
        return size;
    }

    @Override
    public PCExceptionEvent mergeFrom(
            CodedInputByteBufferNano input) throws IOException {
        while (true) {
            // Each tag is the field number shifted left by three, plus the wire type. For example,
            // 8 is field 1 as a varint and 26 is field 3 as a length-delimited string. A tag of 0
            // means the input is exhausted.
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                default: {
                    // Unknown tags are skipped and not kept; a false result from parseUnknownField
                    // ends parsing.
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                    break;
                }
                case 8: {
                    int value = input.readInt32();
                    // A value outside Type is read and then discarded: continue jumps back to the
                    // while loop and leaves the previous type unchanged. For example, a wire value
                    // of 7 leaves type as it was. A new Type constant also needs a case here.
                    switch (value) {
                        case Type.UNKNOWN:
                        case Type.CRASH:
                        case Type.EXCEPTION:
                        case Type.LAUNCH:
                            this.type = value;
                            break;
                        default:
                            continue;
                    }
                    break;
                }
                case 16: {
                    this.userId = input.readUInt64();
                    break;
                }
                case 26: {
                    this.deviceId = input.readString();
                    break;
                }
                case 34: {
                    this.version = input.readString();
                    break;
                }
                case 42: {
                    this.systemVersion = input.readString();
                    break;
                }
                case 50: {
                    this.exceptionMessage = input.readString();
                    break;
                }
                case 58: {
                    this.fileKey = input.readString();
                    break;
                }
                case 64: {
                    this.timestamp = input.readUInt64();
                    break;
                }
                case 74: {
                    this.application = input.readString();
                    break;
                }
            }
        }
    }

    public static PCExceptionEvent parseFrom(byte[] data)
            throws InvalidProtocolBufferNanoException {
        // Throws InvalidProtocolBufferNanoException when the bytes do not form a well-formed
        // message.
        return MessageNano.mergeFrom(new PCExceptionEvent(), data);
    }

    public static PCExceptionEvent parseFrom(
            CodedInputByteBufferNano input)
            throws IOException {
        return new PCExceptionEvent().mergeFrom(input);
    }

    /**
     * Source-retention annotation used as an int enum; the constants are plain ints and the
     * annotation does not reach the class file.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface Type {
        int UNKNOWN = 0;
        int CRASH = 1;
        int EXCEPTION = 2;
        int LAUNCH = 3;
    }
}
