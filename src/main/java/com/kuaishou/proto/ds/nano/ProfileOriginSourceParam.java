/*
 * Holds one profile-origin record: an int source code plus up to five optional nested parameter
 * messages, and converts it to and from the protobuf binary wire format through the nano runtime.
 * clear() resets every field to its default and marks the cached size as unknown, and the
 * constructor calls it, so a new instance starts empty. computeSerializedSize and writeTo walk the
 * same fields in field-number order and skip the same default values, so the size one reports
 * matches the bytes the other writes. mergeFrom reads tags until the input ends and fills fields
 * in place, and both parseFrom overloads run it on a fresh instance.
 */
package com.kuaishou.proto.ds.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class ProfileOriginSourceParam extends MessageNano {
    /**
     * Shared zero-length array, created lazily by emptyArray(); it is volatile so a thread that
     * sees it non-null also sees the finished array.
     */
    private static volatile ProfileOriginSourceParam[] _emptyArray;
    /**
     * mergeFrom only stores values 0 through 17 here; 0 is the default and is not written.
     */
    public int source;
    public LiveStreamParam liveStreamParam;
    public PhotoParam photoParam;
    public UserSearchParam userSearchParam;
    public PymkParam pymkParam;
    public OtherSourceParam otherSourceParam;

    public ProfileOriginSourceParam() {
        clear();
    }

    public static ProfileOriginSourceParam[] emptyArray() {
        // Double-checked: the unlocked test skips the lock once the array exists, and the locked
        // test stops two threads from each creating one.
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new ProfileOriginSourceParam[0];
                }
            }
        }
        return _emptyArray;
    }

    public final ProfileOriginSourceParam clear() {
        source = 0;
        liveStreamParam = null;
        photoParam = null;
        userSearchParam = null;
        pymkParam = null;
        otherSourceParam = null;
        // -1 tells MessageNano the size must be recomputed, so a size cached before the reset is
        // not reused.
        cachedSize = -1;
        return this;
    }

    @Override
    public final void writeTo(CodedOutputByteBufferNano output) throws IOException {
        // Defaults are skipped, so a zero source or a null sub-message adds no bytes. These tests
        // must stay identical to those in computeSerializedSize, or the length prefix an enclosing
        // message writes would not match the bytes.
        if (source != 0) {
            output.writeInt32(1, source);
        }
        if (liveStreamParam != null) {
            output.writeMessage(2, liveStreamParam);
        }
        if (photoParam != null) {
            output.writeMessage(3, photoParam);
        }
        if (userSearchParam != null) {
            output.writeMessage(4, userSearchParam);
        }
        if (pymkParam != null) {
            output.writeMessage(5, pymkParam);
        }
        if (otherSourceParam != null) {
            output.writeMessage(6, otherSourceParam);
        }
        super.writeTo(output);
    }

    @Override
    protected final int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (source != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(1, source);
        }
        if (liveStreamParam != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(2, liveStreamParam);
        }
        if (photoParam != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(3, photoParam);
        }
        if (userSearchParam != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(4, userSearchParam);
        }
        if (pymkParam != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(5, pymkParam);
        }
        if (otherSourceParam != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(6, otherSourceParam);
        }
        return size;
    }

    @Override
    public final ProfileOriginSourceParam mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            // A tag is the field number shifted left 3 bits, ORed with the wire type: 8 is field 1
            // as a varint, 18 is field 2 length-delimited, and so on up to 50 for field 6; 0 means
            // end of input.
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 8:
                    int value = input.readInt32();
                    // Only values 0 through 17 are stored; any other value, for example 20, is
                    // read and dropped, and source keeps its previous value.
                    switch (value) {
                        case 0:
                        case 1:
                        case 2:
                        case 3:
                        case 4:
                        case 5:
                        case 6:
                        case 7:
                        case 8:
                        case 9:
                        case 10:
                        case 11:
                        case 12:
                        case 13:
                        case 14:
                        case 15:
                        case 16:
                        case 17:
                            source = value;
                            break;
                    }
                    break;
                case 18:
                    // A second occurrence of this field merges into the existing sub-message
                    // instead of replacing it.
                    if (liveStreamParam == null) {
                        liveStreamParam = new LiveStreamParam();
                    }
                    input.readMessage(liveStreamParam);
                    break;
                case 26:
                    if (photoParam == null) {
                        photoParam = new PhotoParam();
                    }
                    input.readMessage(photoParam);
                    break;
                case 34:
                    if (userSearchParam == null) {
                        userSearchParam = new UserSearchParam();
                    }
                    input.readMessage(userSearchParam);
                    break;
                case 42:
                    if (pymkParam == null) {
                        pymkParam = new PymkParam();
                    }
                    input.readMessage(pymkParam);
                    break;
                case 50:
                    if (otherSourceParam == null) {
                        otherSourceParam = new OtherSourceParam();
                    }
                    input.readMessage(otherSourceParam);
                    break;
                default:
                    // Unknown fields are skipped and not kept; a false return, which marks an
                    // end-group tag, ends the parse.
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }

    public static ProfileOriginSourceParam parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        // Starts from a new instance, so the result holds only what data contains; malformed bytes
        // raise InvalidProtocolBufferNanoException.
        return (ProfileOriginSourceParam) MessageNano.mergeFrom(new ProfileOriginSourceParam(), data);
    }

    public static ProfileOriginSourceParam parseFrom(CodedInputByteBufferNano input) throws IOException {
        // Unlike the byte[] overload, this leaves input positioned after the last tag read and
        // passes any IOException straight to the caller.
        ProfileOriginSourceParam instance = new ProfileOriginSourceParam();
        return instance.mergeFrom(input);
    }
}
